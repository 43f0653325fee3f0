package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import io.reactivex.Single
import retrofit2.Response

/**
 * The user's applications: the dashboard card's newest ones and the full list by pages.
 */
interface HistoricListRepository {
    fun getCardHistoric(token: String, userId: Int, limit: Int, order: String): Single<Response<HistoricCard>>

    fun getHistoricListPage(token: String, userId: Int, page: Int): Single<Response<HistoricListPage>>
}
