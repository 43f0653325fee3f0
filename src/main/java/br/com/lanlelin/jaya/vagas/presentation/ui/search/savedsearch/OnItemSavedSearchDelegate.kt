/*
 * Callbacks between the saved-search rows and their list: rows report taps, delete requests and a
 * shown delete panel by position, and the list changes items by SavedSearch.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

/**
 * The saved-search list, as its rows and screen see it.
 */
interface OnItemSavedSearchDelegate {
    fun openSearchResults(adapterPosition: Int)
    fun fetchDeleteSavedSearch(adapterPosition: Int)
    fun addSavedSearch(savedSearch: SavedSearch)
    fun removeSavedSearchFromList(savedSearch: SavedSearch)
    fun failedDeleteSavedSearch(savedSearch: SavedSearch)
    fun setDeleteContentIsShowing(isShowing: Boolean, position: Int)
    fun updateNotificationItem(savedSearch: SavedSearch)
}
