/*
 * Fetches the status history of one job application. A 2xx body becomes a HistoricStatusResponse
 * with its events typed by EventStatusType, and any other reply becomes an ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse
import io.reactivex.Single

class HistoricStatusUseCase(private val historicStatusRepository: HistoricStatusRepository) : UseCase<HistoricStatusRaw>() {

    fun getHistoricStatus(token: String, jobApplicationId: Int): Single<Any> = transformInResponse(
        historicStatusRepository.getHistoricStatus(token, jobApplicationId), HistoricStatusResponse()
    )
}
