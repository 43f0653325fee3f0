/*
 * Binds the edit_text_custom layout: a LinearLayout root with one required AppCompatEditText.
 * inflate creates the layout and calls bind, which looks up text_input_edit_text. bind returns the
 * holder when the field is found and throws with the id's resource name when it is not.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/** A view binding for layout.edit_text_custom. */
public final class EditTextCustomBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatEditText textInputEditText;

  private EditTextCustomBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText textInputEditText) {
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, so bind searches the layout's
    // own tree.
    View root = inflater.inflate(R.layout.edit_text_custom, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_input_edit_text;
      // If the view with this id is not an AppCompatEditText, the assignment throws
      // ClassCastException rather than leaving the block.
      AppCompatEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new EditTextCustomBinding((LinearLayout) rootView, textInputEditText);
    }
    // Reached only when text_input_edit_text was not found beneath the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
