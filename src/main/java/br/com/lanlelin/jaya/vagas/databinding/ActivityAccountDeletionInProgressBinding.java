/*
 * Binds the layout shown while an account deletion is in progress: it inflates the layout, or
 * takes a view already inflated, and resolves each required child view into a typed final field
 * once. Both `inflate` overloads end in `bind`, which looks the children up in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. The root
 * `ConstraintLayout` is kept twice, as `rootView` for `getRoot` and as `accountManagementContent`,
 * because the content id belongs to the root view itself.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityAccountDeletionInProgressBinding implements ViewBinding {
  /**
   * Held privately and exposed only through `getRoot`, which is the view a host passes to
   * `setContentView`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountDeletionContentTitle;

  @NonNull
  public final ScrollView accountDeletionScrollView;

  @NonNull
  public final ConstraintLayout accountManagementContent;

  @NonNull
  public final Toolbar accountManagementToolbar;

  @NonNull
  public final TextView statusToolbarTitle;

  private ActivityAccountDeletionInProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountDeletionContentTitle,
      @NonNull ScrollView accountDeletionScrollView,
      @NonNull ConstraintLayout accountManagementContent, @NonNull Toolbar accountManagementToolbar,
      @NonNull TextView statusToolbarTitle) {
    this.rootView = rootView;
    this.accountDeletionContentTitle = accountDeletionContentTitle;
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
  public static ActivityAccountDeletionInProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container-specific layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so `bind` always receives the inflated root and never the parent. A true
    // `attachToParent` therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_deletion_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionInProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared throw. `id` is assigned before
    // each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.accountDeletionContentTitle;
      TextView accountDeletionContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionContentTitle == null) {
        break missingId;
      }

      id = R.id.accountDeletionScrollView;
      ScrollView accountDeletionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionScrollView == null) {
        break missingId;
      }

      // There is no lookup here, since the root is this content view. `id` is left unchanged, and
      // a root that is not a `ConstraintLayout` fails with `ClassCastException` rather than the
      // missing-view message.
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

      return new ActivityAccountDeletionInProgressBinding((ConstraintLayout) rootView,
          accountDeletionContentTitle, accountDeletionScrollView, accountManagementContent,
          accountManagementToolbar, statusToolbarTitle);
    }
    // `getResourceName` turns the numeric id into its full package:type/name form for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
