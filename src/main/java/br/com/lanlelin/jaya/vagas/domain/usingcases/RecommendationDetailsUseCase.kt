/*
 * Loads the details of one job recommendation by passing the request's token and jobId to the
 * repository. It maps the response through transformInResponse, with RecommendationDetailsResponse
 * as the builder for successful bodies.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.domain.repository.RecommendationDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRecommendationDetailsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details.RecommendationDetailsItems
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details.RecommendationDetailsResponse
import io.reactivex.Single

class RecommendationDetailsUseCase(private val recommendationDetailsRepository: RecommendationDetailsRepository)
    : UseCase<RecommendationDetailsItems>() {

    /**
     * On a 2xx status it emits what createResponse builds; otherwise it emits an ErrorBody with
     * the HTTP code and message. The type is Any, so subscribers must check what they receive.
     */
    fun getRecommendationDetails(getRecommendationDetailsRequest: GetRecommendationDetailsRequest): Single<Any> {
        return transformInResponse(
            recommendationDetailsRepository.getRecommendationDetails(
                getRecommendationDetailsRequest.token,
                getRecommendationDetailsRequest.jobId), RecommendationDetailsResponse()
        )
    }
}
