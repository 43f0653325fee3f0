package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base

/**
 * The two option buttons and the close button of a BaseAlert; Error is the retry of a failed request.
 */
interface BaseAlertInterface {
    fun vagasAlertOption1Listener()

    fun vagasAlertOption2Listener()

    fun vagasAlertCloseListener()

    interface Error {
        fun onRetry()
    }
}
