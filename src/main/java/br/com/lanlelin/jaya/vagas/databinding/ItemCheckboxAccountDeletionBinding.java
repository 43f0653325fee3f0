/*
 * Binds the item_checkbox_account_deletion layout into an object holding its ConstraintLayout
 * root, a RelativeLayout, an ImageView and a TextView. The inflate overloads build the tree and
 * call bind. bind resolves the three children by id in a fixed order and throws
 * NullPointerException with the resource name of the first one it cannot find. The
 * autocompleteItem field is the root itself, not a child.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemCheckboxAccountDeletionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind takes it from the root by a cast and does no id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout autocompleteItem;

  @NonNull
  public final RelativeLayout checkboxLayout;

  @NonNull
  public final ImageView itemSelector;

  @NonNull
  public final TextView itemSelectorLabel;

  private ItemCheckboxAccountDeletionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autocompleteItem, @NonNull RelativeLayout checkboxLayout,
      @NonNull ImageView itemSelector, @NonNull TextView itemSelectorLabel) {
    this.rootView = rootView;
    this.autocompleteItem = autocompleteItem;
    this.checkboxLayout = checkboxLayout;
    this.itemSelector = itemSelector;
    this.itemSelectorLabel = itemSelectorLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckboxAccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckboxAccountDeletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only supplies layout params here. The view
    // is attached below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_checkbox_account_deletion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckboxAccountDeletionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Casting the root before any lookup means a view that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout autocompleteItem = (ConstraintLayout) rootView;

      // The lookups go checkboxLayout, itemSelector, itemSelectorLabel, and the first one missing
      // ends the block. If all three are missing, only checkboxLayout is reported.
      id = R.id.checkboxLayout;
      RelativeLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.itemSelector;
      ImageView itemSelector = ViewBindings.findChildViewById(rootView, id);
      if (itemSelector == null) {
        break missingId;
      }

      id = R.id.itemSelectorLabel;
      TextView itemSelectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectorLabel == null) {
        break missingId;
      }

      return new ItemCheckboxAccountDeletionBinding((ConstraintLayout) rootView, autocompleteItem,
          checkboxLayout, itemSelector, itemSelectorLabel);
    }
    // id holds the id of the lookup that broke out. For example, if checkboxLayout and
    // itemSelector are found but the label is not, it is R.id.itemSelectorLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
