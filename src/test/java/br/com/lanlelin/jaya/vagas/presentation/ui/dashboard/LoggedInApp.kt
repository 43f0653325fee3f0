package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.ApiBuilder
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.analyticsEventsModule
import br.com.lanlelin.jaya.vagas.appModule
import br.com.lanlelin.jaya.vagas.daoModule
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.firebaseModule
import br.com.lanlelin.jaya.vagas.networkModule
import br.com.lanlelin.jaya.vagas.presenterModule
import br.com.lanlelin.jaya.vagas.repositoryModule
import br.com.lanlelin.jaya.vagas.schedulersModule
import br.com.lanlelin.jaya.vagas.useCaseModule
import br.com.lanlelin.jaya.vagas.utilsModule
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/**
 * The logged-in app against the job-board stand-in: the session and
 * user are saved as the login screen saves them; IO work runs in line, the main looper delivers it.
 */
object LoggedInApp {

    fun start(user: String? = "mariana.souza", password: String = "Senha123") {
        // Until VagasApplication starts under Robolectric (Firebase), its Koin start and instance are made here.
        val context = ApplicationProvider.getApplicationContext<Application>()
        VagasApplication.instance = VagasApplication().also {
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }.invoke(it, context)
        }
        startKoin {
            androidContext(context)
            modules(appModule, schedulersModule, utilsModule, analyticsEventsModule, presenterModule,
                useCaseModule, repositoryModule, daoModule, networkModule, firebaseModule)
        }
        System.setProperty(ApiBuilder.BASE_URL_PROPERTY, JobBoardServer.start())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        if (user == null) return
        val users = KoinJavaComponent.get<UserRepository>(UserRepository::class.java)
        val session = users.askForLogin(LoginRequest(identity = user, password = password)).blockingGet().body()
        KoinJavaComponent.get<Persistence>(Persistence::class.java).save(Session::class.java.name, session)
        users.askForUser().blockingGet()
    }

    fun stop() {
        RxJavaPlugins.reset()
        System.clearProperty(ApiBuilder.BASE_URL_PROPERTY)
        JobBoardServer.stop()
        stopKoin()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
