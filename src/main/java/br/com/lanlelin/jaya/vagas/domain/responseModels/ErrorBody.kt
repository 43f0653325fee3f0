package br.com.lanlelin.jaya.vagas.domain.responseModels

/**
 * What a use case emits for a reply that is not 2xx: its status code and message.
 */
open class ErrorBody(val statusCode: Int, val errorDescription: String) {
    override fun toString() = "ErrorBody($statusCode, $errorDescription)"
}
