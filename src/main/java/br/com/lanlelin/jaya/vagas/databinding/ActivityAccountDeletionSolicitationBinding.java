/*
 * Binds the layout where the user requests account deletion. Besides the toolbar and the give-up
 * and proceed buttons, it exposes a `RecyclerView` and a separate loading overlay. Callers inflate
 * through either `inflate` overload, or pass an existing root to `bind`. `bind` resolves nine
 * fields and fails fast on the first missing child, so every field of a returned binding is
 * non-null. The root `ConstraintLayout` doubles as `accountManagementContent`, so `getRoot` and
 * that field return the same view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityAccountDeletionSolicitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountDeletionBottomLayout;

  @NonNull
  public final TextView accountDeletionContentTitle;

  @NonNull
  public final AppCompatButton accountDeletionGiveUpButton;

  @NonNull
  public final AppCompatButton accountDeletionProceedButton;

  /**
   * Only the view is bound here; the adapter and layout manager it needs to show rows are not set
   * in this class.
   */
  @NonNull
  public final RecyclerView accountDeletionRecycleView;

  @NonNull
  public final ConstraintLayout accountManagementContent;

  @NonNull
  public final Toolbar accountManagementToolbar;

  /**
   * A `ConstraintLayout` found by id under the root, distinct from the root. Whether it is visible
   * is left to whoever holds the binding.
   */
  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final TextView statusToolbarTitle;

  private ActivityAccountDeletionSolicitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountDeletionBottomLayout,
      @NonNull TextView accountDeletionContentTitle,
      @NonNull AppCompatButton accountDeletionGiveUpButton,
      @NonNull AppCompatButton accountDeletionProceedButton,
      @NonNull RecyclerView accountDeletionRecycleView,
      @NonNull ConstraintLayout accountManagementContent, @NonNull Toolbar accountManagementToolbar,
      @NonNull ConstraintLayout loadingView, @NonNull TextView statusToolbarTitle) {
    this.rootView = rootView;
    this.accountDeletionBottomLayout = accountDeletionBottomLayout;
    this.accountDeletionContentTitle = accountDeletionContentTitle;
    this.accountDeletionGiveUpButton = accountDeletionGiveUpButton;
    this.accountDeletionProceedButton = accountDeletionProceedButton;
    this.accountDeletionRecycleView = accountDeletionRecycleView;
    this.accountManagementContent = accountManagementContent;
    this.accountManagementToolbar = accountManagementToolbar;
    this.loadingView = loadingView;
    this.statusToolbarTitle = statusToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletionSolicitationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionSolicitationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater produce matching layout params without attaching. The
    // explicit `addView` afterwards means `attachToParent` true with a null parent cannot succeed.
    View root = inflater.inflate(R.layout.activity_account_deletion_solicitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionSolicitationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block funnels all failed lookups to a single throw. Since `id` is written
    // immediately before each lookup, its value at the break is the id that returned null.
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

      id = R.id.accountDeletionRecycleView;
      RecyclerView accountDeletionRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionRecycleView == null) {
        break missingId;
      }

      // No lookup, and `id` is not updated: the content view is the root itself. A root of another
      // class fails here with `ClassCastException`, not the missing-view message.
      ConstraintLayout accountManagementContent = (ConstraintLayout) rootView;

      id = R.id.accountManagementToolbar;
      Toolbar accountManagementToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementToolbar == null) {
        break missingId;
      }

      // This lookup comes after the toolbar, following field order. If both the toolbar and this
      // view are absent, only the toolbar's id is reported.
      id = R.id.loadingView;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.statusToolbarTitle;
      TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarTitle == null) {
        break missingId;
      }

      // Reached only once all eight id lookups found a view. The casted root fills both `rootView`
      // and `accountManagementContent`.
      return new ActivityAccountDeletionSolicitationBinding((ConstraintLayout) rootView,
          accountDeletionBottomLayout, accountDeletionContentTitle, accountDeletionGiveUpButton,
          accountDeletionProceedButton, accountDeletionRecycleView, accountManagementContent,
          accountManagementToolbar, loadingView, statusToolbarTitle);
    }
    // `getResourceName` converts the failing int id into its package:type/name string, so the
    // exception text names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
