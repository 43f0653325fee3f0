/*
 * Gathers device facts in the background as soon as an instance is built, then compares them with
 * the copy saved in Persistence under the Device class name. If nothing is saved, or the app
 * version or rooted flag differs, the new data is saved and passed to DeviceDetectionPresenter to
 * send. Otherwise the device is only marked verified. A failed send comes back through
 * onRequestFail, which deletes the saved copy.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import android.content.Context
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.domain.services.TaskRunner
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import org.koin.java.KoinJavaComponent

class DeviceDetectionAsyncTask(context: Context): DeviceDetectionSenderListener, TaskRunner.Callback<Device> {

    private val persistence: Persistence by KoinJavaComponent.inject(Persistence::class.java)
    private val rootDetectionPresenter: DeviceDetectionPresenter by KoinJavaComponent.inject(DeviceDetectionPresenter::class.java)

    init {
        val task = DeviceRunningTask(context)
        TaskRunner()
            .executeAsync(task, this)
    }

     override fun onRequestFail() {
         // With the record gone, the next onComplete sees null and sends again, rather than
         // treating data that was never sent as already reported.
         persistence.delete(Device::class.java.name)
         VagasLog.i("RootDetection: Persisted Data Deleted")
     }

    override fun onComplete(result: Device) {

        val persistedData = persistence.retrieve(Device::class.java.name, Device::class.java)

        when {
            persistedData == null -> {
                VagasLog.i("RootDetection: Persisted data is null")
                persistDataAndSend(result)
            }
            deviceDataHasChanged(persistedData, result) -> {
                VagasLog.i("RootDetection: Data has changed")
                persistDataAndSend(result)
            }
            else -> {
                VagasLog.i("RootDetection: Nothing has changed or recorded")
                rootDetectionPresenter.setDeviceAsVerified()
            }
        }

    }

    private fun deviceDataHasChanged (deviceData: Device, device: Device) : Boolean {
        // OS version and model are not compared, so a change in only those is not sent again.
        return deviceData.appVersion != device.appVersion || deviceData.isDeviceRooted != device.isDeviceRooted
    }

    private fun persistDataAndSend(deviceData: Device) {
        persistence.save(Device::class.java.name, deviceData)

        VagasLog.i("RootDetection: Data Persisted")

        rootDetectionPresenter.sendingDeviceData(deviceData, this)
    }

}
