package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertMinVersion
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Off-session token, minimum-version check and the routes out of the splash. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Context>()
    private val sessionManager get() = get<SessionManager>(SessionManager::class.java)

    @Before
    fun start() {
        AppStart.start()
    }

    @After
    fun stop() = AppStart.stop()

    /**
     * setup() runs create, start and resume, so the splash's work begins at once; the returned
     * activity is kept only for reading its dialogs.
     */
    private fun startSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun nextScreen(): String? {
        // The wait's result is ignored: on timeout the pop below gives null and the equality
        // assert fails on it.
        AppStart.idleUntil { shadowOf(app as android.app.Application).peekNextStartedActivity() != null }
        return shadowOf(app as android.app.Application).nextStartedActivity?.component?.className
    }

    @Test
    fun loggedOutFetchesOffTokenAndOpensTutorial() {
        startSplash()
        assertEquals(TutorialActivity::class.java.name, nextScreen())
        // The saved off token is one the server issued through client_credentials.
        assertNotNull(JobBoardServer.store.token(sessionManager.getOffTokenAuthorization()))
    }

    @Test
    fun loggedInOpensSession() {
        // Session and user data are saved before the splash starts, so it finds a logged-in state
        // at launch.
        val persistence = get<Persistence>(Persistence::class.java)
        persistence.save(Session::class.java.name, Session("user-token"))
        persistence.save(UserData::class.java.name, UserData(1, "ana", "Ana", null, "user-token", true, null, "ana@example.com"))
        startSplash()
        assertEquals(SessionActivity::class.java.name, nextScreen())
    }

    @Test
    fun belowMinimumVersionShowsUpdateAlertThatStays() {
        // Lowers the app's own versionName in the package manager shadow to 11.9.0, so the version
        // check sees a version below the minimum.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "11.9.0"
        val splash = startSplash()
        assertTrue(AppStart.idleUntil { AppStart.dialogFragment(splash) is AlertMinVersion })
        // Not cancelable: back or a tap outside cannot dismiss the update alert.
        assertFalse(shadowOf(AppStart.dialogFragment(splash)!!.dialog!!).isCancelable)
        // No screen was started; the splash stays behind the alert.
        assertNull(shadowOf(app as android.app.Application).nextStartedActivity)
    }

    @Test
    fun noConnectionShowsRetryAlert() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network info is kept before being cleared, so the retry can put it back.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        startSplash()
        // The retry alert is read as the latest shown dialog rather than through the "Dialog"
        // fragment tag.
        AppStart.idleUntil { ShadowDialog.getLatestDialog() != null }
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(AppStart.texts(alert.window!!.decorView).contains("Sem conexão"))

        // The connection is back: retrying loads the app.
        connectivity.setActiveNetworkInfo(network)
        // The retry runs after the network info is restored, so it takes the logged-out route to
        // the tutorial.
        alert.findViewById<android.view.View>(br.com.lanlelin.jaya.vagas.R.id.dialog_button).performClick()
        assertEquals(TutorialActivity::class.java.name, nextScreen())
    }
}
