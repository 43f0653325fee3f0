package br.com.lanlelin.jaya.vagas.presentation.ui.base

/**
 * What every presenter offers its view and the default observers.
 */
interface IBasePresenter {
    fun onTakeView(view: IBaseView)

    fun detachView()

    fun sendCrashToFirebase(throwable: Throwable)

    fun sendRequestErrorCrashToFirebase(message: String)
}
