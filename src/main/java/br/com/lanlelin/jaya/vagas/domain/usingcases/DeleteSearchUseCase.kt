/*
 * Deletes a saved search on the server. The reply has no body, so on success it emits the same
 * SavedSearch object it was given.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.SuccessResponseBody
import io.reactivex.Single

class DeleteSearchUseCase(private val savedSearchRepository: SavedSearchRepository) : UseCase<Void>() {

    /**
     * Emits the deleted saved search itself on success, an ErrorBody otherwise.
     */
    fun deleteSearch(token: String, savedSearch: SavedSearch): Single<Any> = transformInResponse(
        savedSearchRepository.deleteSavedSearch(token, savedSearch.id),
        object : SuccessResponseBody<Void>() {
            // body is ignored, since a Void reply carries nothing.
            override fun createResponse(body: Void?): Any = savedSearch
        }
    )
}
