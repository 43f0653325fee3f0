/*
 * Carries the same user fields as User, all mutable, plus an optional terms-acceptance list.
 * Whether terms were accepted depends only on whether that list is present.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class UserData(
        @Json(name = "id") var id: Int,
        @Json(name = "identidade") var identity: String,
        @Json(name = "nome") var name: String,
        @Json(name = "foto") var _picture: String?,
        @Json(name = "token") var token: String,
        @Json(name = "minimo_preenchido") var cvCompleted: Boolean = false,
        @Json(name = "termo_de_aceite") val termAcceptance: TermAcceptanceList?,
        var email: String
) : Parcelable {
    var picture: String
        get() = _picture ?: ""
        set(value) {
            _picture = value
        }

    /**
     * A list that is present but empty is not null, so it still counts as accepted here.
     */
    fun termWasNotAccepted() = termAcceptance == null

    fun termWasAccepted() = termAcceptance != null

    /**
     * Strips a leading "Bearer " when present, so "Bearer abc" gives "abc"; a token without the
     * prefix comes back unchanged.
     */
    fun rawToken() = token.removePrefix("Bearer ")
}
