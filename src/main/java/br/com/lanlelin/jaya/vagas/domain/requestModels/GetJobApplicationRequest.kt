/*
 * Pairs the token with the body sent when applying to a job.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody

data class GetJobApplicationRequest(
    val token: String,
    val jobApplicationBody: JobApplicationBody
)
