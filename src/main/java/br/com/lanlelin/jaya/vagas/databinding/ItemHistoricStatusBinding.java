package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * The Class ItemHistoricStatusBinding.
 */
public final class ItemHistoricStatusBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The date status.
   */
  @NonNull
  public final TextView dateStatus;

  /**
   * The icon status.
   */
  @NonNull
  public final AppCompatImageView iconStatus;

  /**
   * The icon status layout.
   */
  @NonNull
  public final ConstraintLayout iconStatusLayout;

  /**
   * The sub title status.
   */
  @NonNull
  public final TextView subTitleStatus;

  /**
   * The title status.
   */
  @NonNull
  public final TextView titleStatus;

  /**
   * Constructor do item historic status binding.
   *
   * @param rootView the root view
   * @param dateStatus the date status
   * @param iconStatus the icon status
   * @param iconStatusLayout the icon status layout
   * @param subTitleStatus the sub title status
   * @param titleStatus the title status
   */
  private ItemHistoricStatusBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView dateStatus, @NonNull final AppCompatImageView iconStatus,
      @NonNull final ConstraintLayout iconStatusLayout, @NonNull final TextView subTitleStatus,
      @NonNull final TextView titleStatus) {
    // All fields are final and set only here, so a binding always refers to the view tree it was
    // bound to.
    this.rootView = rootView;
    this.dateStatus = dateStatus;
    this.iconStatus = iconStatus;
    this.iconStatusLayout = iconStatusLayout;
    this.subTitleStatus = subTitleStatus;
    this.titleStatus = titleStatus;
  }

  /**
   * Obtem o root view.
   *
   * @return root view
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return o ItemHistoricStatusBinding
   */
  @NonNull
  public static ItemHistoricStatusBinding inflate(@NonNull final LayoutInflater inflater) {
    // The root is inflated with no container, so it gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return o ItemHistoricStatusBinding
   */
  @NonNull
  public static ItemHistoricStatusBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than parent, so bind searches the right tree. Passing parent still gives the root layout
    // params built for that container.
    final View view = inflater.inflate(R.layout.item_historic_status, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this throws NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return o ItemHistoricStatusBinding
   */
  @NonNull
  public static ItemHistoricStatusBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first view that was
    // not found.
    missingId:
    {
      id = R.id.dateStatus;
      final TextView dateStatus = ViewBindings.findChildViewById(rootView, id);
      if (dateStatus == null) {
        break missingId;
      }

      id = R.id.iconStatus;
      final AppCompatImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.iconStatusLayout;
      final ConstraintLayout iconStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconStatusLayout == null) {
        break missingId;
      }

      id = R.id.subTitleStatus;
      final TextView subTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (subTitleStatus == null) {
        break missingId;
      }

      id = R.id.titleStatus;
      final TextView titleStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ItemHistoricStatusBinding((ConstraintLayout) rootView, dateStatus, iconStatus,
          iconStatusLayout, subTitleStatus, titleStatus);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form so the message names the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
