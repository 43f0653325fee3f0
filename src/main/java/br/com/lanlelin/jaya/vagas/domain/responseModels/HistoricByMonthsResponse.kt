/*
 * Turns a paged history result into a flat list for a sectioned list view. Page and total are
 * copied as they are, and each month becomes a section header followed by its item rows. The
 * no-arg constructor leaves the defaults, while the page-taking constructor fills every field.
 * createResponse is the entry point that wraps a body, and it yields null when there is none.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths.HistoricByMonthsItem
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListConstants

class HistoricByMonthsResponse() : SuccessResponseBody<HistoricListPage>() {
    var page: Int = 0
    var total: Int = 0
    var historicList: List<HistoricByMonthsItem> = emptyList()

    override fun createResponse(body: HistoricListPage?): HistoricByMonthsResponse? {
        return if (body != null) HistoricByMonthsResponse(body) else null
    }

    constructor(historicListPage: HistoricListPage) : this() {
        page = historicListPage.page
        total = historicListPage.total
        historicList = transformInSectionsList(historicListPage.historicList)
    }

    companion object {
        // Flattens the months into a list with a section header before each month's rows
        private fun transformInSectionsList(historicSections: List<HistoricByMonths>): List<HistoricByMonthsItem> {
            val list = mutableListOf<HistoricByMonthsItem>()
            // Example: month A with 2 items and month B with 1 item give five entries in order:
            // section A, row, row, section B, row. Empty input yields an empty list.
            historicSections.map { months ->
                list.add(HistoricByMonthsItem().newInstance(
                    HistoricListConstants.SECTION_TYPE,
                    HistoricListSection(months.month, months.year)
                ))
                months.historicItems.map { item ->
                    list.add(HistoricByMonthsItem().newInstance(
                        HistoricListConstants.ROW_TYPE,
                        item
                    ))
                }
            }
            return list
        }
    }
}
