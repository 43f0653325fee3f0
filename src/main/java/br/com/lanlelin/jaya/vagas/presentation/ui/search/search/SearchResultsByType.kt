package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

/**
 * Labels how a search was started, each with a fixed integer code.
 */
enum class SearchResultsByType(val type: Int) {
    BY_SUGGESTIONS(0), BY_NORMAL_SEARCH(1), BY_RECENTS(2)
}
