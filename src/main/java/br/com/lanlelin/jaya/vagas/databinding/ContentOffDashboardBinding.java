/*
 * Binds the content_off_dashboard layout to final public fields: a ScrollView root, a
 * LinearLayout, a TextView and two Buttons. The inflate overloads build the tree from the layout
 * resource and always delegate to bind. bind looks up the four ids in order and returns a new
 * instance only if all are found. Otherwise it throws NullPointerException carrying the resource
 * name of the first missing one.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentOffDashboardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final TextView duplicateRegisterMessage;

  @NonNull
  public final Button loginUserButton;

  @NonNull
  public final Button registerUserButton;

  /**
   * loginUserButton and registerUserButton are both Button, so their order here and at the call in
   * bind must match, or the fields would silently hold each other's view.
   */
  private ContentOffDashboardBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull TextView duplicateRegisterMessage,
      @NonNull Button loginUserButton, @NonNull Button registerUserButton) {
    this.rootView = rootView;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.duplicateRegisterMessage = duplicateRegisterMessage;
    this.loginUserButton = loginUserButton;
    this.registerUserButton = registerUserButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOffDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOffDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, because attachToRoot is false. The returned
    // view is therefore the layout root that bind expects.
    View root = inflater.inflate(R.layout.content_off_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOffDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterMessage;
      TextView duplicateRegisterMessage = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterMessage == null) {
        break missingId;
      }

      // This id and the next are snake_case in the layout while the fields are camelCase, so a
      // search for the field name in the XML finds nothing.
      id = R.id.login_user_button;
      Button loginUserButton = ViewBindings.findChildViewById(rootView, id);
      if (loginUserButton == null) {
        break missingId;
      }

      id = R.id.register_user_button;
      Button registerUserButton = ViewBindings.findChildViewById(rootView, id);
      if (registerUserButton == null) {
        break missingId;
      }

      // A ScrollView takes one direct child, yet the four views can sit at any depth:
      // findChildViewById searches each child's whole subtree. The cast throws ClassCastException
      // if the root is not a ScrollView.
      return new ContentOffDashboardBinding((ScrollView) rootView, buttonsLinearLayout,
          duplicateRegisterMessage, loginUserButton, registerUserButton);
    }
    // Reached only through a break, so id holds the first failed id. If duplicateRegisterMessage
    // is missing, it is that id even when both buttons are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
