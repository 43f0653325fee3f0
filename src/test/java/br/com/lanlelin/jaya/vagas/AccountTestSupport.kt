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
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.FirebaseOptions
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
        val context = ApplicationProvider.getApplicationContext<Application>()
        // what the merged manifest and the Firebase init provider would set up on a device
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = context.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                listOf(FirebaseMessagingRegistrar::class, FirebaseInstallationsRegistrar::class, TransportRegistrar::class)
                    .forEach { putString("com.google.firebase.components:" + it.java.name, ComponentRegistrar::class.java.name) }
            }
        })
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("vagas").setApiKey("key").build())
        startKoin { androidContext(context) }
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
