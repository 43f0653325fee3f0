/*
 * Gives typed access to the content_saved_search layout: a ConstraintLayout root with a
 * RecyclerView, an empty-state layout, a text view, a plain view, and two children that are held
 * through their own binding classes. inflate inflates without attaching and hands the root to
 * bind. bind finds the six children in a fixed order and throws on the first missing id. The
 * constructor is reached only from bind, so no field is null.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentSavedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout savedSearchEmptyView;

  /**
   * Holds the ProgressViewBinding built from the found view rather than the view itself.
   */
  @NonNull
  public final ProgressViewBinding savedSearchLoading;

  @NonNull
  public final RecyclerView savedSearchRecyclerView;

  /**
   * Holds the RetryViewSavedSearchBinding built from the found view, not a View.
   */
  @NonNull
  public final RetryViewSavedSearchBinding savedSearchRetryView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View view2;

  private ContentSavedSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout savedSearchEmptyView,
      @NonNull ProgressViewBinding savedSearchLoading,
      @NonNull RecyclerView savedSearchRecyclerView,
      @NonNull RetryViewSavedSearchBinding savedSearchRetryView, @NonNull TextView textView,
      @NonNull View view2) {
    this.rootView = rootView;
    this.savedSearchEmptyView = savedSearchEmptyView;
    this.savedSearchLoading = savedSearchLoading;
    this.savedSearchRecyclerView = savedSearchRecyclerView;
    this.savedSearchRetryView = savedSearchRetryView;
    this.textView = textView;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching is left to addView, so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.content_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSavedSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.savedSearchEmptyView;
      ConstraintLayout savedSearchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchEmptyView == null) {
        break missingId;
      }

      id = R.id.savedSearchLoading;
      // Looked up as a plain View first so that the null check can report this id.
      // ProgressViewBinding.bind therefore never receives null, and any exception it throws
      // propagates out of this method unchanged.
      View savedSearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchLoading == null) {
        break missingId;
      }
      ProgressViewBinding binding_savedSearchLoading = ProgressViewBinding.bind(savedSearchLoading);

      id = R.id.savedSearchRecyclerView;
      RecyclerView savedSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.savedSearchRetryView;
      View savedSearchRetryView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryView == null) {
        break missingId;
      }
      // Same two-step pattern as savedSearchLoading: null check first, then the nested bind.
      RetryViewSavedSearchBinding binding_savedSearchRetryView = RetryViewSavedSearchBinding.bind(savedSearchRetryView);

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown here.
      return new ContentSavedSearchBinding((ConstraintLayout) rootView, savedSearchEmptyView,
          binding_savedSearchLoading, savedSearchRecyclerView, binding_savedSearchRetryView,
          textView, view2);
    }
    // Reached only through a break, and id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
