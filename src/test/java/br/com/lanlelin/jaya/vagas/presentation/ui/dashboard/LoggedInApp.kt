package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.os.Looper
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.start.AppStart
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf

/**
 * The started app (AppStart) logged in: the session and user are saved as the login screen saves
 * them; IO work runs in line, the main looper delivers it.
 */
object LoggedInApp {

    fun start(user: String? = "mariana.souza", password: String = "Senha123") {
        AppStart.start()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        if (user == null) return
        AccountTestSupport.logIn(user, password)
    }

    fun stop() {
        RxJavaPlugins.reset()
        AppStart.stop()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** How many requests the stand-in served whose path and query contain the text. */
    fun requests(text: String) = synchronized(JobBoardServer.store.requests) { JobBoardServer.store.requests.count { it.contains(text) } }
}
