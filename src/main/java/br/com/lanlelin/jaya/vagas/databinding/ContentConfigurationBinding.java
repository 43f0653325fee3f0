/*
 * Holds typed references to the views of the content_configuration layout, whose root must be a
 * LinearLayout. The inflate methods inflate that layout and hand it to bind, which also accepts a
 * view inflated elsewhere. bind checks twelve required descendants by ID in a fixed order and
 * builds the object only when all exist; the first absent ID is named in a thrown
 * NullPointerException. configLinearLayout and getRoot both refer to the root itself, so one
 * object backs two accessors.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCompatButton;

/**
 * Instances exist only after bind succeeds, so every field can be read without a null check for as
 * long as the caller keeps the binding.
 */
public final class ContentConfigurationBinding implements ViewBinding {
  /**
   * Private and surfaced through getRoot; it is the same LinearLayout stored in
   * configLinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow accountManagementRow;

  /**
   * Filled from the root view rather than by an ID lookup, so this reference and getRoot() are the
   * same object.
   */
  @NonNull
  public final LinearLayout configLinearLayout;

  @NonNull
  public final Toolbar configToolbar;

  @NonNull
  public final TableRow debugSecurityActivation;

  @NonNull
  public final TextView debugSecurityActivationLabel;

  @NonNull
  public final TableRow helpTableRow;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView nameEditText;

  @NonNull
  public final TableRow opinionTableRow;

  @NonNull
  public final ImageView pictureImageView;

  @NonNull
  public final TextView poweredByTextView;

  /**
   * Typed as the app's own VagasCompatButton, so the layout must declare that class, or a
   * subclass, under updateCVButton for bind to succeed.
   */
  @NonNull
  public final VagasCompatButton updateCVButton;

  @NonNull
  public final TextView versionTextView;

  /**
   * Private so that only bind, after its checks, can create an instance; the constructor stores
   * the arguments without validating them.
   */
  private ContentConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow accountManagementRow, @NonNull LinearLayout configLinearLayout,
      @NonNull Toolbar configToolbar, @NonNull TableRow debugSecurityActivation,
      @NonNull TextView debugSecurityActivationLabel, @NonNull TableRow helpTableRow,
      @NonNull Button logoutButton, @NonNull TextView nameEditText,
      @NonNull TableRow opinionTableRow, @NonNull ImageView pictureImageView,
      @NonNull TextView poweredByTextView, @NonNull VagasCompatButton updateCVButton,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.accountManagementRow = accountManagementRow;
    this.configLinearLayout = configLinearLayout;
    this.configToolbar = configToolbar;
    this.debugSecurityActivation = debugSecurityActivation;
    this.debugSecurityActivationLabel = debugSecurityActivationLabel;
    this.helpTableRow = helpTableRow;
    this.logoutButton = logoutButton;
    this.nameEditText = nameEditText;
    this.opinionTableRow = opinionTableRow;
    this.pictureImageView = pictureImageView;
    this.poweredByTextView = poweredByTextView;
    this.updateCVButton = updateCVButton;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root's layout params are not taken from any
   * container.
   */
  @NonNull
  public static ContentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, leaving the decision to the check below and letting the
    // parent supply only layout params.
    View root = inflater.inflate(R.layout.content_configuration, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfigurationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block is the only route to the error lines below: a failed lookup breaks out
    // with id naming that view, while success returns from inside.
    missingId: {
      id = R.id.accountManagementRow;
      TableRow accountManagementRow = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementRow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this runs after the
      // accountManagementRow lookup, so a missing first child is reported before a wrong root
      // type.
      LinearLayout configLinearLayout = (LinearLayout) rootView;

      id = R.id.configToolbar;
      Toolbar configToolbar = ViewBindings.findChildViewById(rootView, id);
      if (configToolbar == null) {
        break missingId;
      }

      id = R.id.debugSecurityActivation;
      TableRow debugSecurityActivation = ViewBindings.findChildViewById(rootView, id);
      if (debugSecurityActivation == null) {
        break missingId;
      }

      id = R.id.debugSecurityActivationLabel;
      TextView debugSecurityActivationLabel = ViewBindings.findChildViewById(rootView, id);
      if (debugSecurityActivationLabel == null) {
        break missingId;
      }

      id = R.id.helpTableRow;
      TableRow helpTableRow = ViewBindings.findChildViewById(rootView, id);
      if (helpTableRow == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextView nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.opinionTableRow;
      TableRow opinionTableRow = ViewBindings.findChildViewById(rootView, id);
      if (opinionTableRow == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      ImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.poweredByTextView;
      TextView poweredByTextView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByTextView == null) {
        break missingId;
      }

      id = R.id.updateCVButton;
      // A view with this ID that is not a VagasCompatButton makes the generic lookup's implicit
      // cast throw ClassCastException rather than reach the missing-view path.
      VagasCompatButton updateCVButton = ViewBindings.findChildViewById(rootView, id);
      if (updateCVButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Runs only after all twelve lookups returned non-null; the root is cast again for the
      // private rootView field.
      return new ContentConfigurationBinding((LinearLayout) rootView, accountManagementRow,
          configLinearLayout, configToolbar, debugSecurityActivation, debugSecurityActivationLabel,
          helpTableRow, logoutButton, nameEditText, opinionTableRow, pictureImageView,
          poweredByTextView, updateCVButton, versionTextView);
    }
    // For example, a layout without versionTextView leaves id at R.id.versionTextView, and the
    // message ends with a name of the form package:id/versionTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
