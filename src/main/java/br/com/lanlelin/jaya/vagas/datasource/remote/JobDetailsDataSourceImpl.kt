/*
 * Forwards job requests to NetworkApi: applying to a job, fetching one job's details, and
 * searching jobs with filters. Each method returns the API's Single of a Retrofit Response
 * unchanged, so success and HTTP status checks are left to the caller. No state is kept besides
 * networkApi.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import io.reactivex.Single
import retrofit2.Response

class JobDetailsDataSourceImpl (
    private val networkApi: NetworkApi
): JobDetailsRepository {
    override fun jobApplication(
            token: String,
            jobApplicationBody: JobApplicationBody
    ): Single<Response<JobApplication>> {
        return networkApi.jobApplication(
                token = token,
                body = jobApplicationBody
        )
    }

    override fun getJobDetails(
        token: String,
        jobId: Int,
        isClosed: Boolean
    ): Single<Response<JobDetails>> {
        // isClosed chooses the endpoint. Closed jobs use getJobClosed with closed fixed to true,
        // while open jobs use getJob by id alone. For example, jobId 7 with isClosed false calls
        // getJob(id = 7).
        return if (isClosed) {
            networkApi.getJobClosed(
                token = token,
                jobId = jobId,
                closed = true
            )
        } else {
            networkApi.getJob(
                token = token,
                id = jobId
            )
        }
    }

    /**
     * Each filter list and the extra query map go to the API unchanged and in the order received.
     * Empty lists are passed on as they are, not dropped.
     */
    override fun getJobs(
        token: String,
        benefits: List<String>,
        areas: List<Long>,
        levels: List<Long>,
        workplaceModels: List<String>,
        hiringTypes: List<String>,
        queryMap: HashMap<String, Any>
    ): Single<Response<JobsResults>> =
        networkApi.getJobs(token, benefits, areas, levels, workplaceModels, hiringTypes, queryMap)
}
