/*
 * Wraps a job application body, or yields null when the body is missing.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication

class JobApplicationResponse() : SuccessResponseBody<JobApplication>() {
    /**
     * Set only by the one-argument constructor; reading it on a no-arg instance throws.
     */
    lateinit var jobApplication: JobApplication

    override fun createResponse(body: JobApplication?): Any? {
        return if (body != null) JobApplicationResponse(body) else null
    }

    constructor(jobApplication: JobApplication) : this() {
        this.jobApplication = jobApplication
    }
}
