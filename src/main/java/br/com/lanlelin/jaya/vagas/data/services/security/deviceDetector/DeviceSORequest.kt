/*
 * Request body part for the operating system, serialized by Moshi with its name under "nome" and
 * its version under "versao".
 */
package br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class DeviceSORequest(
    @field:Json(name = "nome")
    var soName: String,
    @field:Json(name = "versao")
    var soVersion: String
) : Parcelable
