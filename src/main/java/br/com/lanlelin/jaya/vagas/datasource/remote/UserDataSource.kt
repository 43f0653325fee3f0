/*
 * Talks to the API for login, sign-up and the current user. Each call takes its authorization
 * header from SessionManager: Basic app credentials for login, the user token for the user fetch,
 * and the getOffTokenAuthorization value for sign-up. A successful user fetch is saved through
 * Persistence under the UserData class name and posted on RxBus, so other screens learn of it
 * without fetching again. Login itself stores nothing here.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import android.content.Context
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import io.reactivex.Single
import retrofit2.Response

@Suppress("UNUSED_PARAMETER")
class UserDataSource(
    context: Context,
    private val networkApi: NetworkApi,
    private val persistence: Persistence,
    private val sessionManager: SessionManager,
    private val rxBus: RxBus
) : UserRepository {

    /**
     * The password grant, with the app's Basic credentials; the user is the e-mail or the user
     * name, and a chosen language goes as idioma_id.
     */
    override fun askForLogin(loginRequest: LoginRequest): Single<Response<Session>> {
        // identity takes precedence over email. When both are null, the username is sent as empty
        // text and the request still goes out.
        val params = hashMapOf<String, Any>(
            "grant_type" to "password",
            "username" to (loginRequest.identity ?: loginRequest.email ?: ""),
            "password" to loginRequest.password
        )
        // idioma_id is added only when a language was chosen; otherwise the key is absent rather
        // than null.
        loginRequest.idiomId?.let { params["idioma_id"] = it }
        return networkApi.basicLogin(params, sessionManager.getBasicAuthorization())
    }

    /**
     * A user received is stored (that is what makes the session logged in) and announced as
     * UPDATE_USER.
     */
    override fun askForUser(): Single<Response<UserData>> =
        networkApi.getUser(sessionManager.getTokenAuthorization()).doOnSuccess { response ->
            response.body()?.takeIf { response.isSuccessful }?.let { user ->
                persistence.save(UserData::class.java.name, user)
                rxBus.send(BusObserverData(ObserverTypes.UPDATE_USER, user))
            }
        }

    /**
     * Sign-up sends the getOffTokenAuthorization header instead of a user token, and its reply
     * carries no body.
     */
    override fun askForSignUp(registerRequest: RegisterRequest): Single<Response<Void>> =
        networkApi.registerUser(sessionManager.getOffTokenAuthorization(), registerRequest)
}
