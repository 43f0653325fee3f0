package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.AccountTestSupport.get
import br.com.lanlelin.jaya.vagas.AccountTestSupport.waitFor
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.stubserver.JobBoardStore
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionAccountTest {

    @Before
    fun setUp() = AccountTestSupport.start()

    @After
    fun tearDown() = AccountTestSupport.stop()

    private fun FragmentActivity.fragments(): List<Fragment> =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments.flatMap { c -> listOf(c) + c.childFragmentManager.fragments } }

    @Test
    fun logsOutFromTheSettings() {
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        waitFor { activity.fragments().any { it is ConfigurationFragment } }
        val settings = activity.fragments().first { it is ConfigurationFragment }
        settings.requireView().findViewById<View>(R.id.logoutButton).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertFalse(get<SessionManager>().isLogged())
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anExpiredSessionShowsTheAlertAndLeadsToTheLogin() {
        JobBoardStore.tokenLifetimeSeconds = 1
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        JobBoardStore.tokenLifetimeSeconds = 7200
        Thread.sleep(1100)
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        waitFor { activity.supportFragmentManager.findFragmentByTag("Dialog") is AppVagasAlert }
        val alert = activity.supportFragmentManager.findFragmentByTag("Dialog") as AppVagasAlert
        alert.dialog!!.findViewById<View>(R.id.alertOption1Button).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertFalse(get<SessionManager>().isLogged())
        // the latest start first: the login on top of the tutorial
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(TutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
