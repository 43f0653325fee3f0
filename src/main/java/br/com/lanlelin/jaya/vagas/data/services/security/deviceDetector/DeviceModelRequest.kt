/*
 * Request body part that carries the device model, serialized by Moshi under the JSON key "nome".
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class DeviceModelRequest (
    @field:Json(name = "nome")
    var deviceModel: String
) : Parcelable
