/*
 * Binds the layout that explains account deletion before the user commits. It gives typed access
 * to the scrolling explanation, the bottom bar holding the give-up and proceed buttons, and the
 * toolbar. The two `inflate` overloads create the view tree and hand its root to `bind`. `bind`
 * resolves eight fields: seven by id lookup in declaration order, and the content field from the
 * root itself. The first absent id aborts with a `NullPointerException` naming it, so a built
 * binding never holds a null field.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityAccountDeletionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds both action buttons, so hiding or showing this one view affects them together.
   */
  @NonNull
  public final LinearLayout accountDeletionBottomLayout;

  @NonNull
  public final TextView accountDeletionContentTitle;

  /**
   * Typed as `AppCompatButton` to match the layout. If the XML declares another view class under
   * this id, the typed assignment in `bind` throws `ClassCastException` instead of the
   * missing-view error.
   */
  @NonNull
  public final AppCompatButton accountDeletionGiveUpButton;

  @NonNull
  public final AppCompatButton accountDeletionProceedButton;

  /**
   * A `NestedScrollView`, unlike the plain `ScrollView` used by the in-progress layout, so the two
   * bindings are not interchangeable for this field.
   */
  @NonNull
  public final NestedScrollView accountDeletionScrollView;

  @NonNull
  public final ConstraintLayout accountManagementContent;

  @NonNull
  public final Toolbar accountManagementToolbar;

  @NonNull
  public final TextView statusToolbarTitle;

  private ActivityAccountDeletionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountDeletionBottomLayout,
      @NonNull TextView accountDeletionContentTitle,
      @NonNull AppCompatButton accountDeletionGiveUpButton,
      @NonNull AppCompatButton accountDeletionProceedButton,
      @NonNull NestedScrollView accountDeletionScrollView,
      @NonNull ConstraintLayout accountManagementContent, @NonNull Toolbar accountManagementToolbar,
      @NonNull TextView statusToolbarTitle) {
    this.rootView = rootView;
    this.accountDeletionBottomLayout = accountDeletionBottomLayout;
    this.accountDeletionContentTitle = accountDeletionContentTitle;
    this.accountDeletionGiveUpButton = accountDeletionGiveUpButton;
    this.accountDeletionProceedButton = accountDeletionProceedButton;
    this.accountDeletionScrollView = accountDeletionScrollView;
    this.accountManagementContent = accountManagementContent;
    this.accountManagementToolbar = accountManagementToolbar;
    this.statusToolbarTitle = statusToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The manual `addView` below means a true
    // `attachToParent` requires a non-null parent, and `bind` still receives the inflated root.
    View root = inflater.inflate(R.layout.activity_account_deletion_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking up the view, and breaks out on null. The code after
    // the block then reports exactly the first id that was not found. For example, if only
    // `accountDeletionProceedButton` is absent, the first three lookups pass and the message names
    // that button.
    missingId: {
      id = R.id.accountDeletionBottomLayout;
      LinearLayout accountDeletionBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionBottomLayout == null) {
        break missingId;
      }

      id = R.id.accountDeletionContentTitle;
      TextView accountDeletionContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionContentTitle == null) {
        break missingId;
      }

      id = R.id.accountDeletionGiveUpButton;
      AppCompatButton accountDeletionGiveUpButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionGiveUpButton == null) {
        break missingId;
      }

      id = R.id.accountDeletionProceedButton;
      AppCompatButton accountDeletionProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionProceedButton == null) {
        break missingId;
      }

      id = R.id.accountDeletionScrollView;
      NestedScrollView accountDeletionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionScrollView == null) {
        break missingId;
      }

      // Not looked up by id: the root is reused as the content view. A missing content id can
      // never be reported, and a non-`ConstraintLayout` root fails with `ClassCastException`.
      ConstraintLayout accountManagementContent = (ConstraintLayout) rootView;

      id = R.id.accountManagementToolbar;
      Toolbar accountManagementToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementToolbar == null) {
        break missingId;
      }

      id = R.id.statusToolbarTitle;
      TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again here for `rootView`, so
      // it and `accountManagementContent` are the same object.
      return new ActivityAccountDeletionInfoBinding((ConstraintLayout) rootView,
          accountDeletionBottomLayout, accountDeletionContentTitle, accountDeletionGiveUpButton,
          accountDeletionProceedButton, accountDeletionScrollView, accountManagementContent,
          accountManagementToolbar, statusToolbarTitle);
    }
    // Runs only after a break. `getResourceName` gives the package:type/name form of the failing
    // id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
