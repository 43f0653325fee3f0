/*
 * Runs a two-step login screen. When the email field loses focus, the presenter checks the
 * address, and it answers through the view callbacks (proceedLogin, loginNeedMoreSteps,
 * unverifiedUser, invalidUser). Those callbacks reshape the form: they move focus to the password,
 * build a language radio group, or show an error. The listeners are fields that read binding, so
 * createListeners must run after binding is inflated in onCreate. The login button is enabled only
 * when the presenter no longer reports the typed email as new for verification and the password is
 * not blank. State shared across the callbacks is the presenter's verified email, the showPassword
 * toggle and the radio group's buttons, which are cleared and rebuilt.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.LoginAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.databinding.ActivityLoginBinding
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.FadeAnimation
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasRadioButton
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.textwatcher.TextWatcherHandler
import br.com.lanlelin.jaya.vagas.presentation.extensions.scrollTo
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view.LoginTextInputListener
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.CharPasswordTransformationMethod
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import br.com.lanlelin.jaya.vagas.presentation.utils.ValidatesHelper

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

import org.koin.android.ext.android.inject

class LoginActivity : OffSessionActivity(), ILogin.View, LoginTextInputListener {

    private lateinit var binding: ActivityLoginBinding

    /**
     * Injected by Koin and given this activity as its view in onCreate; it is detached in
     * onDestroy.
     */
    internal val loginPresenter: LoginPresenter by inject()
    private val webViewPresenter: WebViewPresenter by inject()
    private val loginAnalyticsEvent: LoginAnalyticsEvents by inject()

    private var tapJackingWasVerified: Boolean = false
    /**
     * When true, the next tap on the eye button reveals the password. It starts true because
     * configPasswordInput masks the field at creation.
     */
    private var showPassword: Boolean = true

    /**
     * Acts only on blur. An empty email clears the password and the verified email. A new email
     * starts a loading verification. An email that is neither empty nor new but has an invalid
     * format drops the language group and moves focus to the password. The new-email test runs
     * before the format test, so an invalid address that is still new is sent to verifyUser
     * anyway.
     */
    private val focusChangedUserEditText =
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                clearInputErrors()
                val userEmail = binding.loginAreaContent.userEditText.text.toString().trim()
                if (userEmail.isEmpty()) {
                    prepareViewToLoad()
                    binding.loginAreaContent.passwordEditText.text?.clear()
                    loginPresenter.clearVerifiedEmail()
                } else if (loginPresenter.isANewEmailForVerify(userEmail)) {
                    prepareViewToLoad()
                    showLoadingRequest(true)
                    loginPresenter.verifyUser(binding.loginAreaContent.userEditText.text!!.toString())
                } else if (!ValidatesHelper.isValidEmail(userEmail)) {
                    removeIdiomsRadioGroup()
                    loginPresenter.clearVerifiedEmail()
                    setFocusView(1)
                }
            }
        }

    /**
     * The button state is recomputed on every edit. Emptying the field forgets the verified email
     * and the language group, so the next address goes through verification again.
     */
    private val listenerUserEditTextChanged = object : TextWatcherHandler(this) {
        override fun afterTextChanged(textEdit: Editable?) {
            loginButtonEnabled()
            super.afterTextChanged(textEdit)
            if (textEdit?.trim()?.isEmpty()!!) {
                loginPresenter.clearVerifiedEmail()
                removeIdiomsRadioGroup()
            }
        }
    }

    /**
     * Has no overrides, so only the base TextWatcherHandler behaviour applies to the password
     * field.
     */
    private val listenerPasswordEditTextChanged = object : TextWatcherHandler(this) { }

    /**
     * Returning false leaves the key event unconsumed, so the field still gets its default Enter
     * handling.
     */
    private val listenerOnKeyUserEdit = View.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            if (binding.loginAreaContent.passwordEditText.isFocused) {
                hideKeyboard()
            }
        }
        return@OnKeyListener false
    }

    /**
     * Returns true whatever the action id, so a blank password just closes the keyboard instead of
     * running the editor's default action.
     */
    private val listenerEditorActionPassword = TextView.OnEditorActionListener { _, _, _ ->
        if (binding.loginAreaContent.passwordEditText.text.toString().trim().isNotEmpty()) {
            executeLogin()
        } else {
            hideKeyboard()
        }
        return@OnEditorActionListener true
    }

    /**
     * Tapping outside the fields while the email is focused clears focus from both fields. That
     * fires focusChangedUserEditText's blur path, which can start verification. The tap is then
     * still passed to performClick and to the view's own onTouchEvent.
     */
    private val screenTouchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (binding.loginAreaContent.userEditText.isFocused) {
                hideKeyboard()
                binding.loginAreaContent.userEditText.clearFocus()
                binding.loginAreaContent.passwordEditText.clearFocus()
            }
        }
        v.performClick()
        return@OnTouchListener v.onTouchEvent(event)
    }

    private val profileButtonOnClick = View.OnClickListener {
        loginAnalyticsEvent.onClickProfileButton(binding.loginAreaContent.profileButton.text.toString())
        // Blocks repeated taps while RegisterActivity opens; onResume makes the buttons clickable
        // again.
        touchableButtons(false)
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    private val clickHelp = View.OnClickListener {
        loginAnalyticsEvent.onClickHelpButton()
        touchableButtons(false)
        // Buttons are made clickable again right away instead of waiting for onResume.
        HelpPage.callHelpCategoryPage(this, supportFragmentManager)
        touchableButtons(true)
    }

    /**
     * Flips between plain text and CharPasswordTransformationMethod. It also swaps the eye icon
     * and the accessibility description, and then inverts showPassword.
     */
    private val hidePasswordButtonListener = View.OnClickListener {
        if (showPassword) {
            binding.loginAreaContent.passwordEditText.transformationMethod = null
            binding.loginAreaContent.hidePasswordButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.drawable.ic_password_eye_hide
                )
            )
            binding.loginAreaContent.hidePasswordButton.contentDescription =
                this@LoginActivity.getString(R.string.hide_password_content_description)
            tapJackingWasVerified = false
        } else {
            binding.loginAreaContent.passwordEditText.transformationMethod =
                CharPasswordTransformationMethod
            binding.loginAreaContent.hidePasswordButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.drawable.ic_password_eye_show
                )
            )
            binding.loginAreaContent.hidePasswordButton.contentDescription =
                this@LoginActivity.getString(R.string.show_password_content_description)
        }
        showPassword = !showPassword
    }

    private val listenerRadioGroupOnChangeListener =
        RadioGroup.OnCheckedChangeListener { _, _ ->
            clearInputErrors()
        }

    private val clickLogin = View.OnClickListener { executeLogin() }

    private val clickForgetPassword = View.OnClickListener {
        loginAnalyticsEvent.onClickForgetPassword(binding.loginAreaContent.forgetPasswordButton.text.toString())
        touchableButtons(false)
        // The buttons stay unclickable until onResume runs after returning from the web view.
        webViewPresenter.openWebView(WebTypeViews.RECOVERY_PASSWORD, this)
    }

    /**
     * The order matters. Binding exists before the presenters take the view. The saved email is
     * set before createListeners, so restoring it does not fire the text watcher. Focus is
     * requested only after the focus listener is attached.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginPresenter.onTakeView(view = this)
        webViewPresenter.onTakeView(view = this)
        checkSavedInstance(savedInstanceState)
        createListeners()
        configViews()
        removeAllFocus()
        buildActionBar()
    }

    public override fun onStart() {
        super.onStart()
        loginAnalyticsEvent.onScreenView()
    }

    /**
     * Runs each time the screen returns to the front and re-enables the buttons that the click
     * handlers disabled.
     */
    public override fun onResume() {
        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, this)
        SecurityHandler.protectAgainstScreenshot(this)
        touchableButtons(true)
        super.onResume()
    }

    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Stored under the key "email", which checkSavedInstance reads back.
        outState.putString("email", binding.loginAreaContent.userEditText.text.toString())
        super.onSaveInstanceState(outState, outPersistentState)
    }

    public override fun onDestroy() {
        loginPresenter.detachView()
        // Clears the application-wide pending candidature job when this screen is destroyed.
        VagasApplication.instance.unloggedJobCandidatureRequestJob = null
        hideKeyboard()
        super.onDestroy()
    }

    private fun checkSavedInstance(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val userEmail = savedInstanceState.getString("email")
            binding.loginAreaContent.userEditText.setText(userEmail)
        }
    }

    private fun configViews() {
        configPasswordInput()
    }

    private fun clearInputErrors() {
        // Setting an empty string removes the error shown by buildUserError or invalidUser.
        binding.loginAreaContent.userInputLayout.error = ""
    }

    private fun touchableButtons(isClickable: Boolean) {
        binding.loginAreaContent.helpButton.isClickable = isClickable
        binding.loginAreaContent.profileButton.isClickable = isClickable
        binding.loginAreaContent.forgetPasswordButton.isClickable = isClickable
    }

    private fun removeAllFocus() {
        binding.loginAreaContent.userEditText.isFocusableInTouchMode = true
        binding.loginAreaContent.userEditText.requestFocus()
    }

    private fun buildActionBar() {
        binding.loginAreaContent.loginToolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_arrow_white)
        setSupportActionBar(binding.loginAreaContent.loginToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Example: for an email the presenter still reports as new, the button stays disabled even
     * with a password typed. Once verified, a password of "   " trims to empty and also leaves it
     * disabled.
     */
    internal fun loginButtonEnabled() {
        binding.loginAreaContent.loginButton.isEnabled =
            if (!loginPresenter.isANewEmailForVerify(binding.loginAreaContent.userEditText.text.toString())) {
                binding.loginAreaContent.passwordEditText.text.toString().trim()
                    .isNotEmpty()
            } else {
                false
            }
    }

    /**
     * Uses let only to scope binding.loginAreaContent, and the function returns Unit.
     */
    private fun createListeners() = binding.loginAreaContent
        .let {
            it.loginToolbar.setOnTouchListener(screenTouchListener)
            it.helpButton.setOnClickListener(clickHelp)
            it.loginFieldsLinearLayout.setOnTouchListener(screenTouchListener)
            it.userEditText.setListener(this)
            it.userEditText.onFocusChangeListener = focusChangedUserEditText
            it.userEditText.setOnKeyListener(listenerOnKeyUserEdit)
            it.userEditText.addTextChangedListener(listenerUserEditTextChanged)
            it.passwordEditText.setOnEditorActionListener(listenerEditorActionPassword)
            it.passwordEditText.addTextChangedListener(listenerPasswordEditTextChanged)
            it.loginIdiomRadioGroup.setOnCheckedChangeListener(listenerRadioGroupOnChangeListener)
            it.profileButton.setOnClickListener(profileButtonOnClick)
            it.loginButton.setOnClickListener(clickLogin)
            it.forgetPasswordButton.setOnClickListener(clickForgetPassword)
            it.hidePasswordButton.setActivity(this@LoginActivity)
            it.hidePasswordButton.setOnClickListener(hidePasswordButtonListener)
        }

    private fun configPasswordInput() {
        binding.loginAreaContent.passwordEditText.transformationMethod = CharPasswordTransformationMethod
    }

    /**
     * Example: "Invalid" becomes "   Invalid". The span covers index 0 to 1, so the
     * ic_error_circle image replaces only the first of the three spaces.
     */
    private fun getErrorLabel(errorMessage: String): SpannableStringBuilder {
        // The leading spaces leave room for the error icon drawn over the first character
        val errorLayoutMessage = SpannableStringBuilder("   $errorMessage")
        val imageSpan = ImageSpan(this, R.drawable.ic_error_circle, ImageSpan.ALIGN_BOTTOM)
        errorLayoutMessage.setSpan(imageSpan, 0, 1, 0)
        return errorLayoutMessage
    }

    /**
     * clearCheck runs before the buttons are removed, so the group's checked id is reset. Emptying
     * the group lets loginNeedMoreSteps add buttons without duplicates.
     */
    internal fun removeIdiomsRadioGroup() {
        binding.loginAreaContent.loginIdiomLayout.visibility = View.GONE
        binding.loginAreaContent.loginIdiomRadioGroup.clearCheck()
        binding.loginAreaContent.loginIdiomRadioGroup.removeAllViews()
    }

    /**
     * Disables the email layout and the button row, including all their children, for as long as
     * the loading overlay is shown.
     */
    private fun showLoadingRequest(show: Boolean) {
        binding.loginAreaContent.apply {
            enableDisableView(userInputLayout, !show)
            enableDisableView(buttonsLinearLayout, !show)
            loadingRelativeLayout.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Walks the view tree depth first and applies the same enabled flag to every descendant.
     */
    private fun enableDisableView(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (idx in 0 until view.childCount) {
                enableDisableView(view.getChildAt(idx), enabled)
            }
        }
    }

    private fun removeErrorLayout() {
        FadeAnimation.fadeOut(binding.loginAreaContent.loginErrorLayout)
        // Empties the message so an old error is not shown if the layout fades in again.
        binding.loginAreaContent.loginErrorTextView.text = ""
    }

    private fun prepareViewToLoad() {
        removeIdiomsRadioGroup()
        hideKeyboard()
    }

    /**
     * Analytics are sent first, including the chosen language label when there is one. Then
     * trimmed credentials and the optional language id go to the presenter for validation.
     */
    override fun executeLogin() {
        hideKeyboard()
        loginAnalyticsEvent.onClickLoginButton(binding.loginAreaContent.loginButton.text.toString(), ValidatesHelper.isValidEmail(binding.loginAreaContent.userEditText.text.toString()))
        clearInputErrors()
        val idiomId = getIdiomId()
        idiomId?.let { loginAnalyticsEvent.sendIdiomChoose(loginPresenter.idiomsViewModel.getIdiomLabelChoose(it)) }
        val userEmail = binding.loginAreaContent.userEditText.text.toString().trim()
        val userPassword = binding.loginAreaContent.passwordEditText.text.toString().trim()
        loginPresenter.validateLogin(userEmail, userPassword, idiomId)
    }

    /**
     * Returns null unless the email format is valid and the presenter marks the language as
     * required. loginNeedMoreSteps checks buttons by idiom id, so the checked id read here is in
     * that id space, and it is -1 if nothing is checked.
     */
    private fun getIdiomId(): Int? {
        return if (ValidatesHelper.isValidEmail(binding.loginAreaContent.userEditText.text.toString())
                && loginPresenter.idiomsViewModel.isRequired
        ) {
            binding.loginAreaContent.loginIdiomRadioGroup.checkedRadioButtonId
        } else {
            null
        }
    }

    /**
     * Shows the empty-user message with the error icon, then returns focus and the keyboard to the
     * email field.
     */
    override fun buildUserError() {
        val userErrorMessage = this@LoginActivity.getString(R.string.LOGIN_USER_ERROR_EMPTY)
        binding.loginAreaContent.userInputLayout.apply {
            error = getErrorLabel(userErrorMessage)
            refreshDrawableState()
            setFocusView(0)
            UIUtil.showKeyboard(context, binding.loginAreaContent.userEditText)
        }
    }

    /**
     * Zero means the email field; any other value means the password field.
     */
    override fun setFocusView(focusView: Int) {
        if (focusView == 0) {
            binding.loginAreaContent.userEditText.requestFocus()
        } else {
            binding.loginAreaContent.passwordEditText.requestFocus()
        }
    }

    override fun unverifiedUser() {
        // Forgets the verified email, so the same address counts as new and is checked again on
        // the next blur.
        loginPresenter.clearVerifiedEmail()
        showLoadingRequest(false)
        setFocusView(0)
        UIUtil.showKeyboard(this, binding.loginAreaContent.userEditText)
    }

    /**
     * Called after a successful email check. It hides any earlier error and the spinner,
     * recomputes the button and moves the user on to the password.
     */
    override fun proceedLogin() {
        removeErrorLayout()
        showLoadingRequest(false)
        loginButtonEnabled()
        setFocusView(1)
        UIUtil.showKeyboard(this, binding.loginAreaContent.passwordEditText)
    }

    /**
     * Works like proceedLogin, but also adds one radio button per idiom from the presenter, using
     * each idiom's id and description. The first idiom is preselected.
     */
    override fun loginNeedMoreSteps() {
        removeErrorLayout()
        showLoadingRequest(false)
        loginButtonEnabled()
        binding.loginAreaContent.loginIdiomLayout.visibility = View.VISIBLE
        val idiomList = loginPresenter.idiomsViewModel.idiomList
        idiomList.forEach {
            binding.loginAreaContent.loginIdiomRadioGroup.addView(
                VagasRadioButton(
                    this,
                    it.id,
                    it.description
                )
            )
        }
        binding.loginAreaContent.loginIdiomRadioGroup.check(idiomList.first().id)
        setFocusView(1)
        UIUtil.showKeyboard(this, binding.loginAreaContent.passwordEditText)
    }

    override fun showLoading() = showLoadingRequest(true)

    override fun hideLoading() = showLoadingRequest(false)

    override fun finishLayout() {
        clearInputErrors()
    }

    override fun openHomeView() {
        // Records success, including whether the field held a valid email format.
        loginAnalyticsEvent.onLoginSucceeded(ValidatesHelper.isValidEmail(binding.loginAreaContent.userEditText.text.toString()))
        loginAnalyticsEvent.onSendUserProperty()
        val intent = Intent(this, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to the
        // login screen after sign-in.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onAfterTextChanged() {
        clearInputErrors()
        loginButtonEnabled()
    }

    override fun invalidUser(errorMessage: String) {
        loginAnalyticsEvent.onLoginError(errorMessage)
        removeErrorLayout()
        // A non-breaking space puts the field in its error state with no visible text, while the
        // message itself shows in loginErrorLayout.
        binding.loginAreaContent.userInputLayout.error = "\u00a0"
        hideKeyboard()
        binding.loginAreaContent.userEditText.clearFocus()
        binding.loginAreaContent.passwordEditText.clearFocus()
        FadeAnimation.fadeIn(binding.loginAreaContent.loginErrorLayout)
        binding.loginAreaContent.loginErrorTextView.text = errorMessage
        // Scrolls to the top of the error layout so the message is visible even when the form is
        // scrolled.
        binding.loginAreaContent.loginScrollView.scrollTo(binding.loginAreaContent.loginErrorLayout.top)
    }

    /**
     * Moves focus between fields after autofill. When the password is focused, the email field is
     * focused and then cleared, which triggers its blur listener and so the email check.
     */
    override fun onAutoFill() {
        if (binding.loginAreaContent.userEditText.isFocused) {
            binding.loginAreaContent.passwordEditText.requestFocus()
        } else if (binding.loginAreaContent.passwordEditText.isFocused) {
            binding.loginAreaContent.userEditText.requestFocus()
            binding.loginAreaContent.userEditText.clearFocus()
        }
    }
}
