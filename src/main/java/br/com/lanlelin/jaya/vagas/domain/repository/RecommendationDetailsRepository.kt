/*
 * Contract for fetching one recommendation's details by id and token, emitting the raw Retrofit
 * response once through an Rx Single.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details.RecommendationDetailsItems
import io.reactivex.Single
import retrofit2.Response

interface RecommendationDetailsRepository {
    fun getRecommendationDetails(
        token: String,
        recommendationId: Int
    ): Single<Response<RecommendationDetailsItems>>
}
