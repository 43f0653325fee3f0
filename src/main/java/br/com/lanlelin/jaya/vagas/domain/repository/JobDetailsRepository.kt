/*
 * Declares the job calls: apply, fetch one job's details, and search. Each takes the token and
 * returns a Retrofit Response in a Single.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import io.reactivex.Single
import retrofit2.Response

/**
 * The jobs: a search, one job's details and applying to it.
 */
interface JobDetailsRepository {
    fun jobApplication(token: String, jobApplicationBody: JobApplicationBody): Single<Response<JobApplication>>

    fun getJobDetails(token: String, jobId: Int, isClosed: Boolean): Single<Response<JobDetails>>

    /**
     * Facet filters arrive as separate lists already mapped to ids or names. Page, order and the
     * optional text, place and flags travel in queryMap.
     */
    fun getJobs(
        token: String,
        benefits: List<String>,
        areas: List<Long>,
        levels: List<Long>,
        workplaceModels: List<String>,
        hiringTypes: List<String>,
        queryMap: HashMap<String, Any>
    ): Single<Response<JobsResults>>
}
