/*
 * Builds a Device snapshot as a Callable for TaskRunner to run. It takes the OS name from
 * resources, the Android release and model from Build, a fixed app version string, and the rooted
 * flag from SecurityHandler.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import android.content.Context
import android.os.Build
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import java.util.concurrent.Callable

class DeviceRunningTask (val context: Context) : Callable<Device> {
    override fun call(): Device {
            return Device(
                context.getString(R.string.so_name),
                Build.VERSION.RELEASE,
                Build.MODEL,
                "13.1.0",
                SecurityHandler.deviceIsRooted(context)
            ).also {
                // Logs every field except the OS name.
                VagasLog.i("RootDetection: {soVersion = ${it.soVersion}, deviceModel = ${it.deviceModel}, appVersion = ${it.appVersion}, deviceIsRooted = ${it.isDeviceRooted}}")
            }
    }
}
