/*
 * verifyUser records the trimmed address, clears old languages and asks the base presenter to
 * check it. idiomsListener turns the answer into loginNeedMoreSteps, proceedLogin or
 * unverifiedUser. validateLogin builds the request, then chains login and getUser. A user error
 * becomes a readable message, and other failures become a generic alert. verifiedEmail and
 * idiomsViewModel are the state shared between the check and the login.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorMessage
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ValidatesHelper
import org.koin.java.KoinJavaComponent

/**
 * Login by e-mail or user name: an e-mail is first checked for the languages of its profiles,
 * then the token is fetched, then the user's data; success opens the app again.
 */
class LoginPresenter(userRepository: UserRepository) : OffSessionPresenter(userRepository), ILogin.Presenter {

    /**
     * Resolved lazily from Koin on first access.
     */
    val idiomsViewModel: LoginIdiomsViewModel by KoinJavaComponent.inject(LoginIdiomsViewModel::class.java)

    private var viewLogin: ILogin.View? = null
    /**
     * Trimmed address of the last check. Empty means none has been checked.
     */
    private var verifiedEmail: String = ""

    private val idiomsListener = object : ILogin.LoginIdiomsVerifyListener {
        override fun hasIdiomsToChoose(response: IdiomsVerifyResponse) {
            idiomsViewModel.setIdioms(response.idioms)
            // Example: two languages make isRequired true and ask for a choice, while one or none
            // goes straight on to login.
            if (idiomsViewModel.isRequired) viewLogin?.loginNeedMoreSteps() else viewLogin?.proceedLogin()
        }

        override fun proceedLogin() {
            viewLogin?.proceedLogin()
        }

        override fun idiomRequestErrorHandler() {
            viewLogin?.unverifiedUser()
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws if the view is not an ILogin.View.
        viewLogin = view as ILogin.View
    }

    override fun detachView() {
        viewLogin = null
        super.detachView()
    }

    override fun verifyUser(username: String) {
        verifiedEmail = username.trim()
        idiomsViewModel.clear()
        // Calls the two-argument overload from OffSessionPresenter, which answers through
        // idiomsListener.
        verifyUser(verifiedEmail, idiomsListener)
    }

    override fun isANewEmailForVerify(email: String): Boolean =
        ValidatesHelper.isValidEmail(email.trim()) && email.trim() != verifiedEmail

    override fun clearVerifiedEmail() {
        verifiedEmail = ""
        idiomsViewModel.clear()
    }

    override fun validateLogin(user: String, password: String, idiomId: Int?) {
        // Only an empty user is rejected here. The password is not checked before the request.
        if (user.isEmpty()) {
            viewLogin?.buildUserError()
            return
        }
        // A valid e-mail logs in by email with the chosen language. Anything else is sent as
        // identity, without idiomId.
        val request = if (ValidatesHelper.isValidEmail(user)) LoginRequest(email = user, password = password, idiomId = idiomId)
        else LoginRequest(identity = user, password = password)
        viewLogin?.showLoading()
        // getUser runs only after login succeeds. A failed getUser shows the generic alert, and a
        // thrown error on either call only hides the loading.
        login(request, { getUser({ onUserLoaded() }, { onLoginFailed() }, { viewLogin?.hideLoading() }) },
            { onUserFailed(it) }, { onLoginFailed() }, { viewLogin?.hideLoading() })
    }

    private fun onUserLoaded() {
        viewLogin?.hideLoading()
        viewLogin?.finishLayout()
        viewLogin?.openHomeView()
    }

    private fun onUserFailed(error: LoginErrorResponse) {
        viewLogin?.hideLoading()
        // Picks the first LoginErrorMessage whose errorKey contains the error code. Without a
        // match, the server's description is shown, and then the generic message.
        val message = LoginErrorMessage.entries.firstOrNull { it.errorKey.contains(error.error) }?.message
        viewLogin?.invalidUser(message ?: error.errorDescription ?: Messages.ERROR_GENERIC.message)
    }

    private fun onLoginFailed() {
        viewLogin?.hideLoading()
        viewLogin?.showAlert(null, Messages.ERROR_GENERIC)
    }
}
