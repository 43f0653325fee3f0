/*
 * Binds the item_autocomplete_category layout into an object exposing its ConstraintLayout root
 * and one TextView. The inflate overloads create the views and defer to bind, which finds the
 * TextView by id and throws when it is absent. The field and id names match
 * ItemAutocompleteBinding, but the object is built from a different layout resource.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemAutocompleteCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleAutoComplete;

  private ItemAutocompleteCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleAutoComplete) {
    this.rootView = rootView;
    this.titleAutoComplete = titleAutoComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutocompleteCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attachment, so the root receives no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; it is attached below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_autocomplete_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.titleAutoComplete;
      TextView titleAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoComplete == null) {
        break missingId;
      }

      // Built only after the lookup succeeds. The root cast throws ClassCastException for anything
      // that is not a ConstraintLayout.
      return new ItemAutocompleteCategoryBinding((ConstraintLayout) rootView, titleAutoComplete);
    }
    // Here id can only be R.id.titleAutoComplete, converted to its package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
