/*
 * Wraps the app version for Moshi, which writes it under the key "versao". The class is also
 * Parcelable.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
class DeviceAppVersionRequest(
    @Json(name = "versao")
    var appVersion: String
): Parcelable
