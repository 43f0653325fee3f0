/*
 * Binds activity_register: an included content area exposed as ContentRegisterBinding and a
 * FrameLayout, both under a CoordinatorLayout root. inflate hands the new tree to bind, which
 * checks the include first and the frame second. It either returns a complete instance or throws
 * with the name of the first absent ID.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentRegisterBinding registerContentArea;

  /**
   * Its layout ID is register_duplicate_fragment; the field is the camelCase form of that ID.
   */
  @NonNull
  public final FrameLayout registerDuplicateFragment;

  private ActivityRegisterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentRegisterBinding registerContentArea,
      @NonNull FrameLayout registerDuplicateFragment) {
    this.rootView = rootView;
    this.registerContentArea = registerContentArea;
    this.registerDuplicateFragment = registerDuplicateFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind receives its own root; the optional
    // addView happens afterwards.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.registerContentArea;
      View registerContentArea = ViewBindings.findChildViewById(rootView, id);
      if (registerContentArea == null) {
        break missingId;
      }
      // The nested binding is built before the frame is checked, so when only the frame is missing
      // this work is discarded and the exception names register_duplicate_fragment.
      ContentRegisterBinding binding_registerContentArea = ContentRegisterBinding.bind(registerContentArea);

      id = R.id.register_duplicate_fragment;
      FrameLayout registerDuplicateFragment = ViewBindings.findChildViewById(rootView, id);
      if (registerDuplicateFragment == null) {
        break missingId;
      }

      // Assumes a CoordinatorLayout root; another root type throws ClassCastException even when
      // both children were found.
      return new ActivityRegisterBinding((CoordinatorLayout) rootView, binding_registerContentArea,
          registerDuplicateFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
