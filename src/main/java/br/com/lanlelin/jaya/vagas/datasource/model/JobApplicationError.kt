package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The body of a refused application (HTTP 422): each reason with its code.
 */
class JobApplicationError(@Json(name = "erros") val errors: List<Error> = emptyList()) {
    class Error(
        @Json(name = "codigo") val code: Int,
        @Json(name = "mensagem") val message: String
    )
}
