package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

/**
 * Told when the user picks another order for the results.
 */
interface SearchResultsOrderDelegate {
    fun updateJobsByOrder(searchOrderSelected: SearchOrder)
}
