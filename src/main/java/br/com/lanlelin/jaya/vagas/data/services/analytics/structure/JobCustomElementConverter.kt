/*
 * Builds analytics dimension payloads from job models, and turns a recommendation's details into a
 * job-details response. Both jobToCustomElement overloads wrap a single JobDimensionsElements in a
 * JobCustomElement. They fill the enterprise and division codes with 0 and use the company for
 * both names. The JobDetails overload differs only in replacing a null company with an empty
 * string. recommendationToJobDetails copies the recommendation's items into a JobDetails, converts
 * the benefits through the private helper, and then sets the flags before wrapping the result.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import br.com.lanlelin.jaya.vagas.datasource.model.Beneficit
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.RecommendationBeneficit
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobDetailsResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details.RecommendationDetailsResponse
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils

object JobCustomElementConverter {
    /**
     * A null userId is sent as 0. vacancyCode comes from job.id through toInt(), and source falls
     * back to 17 when the job has none.
     */
    fun jobToCustomElement(userId: Int?, job: Job): JobCustomElement {
        return JobCustomElement(
            custom = listOf(
                JobDimensionsElements(
                    userId = userId ?: 0,
                    enterpriseCode = 0,
                    enterpriseName = job.company,
                    divisionCode = 0,
                    divisionName = job.company,
                    vacancyCode = job.id.toInt(),
                    vacancyName = job.role,
                    source = job.source ?: 17
                )
            )
        )
    }

    fun jobToCustomElement(userId: Int?, job: JobDetails): JobCustomElement {
        return JobCustomElement(
            custom = listOf(
                JobDimensionsElements(
                    userId = userId ?: 0,
                    enterpriseCode = 0,
                    enterpriseName = job.company ?: "",
                    divisionCode = 0,
                    divisionName = job.company ?: "",
                    vacancyCode = job.id.toInt(),
                    vacancyName = job.role,
                    source = job.source ?: 17
                )
            )
        )
    }

    fun recommendationToJobDetails(
        recommendation: RecommendationDetailsResponse,
        isPcd: Boolean
    ): JobDetailsResponse {
        // Every job field below is read from this items object, and the rest of the recommendation
        // is not used.
        val vaga = recommendation.recommendationDetails.items

        // Currency defaults to 1 before the salary is formatted. localDescription takes workplace
        // only when isRemote is exactly true, so a false or null isRemote leaves it empty.
        val jobDetails = JobDetails(
            id = vaga.getId,
            role = vaga.role,
            source = vaga.source,
            company = vaga.company,
            hierarchy = vaga.hierarchy,
            salary = VagasUtils.handleSalaryData(vaga.currency ?: 1, vaga.minSalary, vaga.maxSalary),
            local = vaga.local,
            localDescription = if (vaga.isRemote == true) vaga.workplace else "",
            dtCreated = vaga.dtCreated,
            beneficits = convertRecommendationBeneficitForJobBeneficit(vaga.benefits),
            expirationDay = vaga.expirationDay,
            _jobDescription = vaga.vacancyDescription,
            _companyDescription = vaga.companyDescription,
            positions = vaga.positionsCount,
            hiringType = vaga.hiringType,
            pcd = vaga.isPcd,
            localInfo = vaga.localInfo
        )

        // These assignments run after construction, so they win. The result always has
        // isARecommendation = true and pcd = the caller's isPcd, whatever vaga.isPcd held.
        jobDetails?.confidential = vaga.confidential ?: false
        // Like confidential above, a null smartVacancy is stored as false.
        jobDetails?.smartVacancy = vaga.smartVacancy ?: false
        jobDetails?.isARecommendation = true
        jobDetails?.pcd = isPcd

        // The cast throws ClassCastException if createResponse returns anything other than a
        // JobDetailsResponse.
        return JobDetailsResponse().createResponse(jobDetails) as JobDetailsResponse
    }

    /**
     * A null list gives an empty list. Otherwise each benefit's label and imageUrl are copied,
     * keeping their order.
     */
    private fun convertRecommendationBeneficitForJobBeneficit(beneficit: List<RecommendationBeneficit>?): List<Beneficit> {
        val list = ArrayList<Beneficit>()
        beneficit?.forEach {
            list.add(Beneficit(it.label, it.imageUrl))
        }
        return list
    }
}
