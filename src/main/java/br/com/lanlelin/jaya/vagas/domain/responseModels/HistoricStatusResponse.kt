/*
 * Turns a HistoricStatusRaw into the status screen's model: the job, its events mapped to
 * EventStatusType, and the similar jobs. The empty instance only serves as the factory handed to a
 * use case. createResponse builds the filled instance, or gives null when there is no body.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.datasource.model.Job

class HistoricStatusResponse() : SuccessResponseBody<HistoricStatusRaw>() {
    /**
     * Only the raw constructor sets this; reading it on the empty factory instance throws.
     */
    lateinit var job: Job
    var eventsStatus: List<EventStatus> = emptyList()
    var similarJobs: List<Job> = emptyList()

    /**
     * Each event keeps the server's order; a name no EventStatusType has becomes NOT_FOUND.
     */
    constructor(raw: HistoricStatusRaw) : this() {
        job = raw.job
        eventsStatus = raw.status.map { status ->
            EventStatus(
                EventStatusType.entries.find { it.nameId == status.name } ?: EventStatusType.NOT_FOUND,
                status.isActive,
                status.updateDate
            )
        }
        similarJobs = raw.similarJobs
    }

    override fun createResponse(body: HistoricStatusRaw?): Any? = body?.let { HistoricStatusResponse(it) }
}
