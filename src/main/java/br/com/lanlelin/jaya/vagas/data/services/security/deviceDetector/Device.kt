/*
 * Parcelable snapshot of OS name and version, device model, app version and root status that can
 * be passed between Android components.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Device(
    var soName: String,
    var soVersion: String,
    var deviceModel: String,
    var appVersion: String,
    var isDeviceRooted: Boolean
): Parcelable
