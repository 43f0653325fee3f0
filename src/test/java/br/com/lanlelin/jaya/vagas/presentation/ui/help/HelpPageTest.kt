/*
 * Robolectric tests that each help entry point starts PlatformActivity with the right portal
 * permalink in its zpArgs bundle. The login screen's help is a classic view button, while the
 * register screen's help is a Compose node found by its content description, which is why the
 * empty Compose rule is declared. The tutorial test turns the ADB settings on so the security
 * alert appears, then follows its see-more button to one article.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.help

import android.app.Activity
import android.app.Application
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import com.zoho.desk.platform.sdk.ui.PlatformActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The help buttons open the help category, the security alerts' "see more" one article. */
@RunWith(RobolectricTestRunner::class)
class HelpPageTest {

    /**
     * The empty rule launches nothing; it finds the Compose content of whichever activity
     * Robolectric built, here NewRegisterActivity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        AppStart.start()
    }

    @After
    fun stop() = AppStart.stop()

    /** The portal page the activity opened: the permalink under [key]. */
    private fun opened(activity: Activity, key: String): String? {
        // nextStartedActivity removes the intent it returns, so each call checks a new start; the
        // assert fails when the screen started anything other than PlatformActivity, or nothing.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlatformActivity::class.java.name, intent?.component?.className)
        return intent.getBundleExtra("zpArgs")?.getString(key)
    }

    @Test
    fun loginAndRegisterHelpButtonsOpenTheHelpCategory() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.helpButton).performClick()
        assertEquals("categoria/app-vagas", opened(login, "categoryPermaLink"))

        val register = Robolectric.buildActivity(NewRegisterActivity::class.java).setup().get()
        compose.onNodeWithContentDescription(register.getString(R.string.login_help_button_content_description)).performClick()
        assertEquals("categoria/app-vagas", opened(register, "categoryPermaLink"))
    }

    @Test
    fun securityAlertSeeMoreOpensItsArticle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // ADB is marked as enabled in both the Global settings and the deprecated Secure settings
        // before the tutorial is built, so its security check finds USB debugging on.
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        @Suppress("DEPRECATION") Settings.Secure.putInt(app.contentResolver, Settings.Secure.ADB_ENABLED, 1)
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // The alert appears only after the looper runs, so the test polls until the dialog
        // fragment holds a dialog before clicking.
        assertTrue(AppStart.idleUntil { AppStart.dialogFragment(tutorial)?.dialog != null })
        AppStart.dialogFragment(tutorial)!!.dialog!!.findViewById<View>(R.id.alertOption2Button).performClick()
        // The see-more option must open the article whose permalink is USB_DEBUGGING_HELP's url.
        assertEquals(WebTypeViews.USB_DEBUGGING_HELP.url(), opened(tutorial, "kbPermaLink"))
    }
}
