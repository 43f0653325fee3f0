package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * One page of the application list; total counts applications over all pages.
 */
class HistoricListPage(
    @Json(name = "pagina") val page: Int,
    @Json(name = "total") val total: Int,
    @Json(name = "meses") val historicList: List<HistoricByMonths> = emptyList()
)
