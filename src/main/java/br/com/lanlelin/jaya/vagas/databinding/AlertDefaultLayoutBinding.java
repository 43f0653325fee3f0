/*
 * Binds alert_default_layout, the default alert made of a header, a content block and a buttons
 * area, wrapped in a NestedScrollView and two RelativeLayouts. The three sections are held as
 * child bindings, each made by passing the found include to that section's own bind. The private
 * root is also exposed as baseAlertContentLayout. bind resolves everything in a fixed order and
 * throws at the first missing ID, whether it belongs to this layout or to a section checked inside
 * a child bind.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Layout padrão dos alertas: cabeçalho, conteúdo e área dos botões
 */
public final class AlertDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout alertButtonsContentLayout;

  @NonNull
  public final AlertDefaultButtonsAreaBinding alertDefaultButtonsArea;

  @NonNull
  public final AlertDefaultContentBinding alertDefaultContent;

  @NonNull
  public final AlertDefaultHeaderBinding alertDefaultHeader;

  @NonNull
  public final RelativeLayout alertMainContentLayout;

  @NonNull
  public final ConstraintLayout baseAlertContentLayout;

  /**
   * The scroll container named for the alert content. Callers reach it here without a cast.
   */
  @NonNull
  public final NestedScrollView scrollViewAlertContent;

  private AlertDefaultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout alertButtonsContentLayout,
      @NonNull AlertDefaultButtonsAreaBinding alertDefaultButtonsArea,
      @NonNull AlertDefaultContentBinding alertDefaultContent,
      @NonNull AlertDefaultHeaderBinding alertDefaultHeader,
      @NonNull RelativeLayout alertMainContentLayout,
      @NonNull ConstraintLayout baseAlertContentLayout,
      @NonNull NestedScrollView scrollViewAlertContent) {
    this.rootView = rootView;
    this.alertButtonsContentLayout = alertButtonsContentLayout;
    this.alertDefaultButtonsArea = alertDefaultButtonsArea;
    this.alertDefaultContent = alertDefaultContent;
    this.alertDefaultHeader = alertDefaultHeader;
    this.alertMainContentLayout = alertMainContentLayout;
    this.baseAlertContentLayout = baseAlertContentLayout;
    this.scrollViewAlertContent = scrollViewAlertContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.alert_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of checks: buttons container, buttons include, content include, header include, main
    // content container, scroll view. Child binds run inline, so an incomplete section stops the
    // whole bind before any later ID is searched.
    missingId: {
      id = R.id.alert_buttons_content_layout;
      RelativeLayout alertButtonsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonsContentLayout == null) {
        break missingId;
      }

      id = R.id.alertDefaultButtonsArea;
      // Found as a plain View; AlertDefaultButtonsAreaBinding.bind then casts it and checks its
      // two buttons.
      View alertDefaultButtonsArea = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultButtonsArea == null) {
        break missingId;
      }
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
      // Uses the default header binding, which needs only the close button and header image inside
      // the include.
      AlertDefaultHeaderBinding binding_alertDefaultHeader = AlertDefaultHeaderBinding.bind(alertDefaultHeader);

      id = R.id.alert_main_content_layout;
      RelativeLayout alertMainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertMainContentLayout == null) {
        break missingId;
      }

      // Not searched for, so it cannot fail. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the earlier lookups have already run.
      ConstraintLayout baseAlertContentLayout = (ConstraintLayout) rootView;

      id = R.id.scrollViewAlertContent;
      NestedScrollView scrollViewAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAlertContent == null) {
        break missingId;
      }

      // Reached only when all six lookups and the three child binds succeeded. rootView and
      // baseAlertContentLayout refer to the same view.
      return new AlertDefaultLayoutBinding((ConstraintLayout) rootView, alertButtonsContentLayout,
          binding_alertDefaultButtonsArea, binding_alertDefaultContent, binding_alertDefaultHeader,
          alertMainContentLayout, baseAlertContentLayout, scrollViewAlertContent);
    }
    // Only this layout's own IDs reach this message. For example, a missing scrollViewAlertContent
    // leaves id equal to R.id.scrollViewAlertContent, while a missing alertTitle is reported
    // earlier by AlertDefaultContentBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
