/*
 * Opens TutorialActivity, checks its three pages and that the first page's label is shown, then
 * clicks the register, login and search-without-login buttons in turn. nextScreen waits for the
 * next start and pops it, so each click's start is checked in order. The last button must open the
 * session screen while the user stays logged out.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tutorial pages and its three ways on. */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        AppStart.start()
    }

    @After
    fun stop() = AppStart.stop()

    private fun nextScreen(): String? {
        AppStart.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun pagesShowAndButtonsOpenTheirScreens() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = tutorial.findViewById<ViewPager2>(R.id.tutorialViewPager)
        // Exactly three pages; the label that getTutorialLabel(0) gives must be among the texts on
        // screen.
        assertEquals(3, pager.adapter!!.itemCount)
        assertTrue(AppStart.texts(tutorial.window.decorView).contains(tutorial.getTutorialLabel(0)))

        tutorial.findViewById<Button>(R.id.register_user_button).performClick()
        assertEquals(NewRegisterActivity::class.java.name, nextScreen())
        tutorial.findViewById<Button>(R.id.login_user_button).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen())
        // Searching without an account still opens SessionActivity; isLogged staying false shows
        // no session was created by it.
        tutorial.findViewById<Button>(R.id.search_off_button).performClick()
        assertEquals(SessionActivity::class.java.name, nextScreen())
        assertFalse(get<SessionManager>(SessionManager::class.java).isLogged())
    }
}
