package br.com.lanlelin.jaya.vagas.domain.responseModels

/**
 * The header row of one month in the application list.
 */
class HistoricListSection(val month: String, val year: String)
