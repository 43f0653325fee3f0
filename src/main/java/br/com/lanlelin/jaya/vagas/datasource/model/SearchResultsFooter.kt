package br.com.lanlelin.jaya.vagas.datasource.model

/**
 * The loading row under the results while the next page is fetched.
 */
class SearchResultsFooter(var visible: Boolean = false)
