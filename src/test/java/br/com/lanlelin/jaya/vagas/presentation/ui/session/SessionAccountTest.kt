package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardStore
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.AccountTestSupport.get
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import br.com.lanlelin.jaya.vagas.start.AppStart.idleUntil
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log out from the settings, an expired session. */
@RunWith(RobolectricTestRunner::class)
class SessionAccountTest {

    @Before
    fun setUp() {
        AppStart.start()
    }

    @After
    fun tearDown() = AppStart.stop()

    /**
     * Collects the activity's fragments, their children and their grandchildren, so a
     * ConfigurationFragment hosted inside a menu or pager fragment is still found; anything nested
     * deeper than that is missed.
     */
    private fun FragmentActivity.fragments(): List<Fragment> =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments.flatMap { c -> listOf(c) + c.childFragmentManager.fragments } }

    /** Room refuses the main thread; the test reads the table as the app does, off it. */
    private fun recentSearches() = Executors.newSingleThreadExecutor().submit<Int> { get<RecentSearchDao>().countRecentSearch() }.get()

    @Test
    fun logsOutFromTheSettings() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        // Blocking on get() makes the row exist before the screen starts, so the later count of 0
        // can only come from the logout.
        Executors.newSingleThreadExecutor().submit { get<RecentSearchDao>().insert(RecentSearch("Analista", "São Paulo", 1)) }.get()
        // Seeded true, so reading it below with a default of true gives false only if the logout
        // reset or removed the key.
        get<SharedPreferences>().edit().putBoolean("TOKEN_ALREADY_REGISTER", true).apply()
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Notification id 1 on channel "vagas" stands for a pending push; the shadow's list being
        // empty afterwards shows the logout cancelled it.
        notifications.notify(1, Notification.Builder(app, "vagas").setSmallIcon(R.drawable.ic_alert_bell).build())

        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        // The settings fragment is looked up only once it exists among the nested fragments, as it
        // need not be there when setup() returns.
        idleUntil { activity.fragments().any { it is ConfigurationFragment } }
        val settings = activity.fragments().first { it is ConfigurationFragment }
        settings.requireView().findViewById<View>(R.id.logoutButton).performClick()
        // the recent searches go on an IO thread: the test waits for them as for the next screen
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null && recentSearches() == 0 })

        assertFalse(get<SessionManager>().isLogged())
        assertFalse(get<SharedPreferences>().getBoolean("TOKEN_ALREADY_REGISTER", true))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        // This call pops the start the wait above only peeked at; the logout must lead to the
        // splash, not straight to the login.
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anExpiredSessionShowsTheAlertAndLeadsToTheLogin() {
        // A one-second lifetime lets the token from this login expire during the 1.1 s sleep; the
        // lifetime goes back to 7200 s at once, so tokens issued later in the test last.
        JobBoardStore.tokenLifetimeSeconds = 1
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        JobBoardStore.tokenLifetimeSeconds = 7200
        Thread.sleep(1100)
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        idleUntil { AppStart.dialogFragment(activity) is AppVagasAlert }
        val alert = AppStart.dialogFragment(activity) as AppVagasAlert
        alert.dialog!!.findViewById<View>(R.id.alertOption1Button).performClick()
        // The same wait as in the logout test, left unasserted; if it times out, the assertions
        // below fail instead.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null && recentSearches() == 0 }

        assertFalse(get<SessionManager>().isLogged())
        // the latest start first: the login on top of the tutorial
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(TutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
