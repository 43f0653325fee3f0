/*
 * Answers place lookups by passing the token and the typed name (sent as nome) to
 * NetworkApi.getLocales, returning its Single of the raw Retrofit Response unchanged.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository
import io.reactivex.Single
import retrofit2.Response

class LocalsDataSourceImpl(
    private val networkApi: NetworkApi
) : LocalRepository {
    override fun getLocals(token: String, name: String): Single<Response<Locale>> =
        networkApi.getLocales(token = token, nome = name)
}
