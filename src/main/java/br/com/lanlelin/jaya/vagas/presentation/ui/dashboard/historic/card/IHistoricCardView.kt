/*
 * View contract the card presenter drives: loading, the empty state, and the data as a
 * preformatted count plus the items to list.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The dashboard card with the latest applications.
 */
interface IHistoricCardView : IBaseView {
    fun showLoading()
    fun hideLoading()
    fun showEmptyView()
    fun hideEmptyView()
    /**
     * quantity is already text, so any formatting of the count happens before this call.
     */
    fun updateHistoricCard(quantity: String, historicList: List<HistoricItem>)
}
