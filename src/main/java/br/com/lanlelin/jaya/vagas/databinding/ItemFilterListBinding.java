/*
 * Binds the item_filter_list layout into an object with its ConstraintLayout root, an ImageButton
 * and a TextView. Either inflate overload builds the view tree and calls bind. bind finds the
 * ImageButton and then the TextView by id, throwing NullPointerException with the resource name of
 * the first missing one. A returned instance always has all three views set.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton filterListItemSelector;

  @NonNull
  public final TextView filterListItemTitle;

  private ItemFilterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton filterListItemSelector, @NonNull TextView filterListItemTitle) {
    this.rootView = rootView;
    this.filterListItemSelector = filterListItemSelector;
    this.filterListItemTitle = filterListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root keeps default layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params during inflation; attaching is done
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The ImageButton is resolved first, so if both children are missing the message reports
      // filterListItemSelector.
      id = R.id.filterListItemSelector;
      ImageButton filterListItemSelector = ViewBindings.findChildViewById(rootView, id);
      if (filterListItemSelector == null) {
        break missingId;
      }

      id = R.id.filterListItemTitle;
      TextView filterListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterListItemTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new ItemFilterListBinding((ConstraintLayout) rootView, filterListItemSelector,
          filterListItemTitle);
    }
    // Example: if the selector is found but the title is not, id is R.id.filterListItemTitle and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
