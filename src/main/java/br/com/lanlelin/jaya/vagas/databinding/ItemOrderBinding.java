package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * The Class ItemOrderBinding.
 */
public final class ItemOrderBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The search results order check.
   */
  @NonNull
  public final ImageView searchResultsOrderCheck;

  /**
   * The search results order name.
   */
  @NonNull
  public final TextView searchResultsOrderName;

  /**
   * Constructor do item order binding.
   *
   * @param rootView the root view
   * @param searchResultsOrderCheck the search results order check
   * @param searchResultsOrderName the search results order name
   */
  private ItemOrderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView searchResultsOrderCheck,
      @NonNull final TextView searchResultsOrderName) {
    this.rootView = rootView;
    this.searchResultsOrderCheck = searchResultsOrderCheck;
    this.searchResultsOrderName = searchResultsOrderName;
  }

  /**
   * Obtem o root view.
   *
   * @return root view
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return o ItemOrderBinding
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull final LayoutInflater inflater) {
    // No container is passed, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return o ItemOrderBinding
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach false keeps the returned view as this layout's root; parent is used only to build its
    // layout params.
    final View view = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return o ItemOrderBinding
   */
  @NonNull
  public static ItemOrderBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Both ids are set before their lookups, so a break leaves id naming the view that was
    // missing. searchResultsOrderCheck is checked first and is reported if both are absent.
    missingId:
    {
      id = R.id.searchResultsOrderCheck;
      // The view found under this id must be an ImageView or a subclass, or the assignment throws
      // ClassCastException.
      final ImageView searchResultsOrderCheck = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsOrderCheck == null) {
        break missingId;
      }

      id = R.id.searchResultsOrderName;
      final TextView searchResultsOrderName = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsOrderName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException.
      return new ItemOrderBinding((ConstraintLayout) rootView, searchResultsOrderCheck,
          searchResultsOrderName);
    }
    // Reached only by a break; the resource name gives a readable id for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
