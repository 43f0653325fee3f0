/*
 * Keeps recent searches in the local database through RecentSearchDao and relays the server's copy
 * through NetworkApi. The DAO calls run and return directly, while the API calls return Retrofit
 * Singles for the caller to subscribe to. A save inserts first and then trims the table back to
 * MAX_RECENTS.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import io.reactivex.Single
import retrofit2.Response

class RecentsSearchsDataSourceImpl(
    private val networkApi: NetworkApi,
    private val recentSearchDao: RecentSearchDao
) : RecentsSearchsRepository {

    override fun getRecentsSearchs(): MutableList<RecentSearch> = recentSearchDao.getAllOrderByMostRecents().toMutableList()

    /**
     * Keeps at most MAX_RECENTS searches: past that, the oldest ones are dropped.
     */
    override fun saveRecentSearch(recentSearch: RecentSearch) {
        recentSearchDao.insert(recentSearch)
        // Removes one row per pass. For example, a sixth insert makes the count 6 > 5, so the row
        // getLastItem returns is deleted. If getLastItem gives null, the loop breaks instead of
        // spinning on a count that cannot drop.
        while (recentSearchDao.countRecentSearch() > MAX_RECENTS) {
            recentSearchDao.getLastItem()?.let { recentSearchDao.deleteItem(it) } ?: break
        }
    }

    override fun saveAllRecentsSearchs(recents: List<RecentSearch>) = recentSearchDao.insertAll(recents)

    override fun deleteAllRecentsSearchs() = recentSearchDao.deleteAll()

    override fun getRecentsSearchsFromAPI(token: String): Single<Response<List<RecentSearchRaw>>> =
        networkApi.getRecentsSearchs(token = token)

    override fun saveRecentSearchsInAPI(token: String, request: SaveRecentSearchRequest): Single<Response<Void>> =
        networkApi.saveRecentsSearchs(token = token, data = request)

    companion object {
        const val MAX_RECENTS = 5
    }
}
