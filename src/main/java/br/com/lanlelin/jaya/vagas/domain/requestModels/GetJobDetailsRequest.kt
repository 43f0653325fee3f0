/*
 * Carries the token and job id for a job-details lookup; isClosed defaults to false.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetJobDetailsRequest(
    val token: String,
    val jobId: Int,
    val isClosed: Boolean = false
)
