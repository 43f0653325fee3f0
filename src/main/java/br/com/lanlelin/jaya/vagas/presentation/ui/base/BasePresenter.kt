/*
 * Base presenter that resolves the app's shared services from Koin's global context and reports
 * problems to Crashlytics. onTakeView and detachView do nothing here; subclasses such as
 * BaseDisposablePresenter override them to keep a view or drop subscriptions.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import android.content.Context
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.java.KoinJavaComponent

/**
 * Gives every presenter the app's shared services from Koin; subclasses keep their own typed view.
 */
open class BasePresenter : IBasePresenter {

    /**
     * Each inject delegate is lazy: the Koin lookup happens on first access, so Koin must be
     * started before a property is read, not necessarily before the presenter is constructed.
     */
    val context: Context by KoinJavaComponent.inject(Context::class.java)
    val networkApi: NetworkApi by KoinJavaComponent.inject(NetworkApi::class.java)
    val sessionManager: SessionManager by KoinJavaComponent.inject(SessionManager::class.java)
    val persistence: Persistence by KoinJavaComponent.inject(Persistence::class.java)
    val netConnection: NetConnection by KoinJavaComponent.inject(NetConnection::class.java)
    val firebaseAnalyticsManager: FirebaseAnalyticsManager by KoinJavaComponent.inject(FirebaseAnalyticsManager::class.java)

    override fun onTakeView(view: IBaseView) {}

    override fun detachView() {}

    override fun sendCrashToFirebase(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    /**
     * The message is wrapped in a Throwable so Crashlytics records it as a non-fatal exception,
     * with a stack trace that starts here.
     */
    override fun sendRequestErrorCrashToFirebase(message: String) {
        FirebaseCrashlytics.getInstance().recordException(Throwable(message))
    }
}
