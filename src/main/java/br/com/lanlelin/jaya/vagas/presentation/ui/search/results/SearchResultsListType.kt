/*
 * Markers placed among the jobs in the search results row list.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

enum class SearchResultsListType {
    HEADER, BANNER, FOOTER
}
