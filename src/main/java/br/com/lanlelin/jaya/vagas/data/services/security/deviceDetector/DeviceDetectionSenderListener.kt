/*
 * Lets the sender report a failed device-data request back to the code that started it.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

interface DeviceDetectionSenderListener {
    fun onRequestFail()
}
