/*
 * Loads the dashboard card of a user's applications. It asks the repository for at most CARD_LIMIT
 * entries in CARD_ORDER, and transformInResponse turns the reply into a HistoricCardResponse or an
 * ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricCardResponse
import io.reactivex.Single

class HistoricCardUseCase(private val historicListRepository: HistoricListRepository) : UseCase<HistoricCard>() {

    /**
     * The card shows the CARD_LIMIT newest applications.
     */
    fun getCard(request: GetHistoricRequest): Single<Any> = transformInResponse(
        historicListRepository.getCardHistoric(request.token, request.userId, CARD_LIMIT, CARD_ORDER), HistoricCardResponse()
    )

    companion object {
        const val CARD_LIMIT = 3
        // Sent as the order parameter; "desc" puts the newest entries first, so three rows mean
        // the three latest.
        const val CARD_ORDER = "desc"
    }
}
