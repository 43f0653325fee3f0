package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The whole application history, a page at a time, grouped by month.
 */
interface IHistoricListView : IBaseView {
    fun setLoading(isLoading: Boolean)
    fun showLoading()
    fun hideLoading()
    fun showFooterLoading()
    fun hideFooterLoading()
    fun cancelFooterLoading()
    fun updateHistoricList(historicList: List<HistoricByMonths.HistoricByMonthsItem>, isFirstPage: Boolean)
}
