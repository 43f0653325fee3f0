/*
 * Fetches the status of one application. It passes the token to NetworkApi, with the application
 * id as its process id, and returns the raw Retrofit response in a Single for the caller to check.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository
import io.reactivex.Single
import retrofit2.Response

class HistoricStatusDataSourceImpl(
    private val networkApi: NetworkApi
) : HistoricStatusRepository {
    override fun getHistoricStatus(token: String, jobApplicationId: Int): Single<Response<HistoricStatusRaw>> =
        networkApi.getHistoricStatus(token = token, processId = jobApplicationId)
}
