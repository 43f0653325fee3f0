/*
 * Binds the item_autocomplete layout, a ConstraintLayout root with a single TextView, into an
 * object with typed fields. Both inflate overloads end in bind, which resolves the TextView by id
 * and throws NullPointerException naming the id when it is missing. An instance cannot exist
 * without both views.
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

public final class ItemAutocompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleAutoComplete;

  private ItemAutocompleteBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the view can be added manually only when
    // attachToParent is true. That branch needs a non-null parent.
    View root = inflater.inflate(R.layout.item_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.titleAutoComplete;
      TextView titleAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoComplete == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAutocompleteBinding((ConstraintLayout) rootView, titleAutoComplete);
    }
    // Reached only through the break above; id is R.id.titleAutoComplete, the single lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
