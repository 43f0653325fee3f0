/*
 * Loads one page of a user's applications by passing the token, user id and page number to the
 * repository. transformInResponse hands a 2xx body to the HistoricByMonthsResponse factory, and
 * any other reply becomes an ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricListRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricByMonthsResponse
import io.reactivex.Single

class HistoricListUseCase(private val historicListRepository: HistoricListRepository) : UseCase<HistoricListPage>() {

    fun getHistoricList(request: GetHistoricListRequest): Single<Any> = transformInResponse(
        historicListRepository.getHistoricListPage(request.token, request.userId, request.page), HistoricByMonthsResponse()
    )
}
