/*
 * Binds the item_autocomplete_suggestion layout into an object holding its ConstraintLayout root,
 * an ImageView and a TextView. Both inflate overloads produce a view tree and pass it to bind.
 * bind looks up the two children in order and throws on the first missing one, so every field of a
 * returned instance is non-null. The autocompleteItem field is the root view itself.
 */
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

public final class ItemAutocompleteSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it from the root instead of from a child id.
   */
  @NonNull
  public final ConstraintLayout autocompleteItem;

  @NonNull
  public final ImageView suggestionIcon;

  @NonNull
  public final TextView titleAutoComplete;

  private ItemAutocompleteSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autocompleteItem, @NonNull ImageView suggestionIcon,
      @NonNull TextView titleAutoComplete) {
    this.rootView = rootView;
    this.autocompleteItem = autocompleteItem;
    this.suggestionIcon = suggestionIcon;
    this.titleAutoComplete = titleAutoComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutocompleteSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the parent supply
    // layout params whether or not it attaches. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.item_autocomplete_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteSuggestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast first, so a view that is not a ConstraintLayout throws ClassCastException
      // before any lookup.
      ConstraintLayout autocompleteItem = (ConstraintLayout) rootView;

      // suggestionIcon is checked before titleAutoComplete, so when both are missing the message
      // names suggestionIcon.
      id = R.id.suggestionIcon;
      ImageView suggestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestionIcon == null) {
        break missingId;
      }

      id = R.id.titleAutoComplete;
      TextView titleAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoComplete == null) {
        break missingId;
      }

      return new ItemAutocompleteSuggestionBinding((ConstraintLayout) rootView, autocompleteItem,
          suggestionIcon, titleAutoComplete);
    }
    // id holds whichever lookup failed last. For example, if only the TextView is missing, it is
    // R.id.titleAutoComplete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
