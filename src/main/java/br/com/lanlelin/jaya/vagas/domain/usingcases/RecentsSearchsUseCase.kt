/*
 * Fronts the recent-search repository for the presentation layer. Local reads, saves and clears
 * pass straight through, and the server history is fetched as a RecentSearchResponse. That
 * response can be handed back to saveAllRecentsSearchs, which stores its recents list, so the
 * server copy can refill the local table.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.RecentSearchResponse
import io.reactivex.Single

/**
 * The database calls block: run them off the main thread.
 */
class RecentsSearchsUseCase(private val recentsSearchsRepository: RecentsSearchsRepository) : UseCase<List<RecentSearchRaw>>() {

    fun getRecentsSearchs(): MutableList<RecentSearch> = recentsSearchsRepository.getRecentsSearchs()

    /**
     * Each save may delete older rows to keep the table within the repository's limit.
     */
    fun saveRecentSearch(recentSearch: RecentSearch) = recentsSearchsRepository.saveRecentSearch(recentSearch)

    fun saveAllRecentsSearchs(response: RecentSearchResponse) = recentsSearchsRepository.saveAllRecentsSearchs(response.recents)

    fun deleteAllRecentsSearchs() = recentsSearchsRepository.deleteAllRecentsSearchs()

    fun getRecentsSearchsFromAPI(request: GetRecentSearchRequest): Single<Any> =
        transformInResponse(recentsSearchsRepository.getRecentsSearchsFromAPI(request.token), RecentSearchResponse())
}
