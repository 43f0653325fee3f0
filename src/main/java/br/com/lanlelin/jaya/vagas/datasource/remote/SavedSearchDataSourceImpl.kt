/*
 * Forwards saved-search calls to NetworkApi unchanged: create from a prebuilt RequestBody, list
 * all, and delete by id. Each call carries the caller's token and returns the Retrofit Response in
 * a Single.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response

class SavedSearchDataSourceImpl(
    private val networkApi: NetworkApi
) : SavedSearchRepository {
    /**
     * The body already holds the finished JSON; nothing is added to it here.
     */
    override fun saveSearch(token: String, body: RequestBody): Single<Response<SavedSearch>> =
        networkApi.saveSearch(token = token, body = body)

    override fun getSavedSearchs(token: String): Single<Response<List<SavedSearch>>> =
        networkApi.getSavedSearch(token = token)

    override fun deleteSavedSearch(token: String, id: Int): Single<Response<Void>> =
        networkApi.deleteSavedSearch(token = token, id = id)
}
