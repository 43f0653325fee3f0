/*
 * Contracts for the screens and presenter used before login. The presenter reports results through
 * callbacks passed per call, not through the view. There are separate lambdas for success, for
 * failure and for a thrown Throwable. login adds one for a user error that carries the server's
 * LoginErrorResponse.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession

import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.ILogin

/**
 * Screens and presenters used before the user is logged in: off token, login and user fetch.
 */
interface IOffSession {
    interface View : IBaseView {
        fun backToTutorial()

        fun finishActivity()
    }

    interface Presenter : IBasePresenter {
        /**
         * The result of the e-mail check goes to the given listener, not to the view.
         */
        fun verifyUser(username: String, listener: ILogin.LoginIdiomsVerifyListener)

        fun login(
            loginRequest: LoginRequest,
            onSuccess: (Session) -> Unit,
            onUserFailed: (LoginErrorResponse) -> Unit,
            onFailed: () -> Unit,
            onError: (Throwable) -> Unit
        )

        /**
         * Loads the user's data. LoginPresenter calls it only from login's success callback.
         */
        fun getUser(onSuccess: (UserData) -> Unit, onFailed: () -> Unit, onError: (Throwable) -> Unit)

        /**
         * Gives a Session to onSuccess through the same success, failure and error callbacks as
         * login.
         */
        fun generateOffToken(onSuccess: (Session) -> Unit, onFailed: () -> Unit, onError: (Throwable) -> Unit)
    }
}
