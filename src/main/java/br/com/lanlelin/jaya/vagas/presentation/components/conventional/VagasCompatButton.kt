/*
 * Button whose touches must pass the injected TapJackingHandler's security check before normal
 * platform filtering, and events the handler rejects are dropped. setActivity hands the hosting
 * activity to the handler, which also uses it to run performClick on the UI thread when the
 * tap-jacking action fires.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingApplyListener
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHandler
import org.koin.java.KoinJavaComponent.inject

class VagasCompatButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attributeSet, defStyle), TapJackingApplyListener.Action {

    /**
     * Resolved lazily from Koin on first access.
     */
    private val tapJackingHandler by inject<TapJackingHandler>(TapJackingHandler::class.java)

    /**
     * A false result from the handler discards the event without consulting the platform filter,
     * so the click never reaches listeners.
     */
    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean =
        if (this.tapJackingHandler.securityHandleWasChecked(event, this)) {
            super.onFilterTouchEventForSecurity(event)
        } else {
            false
        }

    fun setActivity(activity: FragmentActivity) {
        this.tapJackingHandler.activity = activity
    }

    override fun onTapJackingAction() {
        // If no activity was set, no click is performed.
        this.tapJackingHandler.activity?.runOnUiThread {
            this.performClick()
        }
    }

}
