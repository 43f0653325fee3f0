package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert

import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface

/**
 * The app's standard alert for one AlertMessages entry; without a close button it can only be
 * left through its option buttons.
 */
class AppVagasAlert(
    private val callback: BaseAlertInterface? = null,
    private val message: AlertMessages,
    private val additionalMessage: String? = null,
    private val hasCloseButton: Boolean = false,
    private val revokeDismiss: Boolean = false
) : BaseAlert() {

    override fun onResume() {
        build(callback, additionalMessage ?: "", hasCloseButton, message, revokeDismiss)
        super.onResume()
    }
}
