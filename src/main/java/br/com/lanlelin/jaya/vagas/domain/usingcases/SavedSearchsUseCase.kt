/*
 * Fetches all of the user's saved searches. It emits them as a SavedSearchsResponse when the reply
 * is 2xx, or as an ErrorBody otherwise.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.SavedSearchsResponse
import io.reactivex.Single

class SavedSearchsUseCase(private val savedSearchRepository: SavedSearchRepository) : UseCase<List<SavedSearch>>() {

    fun getSavedSearchs(token: String): Single<Any> =
        transformInResponse(savedSearchRepository.getSavedSearchs(token), SavedSearchsResponse())
}
