/*
 * Binds twenty child views of the content_login layout, under a ConstraintLayout root, to typed
 * final public fields. The inflate overloads build the tree from the layout resource and always
 * delegate to bind. bind looks up each id in alphabetical field order inside a labeled block: it
 * returns a new instance only when all twenty lookups succeed. Otherwise it breaks out and throws
 * NullPointerException carrying the resource name of the first missing id. The private constructor
 * only stores the references, and getRoot hands back the root for attaching to a window or parent.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCompatImageButton;
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view.LoginTextInputEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class ContentLoginBinding implements ViewBinding {
  /**
   * The one view that is not found by id: bind casts the view it receives, so the root has no
   * entry among the lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final Button forgetPasswordButton;

  @NonNull
  public final Button helpButton;

  /**
   * Typed as the app's own image button class. The assignment in bind throws ClassCastException if
   * the view with this id is of another class.
   */
  @NonNull
  public final VagasCompatImageButton hidePasswordButton;

  @NonNull
  public final RelativeLayout loadingRelativeLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginErrorLayout;

  @NonNull
  public final AppCompatTextView loginErrorTextView;

  @NonNull
  public final LinearLayout loginFieldsLinearLayout;

  @NonNull
  public final LinearLayout loginIdiomLayout;

  @NonNull
  public final RadioGroup loginIdiomRadioGroup;

  @NonNull
  public final ScrollView loginScrollView;

  @NonNull
  public final Toolbar loginToolbar;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final AppCompatTextView passwordLabel;

  @NonNull
  public final Button profileButton;

  /**
   * Comes from the fr.castorflex circular progress bar library. The layout must declare that class
   * for this id, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircularProgressBar progressView;

  /**
   * Typed as a custom edit text class from the login package and not the AppCompatEditText used
   * for the password field. Code that needs its extra behaviour can use it without a cast.
   */
  @NonNull
  public final LoginTextInputEditText userEditText;

  @NonNull
  public final TextInputLayout userInputLayout;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind. The four Button
   * arguments (forgetPassword, help, login, profile) share a type, so swapping any two would still
   * compile and leave the wrong button behind a field.
   */
  private ContentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout barLayout,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull Button forgetPasswordButton,
      @NonNull Button helpButton, @NonNull VagasCompatImageButton hidePasswordButton,
      @NonNull RelativeLayout loadingRelativeLayout, @NonNull Button loginButton,
      @NonNull LinearLayout loginErrorLayout, @NonNull AppCompatTextView loginErrorTextView,
      @NonNull LinearLayout loginFieldsLinearLayout, @NonNull LinearLayout loginIdiomLayout,
      @NonNull RadioGroup loginIdiomRadioGroup, @NonNull ScrollView loginScrollView,
      @NonNull Toolbar loginToolbar, @NonNull AppCompatEditText passwordEditText,
      @NonNull AppCompatTextView passwordLabel, @NonNull Button profileButton,
      @NonNull CircularProgressBar progressView, @NonNull LoginTextInputEditText userEditText,
      @NonNull TextInputLayout userInputLayout) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.forgetPasswordButton = forgetPasswordButton;
    this.helpButton = helpButton;
    this.hidePasswordButton = hidePasswordButton;
    this.loadingRelativeLayout = loadingRelativeLayout;
    this.loginButton = loginButton;
    this.loginErrorLayout = loginErrorLayout;
    this.loginErrorTextView = loginErrorTextView;
    this.loginFieldsLinearLayout = loginFieldsLinearLayout;
    this.loginIdiomLayout = loginIdiomLayout;
    this.loginIdiomRadioGroup = loginIdiomRadioGroup;
    this.loginScrollView = loginScrollView;
    this.loginToolbar = loginToolbar;
    this.passwordEditText = passwordEditText;
    this.passwordLabel = passwordLabel;
    this.profileButton = profileButton;
    this.progressView = progressView;
    this.userEditText = userEditText;
    this.userInputLayout = userInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null means no parent layout parameters are applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root, whatever the parent.
    // Attaching, when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout root whether or not it was attached, so the same lookups run in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static ContentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If the layout lacks both helpButton and userInputLayout, only helpButton is reported. The
    // break leaves id at R.id.helpButton, and the remaining sixteen lookups never run.
    missingId: {
      id = R.id.barLayout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.forgetPasswordButton;
      Button forgetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.hidePasswordButton;
      VagasCompatImageButton hidePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (hidePasswordButton == null) {
        break missingId;
      }

      id = R.id.loadingRelativeLayout;
      RelativeLayout loadingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginErrorLayout;
      LinearLayout loginErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorLayout == null) {
        break missingId;
      }

      id = R.id.loginErrorTextView;
      AppCompatTextView loginErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorTextView == null) {
        break missingId;
      }

      id = R.id.loginFieldsLinearLayout;
      LinearLayout loginFieldsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginFieldsLinearLayout == null) {
        break missingId;
      }

      id = R.id.loginIdiomLayout;
      LinearLayout loginIdiomLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginIdiomLayout == null) {
        break missingId;
      }

      id = R.id.loginIdiomRadioGroup;
      RadioGroup loginIdiomRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginIdiomRadioGroup == null) {
        break missingId;
      }

      id = R.id.loginScrollView;
      ScrollView loginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollView == null) {
        break missingId;
      }

      // The only snake_case id in this layout; the field takes its camelCase form, so a search for
      // loginToolbar in the XML finds nothing.
      id = R.id.login_toolbar;
      Toolbar loginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      AppCompatEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      AppCompatTextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.profileButton;
      Button profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.userEditText;
      LoginTextInputEditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      // Last of the twenty lookups: reaching the return below means every one returned non-null.
      id = R.id.userInputLayout;
      TextInputLayout userInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInputLayout == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a ConstraintLayout. Otherwise
      // ClassCastException is thrown, even though all twenty lookups have already passed.
      return new ContentLoginBinding((ConstraintLayout) rootView, barLayout, buttonsLinearLayout,
          forgetPasswordButton, helpButton, hidePasswordButton, loadingRelativeLayout, loginButton,
          loginErrorLayout, loginErrorTextView, loginFieldsLinearLayout, loginIdiomLayout,
          loginIdiomRadioGroup, loginScrollView, loginToolbar, passwordEditText, passwordLabel,
          profileButton, progressView, userEditText, userInputLayout);
    }
    // For barLayout the message ends in a name of the form br.com.lanlelin.jaya.vagas:id/barLayout,
    // not in the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
