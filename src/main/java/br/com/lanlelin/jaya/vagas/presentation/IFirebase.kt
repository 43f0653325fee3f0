package br.com.lanlelin.jaya.vagas.presentation

/**
 * Contract of the presenter that registers this device's push token with the API.
 */
interface IFirebase {
    interface Presenter {
        fun sendRegistrationToServer(token: String)
        fun stopRegisterDeviceWorker()
    }
}
