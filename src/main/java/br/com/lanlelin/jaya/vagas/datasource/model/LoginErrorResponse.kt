package br.com.lanlelin.jaya.vagas.datasource.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a refused login (HTTP 403), read with Gson. error holds one of the keys of
 * LoginErrorMessage.
 */
class LoginErrorResponse(
    @SerializedName("error") val error: String?,
    @SerializedName("error_description") val errorDescription: String?
)
