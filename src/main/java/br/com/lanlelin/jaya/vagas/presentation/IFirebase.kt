package br.com.lanlelin.jaya.vagas.presentation

/**
 * Registration of the device's push token with the job board.
 */
interface IFirebase {
    interface Presenter {
        fun sendRegistrationToServer(token: String)

        fun stopRegisterDeviceWorker()
    }
}
