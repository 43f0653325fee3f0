/*
 * Wraps the activity_login layout, whose only bound child is an included content area exposed
 * through its own ContentLoginBinding. inflate builds the view tree and passes it to bind, which
 * finds that child, binds it, and returns it paired with the CoordinatorLayout root, or throws
 * with the resource name of the missing ID.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a raw view, so callers reach the included layout's children
   * through it.
   */
  @NonNull
  public final ContentLoginBinding loginAreaContent;

  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoginBinding loginAreaContent) {
    this.rootView = rootView;
    this.loginAreaContent = loginAreaContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so that bind receives
    // this layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loginAreaContent;
      View loginAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (loginAreaContent == null) {
        break missingId;
      }
      // The include is bound only once its root has been found, so a missing include is reported
      // with this layout's message rather than from inside ContentLoginBinding.
      ContentLoginBinding binding_loginAreaContent = ContentLoginBinding.bind(loginAreaContent);

      // Assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, binding_loginAreaContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
