package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.JobRequestQueryFields
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobsResponse
import io.reactivex.Single

class SearchResultsUseCase(private val jobDetailsRepository: JobDetailsRepository) : UseCase<JobsResults>() {

    /**
     * One page of the jobs that match the filter: the chosen facet values go as lists (areas and
     * levels by their numeric ids, place models by name, the rest by id), the rest as query fields; unset ones are left
     * out. Emits a JobsResponse or an ErrorBody.
     */
    fun getJobs(token: String, filter: Filter, page: Int): Single<Any> {
        val queryMap = hashMapOf<String, Any>(
            JobRequestQueryFields.PAGE.value to page,
            JobRequestQueryFields.ORDER.value to filter.searchOrder.orderType.orderId
        )
        filter.input.takeIf { it.isNotEmpty() }?.let { queryMap[JobRequestQueryFields.INPUT.value] = it }
        filter.place.takeIf { it.isNotEmpty() }?.let { queryMap[JobRequestQueryFields.LOCAL.value] = it }
        filter.isPCD?.let { queryMap[JobRequestQueryFields.IS_PCD.value] = it }
        filter.isPET?.let { queryMap[JobRequestQueryFields.IS_PET.value] = it }
        return transformInResponse(
            jobDetailsRepository.getJobs(
                token,
                filter.benefits.map { it.id },
                filter.areas.mapNotNull { it.id.toLongOrNull() },
                filter.levels.mapNotNull { it.id.toLongOrNull() },
                filter.locals.map { it.value },
                filter.hiringTypes.map { it.id },
                queryMap
            ), JobsResponse()
        )
    }
}
