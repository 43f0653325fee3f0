/*
 * Binds the edit_spinner_custom layout: a RelativeLayout root holding one required image view.
 * inflate builds the layout, and bind checks for custom_image, throwing with its resource name if
 * it is absent. Callers get either a complete binding or an exception.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/** A view binding for layout.edit_spinner_custom. */
public final class EditSpinnerCustomBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView customImage;

  private EditSpinnerCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customImage) {
    this.rootView = rootView;
    this.customImage = customImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSpinnerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSpinnerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the value handed to bind is the layout itself and not
    // parent.
    View root = inflater.inflate(R.layout.edit_spinner_custom, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSpinnerCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_image;
      ImageView customImage = ViewBindings.findChildViewById(rootView, id);
      if (customImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new EditSpinnerCustomBinding((RelativeLayout) rootView, customImage);
    }
    // Runs only after the custom_image lookup failed; the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
