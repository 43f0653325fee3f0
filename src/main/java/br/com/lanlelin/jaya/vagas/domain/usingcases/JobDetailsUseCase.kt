/*
 * Loads one job's details, passing the token, the job id and the isClosed flag from the request
 * unchanged. It maps a 2xx body through JobDetailsResponse and any other reply to an ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobDetailsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobDetailsResponse
import io.reactivex.Single

class JobDetailsUseCase(private val jobDetailsRepository: JobDetailsRepository) : UseCase<JobDetails>() {

    fun getJobDetails(request: GetJobDetailsRequest): Single<Any> = transformInResponse(
        jobDetailsRepository.getJobDetails(request.token, request.jobId, request.isClosed), JobDetailsResponse()
    )
}
