/*
 * Turns a recommendation payload into Job objects flagged as recommendations, and builds a
 * MatchCard from the first of them. The secondary constructor walks each raw item and maps its
 * fields into a Job, deriving salary through VagasUtils and taking source from the root payload.
 * It then logs each job and appends it to jobList. createResponse passes a parsed body straight
 * into that constructor, so both paths produce the same result.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.domain.responseModels.SuccessResponseBody
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

class MatchCardResponse() : SuccessResponseBody<RecommendationResponse>() {
    /**
     * Assigned only when at least one item was mapped; with a null payload or an empty item list
     * it stays uninitialized, and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var matchData: MatchCard
    var jobList = mutableListOf<Job>()
    constructor(matchCardRaw: RecommendationResponse?) : this(){
        // A null payload leaves jobList empty. Each job's id comes from getId, a missing currency
        // defaults to 1 before salary formatting, and source is taken from the root rather than
        // the item.
        matchCardRaw?.let { root ->
            root.items?.forEach { resp ->
                val job = Job(
                    id = resp.getId,
                    role = resp.role,
                    company = resp.company,
                    _hierarchy = resp.hierarchy,
                    _local = resp.local,
                    localDescription = when (resp.isRemote == true) {
                        // Remote vacancies carry the workplace type into localDescription; every other
                        // vacancy gets an empty string.
                        true -> resp.workplace
                        else -> ""
                    },
                    dtCreated = resp.dtCreated,
                    isPcd = resp.isPcd,
                    hiringType = resp.hiringType,
                    false,
                    _pictureCompanyUrl = resp.pictureCompanyUrl,
                    positionsCount = resp.positionsCount,
                    salary = VagasUtils.handleSalaryData(
                        currency = resp.currency ?: 1,
                        minSalary = resp.minSalary,
                        maxSalary = resp.maxSalary
                    ),
                    source = root.source
                ).also {
                    // Null confidential and smartVacancy flags count as false, and every job built
                    // here is marked as a recommendation.
                    it.confidential = resp.confidential ?: false
                    it.smartVacancy = resp.smartVacancy ?: false
                    it.isARecommendation = true
                }
                VagasLog.d("MatchCardResponse collected vagaid = ${job.id} font = ${job.source}")
                jobList.add(job)
            }
        }

        // Only the first mapped job feeds the card, stamped with the current date string; later
        // jobs stay only in jobList.
        jobList.firstOrNull()?.let { job ->
            matchData = MatchCard(
                job = job,
                localInfo = job.localDescription,
                timeStamp = VagasUtils.getDateStrNow(),
            )
        }
    }
    override fun createResponse(body: RecommendationResponse?) = MatchCardResponse(body)
}
