package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The newest applications and how many there are in all.
 */
class HistoricCard(
    @Json(name = "total") val countJobs: Int = 0,
    @Json(name = "candidaturas") val historicItems: List<HistoricItem> = emptyList()
)
