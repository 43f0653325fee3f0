/*
 * Wraps a history card into a job count, a pluralised count label and the card's history items.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem

class HistoricCardResponse() : SuccessResponseBody<HistoricCard>() {
    var quantity: Int = 0
    var quantityDescription: String = ""
    var historicCardList: List<HistoricItem> = listOf()

    /**
     * Always returns an instance; a null card leaves quantity 0, an empty label and an empty list.
     */
    override fun createResponse(body: HistoricCard?): Any = HistoricCardResponse(body)

    constructor(historicCard: HistoricCard?) : this() {
        historicCard?.let { history ->
            history.countJobs.let {
                quantity = it
                // Example: 1 gives "1 vaga ", 3 gives "3 vagas " and 0 gives "0 vagas "; the
                // trailing space is part of the label.
                quantityDescription = if (it == 1) "1 vaga " else "$it vagas "
            }
            history.historicItems.let {
                historicCardList = it
            }
        }
    }
}
