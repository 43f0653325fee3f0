/*
 * Gives typed access to the dialog_duplicate_register layout: a ScrollView root holding a
 * VagasTextView, four TextViews and a Button. Callers either use inflate to create the views or
 * call bind on an existing root. Either way, bind finds the six children by id, throws naming the
 * first missing one, and only then builds the instance.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasTextView;

public final class DialogDuplicateRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the app's VagasTextView, so the view under this id must be of that class, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final VagasTextView duplicateRegisterCurriculumText;

  @NonNull
  public final TextView duplicateRegisterForgetPasswordText;

  @NonNull
  public final Button duplicateRegisterLoginButton;

  @NonNull
  public final TextView duplicateRegisterMessage;

  @NonNull
  public final TextView duplicateRegisterSubtitle;

  @NonNull
  public final TextView duplicateRegisterTitle;

  /**
   * Arguments are matched by position, and four of them are TextView, so a swapped pair in bind's
   * call would still compile but wire the wrong text views.
   */
  private DialogDuplicateRegisterBinding(@NonNull ScrollView rootView,
      @NonNull VagasTextView duplicateRegisterCurriculumText,
      @NonNull TextView duplicateRegisterForgetPasswordText,
      @NonNull Button duplicateRegisterLoginButton, @NonNull TextView duplicateRegisterMessage,
      @NonNull TextView duplicateRegisterSubtitle, @NonNull TextView duplicateRegisterTitle) {
    this.rootView = rootView;
    this.duplicateRegisterCurriculumText = duplicateRegisterCurriculumText;
    this.duplicateRegisterForgetPasswordText = duplicateRegisterForgetPasswordText;
    this.duplicateRegisterLoginButton = duplicateRegisterLoginButton;
    this.duplicateRegisterMessage = duplicateRegisterMessage;
    this.duplicateRegisterSubtitle = duplicateRegisterSubtitle;
    this.duplicateRegisterTitle = duplicateRegisterTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicateRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDuplicateRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for layout params, so bind gets the ScrollView
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_duplicate_register, parent, false);
    // Needs a non-null parent when attachToParent is true, even though the parameter is marked
    // @Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDuplicateRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in field order; with several views absent, the first in this sequence is
      // the one reported.
      id = R.id.duplicateRegisterCurriculumText;
      VagasTextView duplicateRegisterCurriculumText = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterCurriculumText == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterForgetPasswordText;
      TextView duplicateRegisterForgetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterForgetPasswordText == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterLoginButton;
      Button duplicateRegisterLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterLoginButton == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterMessage;
      TextView duplicateRegisterMessage = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterMessage == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterSubtitle;
      TextView duplicateRegisterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterSubtitle == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterTitle;
      TextView duplicateRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ScrollView.
      return new DialogDuplicateRegisterBinding((ScrollView) rootView,
          duplicateRegisterCurriculumText, duplicateRegisterForgetPasswordText,
          duplicateRegisterLoginButton, duplicateRegisterMessage, duplicateRegisterSubtitle,
          duplicateRegisterTitle);
    }
    // Reached only through a break, since the block otherwise returns; id still names the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
