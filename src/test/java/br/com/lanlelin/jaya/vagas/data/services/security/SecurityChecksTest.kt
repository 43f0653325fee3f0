/*
 * Starts the app before each test and launches the splash under Robolectric, then watches the stub
 * server's device reports and the alert dialog. startSplash waits until the splash has started
 * another activity. showsAlert polls until an AppVagasAlert dialog shows the title of the expected
 * message.
 */
package br.com.lanlelin.jaya.vagas.data.services.security

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** The security checks the start runs. */
@RunWith(RobolectricTestRunner::class)
class SecurityChecksTest {

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        AppStart.start()
    }

    @After
    fun stop() = AppStart.stop()

    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity takes the intent off the queue, so each call waits for a fresh
        // start. This means one launch finishes its start-up checks before the next one begins.
        AppStart.idleUntil { shadowOf(app).nextStartedActivity != null }
        return splash
    }

    private fun showsAlert(activity: FragmentActivity, message: AlertMessages) = AppStart.idleUntil {
        val alert = AppStart.dialogFragment(activity) as? AppVagasAlert
        // A missing dialog or window makes the chain null, and null is not equal to true, so
        // polling goes on until the title text appears.
        alert?.dialog?.window?.decorView?.let { AppStart.texts(it).contains(activity.getString(message.titleId)) } == true
    }

    @Test
    fun deviceDataIsSentOnce() {
        startSplash() // first start: fetches the off token
        startSplash() // token kept: the device report goes out
        AppStart.idleUntil { JobBoardServer.store.deviceReports.isNotEmpty() }
        startSplash() // device verified: nothing more
        // Gives any second report time to reach the stub server before the count is checked.
        Thread.sleep(300)
        assertEquals(1, JobBoardServer.store.deviceReports.size)
        assertTrue(JobBoardServer.store.deviceReports[0].contains("\"aplicativo\""))
    }

    @Test
    fun emulatorGetsBlockingAlert() {
        // Set before the splash is built, so the start's checks read this fingerprint; the test
        // expects the emulator alert for it.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:13/TE1A/1:userdebug/dev-keys")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(showsAlert(splash, AlertMessages.EMULATOR_DETECTED))
    }
}
