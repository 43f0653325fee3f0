/*
 * Models registration errors from JSON, grouped by field, with a check on the document errors.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class RegisterError(
    @Json(name = "erros")
    val errors: Errors = Errors()
) {

    class Errors(
        @Json(name = "identidade")
        val identity: List<String>? = emptyList(),
        @Json(name = "cpf")
        val cpf: List<String>? = emptyList(),
        @Json(name = "documento")
        val document: List<ErrorDetail>? = emptyList(),
        @Json(name = "data_de_nascimento")
        val dateBirth: List<String>? = emptyList()
    ) {
        class ErrorDetail(
            @Json(name = "message")
            val message: String,
            @Json(name = "code")
            val code: String
        )

        /**
         * Returns false when document is null, true when it is empty, and otherwise true only if
         * no detail message contains mini_cadastro_duplicado; for example, one detail with that
         * text gives false.
         */
        fun isCurriculum(): Boolean {
            return document?.let {
                if (it.isNullOrEmpty()) {
                    true
                } else {
                    val errorToFind = it.find { detail ->
                        detail.message.contains("mini_cadastro_duplicado")
                    }
                    errorToFind == null
                }
            } ?: false
        }

    }
}
