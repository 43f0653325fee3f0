/*
 * Binds alert_applied_job_layout, an alert made of three included sections: a buttons area, a
 * content block and the applied-job header. Instead of the section views, it holds a child binding
 * for each, made by passing the found view to that section's own bind. A missing ID can therefore
 * come from two levels: this class reports a missing include, and each child bind reports views
 * missing inside its section. Unlike AlertDefaultLayoutBinding, its header is an
 * AlertAppliedJobHeaderBinding, which also needs the image background and image layout views.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Alerta das vagas aplicadas
 */
public final class AlertAppliedJobLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child binding for the included buttons section, reached as
   * alertDefaultButtonsArea.alertOption1Button and so on.
   */
  @NonNull
  public final AlertDefaultButtonsAreaBinding alertDefaultButtonsArea;

  @NonNull
  public final AlertDefaultContentBinding alertDefaultContent;

  @NonNull
  public final AlertAppliedJobHeaderBinding alertDefaultHeader;

  private AlertAppliedJobLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertDefaultButtonsAreaBinding alertDefaultButtonsArea,
      @NonNull AlertDefaultContentBinding alertDefaultContent,
      @NonNull AlertAppliedJobHeaderBinding alertDefaultHeader) {
    this.rootView = rootView;
    this.alertDefaultButtonsArea = alertDefaultButtonsArea;
    this.alertDefaultContent = alertDefaultContent;
    this.alertDefaultHeader = alertDefaultHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertAppliedJobLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertAppliedJobLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_applied_job_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertAppliedJobLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.alertDefaultButtonsArea;
      // The include is found as a plain View; its type is checked later, when the child bind casts
      // it to ConstraintLayout.
      View alertDefaultButtonsArea = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultButtonsArea == null) {
        break missingId;
      }
      // Runs before the next lookup, so an incomplete buttons section throws its own
      // NullPointerException and the later includes are never checked.
      AlertDefaultButtonsAreaBinding binding_alertDefaultButtonsArea = AlertDefaultButtonsAreaBinding.bind(alertDefaultButtonsArea);

      id = R.id.alertDefaultContent;
      View alertDefaultContent = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultContent == null) {
        break missingId;
      }
      AlertDefaultContentBinding binding_alertDefaultContent = AlertDefaultContentBinding.bind(alertDefaultContent);

      id = R.id.alertDefaultHeader;
      View alertDefaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultHeader == null) {
        break missingId;
      }
      // This header binding needs more views than the default header's, so a header without
      // alertImageBackground or alertImageLayout fails here.
      AlertAppliedJobHeaderBinding binding_alertDefaultHeader = AlertAppliedJobHeaderBinding.bind(alertDefaultHeader);

      return new AlertAppliedJobLayoutBinding((ConstraintLayout) rootView,
          binding_alertDefaultButtonsArea, binding_alertDefaultContent, binding_alertDefaultHeader);
    }
    // Only include IDs reach this message. IDs missing inside a section are reported by that
    // section's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
