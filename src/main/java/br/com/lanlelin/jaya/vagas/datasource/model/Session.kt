package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * An OAuth token: the user's after login, or the app's own (OffSession) from the
 * client-credentials grant, kept under its own key.
 */
open class Session(
    @Json(name = "access_token") val accessToken: String = "",
    @Json(name = "token_type") val tokenType: String = "Bearer"
) {
    /**
     * The Authorization header value, e.g. "Bearer abc".
     */
    fun token() = "$tokenType $accessToken"

    class OffSession : Session()
}
