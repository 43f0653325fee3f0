/*
 * Runs the splash screen and, on each resume, either lets the presenter load the app or first asks
 * SecurityHandler whether it runs on an emulator, with the answer coming back through the
 * EmulatorDetectorListener callbacks. The presenter comes from this activity's Koin scope and gets
 * both the view and the activity in onCreate. It then navigates by calling openSearchActivity,
 * openTutorialActivity or finishActivity. An emulator result stores an alert message and shows a
 * dialog, and the dialog's button listeners branch on that stored message.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.data.services.security.emulatorDetector.EmulatorDetectorListener
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class SplashActivity : OffSessionActivity(), ISplash.View, EmulatorDetectorListener,
    AndroidScopeComponent {

    /**
     * Koin scope tied to this activity's lifecycle; splashPresenter is resolved from it.
     */
    override val scope: Scope by activityScope()

    private val splashPresenter: SplashPresenter by scope.inject()
    /**
     * Taken from Koin only on first use, which happens only when option 2 is pressed while the
     * message is ROOT_DETECTED.
     */
    private val seeMoreActionHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<VagasAlertBlockSeeMoreActionHandler>() }

    /**
     * Set before the dialog is shown and read by alertListener to decide what each button does;
     * while null, showAppVagasAlert shows nothing.
     */
    private var alertMessage: AlertMessages? = null

    override fun onCloseScope() {
        super.onCloseScope()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate for the androidx splash screen to take over the launch
        // window.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_splash)
        // onTakeView also runs the presenter's stored-user migration, before onTakeActivity sets
        // the activity that loadApp needs.
        splashPresenter.onTakeView(this)
        splashPresenter.onTakeActivity(this)
    }

    /**
     * Runs on every resume, so loading or the emulator check repeats each time the user comes back
     * here.
     */
    override fun onPostResume() {
        disableUSBDebuggingCheck()
        super.onPostResume()
        if (SecurityHandler.isDebugSecDisabled()) {
            splashPresenter.loadApp()
        } else {
            // The result arrives through isAnDevice or isAnEmulator on this listener.
            SecurityHandler.checkIfAppIsRunningOnAnEmulator(this)
        }
    }

    override fun openSearchActivity() {
        val intent = Intent(this, SessionActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance on top, and finish takes the
        // splash off the back stack.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        startActivity(intent)
        finish()
    }

    override fun openTutorialActivity() {
        val intent = Intent(this, TutorialActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        // The extra is forwarded only if the launching intent has it, and it is always set to
        // true, whatever value it had there.
        if(this.intent.hasExtra("go_to_off_dashboard")) {
            intent.putExtra("go_to_off_dashboard", true)
        }

        startActivity(intent)
        finish()
    }

    /**
     * Either result of the root check continues to loadApp.
     */
    override fun isAnDevice() {
        if (SecurityHandler.deviceIsRooted(this)) {
            splashPresenter.loadApp()
        } else {
            splashPresenter.loadApp()
        }
    }

    override fun isAnEmulator() {
        alertMessage = AlertMessages.EMULATOR_DETECTED
        showAppVagasAlert()
    }

    override fun finishActivity() {
        finish()
    }

    private fun showAppVagasAlert() {
        if (alertMessage != null) {
            // repeatOnLifecycle runs the block each time the activity reaches RESUMED, so the
            // dialog is shown again on each return to the foreground.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    AppVagasAlert(alertListener, alertMessage!!).show(supportFragmentManager, "Dialog")
                }
            }
        }
    }

    /**
     * Option 1 closes the app only for EMULATOR_DETECTED, and option 2 opens the root help page
     * only for ROOT_DETECTED; any other message, and the close button, do nothing.
     */
    private val alertListener: BaseAlertInterface = object : BaseAlertInterface {

        override fun vagasAlertOption1Listener() { when(alertMessage) {
            AlertMessages.EMULATOR_DETECTED -> splashPresenter.closeApp()
            else -> {}
        } }

        override fun vagasAlertOption2Listener() { when(alertMessage) {
            AlertMessages.ROOT_DETECTED -> seeMoreActionHandler.handleSeeMoreAlertBlockAction(this@SplashActivity,
                WebTypeViews.ROOT_DETECTOR_HELP
            )
            else -> {}
        } }

        override fun vagasAlertCloseListener() {}

    }

    override fun onDestroy() {
        // Detached before super so the presenter disposes its pending version request and drops
        // the view before teardown.
        splashPresenter.detachView()
        super.onDestroy()
    }

}
