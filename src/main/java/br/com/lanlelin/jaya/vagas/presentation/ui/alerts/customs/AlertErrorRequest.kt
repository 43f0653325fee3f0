/*
 * Shows a request-error alert whose single option button asks the supplied listener to retry and
 * then closes the dialog. On each resume the base alert is rebuilt from the constructor's message
 * and close-button flag. buildButtons wires the option and close buttons and sets their
 * visibility. The second option button is always hidden.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.view.View
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import java.util.Locale

class AlertErrorRequest(
    val listener: BaseAlertInterface.Error?,
    val alertMessage: AlertMessages,
    private val hasCloseButton: Boolean = false,
) : BaseAlert() {

    /**
     * A null listener still lets the button close the dialog, and retry is signalled before the
     * dismissal.
     */
    private val onRetryClickListener = View.OnClickListener {
        listener?.onRetry()
        dialog?.dismiss()
    }

    private val closeButtonOnClickListener = View.OnClickListener {
        dialog?.dismiss()
    }

    override fun buildButtons() {
        binding.alertDefaultButtonsArea.run {
            // With empty option text the retry button gets no text or click listener, and it is
            // hidden below.
            if (option1Text.isNotEmpty()) {
                alertOption1Button.text = option1Text.uppercase(Locale.getDefault())
                alertOption1Button.setOnClickListener(onRetryClickListener)
            }
        }

        if (hasCloseButton)
            binding.alertDefaultHeader.alertCloseButton.setOnClickListener(closeButtonOnClickListener)

        binding.alertDefaultButtonsArea.alertOption1Button.visibility =
            if (option1Text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.alertDefaultButtonsArea.alertOption2Button.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the header's space when there is no close button.
        binding.alertDefaultHeader.alertCloseButton.visibility =
            if (!hasCloseButton) View.INVISIBLE else View.VISIBLE
    }

    override fun onResume() {
        super.build(
            listener = null,
            additionalMessage = "",
            hasCloseButton = hasCloseButton,
            alertMessages = alertMessage,
            revokeDismiss = false
        )
        super.onResume()
    }

}
