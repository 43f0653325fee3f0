/*
 * Binds activity_success_register, exposing one Button and one TextView under a LinearLayout root.
 * inflate builds the tree and delegates to bind, which looks up accessAppButton and then
 * updateCVButton and throws with the name of the first one missing. The instance stores only these
 * references and does nothing else with the views.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivitySuccessRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accessAppButton;

  /**
   * Declared as TextView despite its name, so callers get TextView methods only; a click listener
   * still works because it is available on any View.
   */
  @NonNull
  public final TextView updateCVButton;

  private ActivitySuccessRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button accessAppButton, @NonNull TextView updateCVButton) {
    this.rootView = rootView;
    this.accessAppButton = accessAppButton;
    this.updateCVButton = updateCVButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; when attachToParent is true it must not be null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_success_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accessAppButton;
      Button accessAppButton = ViewBindings.findChildViewById(rootView, id);
      if (accessAppButton == null) {
        break missingId;
      }

      // Checked only after accessAppButton was found, so if both views are absent the message
      // names accessAppButton.
      id = R.id.updateCVButton;
      TextView updateCVButton = ViewBindings.findChildViewById(rootView, id);
      if (updateCVButton == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; a root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new ActivitySuccessRegisterBinding((LinearLayout) rootView, accessAppButton,
          updateCVButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
