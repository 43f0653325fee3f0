/*
 * Declares the lookup of one job application's status history, returned as a raw
 * HistoricStatusRaw.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import io.reactivex.Single
import retrofit2.Response

interface HistoricStatusRepository {
    fun getHistoricStatus(token: String, jobApplicationId: Int): Single<Response<HistoricStatusRaw>>
}
