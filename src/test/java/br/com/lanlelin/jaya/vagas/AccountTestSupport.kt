package br.com.lanlelin.jaya.vagas

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * The app's Koin graph against the job-board stand-in, for tests run with a plain Application
 * (VagasApplication.onCreate needs Play services and Firebase, which the JVM lacks).
 */
object AccountTestSupport {
    fun start() {
        System.setProperty(ApiBuilder.BASE_URL_PROPERTY, JobBoardServer.start())
        VagasApplication.instance = VagasApplication()
        startKoin { androidContext(ApplicationProvider.getApplicationContext<Application>()) }
        loadFeatureInit()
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

    fun stop() {
        stopKoin()
        JobBoardServer.stop()
        System.clearProperty(ApiBuilder.BASE_URL_PROPERTY)
    }

    /** Runs the main looper until the condition holds (requests run on RxJava's io threads). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
