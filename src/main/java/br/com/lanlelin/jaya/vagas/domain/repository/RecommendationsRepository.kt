/*
 * Contract for fetching a user's recommendations with a token, emitting the raw Retrofit response
 * once as an Rx Single.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.RecommendationResponse
import io.reactivex.Single
import retrofit2.Response

interface RecommendationsRepository {
    fun getRecommendations(
        token: String,
        userId: Int
    ): Single<Response<RecommendationResponse>>
}
