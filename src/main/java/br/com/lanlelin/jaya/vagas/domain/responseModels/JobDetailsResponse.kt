/*
 * Wraps one JobDetails in a success response; createResponse builds a new wrapper holding the
 * body, or returns null when the body is null.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails

class JobDetailsResponse() : SuccessResponseBody<JobDetails>() {
    lateinit var jobDetails:  JobDetails

    constructor(job: JobDetails) : this() {
        jobDetails = job
    }

    override fun createResponse(body: JobDetails?): Any? {
        body?.let { return JobDetailsResponse(body) }
        return null
    }
}
