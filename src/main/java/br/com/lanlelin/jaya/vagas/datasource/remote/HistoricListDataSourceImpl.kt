/*
 * Serves the application history by forwarding each call unchanged to NetworkApi. One call returns
 * the card with the newest applications, up to limit and in the given order; the other returns one
 * numbered page of the full list. Responses stay wrapped, so callers check the status themselves.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import io.reactivex.Single
import retrofit2.Response

class HistoricListDataSourceImpl(
    private val networkApi: NetworkApi
) : HistoricListRepository {
    override fun getCardHistoric(token: String, userId: Int, limit: Int, order: String): Single<Response<HistoricCard>> =
        networkApi.getCardHistoric(token = token, userId = userId, limit = limit, order = order)

    override fun getHistoricListPage(token: String, userId: Int, page: Int): Single<Response<HistoricListPage>> =
        networkApi.getHistoricListPage(token = token, userId = userId, pageNumber = page)
}
