/*
 * Binds a TapJackingHandler to one activity and an optional View callback, and judges each touch
 * by its content description. The helper is itself the Action handed to the overlay alert, so
 * alert choices come back through onTapJackingAction. checkSecurity returns false only when an
 * overlay is detected on a view other than the hide-password toggle, which is the case where it
 * shows the alert.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.tappingJack

import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.R

import org.koin.java.KoinJavaComponent.inject

class TapJackingHelper(
    val activity: FragmentActivity?,
    private val viewAction: TapJackingApplyListener.View?
) : TapJackingApplyListener.Action {
    private val tapJackingHandler: TapJackingHandler by inject(TapJackingHandler::class.java)

    init { tapJackingHandler.activity = activity }

    fun checkSecurity(event: MotionEvent?, contentDescription: String): Boolean {
        val isHidePassword =
            contentDescription == tapJackingHandler.activity?.getString(R.string.hide_password_content_description)
        return if (tapJackingHandler.isOverlayDetected(event)) {
            // The hide-password toggle reacts directly instead of showing the overlay alert
            if (isHidePassword) {
                onTapJackingAction()
                true
            } else {
                tapJackingHandler.callOverlayAlert(this)
                false
            }
        } else { true }
    }

    override fun onTapJackingAction() {
        // The View callback is posted to the UI thread; with no activity it is never called.
        tapJackingHandler.activity?.runOnUiThread {
            viewAction?.onTapJackingActionView()
        }
    }

    /**
     * While disabled, the view also takes touches that arrive under another app's window.
     */
    fun disableTapJacking(view: View, disable: Boolean) {
        // The flag is inverted, so passing true turns obscured-touch filtering off.
        view.filterTouchesWhenObscured = !disable
    }
}
