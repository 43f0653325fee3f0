package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

/**
 * The results screen, as the list adapter sees it.
 */
interface SearchResultsDelegate : SearchResultsOrderDelegate {
    fun openJobDetails(position: Int)
}
