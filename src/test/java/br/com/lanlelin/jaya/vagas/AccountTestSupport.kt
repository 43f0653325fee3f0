package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import org.koin.core.context.GlobalContext

/** On top of AppStart: what the splash and the login screen store, for tests that start further in. */
object AccountTestSupport {

    /** Stores an off-session token from the server, as the splash does. */
    fun storeOffToken() {
        val session = get<NetworkApi>().getOffToken(get<SessionManager>().getBasicAuthorization(), "client_credentials")
        get<Persistence>().save(Session.OffSession::class.java.name, session.blockingGet().body()!!)
    }

    /** Logs in through the app's UserRepository, as the login screen does. */
    fun logIn(user: String, password: String) {
        val session = get<UserRepository>().askForLogin(LoginRequest(identity = user, password = password)).blockingGet().body()!!
        get<Persistence>().save(Session::class.java.name, session)
        get<UserRepository>().askForUser().blockingGet()
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get(T::class)
}
