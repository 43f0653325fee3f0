package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

/**
 * The saved-search screen, as its list adapter sees it.
 */
interface SavedSearchDelegate {
    fun openSearchResults(adapterPosition: Int)
    fun deleteSavedSearch(savedSearch: SavedSearch)
}
