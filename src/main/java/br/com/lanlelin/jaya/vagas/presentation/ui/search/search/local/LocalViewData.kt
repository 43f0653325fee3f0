package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

/**
 * One row of the place list: key is the text put in the field, value the text shown and matched.
 */
class LocalViewData(val key: String, val value: String, val type: LocalType)
