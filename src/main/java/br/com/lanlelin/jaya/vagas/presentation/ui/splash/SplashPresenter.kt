/*
 * Decides where the app goes after the splash: with a connection, it gets an off-session token if
 * the stored one is not valid. It then asks the server for the minimum version and opens the
 * session or tutorial screen depending on login state. Version results arrive through
 * MinVersionObserver. Failures show alerts whose callbacks retry (loadApp or generateOffToken) or
 * finish the activity. onTakeActivity must run before loadApp or closeApp, which dereference
 * activity. After detachView clears viewSplash, callbacks that go through it do nothing.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.datasource.model.MinVersion
import br.com.lanlelin.jaya.vagas.datasource.model.User
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.extensions.getPackageInfoCompat
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.isNotAValidToken
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import kotlin.system.exitProcess
import retrofit2.Response

class SplashPresenter(
    userRepository: UserRepository
) : OffSessionPresenter(userRepository), ISplash.Presenter {

    private var activity: SplashActivity? = null
    private var minVersionObserver: MinVersionObserver? = null
    private var viewSplash: ISplash.View? = null
    /**
     * Offline alert: confirm retries the whole of loadApp, including the connection check.
     */
    private val offlineCallback = object : IAlert.View {

        override fun onConfirm() { loadApp() }
        override fun onCancel() { viewSplash?.finishActivity() }

    }

    /**
     * Token failure alert: confirm retries only token generation.
     */
    private val failTokenAlertCallback = object : IAlert.View {

        override fun onConfirm() { generateOffToken() }
        override fun onCancel() { viewSplash?.finishActivity() }

    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // Throws ClassCastException if the view does not implement ISplash.View.
        viewSplash = view as ISplash.View
        checkUserData()
    }

    override fun onTakeActivity(activity: SplashActivity) {
        this.activity = activity
    }

    override fun detachView() {
        minVersionObserver?.dispose()
        viewSplash = null
        super.detachView()
    }

    override fun loadApp() {
        // For example, online with a valid token and a verified device goes straight to
        // checkMinVersion; with a token that is not valid, generateOffToken runs and its success
        // calls checkMinVersion.
        if (netConnection.isThereInternetConnection()) {
            // View calls are posted with runOnUiThread so they run on the main thread from
            // whatever thread calls loadApp.
            activity!!.runOnUiThread { viewSplash?.showOverlayProgressView() }
            return when (sessionManager.getOffTokenAuthorization().isNotAValidToken()) {
                true -> generateOffToken()
                else -> {
                    // Device data is collected only while deviceWasVerified is false.
                    if (!sessionManager.deviceWasVerified) { SecurityHandler.collectDeviceData(context) }
                    checkMinVersion()
                }
            }
        } else {
            activity!!.runOnUiThread { viewSplash?.showAlert(offlineCallback, Messages.ERROR_CONNECTION_WITH_BUTTON) }
        }
    }

    override fun closeApp() {
        // The session is logged out first, then finishAffinity closes this task's activities and
        // exitProcess(0) ends the process.
        if (sessionManager.isLogged()) { sessionManager.logout(context) }
        activity!!.runOnUiThread {
            ActivityCompat.finishAffinity(activity!!)
            exitProcess(0)
        }
    }

    /**
     * Moves a stored User into a UserData record under its own key, with the seventh field set to
     * null, and then deletes the User entry so this runs only once; with no stored User it does
     * nothing.
     */
    private fun checkUserData() {
        persistence.retrieve(User::class.java.name, User::class.java)?.let { user ->
            with(user) {
                persistence.save(
                    UserData::class.java.name,
                    UserData(id, identity, name, _picture, token, cvCompleted, null, email)
                )
                persistence.delete(User::class.java.name)
            }
        }
    }

    private fun checkMinVersion() {
        // Reuses the current observer and creates a new one only when none exists or the previous
        // one was disposed.
        if (minVersionObserver == null || minVersionObserver!!.isDisposed())
            minVersionObserver = MinVersionObserver()
        addSingleDisposable(
            networkApi.getMinVersion(sessionManager.getOffTokenAuthorization()),
            { minVersionObserver!! }
        )
    }

    open inner class MinVersionObserver: DefaultSingleObserver<MinVersion>(viewSplash, this@SplashPresenter, null) {
        override fun onSuccess(response: Response<MinVersion>) {
            viewSplash?.let { view ->
                when {
                    response.isSuccessful -> {
                        val version = response.body()
                        try {
                            val packageManager = context.packageManager
                            val packageName = context.packageName
                            val info = packageManager.getPackageInfoCompat(packageName, 0)
                            // A null body, or a version that isNotValid does not reject for the
                            // installed versionName, goes on to navigation; otherwise the min
                            // version alert is shown instead.
                            if (version != null && version.isNotValid(info.versionName))
                                view.openAlertMinVersion(version.minVersion)
                            else
                                openFirstActivity()

                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    else -> openFirstActivity()
                }
            }
        }

        /**
         * A failed request still navigates onward, so the version check cannot stop the app from
         * opening.
         */
        override fun onError(e: Throwable) {
            openFirstActivity()
        }
    }

    /**
     * Hides the progress overlay that loadApp showed, then picks the screen from the login state.
     */
    private fun openFirstActivity() {
        viewSplash?.hideOverlayProgressView()
        if (sessionManager.isLogged())
            viewSplash?.openSearchActivity()
        else
            viewSplash?.openTutorialActivity()
    }

    private fun generateOffToken() {
        // Success goes straight to checkMinVersion without a new connection check; both failure
        // lambdas show the same retry alert.
        generateOffToken(
            { checkMinVersion() }, { generateOffTokenFailed() }, { generateOffTokenFailed() })
    }

    private fun generateOffTokenFailed() {
        // Shown through viewOffSession from the base presenter rather than viewSplash.
        viewOffSession?.showAlert(failTokenAlertCallback, Messages.ERROR_REQUEST_WITH_BUTTON)
    }
}
