package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The status of one application: its job, the events (named as EventStatusType.nameId) and
 * similar jobs.
 */
class HistoricStatusRaw(
    @Json(name = "vaga") val job: Job,
    @Json(name = "status") val status: List<Status> = emptyList(),
    @Json(name = "similares") val similarJobs: List<Job> = emptyList()
) {
    class Status(
        @Json(name = "nome") val name: String,
        @Json(name = "ativo") val isActive: Boolean,
        @Json(name = "data") val updateDate: String? = ""
    )
}
