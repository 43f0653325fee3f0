/*
 * Shows an alert while USB debugging is on. checkUSBDebuggingActivate asks SecurityHandler, and if
 * debugging is on it starts a lifecycle-bound job that shows the dialog each time the activity
 * resumes. The dialog's first option runs the check again, and its second opens help through the
 * injected handler.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.usbDebuggingDetector

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class UsbDebuggingDetection(val activity: BaseActivity) {
    /**
     * Koin resolves this lazily on first access, which happens only when the help option is
     * tapped.
     */
    private val seeMoreActionHandler: VagasAlertBlockSeeMoreActionHandler by KoinJavaComponent.inject(VagasAlertBlockSeeMoreActionHandler::class.java)

    private var resumeAlertJob: Job? = null

    /**
     * Passes the alert's buttons back into this class; the close callback is empty, so closing
     * only dismisses the dialog.
     */
    private val usbAlertListener = object : BaseAlertInterface {
        override fun vagasAlertOption1Listener() {
            checkUSBDebuggingActivate()
        }

        override fun vagasAlertOption2Listener() {
            seeMoreActionHandler.handleSeeMoreAlertBlockAction(activity as FragmentActivity, WebTypeViews.USB_DEBUGGING_HELP)
        }

        override fun vagasAlertCloseListener() {}

    }

    fun checkUSBDebuggingActivate() {
        if (SecurityHandler.isUSBDebuggingIsEnabled(activity.applicationContext)) {
            // Cancelling before relaunching stops repeated calls, including those from the first
            // option, from stacking jobs that would each show a dialog per resume.
            resumeAlertJob?.cancel()
            resumeAlertJob = activity.lifecycleScope.launch {
                // Show the alert every time the activity is resumed
                activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // Each resume builds a new dialog instance under the same fragment tag.
                    AppVagasAlert(
                        usbAlertListener,
                        AlertMessages.USB_DEBUGGING_DETECTED,
                        null
                    ).show(
                        activity.supportFragmentManager,
                        "Dialog"
                    )
                }
            }
        }
    }
}
