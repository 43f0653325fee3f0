/*
 * Applies the user to a job with the given body. It uses transformJobApplicationInResponse instead
 * of the plain transform, so a 422 refusal reaches the caller as a JobApplicationErrorBody with
 * the server's reasons rather than a bare ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobApplicationRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobApplicationResponse
import io.reactivex.Single

class JobApplicationUseCase(private val jobDetailsRepository: JobDetailsRepository) : UseCase<JobApplication>() {

    /**
     * Emits a JobApplicationResponse, a JobApplicationErrorBody (422) or an ErrorBody.
     */
    fun applyForJob(request: GetJobApplicationRequest): Single<Any> = transformJobApplicationInResponse(
        jobDetailsRepository.jobApplication(request.token, request.jobApplicationBody), JobApplicationResponse()
    )
}
