/*
 * Sends collected device data to the API and handles the reply. sendingDeviceData maps a Device
 * into nested request objects and subscribes through addNewSingleDisposable using one shared
 * observer. A 204 reply marks the session's device as verified. Any other status, or an error,
 * calls the listener's onRequestFail.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import retrofit2.Response

class DeviceDetectionPresenter : BaseDisposablePresenter() {

    private var rootDetectionSingleObserver: RootDetectionSingleObserver? = null

    fun sendingDeviceData(deviceData: Device, listener: DeviceDetectionSenderListener) {

        // The observer is rebuilt only when it is absent or disposed, so a listener passed while
        // the current observer is live is not used.
        if (rootDetectionSingleObserver == null || rootDetectionSingleObserver?.isDisposed == true) {
            rootDetectionSingleObserver = RootDetectionSingleObserver(listener)
        }

        val sO = DeviceSORequest(deviceData.soName,  deviceData.soVersion)
        val dM = DeviceModelRequest(deviceData.deviceModel)
        val dA = DeviceAppVersionRequest(deviceData.appVersion)
        val rD = DeviceDataRequest(sO, dM, dA, deviceData.isDeviceRooted)

        addNewSingleDisposable(
            networkApi.sendDeviceData(sessionManager.getOffTokenAuthorization(), rD),
            { rootDetectionSingleObserver!! }
        )

    }

    fun setDeviceAsVerified () {
        sessionManager.deviceWasVerified = true
    }

    inner class RootDetectionSingleObserver(val listener: DeviceDetectionSenderListener): DefaultNewSingleObserver<Response<Void>>(null, this@DeviceDetectionPresenter, null) {
        override fun onSuccess(value: Response<Void>) {
            value.apply {
                // Only 204 counts as success; a 200 reply, for example, still goes to
                // onRequestFail.
                if (code() == 204) {
                    VagasLog.i("RootDetection: api success return: ${code()}")

                    setDeviceAsVerified()
                } else {
                    VagasLog.i("RootDetection: ${code()} fail api return = ${message()}")
                    listener.onRequestFail()
                }
            }
        }

        override fun onError(e: Throwable) {
            VagasLog.i("RootDetection: Bad Request = ${e.message}")
            listener.onRequestFail()
        }

    }

}
