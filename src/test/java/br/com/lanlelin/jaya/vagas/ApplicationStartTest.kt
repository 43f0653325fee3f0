/*
 * Starts the manifest's application through AppStart before each test and stops it after. The test
 * checks that the singleton instance is the Robolectric application, that Koin and Firebase are
 * running, that the launcher intent resolves to SplashActivity, and that the splash shows the app
 * name and leaves the application marked visible.
 */
package br.com.lanlelin.jaya.vagas

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The application from the manifest starts whole, and the launcher opens the splash. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Before
    fun start() {
        // Runs before every test, so each one begins with the app fully started; the @After stop
        // lets the next test start it again.
        AppStart.start()
    }

    @After
    fun stop() = AppStart.stop()

    @Test
    fun applicationStartsAndSplashOpens() {
        val app = ApplicationProvider.getApplicationContext<VagasApplication>()
        assertTrue(VagasApplication.instance === app)
        assertNotNull(GlobalContext.getOrNull())
        assertNotNull(FirebaseApp.getInstance())

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        // A copy of the launcher intent goes to the activity; setup drives it through its
        // lifecycle up to resumed, so its views can be read.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(launcher)).setup().get()
        assertTrue(AppStart.texts(splash.window.decorView).contains(app.getString(R.string.app_name)))
        assertTrue(LifecycleHandler.isApplicationVisible())
    }
}
