/*
 * Holds typed references to the views of the term-acceptance alert layout, so callers can reach
 * them without repeated lookups. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order and wraps the included header and content areas in their own
 * bindings. It builds the instance only after every lookup has succeeded. The references are final
 * and set once in the private constructor, so an instance keeps pointing at the single view tree
 * it was bound to.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class AlertTermAcceptanceLayoutBinding implements ViewBinding {
  /**
   * The root view. getRoot returns it, and baseAlertContentLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertButtonLayout;

  /**
   * This field holds a binding for the included content area, not a bare view, so that area's own
   * children are reachable through it.
   */
  @NonNull
  public final AlertDefaultContentBinding alertContentArea;

  @NonNull
  public final AlertDefaultHeaderBinding alertHeaderAreaContent;

  @NonNull
  public final AppCompatButton alertOption1Button;

  @NonNull
  public final AppCompatButton alertOption2Button;

  /**
   * This is the same object as rootView, because bind takes it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout baseAlertContentLayout;

  @NonNull
  public final NestedScrollView scrollViewAlertContent;

  @NonNull
  public final ImageButton termsCheckbox;

  @NonNull
  public final LinearLayout termsCheckboxArea;

  @NonNull
  public final TextView termsCheckboxLabel;

  @NonNull
  public final LinearLayout termsLayout;

  private AlertTermAcceptanceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertButtonLayout, @NonNull AlertDefaultContentBinding alertContentArea,
      @NonNull AlertDefaultHeaderBinding alertHeaderAreaContent,
      @NonNull AppCompatButton alertOption1Button, @NonNull AppCompatButton alertOption2Button,
      @NonNull ConstraintLayout baseAlertContentLayout,
      @NonNull NestedScrollView scrollViewAlertContent, @NonNull ImageButton termsCheckbox,
      @NonNull LinearLayout termsCheckboxArea, @NonNull TextView termsCheckboxLabel,
      @NonNull LinearLayout termsLayout) {
    this.rootView = rootView;
    this.alertButtonLayout = alertButtonLayout;
    this.alertContentArea = alertContentArea;
    this.alertHeaderAreaContent = alertHeaderAreaContent;
    this.alertOption1Button = alertOption1Button;
    this.alertOption2Button = alertOption2Button;
    this.baseAlertContentLayout = baseAlertContentLayout;
    this.scrollViewAlertContent = scrollViewAlertContent;
    this.termsCheckbox = termsCheckbox;
    this.termsCheckboxArea = termsCheckboxArea;
    this.termsCheckboxLabel = termsCheckboxLabel;
    this.termsLayout = termsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to be resolved against until
   * someone adds the root to one.
   */
  @NonNull
  public static AlertTermAcceptanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate while never attaching there lets the parent's type produce the
   * root's layout params. Attaching happens separately through addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static AlertTermAcceptanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_term_acceptance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a ConstraintLayout whose descendants hold every required id; otherwise this
   * throws.
   */
  @NonNull
  public static AlertTermAcceptanceLayoutBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error below.
    int id;
    // The lookups run in this order, so when several views are missing the error names the first
    // of them. For example, if alertButtonLayout is present but both option buttons are absent,
    // the message names alertOption1Button.
    missingId: {
      id = R.id.alertButtonLayout;
      LinearLayout alertButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonLayout == null) {
        break missingId;
      }

      id = R.id.alertContentArea;
      View alertContentArea = ViewBindings.findChildViewById(rootView, id);
      if (alertContentArea == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before any later id is
      // checked.
      AlertDefaultContentBinding binding_alertContentArea = AlertDefaultContentBinding.bind(alertContentArea);

      id = R.id.alertHeaderAreaContent;
      View alertHeaderAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (alertHeaderAreaContent == null) {
        break missingId;
      }
      AlertDefaultHeaderBinding binding_alertHeaderAreaContent = AlertDefaultHeaderBinding.bind(alertHeaderAreaContent);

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

      // The root is not searched for, because findChildViewById only looks below rootView. The
      // cast throws ClassCastException if the root is another type, but only after the five
      // lookups before it have passed.
      ConstraintLayout baseAlertContentLayout = (ConstraintLayout) rootView;

      id = R.id.scrollViewAlertContent;
      NestedScrollView scrollViewAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAlertContent == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      ImageButton termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.termsCheckboxArea;
      LinearLayout termsCheckboxArea = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxArea == null) {
        break missingId;
      }

      id = R.id.termsCheckboxLabel;
      TextView termsCheckboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxLabel == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      return new AlertTermAcceptanceLayoutBinding((ConstraintLayout) rootView, alertButtonLayout,
          binding_alertContentArea, binding_alertHeaderAreaContent, alertOption1Button, alertOption2Button, baseAlertContentLayout, scrollViewAlertContent, termsCheckbox, termsCheckboxArea, termsCheckboxLabel, termsLayout);
    }
    // getResourceName returns the package:type/entry form, so the message names the id instead of
    // showing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
