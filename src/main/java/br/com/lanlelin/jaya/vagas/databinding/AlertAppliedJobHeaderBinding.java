/*
 * Binds the alert_applied_job_header layout, giving typed access to the close button, the header
 * image and the two RelativeLayouts named for the image. The inflate methods inflate and then call
 * bind; bind resolves the children by ID and throws if any is missing. alertHeaderLayout and the
 * private root are the same ConstraintLayout object, so either reaches the header's outer view.
 * AlertAppliedJobLayoutBinding reuses this class to bind the header included in its larger alert.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Alerta das vagas aplicadas
 * Header do Alerta cabeçalho
 */
public final class AlertAppliedJobHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertCloseButton;

  @NonNull
  public final ConstraintLayout alertHeaderLayout;

  @NonNull
  public final RelativeLayout alertImageBackground;

  @NonNull
  public final AppCompatImageView alertImageHeader;

  @NonNull
  public final RelativeLayout alertImageLayout;

  private AlertAppliedJobHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertCloseButton,
      @NonNull ConstraintLayout alertHeaderLayout,
      @NonNull RelativeLayout alertImageBackground,
      @NonNull AppCompatImageView alertImageHeader,
      @NonNull RelativeLayout alertImageLayout) {
    this.rootView = rootView;
    this.alertCloseButton = alertCloseButton;
    this.alertHeaderLayout = alertHeaderLayout;
    this.alertImageBackground = alertImageBackground;
    this.alertImageHeader = alertImageHeader;
    this.alertImageLayout = alertImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertAppliedJobHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertAppliedJobHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. Attaching happens
    // next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_applied_job_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertAppliedJobHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves id set to the lookup that failed, and the code after the block turns that
    // ID into the error message.
    missingId: {
      id = R.id.alertCloseButton;
      AppCompatImageView alertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButton == null) {
        break missingId;
      }

      // Not searched for: the root itself is the header layout, so this step cannot fail and
      // leaves id unchanged. A root of another type throws ClassCastException here.
      ConstraintLayout alertHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.alertImageBackground;
      RelativeLayout alertImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (alertImageBackground == null) {
        break missingId;
      }

      id = R.id.alertImageHeader;
      AppCompatImageView alertImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertImageHeader == null) {
        break missingId;
      }

      id = R.id.alertImageLayout;
      RelativeLayout alertImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertImageLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and alertHeaderLayout
      // end up as the same object.
      return new AlertAppliedJobHeaderBinding((ConstraintLayout) rootView, alertCloseButton,
          alertHeaderLayout, alertImageBackground, alertImageHeader, alertImageLayout);
    }
    // For example, a missing alertImageLayout, the last lookup, reaches this point with id equal
    // to R.id.alertImageLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
