/*
 * Binds the alert_default_buttons_area layout, exposing its two option buttons and its outer
 * ConstraintLayout. It is used on its own through inflate, or as the buttons section of both alert
 * layouts, which pass their included view to bind. alertButtonLayout and the private root are the
 * same object.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Área dos botões do alerta
 * Dois botões nessa area
 */
public final class AlertDefaultButtonsAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertButtonLayout;

  @NonNull
  public final AppCompatButton alertOption1Button;

  @NonNull
  public final AppCompatButton alertOption2Button;

  private AlertDefaultButtonsAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertButtonLayout, @NonNull AppCompatButton alertOption1Button,
      @NonNull AppCompatButton alertOption2Button) {
    this.rootView = rootView;
    this.alertButtonLayout = alertButtonLayout;
    this.alertOption1Button = alertOption1Button;
    this.alertOption2Button = alertOption2Button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultButtonsAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultButtonsAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.alert_default_buttons_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultButtonsAreaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root rather than searched, so it cannot be missing. A root of another type
      // throws ClassCastException here, before either button lookup runs.
      ConstraintLayout alertButtonLayout = (ConstraintLayout) rootView;

      id = R.id.alertOption1Button;
      AppCompatButton alertOption1Button = ViewBindings.findChildViewById(rootView, id);
      if (alertOption1Button == null) {
        break missingId;
      }

      id = R.id.alertOption2Button;
      AppCompatButton alertOption2Button = ViewBindings.findChildViewById(rootView, id);
      if (alertOption2Button == null) {
        break missingId;
      }

      // Reached only when both buttons were found. The root is cast again for the private field.
      return new AlertDefaultButtonsAreaBinding((ConstraintLayout) rootView, alertButtonLayout,
          alertOption1Button, alertOption2Button);
    }
    // Every break follows an assignment to id. For example, if only alertOption2Button is absent,
    // the first lookup succeeds, id becomes R.id.alertOption2Button, and the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
