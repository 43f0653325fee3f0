/*
 * Wraps a single SavedSearch in a success response; createResponse yields a new wrapper for a
 * non-null body and null when the body is null.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

class SaveSearchResponse() : SuccessResponseBody<SavedSearch>() {
    lateinit var saveSearchResult: SavedSearch

    constructor(body: SavedSearch) : this() {
        saveSearchResult = body
    }

    override fun createResponse(body: SavedSearch?): Any? {
        body?.let {
            return SaveSearchResponse(it)
        }
        return null
    }

}
