/*
 * Collects the views of the account management layout: a toolbar and its title, two table rows, a
 * loading layout with a progress bar, and the content container, which is the root itself. bind
 * does the work for both inflate overloads. It casts the content field from the root, then
 * resolves six children in a fixed order and throws on the first absent one. getRoot gives the
 * view to place, and the public fields give direct access to each part.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/** A view binding for layout.fragment_account_management. */
public final class FragmentAccountManagementBinding implements ViewBinding {
  /**
   * The layout's outer view, handed out by getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind casts it from the root.
   */
  @NonNull public final ConstraintLayout accountManagementContent;

  @NonNull public final Toolbar accountManagementToolbar;

  @NonNull public final TableRow deleteAccountTableRow;

  @NonNull public final RelativeLayout managementLoadingLayout;

  /**
   * Found anywhere beneath the root. bind does not require it to sit inside
   * managementLoadingLayout.
   */
  @NonNull public final CircularProgressBar progressView;

  @NonNull public final TextView statusToolbarTitle;

  @NonNull public final TableRow termTableRow;

  private FragmentAccountManagementBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountManagementContent,
      @NonNull Toolbar accountManagementToolbar,
      @NonNull TableRow deleteAccountTableRow,
      @NonNull RelativeLayout managementLoadingLayout,
      @NonNull CircularProgressBar progressView,
      @NonNull TextView statusToolbarTitle,
      @NonNull TableRow termTableRow) {
    this.rootView = rootView;
    this.accountManagementContent = accountManagementContent;
    this.accountManagementToolbar = accountManagementToolbar;
    this.deleteAccountTableRow = deleteAccountTableRow;
    this.managementLoadingLayout = managementLoadingLayout;
    this.progressView = progressView;
    this.statusToolbarTitle = statusToolbarTitle;
    this.termTableRow = termTableRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached layout with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagementBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of the wrong type fails with ClassCastException before any
    // missing child can be reported.
    ConstraintLayout accountManagementContent = (ConstraintLayout) rootView;

    // Keeps the id of the current lookup for the error message after the block.
    int id;
    missingId: {
      id = R.id.accountManagementToolbar;
      Toolbar accountManagementToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementToolbar == null) {
        break missingId;
      }

      id = R.id.deleteAccountTableRow;
      TableRow deleteAccountTableRow = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTableRow == null) {
        break missingId;
      }

      id = R.id.managementLoadingLayout;
      RelativeLayout managementLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (managementLoadingLayout == null) {
        break missingId;
      }

      // R.id.progressView is used by other layouts too. The search is limited to this root, so it
      // resolves only within this screen's tree.
      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.statusToolbarTitle;
      TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarTitle == null) {
        break missingId;
      }

      id = R.id.termTableRow;
      TableRow termTableRow = ViewBindings.findChildViewById(rootView, id);
      if (termTableRow == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new FragmentAccountManagementBinding((ConstraintLayout) rootView,
          accountManagementContent, accountManagementToolbar, deleteAccountTableRow,
          managementLoadingLayout, progressView, statusToolbarTitle, termTableRow);
    }
    // Names the first absent view. For example, if the term row is missing, every earlier lookup
    // has passed and id equals R.id.termTableRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
