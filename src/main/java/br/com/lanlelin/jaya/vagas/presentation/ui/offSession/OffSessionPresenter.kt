/*
 * Drives the steps that run before a user has a session: getting an off-session token, checking
 * which idioms a username may choose, logging in, and loading the user. Each public entry point
 * stores its inputs, makes sure an observer for that flow exists, and then calls a private ask
 * method. That method hands the repository or API single to addSingleDisposable along with the
 * observer. The observers turn HTTP responses into the caller's callbacks, and they save the
 * off-session or logged session through persistence before they report success. Each flow's alert
 * listener retries only its own ask method with the stored inputs, and detachView drops the view
 * and disposes all four observers.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession

import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.ILogin
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.squareup.moshi.JsonEncodingException

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import org.koin.java.KoinJavaComponent

import retrofit2.Response

open class OffSessionPresenter(private val userRepository: UserRepository):
    BaseDisposablePresenter(), IOffSession.Presenter {

    /**
     * Set in onTakeView; each observer gets the value held when it is built, and messages use a
     * safe call, so nothing is shown once detachView clears it.
     */
    var viewOffSession: IOffSession.View? = null

    /**
     * There is one observer per flow; each stays null until its flow first runs.
     */
    private var loginSingleObserver: LoginSingleObserver? = null
    private var basicTokenSingleObserver: BasicTokenSingleObserver? = null
    private var userSingleObserver: UserSingleObserver? = null
    private var userVerifySingleObserver: UserIdiomsSingleObserver? = null
    /**
     * Resolved lazily through Koin on first access, not when the presenter is built.
     */
    val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)

    /**
     * Kept so a retry from loginAlertListener can resend the same request; login assigns it before
     * askForLogin reads it.
     */
    private lateinit var loginRequest: LoginRequest
    /**
     * Stored so askForVerifyUser can repeat the same request on retry.
     */
    private var userName: String = ""

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException if the view does not implement IOffSession.View.
        this.viewOffSession = view as IOffSession.View
    }

    override fun detachView() {
        // The view is cleared first, then each observer is disposed, and only then does the base
        // class detach.
        viewOffSession = null
        basicTokenSingleObserver?.dispose()
        loginSingleObserver?.dispose()
        userSingleObserver?.dispose()
        userVerifySingleObserver?.dispose()
        super.detachView()
    }

    /*******************************
     * VERIFY USER *
     *******************************/

    override fun verifyUser(
        username: String,
        listener: ILogin.LoginIdiomsVerifyListener
    ) {
        this.userName = username
        // A new observer is built only when none exists or the last one was disposed. Otherwise
        // the existing observer, with the listener it was built with, also handles this request.
        // The login, getUser and generateOffToken flows follow the same rule.
        if (userVerifySingleObserver == null || userVerifySingleObserver!!.isDisposed) {
            userVerifySingleObserver = UserIdiomsSingleObserver(listener)
        }
        askForVerifyUser()
    }

    private fun askForVerifyUser() {
        // The observer is passed as a lambda and force-unwrapped, so verifyUser must have built it
        // first.
        addSingleDisposable(networkApi.getUserVerify(sessionManager.getOffTokenAuthorization(), userName)) { userVerifySingleObserver!! }
    }

    /*******************************
     * LOGIN *
     *******************************/

    override fun login(
        loginRequest: LoginRequest,
        onSuccess: (Session) -> Unit,
        onUserFailed: (LoginErrorResponse) -> Unit,
        onFailed: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        this.loginRequest = loginRequest
        if (loginSingleObserver == null || loginSingleObserver!!.isDisposed) {
            loginSingleObserver = LoginSingleObserver(onSuccess, onUserFailed, onFailed, onError)
        }
        askForLogin()
    }

    /**
     * Retry runs login again with the stored loginRequest and the existing observer, without
     * asking the caller again.
     */
    private val loginAlertListener = object : BaseAlertInterface.Error {
        override fun onRetry() {
            askForLogin()
        }
    }

    private fun askForLogin() {
        addSingleDisposable(userRepository.askForLogin(loginRequest)) { loginSingleObserver!! }
    }

    /** Método usado para salvar a Session devolvida pela requisicao do Endpoint
     */
    private fun saveLoggedSession(session: Session?) : Boolean {
        // Returns what persistence.save reports, keyed by the Session class name; a null session
        // gives false without touching storage.
        return session?.let {
            persistence.save(
                Session::class.java.name,
                session
            )
        } ?: false
    }

    /**
     * Observer para o Callback do login. Fica responsável pelos flows.
     */
    inner class LoginSingleObserver(
        val invokeOnSuccess: (Session) -> Unit,
        val invokeOnUserFailed: (LoginErrorResponse) -> Unit,
        val invokeOnFailed: () -> Unit,
        val invokeOnError: (Throwable) -> Unit
    ) : DefaultSingleObserver<Session>(viewOffSession, this@OffSessionPresenter, loginAlertListener) {
        override fun onSuccess(response: Response<Session>) {
            // Example: a 200 with a body saves the session and calls invokeOnSuccess, and a 200
            // with no body calls no callback. A 403 parses the error body, and a 500 calls
            // invokeOnFailed.
            if (response.code() in 200..299) {
                response.body()?.let {
                    if (saveLoggedSession(it)) {
                        invokeOnSuccess(it)
                    } else {
                        // A session that could not be stored is reported on the view instead of
                        // through the callbacks.
                        viewOffSession?.showMessage("Falha ao tentar salvar sua sessão. Por favor, tente novamente.")
                    }
                }
            } else if (response.code() == 403) {
                try {
                    // Gson returns null for a null or empty body, which leads to invokeOnFailed.
                    // Malformed JSON throws and is caught into invokeOnFailed as well.
                    val error: LoginErrorResponse? =
                        Gson().fromJson<LoginErrorResponse>(
                            response.errorBody()?.string(),
                            LoginErrorResponse::class.java
                        )

                    if (error != null) invokeOnUserFailed(error) else invokeOnFailed()
                } catch (error: Exception) {
                    invokeOnFailed()
                }
            } else {
                invokeOnFailed()
            }
        }

        override fun onError(e: Throwable) {
            // Base handling runs before the caller's error callback.
            super.onError(e)
            invokeOnError(e)
        }
    }


    inner class UserIdiomsSingleObserver(private val listener : ILogin.LoginIdiomsVerifyListener) : DefaultSingleObserver<IdiomsVerifyResponse>(viewOffSession, this@OffSessionPresenter, idiomsAlertListener) {

        override fun onSuccess(response: Response<IdiomsVerifyResponse>) {
            val body = response.body()
            // A non-2xx status or an empty body lets login go on without an idiom choice.
            if (response.isSuccessful && body != null) {
                listener.hasIdiomsToChoose(body)
            } else {
                listener.proceedLogin()
            }
        }

        /**
         * The listener is told before the base class handles the failed body.
         */
        override fun handleFailedResponse(errorBody: ErrorBody) {
            listener.idiomRequestErrorHandler()
            super.handleFailedResponse(errorBody)
        }

        override fun onError(e: Throwable) {

            // An unreachable host, a timeout or malformed JSON goes to the idiom error handler.
            // Any other throwable lets login go on, and the base handling runs in both cases.
            if (e is UnknownHostException ||
                e is SocketTimeoutException || e is TimeoutException ||
                e is JsonEncodingException || e is JsonSyntaxException) {
                listener.idiomRequestErrorHandler()
            } else {
                listener.proceedLogin()
            }
            super.onError(e)
        }
    }

    /**
     * Like the other alert listeners, this property is set during construction, before any
     * observer that receives it can be created.
     */
    private val idiomsAlertListener = object : BaseAlertInterface.Error{
        override fun onRetry() {
            askForVerifyUser()
        }
    }

    /*******************************
     * LOGIN END *
     *******************************/

    /*******************************
     * GET USER *
     *******************************/

    override fun getUser(
        onSuccess: (UserData) -> Unit,
        onFailed: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        if (userSingleObserver == null || userSingleObserver!!.isDisposed) {
            userSingleObserver = UserSingleObserver(onSuccess, onFailed, onError)
        }
        askForUser()
    }

    private fun askForUser() {
        addSingleDisposable(userRepository.askForUser()) { userSingleObserver!! }
    }

    /**
     * Observer para o Callback da busca do usuário. Fica responsável pelos flows.
     */
    inner class UserSingleObserver(
        val invokeOnSuccess: (UserData) -> Unit,
        val invokeOnFailed: () -> Unit,
        val invokeOnError: (Throwable) -> Unit
    ) : DefaultSingleObserver<UserData>(viewOffSession, this@OffSessionPresenter, getUserAlertListener) {
        override fun onSuccess(response: Response<UserData>) {
            val body = response.body()
            // Any non-2xx code or empty body maps to invokeOnFailed; unlike login, no status is
            // parsed.
            if (response.isSuccessful && body != null) {
                invokeOnSuccess(body)
            } else {
                invokeOnFailed()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            invokeOnError(e)
        }
    }

    private val getUserAlertListener = object : BaseAlertInterface.Error {
        override fun onRetry() {
            askForUser()
        }
    }

    /*******************************
     * GET USER END *
     *******************************/

    /*******************************
     * KEYS *
     *******************************/

    override fun generateOffToken(
        onSuccess: (Session) -> Unit,
        onFailed: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        if (basicTokenSingleObserver == null || basicTokenSingleObserver!!.isDisposed) {
            basicTokenSingleObserver = BasicTokenSingleObserver(onSuccess, onFailed, onError)
        }
        askOffToken()
    }

    private fun askOffToken() {
        // Asks for a token with the OAuth2 client_credentials grant, using the basic authorization
        // from sessionManager.
        addSingleDisposable(
            networkApi.getOffToken(sessionManager.getBasicAuthorization(), "client_credentials")
        ) { basicTokenSingleObserver!! }
    }

    private fun saveOffSession(offSession: Session?) : Boolean {
        return offSession?.let {
            // Stored under the OffSession class name, a separate key from the logged Session that
            // saveLoggedSession writes.
            persistence.save(
                Session.OffSession::class.java.name,
                offSession
            )
        } ?: false
    }

    /**
     * Observer para o Callback do token off session. Fica responsável pelos flows.
     */
    inner class BasicTokenSingleObserver(
        val invokeOnSuccess: (Session) -> Unit,
        val invokeOnFailed: () -> Unit,
        val invokeOnError: (Throwable) -> Unit
    ) : DefaultSingleObserver<Session>(viewOffSession, this@OffSessionPresenter, getBasicTokenAlertListener) {
        override fun onSuccess(response: Response<Session>) {
            if (response.code() in 200..299) {
                response.body()?.let {
                    if (saveOffSession(it)) {
                        // Device data is collected after the token is saved and only while
                        // sessionManager reports the device as unverified; this happens before the
                        // success callback.
                        if (!sessionManager.deviceWasVerified) {
                            SecurityHandler.collectDeviceData(context)
                        }
                        invokeOnSuccess(it)
                    } else {
                        viewOffSession?.showMessage("Não foi possível obter token de autorização")
                    }
                }
            } else {
                // Every non-2xx status maps to invokeOnFailed; no error body is read here.
                invokeOnFailed()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            invokeOnError(e)
        }
    }

    private val getBasicTokenAlertListener = object : BaseAlertInterface.Error {
        override fun onRetry() {
            // Retry repeats the token request with the same observer and its original callbacks.
            askOffToken()
        }
    }

    /*****************************
     * KEYS END *
     *****************************/

}
