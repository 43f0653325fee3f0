/*
 * Contract a screen implements so presenters can drive shared UI: the progress overlay, short
 * messages, the keyboard, opening login or the minimum-version alert, and generic, simple, error
 * and terms alerts. Alert callbacks are nullable, so an implementation must cope with no listener.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

interface IBaseView {

    fun showOverlayProgressView()

    fun hideOverlayProgressView()

    fun showMessage(message: String)

    fun hideKeyboard()

    fun openLoginView()

    fun openAlertMinVersion(minVersionValue: String)

    fun showAlert(callback: IAlert.View?, type: Messages)

    fun showSimpleAlert(callback: IAlert.Generic?, title: String, message: String, positiveButtonText: String, negativeButtonText: String)

    fun showErrorAlert(listener: BaseAlertInterface.Error?, alertMessages: AlertMessages)

    /**
     * Variant taking a nullable hasCloseButton flag.
     */
    fun showErrorAlert(listener: BaseAlertInterface.Error?, alertMessages: AlertMessages, hasCloseButton: Boolean?)

    fun showTermsAlert()
}
