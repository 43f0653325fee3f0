/*
 * Binds the content_off_common_alert layout, a ConstraintLayout root holding two TextViews and a
 * Button, to final public fields. The inflate overloads build the tree from the layout resource
 * and pass its root to bind. bind looks up the three ids in order and either builds the instance
 * or throws NullPointerException naming the first id it could not find.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentOffCommonAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageCommonAlert;

  @NonNull
  public final Button registerCommonAlertButton;

  @NonNull
  public final TextView titleCommonAlert;

  /**
   * The two TextView parameters share a type, so swapping them would still compile. Their order
   * must match the call in bind: message first, title last.
   */
  private ContentOffCommonAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageCommonAlert, @NonNull Button registerCommonAlertButton,
      @NonNull TextView titleCommonAlert) {
    this.rootView = rootView;
    this.messageCommonAlert = messageCommonAlert;
    this.registerCommonAlertButton = registerCommonAlertButton;
    this.titleCommonAlert = titleCommonAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the layout root. Attaching is done
    // separately through addView, when asked for.
    View root = inflater.inflate(R.layout.content_off_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOffCommonAlertBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If only titleCommonAlert is missing, the first two lookups succeed and the third breaks
      // out. id is still R.id.titleCommonAlert, and that resource name ends the exception message.
      id = R.id.messageCommonAlert;
      TextView messageCommonAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageCommonAlert == null) {
        break missingId;
      }

      id = R.id.registerCommonAlertButton;
      Button registerCommonAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (registerCommonAlertButton == null) {
        break missingId;
      }

      id = R.id.titleCommonAlert;
      TextView titleCommonAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleCommonAlert == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout. This is checked
      // only after all three lookups succeed.
      return new ContentOffCommonAlertBinding((ConstraintLayout) rootView, messageCommonAlert,
          registerCommonAlertButton, titleCommonAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
