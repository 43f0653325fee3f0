/*
 * Image button that screens touches for overlays. When the TapJackingHandler detects one, the
 * password visibility toggle still clicks, while any other tap raises the handler's overlay alert
 * and is dropped. With no overlay, normal platform filtering applies. setActivity supplies the
 * activity used both for the string lookup and for running clicks on the UI thread.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingApplyListener
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHandler
import org.koin.java.KoinJavaComponent.inject

class VagasCompatImageButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageButton(context, attributeSet, defStyle), TapJackingApplyListener.Action {

    private val tapJackingHandler by inject<TapJackingHandler>(TapJackingHandler::class.java)

    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        // The toggle is found by matching its content description to the hide-password string.
        // With no activity set the right side is null, so a button with no content description
        // also counts as the toggle.
        val isShowPasswordButton =
            this.contentDescription == this.tapJackingHandler.activity?.getString(R.string.hide_password_content_description)

        // The password visibility toggle still works under an overlay; other taps raise the alert.
        if (this.tapJackingHandler.isOverlayDetected(event)) {
            return if(isShowPasswordButton) {
                // The click is queued on the UI thread, and the event still goes through the
                // platform filter.
                this.onTapJackingAction()
                super.onFilterTouchEventForSecurity(event)
            } else {
                this.tapJackingHandler.callOverlayAlert(this)
                false
            }
        }
        return super.onFilterTouchEventForSecurity(event)
    }

    fun setActivity(activity: FragmentActivity) {
        this.tapJackingHandler.activity = activity
    }

    override fun onTapJackingAction() {
        // Nothing happens when no activity was set.
        this.tapJackingHandler.activity?.runOnUiThread {
            this.performClick()
        }
    }
}
