/*
 * Holds typed references to the saved-search screen layout: its ConstraintLayout root, an included
 * content area and an included toolbar. inflate builds the layout and hands its root to bind. bind
 * checks the two included views in order and wraps each in its own binding type, or throws a
 * NullPointerException naming the first absent ID.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RootFragmentSavedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind casts the root view into this field instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout containerSavedSearch;

  @NonNull
  public final ContentSavedSearchBinding savedSearchContentArea;

  @NonNull
  public final ToolbarSavedSearchBinding savedSearchToolbar;

  private RootFragmentSavedSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerSavedSearch,
      @NonNull ContentSavedSearchBinding savedSearchContentArea,
      @NonNull ToolbarSavedSearchBinding savedSearchToolbar) {
    this.rootView = rootView;
    this.containerSavedSearch = containerSavedSearch;
    this.savedSearchContentArea = savedSearchContentArea;
    this.savedSearchToolbar = savedSearchToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFragmentSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootFragmentSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's root, which bind needs. parent only
    // provides layout params, and attaching happens below if asked.
    View root = inflater.inflate(R.layout.root_fragment_saved_search, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootFragmentSavedSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any ID
      // check, so it never reaches the missing-view message.
      ConstraintLayout containerSavedSearch = (ConstraintLayout) rootView;

      id = R.id.savedSearchContentArea;
      View savedSearchContentArea = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchContentArea == null) {
        break missingId;
      }
      // The nested bind resolves the content area's own children and can throw for one of them
      // before the toolbar is looked up.
      ContentSavedSearchBinding binding_savedSearchContentArea = ContentSavedSearchBinding.bind(savedSearchContentArea);

      id = R.id.savedSearchToolbar;
      View savedSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchToolbar == null) {
        break missingId;
      }
      ToolbarSavedSearchBinding binding_savedSearchToolbar = ToolbarSavedSearchBinding.bind(savedSearchToolbar);

      return new RootFragmentSavedSearchBinding((ConstraintLayout) rootView, containerSavedSearch,
          binding_savedSearchContentArea, binding_savedSearchToolbar);
    }
    // The reported name looks like "br.com.lanlelin.jaya.vagas:id/savedSearchToolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
