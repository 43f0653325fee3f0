/*
 * Request body that nests the OS, device model and app version objects beside a root flag. Moshi
 * writes each of them under the key given in its @Json annotation.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
class DeviceDataRequest(
    @Json(name = "sistema_operacional")
    var soRequest: DeviceSORequest,
    @Json(name = "dispositivo")
    var deviceModel: DeviceModelRequest,
    @Json(name = "aplicativo")
    var appVersion: DeviceAppVersionRequest,
    @Json(name = "root")
    var isRooted: Boolean
): Parcelable
