package br.com.lanlelin.jaya.vagas.domain.responseModels

/**
 * Builds the model a use case emits for a 2xx reply from the reply's body (null when it has
 * none).
 */
abstract class SuccessResponseBody<P> {
    abstract fun createResponse(body: P?): Any?
}
