/*
 * Text view that sends each touch through the injected TapJackingHandler's security check and
 * drops the events it rejects. Accepted events go on to the platform filter. Unlike the buttons,
 * it never sets the handler's activity, and its tap-jacking action calls performClick directly on
 * the current thread.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingApplyListener
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHandler
import org.koin.java.KoinJavaComponent.inject

class VagasTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle), TapJackingApplyListener.Action {

    private val tappingJackHandler by inject<TapJackingHandler>(TapJackingHandler::class.java)

    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean =
        if (this.tappingJackHandler.securityHandleWasChecked(event, this)) {
            super.onFilterTouchEventForSecurity(event)
        } else {
            false
        }

    override fun onTapJackingAction() {
        // No activity is needed here, unlike the button variants.
        this.performClick()
    }

}
