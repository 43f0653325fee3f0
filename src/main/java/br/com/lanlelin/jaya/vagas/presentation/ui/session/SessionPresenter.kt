/*
 * Presenter for session screens that ends the user's session in three variants and registers the
 * device for push messages when Play Services allow it. It keeps a typed view reference, set in
 * onTakeView and cleared in detachView, so each view call is skipped while no view is attached.
 * Full logout first asks the session manager and cleans up only on success: it cancels
 * notifications, clears the password-changed flag, opens the splash screen, broadcasts LOGOUT on
 * the bus, wipes WebView cookies and resets help and recommendation state. The account-deletion
 * and terms variants run a subset of these steps without checking the result.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import org.koin.java.KoinJavaComponent

open class SessionPresenter : BaseDisposablePresenter(), ISession.Presenter {

    private var viewSession: ISession.View? = null
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    private val sharedPreferences: SharedPreferences by KoinJavaComponent.inject(SharedPreferences::class.java)

    companion object {
        // Request code handed to the view for the Play Services resolution dialog.
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // Throws ClassCastException if the attached view does not implement ISession.View.
        viewSession = view as ISession.View
    }

    override fun detachView() {
        // Once null, every safe call on viewSession below becomes a no-op.
        viewSession = null

        super.detachView()
    }

    override fun logout() {
        val isLoggedOut = sessionManager.logout(context)

        // A false result skips every cleanup step and only shows a retry message, so local state
        // stays as it was.
        if (isLoggedOut) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // cancelAll removes every notification this app has posted, not only session-related
            // ones.
            notificationManager.cancelAll()
            PasswordChangedNotificationHelper.Persistence.clear(context)
            viewSession?.openSplashView()

            // Bus subscribers receive a LOGOUT event with no payload.
            rxBusPresenter.rxBus.send(BusObserverData(ObserverTypes.LOGOUT, null))
            clearCookies(context)

            HelpPage.clearData()

            VagasApplication.recommendationNotifyerHandler.cleanList()
        } else {
            viewSession?.showMessage("Não foi possível deslogar, por favor, tente novamente.")
        }
    }

    fun accountDeletionLogout() {
        // The logout result is ignored here. Unlike logout(), this skips the password-changed
        // flag, the bus event, navigation and the help and recommendation resets.
        sessionManager.logout(context)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        clearCookies(context)
    }

    fun logoutUserForTerms() {
        // Matches logout() except that it skips the success check, navigation and the help and
        // recommendation resets.
        sessionManager.logout(context)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        PasswordChangedNotificationHelper.Persistence.clear(context)

        rxBusPresenter.rxBus.send(BusObserverData(ObserverTypes.LOGOUT, null))
        clearCookies(context)
    }

    fun clearCookies(context: Context) {
        val apiVersion = Build.VERSION.SDK_INT
        // At API 22 or higher, removeAllCookies with a null callback runs asynchronously and flush
        // then persists the change. Below that, the CookieSyncManager path removes cookies between
        // startSync and stopSync and then forces a sync.
        val isNewVersion = apiVersion >= 22

        if (isNewVersion) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else if (!isNewVersion) {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
        VagasLog.i("Webview Cookies cleared")
    }

    override fun registerDeviceOnServerIfNeeded() {
        // Registration is attempted only when Play Services are available and the token flag is
        // not set.
        if (checkPlayServices()) {
            // The default is false, so a device with no stored value counts as unregistered.
            val isTokenRegistered = sharedPreferences.getBoolean("TOKEN_ALREADY_REGISTER", false)

            if (!isTokenRegistered) {
                // register this device with the server
                viewSession?.registerApplicationWithGCMIfNeeded()
            }
        }
    }

    /**
     * Returns true only for SUCCESS. Any other result shows either a resolution dialog through the
     * view, if the user can fix it, or an unsupported-device message with the error string, then
     * returns false.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(context)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                viewSession?.showPlayServicesError(googleAPI, result, PLAY_SERVICES_RESOLUTION_REQUEST)
            } else {
                viewSession?.showMessage("O dispositivo não é suportado:" + googleAPI.getErrorString(result))
            }
            return false
        }
        return true
    }
}
