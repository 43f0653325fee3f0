/*
 * Binds the alert_default_header layout: the close button and the header image, plus the root
 * ConstraintLayout exposed a second time as alertHeaderLayout. AlertDefaultLayoutBinding uses it
 * as its header section. Its lookups are those of AlertAppliedJobHeaderBinding without the image
 * background and image layout. A view that satisfies that class also binds here, with those extra
 * views left unexposed, but the reverse fails on the missing IDs.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Header do Alerta cabeçalho
 */
public final class AlertDefaultHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertCloseButton;

  @NonNull
  public final ConstraintLayout alertHeaderLayout;

  @NonNull
  public final AppCompatImageView alertImageHeader;

  private AlertDefaultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertCloseButton,
      @NonNull ConstraintLayout alertHeaderLayout,
      @NonNull AppCompatImageView alertImageHeader) {
    this.rootView = rootView;
    this.alertCloseButton = alertCloseButton;
    this.alertHeaderLayout = alertHeaderLayout;
    this.alertImageHeader = alertImageHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only informs layout params here, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.alert_default_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.alertCloseButton;
      AppCompatImageView alertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButton == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so it cannot break out of the block. It throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout alertHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.alertImageHeader;
      AppCompatImageView alertImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertImageHeader == null) {
        break missingId;
      }

      // alertHeaderLayout and rootView are the same object, cast twice.
      return new AlertDefaultHeaderBinding((ConstraintLayout) rootView, alertCloseButton,
          alertHeaderLayout, alertImageHeader);
    }
    // id still holds the ID of the lookup that failed, either alertCloseButton or
    // alertImageHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
