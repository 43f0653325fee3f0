/*
 * Holds typed references to the views of the dialog_info layout, so callers reach them without
 * repeated lookups. Both inflate overloads read the layout and pass its root to bind. bind looks
 * up six required child views in a fixed order and either builds the holder or throws, naming the
 * first id that was absent. getRoot returns the outer LinearLayout that the caller places in a
 * dialog or parent.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/** A view binding for layout.dialog_info. */
public final class DialogInfoBinding implements ViewBinding {
  /**
   * The layout's outer view, kept private and exposed only through getRoot.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView closeButton;

  @NonNull public final LinearLayout dialogBackground;

  @NonNull public final Button dialogButton;

  @NonNull public final ImageView dialogImage;

  @NonNull public final TextView dialogMessage;

  @NonNull public final TextView dialogTitle;

  private DialogInfoBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull LinearLayout dialogBackground,
      @NonNull Button dialogButton,
      @NonNull ImageView dialogImage,
      @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogBackground = dialogBackground;
    this.dialogButton = dialogButton;
    this.dialogImage = dialogImage;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. With true, inflate would
    // return parent instead, and bind would search the wrong tree. parent is still passed so the
    // root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_background;
      LinearLayout dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new DialogInfoBinding((LinearLayout) rootView, closeButton, dialogBackground,
          dialogButton, dialogImage, dialogMessage, dialogTitle);
    }
    // Turns the numeric id into its resource name, so a failed dialog_image lookup is reported by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
