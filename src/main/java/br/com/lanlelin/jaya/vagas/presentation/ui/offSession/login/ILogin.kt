/*
 * Login screen contract. The presenter checks an e-mail for the languages of its profiles,
 * validates the input, and drives the view through loading, errors, extra steps and opening home.
 * LoginIdiomsVerifyListener carries the check's answers back to the presenter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession

interface ILogin {
    interface View : IOffSession.View {
        fun executeLogin()
        fun buildUserError()
        fun setFocusView(focusView: Int)
        fun unverifiedUser()
        fun proceedLogin()
        fun loginNeedMoreSteps()
        fun showLoading()
        fun hideLoading()
        fun finishLayout()
        fun openHomeView()
        fun invalidUser(errorMessage: String)
    }

    interface Presenter : IOffSession.Presenter {
        fun verifyUser(username: String)
        /**
         * True only for a valid e-mail that differs from the last one checked, so the same address
         * is not checked twice.
         */
        fun isANewEmailForVerify(email: String): Boolean
        fun clearVerifiedEmail()
        /**
         * idiomId is sent only for e-mail logins; LoginPresenter drops it for a user name.
         */
        fun validateLogin(user: String, password: String, idiomId: Int?)
    }

    /**
     * Answers of the e-mail check: the languages to choose from, go on without a choice, or a
     * failed check.
     */
    interface LoginIdiomsVerifyListener {
        fun hasIdiomsToChoose(response: IdiomsVerifyResponse)
        fun proceedLogin()
        fun idiomRequestErrorHandler()
    }
}
