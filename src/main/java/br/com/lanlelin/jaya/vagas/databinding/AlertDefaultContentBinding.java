/*
 * Binds the alert_default_content layout, giving typed access to the alert's title and description
 * TextViews and a LinearLayout. It can be inflated on its own, and both alert layouts bind it as
 * their content section by passing the included view to bind. bind either returns an instance with
 * all three views or throws, naming the first one it could not find.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Arquivo de layout somente do conteudo
 */
public final class AlertDefaultContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertContentLayout;

  @NonNull
  public final TextView alertDescription;

  @NonNull
  public final TextView alertTitle;

  private AlertDefaultContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertContentLayout, @NonNull TextView alertDescription,
      @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertContentLayout = alertContentLayout;
    this.alertDescription = alertDescription;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_default_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order layout, description, title. If both text views are missing, only
    // alertDescription is reported, because the break happens before alertTitle is searched.
    missingId: {
      id = R.id.alertContentLayout;
      LinearLayout alertContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertContentLayout == null) {
        break missingId;
      }

      id = R.id.alertDescription;
      TextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown even though every child was found.
      return new AlertDefaultContentBinding((ConstraintLayout) rootView, alertContentLayout,
          alertDescription, alertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
