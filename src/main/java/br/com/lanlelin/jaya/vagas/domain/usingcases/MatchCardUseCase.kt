/*
 * Fetches the match-card recommendations for a token and user id from the repository. It maps the
 * raw Retrofit response through transformInResponse, with MatchCardResponse building the success
 * value, so the Single emits either that model or an ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.domain.repository.RecommendationsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetMatchCardRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.MatchCardResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.RecommendationResponse
import io.reactivex.Single

class MatchCardUseCase(private val matchRepository: RecommendationsRepository): UseCase<RecommendationResponse>() {

    fun getCard(getMatchCardRequest: GetMatchCardRequest): Single<Any> {
        return transformInResponse(
            matchRepository.getRecommendations(
                getMatchCardRequest.token, getMatchCardRequest.userId
            ), MatchCardResponse()
        )
    }
}
