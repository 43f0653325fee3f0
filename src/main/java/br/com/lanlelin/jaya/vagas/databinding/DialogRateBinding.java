/*
 * Gives typed access to the views of the dialog_rate layout: title, message, image, two buttons
 * and a text view named rateRecuse. inflate creates the layout and passes the root to bind. bind
 * checks the six required children in order and throws for the first one missing, so a returned
 * binding has every field non-null. The root itself must be a RelativeLayout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/** A view binding for layout.dialog_rate. */
public final class DialogRateBinding implements ViewBinding {
  /**
   * Outer view of the layout, returned by getRoot.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final Button rateCancel;

  @NonNull public final Button rateConfirm;

  @NonNull public final AppCompatImageView rateImage;

  @NonNull public final TextView rateMessage;

  @NonNull public final TextView rateRecuse;

  @NonNull public final TextView rateTitle;

  private DialogRateBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button rateCancel,
      @NonNull Button rateConfirm,
      @NonNull AppCompatImageView rateImage,
      @NonNull TextView rateMessage,
      @NonNull TextView rateRecuse,
      @NonNull TextView rateTitle) {
    this.rootView = rootView;
    this.rateCancel = rateCancel;
    this.rateConfirm = rateConfirm;
    this.rateImage = rateImage;
    this.rateMessage = rateMessage;
    this.rateRecuse = rateRecuse;
    this.rateTitle = rateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached layout; the caller decides where its root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the result as the layout root, which bind expects. parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    // parent must not be null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so an early exit names the failed view.
    // For example, if rate_message is absent, rate_cancel, rate_confirm and rate_image have
    // already passed and id equals R.id.rate_message.
    int id;
    missingId: {
      id = R.id.rate_cancel;
      Button rateCancel = ViewBindings.findChildViewById(rootView, id);
      if (rateCancel == null) {
        break missingId;
      }

      id = R.id.rate_confirm;
      Button rateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rateConfirm == null) {
        break missingId;
      }

      id = R.id.rate_image;
      AppCompatImageView rateImage = ViewBindings.findChildViewById(rootView, id);
      if (rateImage == null) {
        break missingId;
      }

      id = R.id.rate_message;
      TextView rateMessage = ViewBindings.findChildViewById(rootView, id);
      if (rateMessage == null) {
        break missingId;
      }

      id = R.id.rate_recuse;
      TextView rateRecuse = ViewBindings.findChildViewById(rootView, id);
      if (rateRecuse == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all six
      // children were found.
      return new DialogRateBinding((RelativeLayout) rootView, rateCancel, rateConfirm, rateImage,
          rateMessage, rateRecuse, rateTitle);
    }
    // Converts the remembered id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
