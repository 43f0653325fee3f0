/*
 * Implements IBaseView with every method left empty, so progress overlays, alerts, login
 * navigation, keyboard hiding and messages are all ignored. UserDataObserver hands a fresh
 * instance to DefaultSingleObserver in place of a screen. Any call made on it therefore produces
 * no UI.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

/**
 * Holds no state, so every instance behaves the same and creating one per use needs no setup.
 */
class NoContentBaseListener : IBaseView {

    override fun showOverlayProgressView() {
        //no content
    }

    override fun hideOverlayProgressView() {
        //no content
    }

    override fun showErrorAlert(listener: BaseAlertInterface.Error?, alertMessages: AlertMessages) {
        //no content
    }

    override fun showErrorAlert(listener: BaseAlertInterface.Error?, alertMessages: AlertMessages, hasCloseButton: Boolean?) {
        //no content
    }

    override fun showTermsAlert() {
        //no content
    }

    override fun showAlert(callback: IAlert.View?, type: Messages) {
        //no content
    }

    override fun openLoginView() {
        //no content
    }

    override fun showSimpleAlert(callback: IAlert.Generic?, title: String, message: String, positiveButtonText: String, negativeButtonText: String) {
        //no content
    }

    override fun openAlertMinVersion(minVersionValue: String) {
        //no content
    }

    override fun hideKeyboard() {
        //no content
    }

    override fun showMessage(message: String) {
        //no content
    }
}
