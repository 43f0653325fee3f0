/*
 * Gives typed, non-null references to the views of the content_register layout, so callers don't
 * need their own id lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each of the 27 required child views by id in a fixed order and stops at the first
 * one it can't find, throwing with that id's resource name. Only when every lookup succeeds does
 * bind call the private constructor. The public final fields then never change and never hold
 * null.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCustomField;
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCustomSpinner;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Implements ViewBinding so that code working with any binding can reach the layout root through
 * getRoot. The class is final, and every reference is fixed once at construction.
 */
public final class ContentRegisterBinding implements ViewBinding {
  /**
   * The layout root. It is kept private and exposed only through getRoot, whose ScrollView return
   * type relies on the cast done in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView brazilianTextView;

  @NonNull
  public final LinearLayout countryLinearLayout;

  @NonNull
  public final VagasCustomSpinner countrySpinner;

  @NonNull
  public final VagasCustomField dateBirthCustomField;

  @NonNull
  public final VagasCustomSpinner docsSpinner;

  @NonNull
  public final VagasCustomField documentCustomField;

  @NonNull
  public final VagasCustomField emailConfirmCustomField;

  @NonNull
  public final VagasCustomField emailCustomField;

  @NonNull
  public final TextView foreignerTextView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final VagasCustomSpinner languageSpinner;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final VagasCustomField nameCustomFiled;

  @NonNull
  public final VagasCustomField passwordCustomField;

  @NonNull
  public final VagasCustomField personalIdCustomField;

  @NonNull
  public final RelativeLayout personalIdRelativeLayout;

  /**
   * Typed with the circularprogressbar library's class. The view under the progressView id must be
   * a CircularProgressBar, or bind fails with a ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout registerFieldsLinearLayout;

  @NonNull
  public final Toolbar registerToolbar;

  @NonNull
  public final TextView showAndHidePasswordTextView;

  @NonNull
  public final ImageButton termsCheckbox;

  @NonNull
  public final TextView termsCheckboxLabel;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final TextView termsLinkError;

  @NonNull
  public final VagasCustomField userCustomField;

  /**
   * Private, so bind is the only caller, and bind has already null-checked every argument.
   * Arguments are matched by position, and many neighbours share a type (thirteen are
   * VagasCustomField or VagasCustomSpinner), so swapping two of them in bind's call would still
   * compile but bind the wrong views.
   */
  private ContentRegisterBinding(@NonNull ScrollView rootView, @NonNull TextView brazilianTextView,
      @NonNull LinearLayout countryLinearLayout, @NonNull VagasCustomSpinner countrySpinner,
      @NonNull VagasCustomField dateBirthCustomField, @NonNull VagasCustomSpinner docsSpinner,
      @NonNull VagasCustomField documentCustomField,
      @NonNull VagasCustomField emailConfirmCustomField,
      @NonNull VagasCustomField emailCustomField, @NonNull TextView foreignerTextView,
      @NonNull LinearLayout header, @NonNull VagasCustomSpinner languageSpinner,
      @NonNull ImageView logoImageView, @NonNull VagasCustomField nameCustomFiled,
      @NonNull VagasCustomField passwordCustomField,
      @NonNull VagasCustomField personalIdCustomField,
      @NonNull RelativeLayout personalIdRelativeLayout,
      @NonNull CircularProgressBar progressView, @NonNull Button registerButton,
      @NonNull LinearLayout registerFieldsLinearLayout, @NonNull Toolbar registerToolbar,
      @NonNull TextView showAndHidePasswordTextView, @NonNull ImageButton termsCheckbox,
      @NonNull TextView termsCheckboxLabel, @NonNull LinearLayout termsLayout,
      @NonNull TextView termsLink, @NonNull TextView termsLinkError,
      @NonNull VagasCustomField userCustomField) {
    this.rootView = rootView;
    this.brazilianTextView = brazilianTextView;
    this.countryLinearLayout = countryLinearLayout;
    this.countrySpinner = countrySpinner;
    this.dateBirthCustomField = dateBirthCustomField;
    this.docsSpinner = docsSpinner;
    this.documentCustomField = documentCustomField;
    this.emailConfirmCustomField = emailConfirmCustomField;
    this.emailCustomField = emailCustomField;
    this.foreignerTextView = foreignerTextView;
    this.header = header;
    this.languageSpinner = languageSpinner;
    this.logoImageView = logoImageView;
    this.nameCustomFiled = nameCustomFiled;
    this.passwordCustomField = passwordCustomField;
    this.personalIdCustomField = personalIdCustomField;
    this.personalIdRelativeLayout = personalIdRelativeLayout;
    this.progressView = progressView;
    this.registerButton = registerButton;
    this.registerFieldsLinearLayout = registerFieldsLinearLayout;
    this.registerToolbar = registerToolbar;
    this.showAndHidePasswordTextView = showAndHidePasswordTextView;
    this.termsCheckbox = termsCheckbox;
    this.termsCheckboxLabel = termsCheckboxLabel;
    this.termsLayout = termsLayout;
    this.termsLink = termsLink;
    this.termsLinkError = termsLinkError;
    this.userCustomField = userCustomField;
  }

