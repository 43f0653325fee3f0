/*
 * Holds a user record that Moshi maps from Portuguese JSON keys, and that can be passed between
 * Android components as a Parcelable.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class User(
        @Json(name = "id") val id: Int,
        @Json(name = "identidade") val identity: String,
        @Json(name = "nome") val name: String,
        @Json(name = "foto") var _picture: String?,
        @Json(name = "token") val token: String,
        @Json(name = "minimo_preenchido") val cvCompleted: Boolean = false,
        var email: String
) : Parcelable {
    /**
     * Reads the nullable photo as empty text when it is absent, so callers never see null; writes
     * go straight to _picture.
     */
    var picture: String
        get() = _picture ?: ""
        set(value) {
            _picture = value
        }
}
