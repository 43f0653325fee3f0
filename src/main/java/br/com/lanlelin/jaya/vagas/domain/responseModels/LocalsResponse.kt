/*
 * Wraps a Locale reply in a LocalsResponse. A missing body still gives an instance, with locals
 * left null.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.Locale

class LocalsResponse(val locals: Locale? = null) : SuccessResponseBody<Locale>() {
    override fun createResponse(body: Locale?): Any = LocalsResponse(body)
}
