/*
 * Checks touches against obscuring overlays through SecurityHandler and shows its overlay alert
 * when needed. The activity must be set first, because checks and alerts are skipped while it is
 * null. The alert's first option clears the verified flag and forwards to the caller's Action. The
 * second option opens the tap-jacking help page.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.tappingJack

import android.os.Build
import android.view.MotionEvent
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews

import org.koin.java.KoinJavaComponent.inject

open class TapJackingHandler {
    private val seeMoreActionHandler: VagasAlertBlockSeeMoreActionHandler by inject(VagasAlertBlockSeeMoreActionHandler::class.java)
    /**
     * When true, the next securityHandleWasChecked returns true without checking and resets the
     * flag, so exactly one call skips the check.
     */
    var tapJackingWasVerified: Boolean = false
    var activity: FragmentActivity? = null

    fun securityHandleWasChecked(event: MotionEvent?, listener: TapJackingApplyListener.Action): Boolean =
        if (tapJackingWasVerified) {
            tapJackingWasVerified = false
            true
        } else {
            // With no activity this returns true; otherwise it returns true only if
            // SecurityHandler does not report the view as obscured.
            activity?.let { !SecurityHandler.isViewObscured(it, event, overlayListener(listener)) } ?: true
        }

    fun isOverlayDetected(event: MotionEvent?): Boolean =
        SecurityHandler.isOverlayDetected(event)

    fun callOverlayAlert(listener: TapJackingApplyListener.Action): Unit? =
        activity?.let { SecurityHandler.callOverlayAlert(it, overlayListener(listener)) }

    private fun overlayListener(listener: TapJackingApplyListener.Action) =
        object : BaseAlertInterface {
            override fun vagasAlertOption1Listener() {
                tapJackingWasVerified = false
                listener.onTapJackingAction()
            }

            override fun vagasAlertOption2Listener() {
                // On Lollipop alone, a long toast with the help-page error text is shown before
                // the help page is requested.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    val message = activity?.getString(R.string.help_page_error_message) ?: ""
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
                seeMoreActionHandler.handleSeeMoreAlertBlockAction(activity, WebTypeViews.TAP_JACKING_HELP)
            }

            // Closing the alert leaves the verified flag and the caller untouched.
            override fun vagasAlertCloseListener() { }
        }
}
