/*
 * Declares the server calls for saved searches: create from a ready JSON body, list them, and
 * delete one by id with an empty reply.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response

interface SavedSearchRepository {
    fun saveSearch(token: String, body: RequestBody): Single<Response<SavedSearch>>

    fun getSavedSearchs(token: String): Single<Response<List<SavedSearch>>>

    fun deleteSavedSearch(token: String, id: Int): Single<Response<Void>>
}
