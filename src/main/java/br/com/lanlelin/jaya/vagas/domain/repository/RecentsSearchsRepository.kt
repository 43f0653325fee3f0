package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import io.reactivex.Single
import retrofit2.Response

/**
 * Recent searches live on the device (the database calls block, so they run off the main
 * thread); a logged user's history is also kept by the server.
 */
interface RecentsSearchsRepository {
    fun getRecentsSearchs(): MutableList<RecentSearch>

    fun saveRecentSearch(recentSearch: RecentSearch)

    fun saveAllRecentsSearchs(recents: List<RecentSearch>)

    fun deleteAllRecentsSearchs()

    fun getRecentsSearchsFromAPI(token: String): Single<Response<List<RecentSearchRaw>>>

    fun saveRecentSearchsInAPI(token: String, request: SaveRecentSearchRequest): Single<Response<Void>>
}