  /**
   * Returns the same ScrollView that bind received. If attachToParent was false, the caller still
   * has to add it to a view hierarchy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static ContentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater build layout params from the
   * parent's type without adding the view. That keeps root as the layout's own top view, which
   * bind needs, rather than the parent that an attaching inflate would return.
   */
  @NonNull
  public static ContentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_register, parent, false);
    // parent is marked @Nullable, but this branch dereferences it, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the layout's ids, not only on one made by inflate, but
   * the view itself must be a ScrollView for the final cast. Lookups run in field order. For
   * example, with both register_button and termsLink absent, the exception names register_button
   * because it is checked first.
   */
  @NonNull
  public static ContentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still holds the id whose view was
      // not found.
      id = R.id.brazilian_text_view;
      // findChildViewById searches only below rootView, so an id placed on rootView itself is not
      // matched. The result is cast to the declared type, so a view of another class under the id
      // throws ClassCastException, not the missing-view exception.
      TextView brazilianTextView = ViewBindings.findChildViewById(rootView, id);
      if (brazilianTextView == null) {
        break missingId;
      }

      id = R.id.country_linear_layout;
      LinearLayout countryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLinearLayout == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      VagasCustomSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.date_birth_custom_field;
      VagasCustomField dateBirthCustomField = ViewBindings.findChildViewById(rootView, id);
      if (dateBirthCustomField == null) {
        break missingId;
      }

      id = R.id.docs_spinner;
      VagasCustomSpinner docsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (docsSpinner == null) {
        break missingId;
      }

      id = R.id.document_custom_field;
      VagasCustomField documentCustomField = ViewBindings.findChildViewById(rootView, id);
      if (documentCustomField == null) {
        break missingId;
      }

      id = R.id.email_confirm_custom_field;
      VagasCustomField emailConfirmCustomField = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmCustomField == null) {
        break missingId;
      }

      id = R.id.email_custom_field;
      VagasCustomField emailCustomField = ViewBindings.findChildViewById(rootView, id);
      if (emailCustomField == null) {
        break missingId;
      }

      id = R.id.foreigner_text_view;
      TextView foreignerTextView = ViewBindings.findChildViewById(rootView, id);
      if (foreignerTextView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      VagasCustomSpinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.name_custom_filed;
      VagasCustomField nameCustomFiled = ViewBindings.findChildViewById(rootView, id);
      if (nameCustomFiled == null) {
        break missingId;
      }

      id = R.id.password_custom_field;
      VagasCustomField passwordCustomField = ViewBindings.findChildViewById(rootView, id);
      if (passwordCustomField == null) {
        break missingId;
      }

      id = R.id.personal_id_custom_field;
      VagasCustomField personalIdCustomField = ViewBindings.findChildViewById(rootView, id);
      if (personalIdCustomField == null) {
        break missingId;
      }

      id = R.id.personal_id_relative_layout;
      RelativeLayout personalIdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalIdRelativeLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_fields_linear_layout;
      LinearLayout registerFieldsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerFieldsLinearLayout == null) {
        break missingId;
      }

      id = R.id.register_toolbar;
      Toolbar registerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (registerToolbar == null) {
        break missingId;
      }

      id = R.id.show_and_hide_password_text_view;
      TextView showAndHidePasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (showAndHidePasswordTextView == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      ImageButton termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.termsCheckboxLabel;
      TextView termsCheckboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxLabel == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.termsLink;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.termsLinkError;
      TextView termsLinkError = ViewBindings.findChildViewById(rootView, id);
      if (termsLinkError == null) {
        break missingId;
      }

      id = R.id.user_custom_field;
      VagasCustomField userCustomField = ViewBindings.findChildViewById(rootView, id);
      if (userCustomField == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ContentRegisterBinding((ScrollView) rootView, brazilianTextView,
          countryLinearLayout, countrySpinner, dateBirthCustomField, docsSpinner,
          documentCustomField, emailConfirmCustomField, emailCustomField, foreignerTextView, header,
          languageSpinner, logoImageView, nameCustomFiled, passwordCustomField,
          personalIdCustomField, personalIdRelativeLayout, progressView, registerButton,
          registerFieldsLinearLayout, registerToolbar, showAndHidePasswordTextView, termsCheckbox,
          termsCheckboxLabel, termsLayout, termsLink, termsLinkError, userCustomField);
    }
    // getResourceName returns the full name, such as "br.com.lanlelin.jaya.vagas:id/register_button".
    // That makes the failing id readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so both inflate overloads surface it too. It signals that the layout and
    // this class no longer agree on an id, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
