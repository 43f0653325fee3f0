/*
 * Wraps a SavedSearch list, or yields null from createResponse when the list is null.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

class SavedSearchsResponse() : SuccessResponseBody<List<SavedSearch>>() {
    var savedSearchs: List<SavedSearch> = emptyList()

    constructor(body: List<SavedSearch>) : this() {
        // Builds a fresh SavedSearch per entry from the same ten fields, keeping order, so the
        // held list doesn't share element instances with the input.
        savedSearchs = body.map {
            SavedSearch(it.id, it.input, it.place, it.benefits, it.areas, it.levels, it.locals, it.isPCD, it.isPET, it.newest)
        }
    }

    override fun createResponse(body: List<SavedSearch>?): Any? {
        body?.let {
            return SavedSearchsResponse(body)
        }
        return null
    }

}
