/*
 * Callbacks reporting a device registration's success, with its status code, or its failure.
 */
package br.com.lanlelin.jaya.vagas.domain.services

interface DeviceRegisteredDelegate {

    fun onSuccessDeviceRegistered(statusCode:Int)

    fun onErrorDeviceRegistered()
}
