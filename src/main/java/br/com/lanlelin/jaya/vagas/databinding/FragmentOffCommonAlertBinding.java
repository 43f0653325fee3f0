/*
 * Binds the fragment_off_common_alert layout: a ConstraintLayout root with a toolbar, a header
 * text and an included section wrapped in its own ContentOffCommonAlertBinding. bind resolves the
 * three children by id, hands the included view to the nested binding, and only then builds this
 * object. inflate only creates the layout and calls bind.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentOffCommonAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar CommonToolbar;

  @NonNull
  public final TextView headerCommonAlert;

  /**
   * Holds the nested binding, not the included view itself; its children are reached through this
   * object.
   */
  @NonNull
  public final ContentOffCommonAlertBinding include;

  private FragmentOffCommonAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar CommonToolbar, @NonNull TextView headerCommonAlert,
      @NonNull ContentOffCommonAlertBinding include) {
    this.rootView = rootView;
    this.CommonToolbar = CommonToolbar;
    this.headerCommonAlert = headerCommonAlert;
    this.include = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately below, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_off_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffCommonAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.CommonToolbar;
      Toolbar CommonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (CommonToolbar == null) {
        break missingId;
      }

      id = R.id.headerCommonAlert;
      TextView headerCommonAlert = ViewBindings.findChildViewById(rootView, id);
      if (headerCommonAlert == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View, since only the nested binding needs its concrete type.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Errors from the nested bind propagate directly and skip this method's missing-id message.
      ContentOffCommonAlertBinding binding_include = ContentOffCommonAlertBinding.bind(include);

      return new FragmentOffCommonAlertBinding((ConstraintLayout) rootView, CommonToolbar,
          headerCommonAlert, binding_include);
    }
    // id holds the last lookup, so a missing headerCommonAlert puts that id's resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
