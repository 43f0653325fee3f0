/*
 * Fetches a user's job recommendations from NetworkApi by user id and token. The API's Single of a
 * Retrofit Response is passed straight back with no mapping.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.domain.repository.RecommendationsRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.RecommendationResponse
import io.reactivex.Single
import retrofit2.Response

class RecommendationsDataSourceImpl (
    private val networkApi: NetworkApi
): RecommendationsRepository {
    /**
     * userId is forwarded as given, with no range check.
     */
    override fun getRecommendations(
        token: String,
        userId: Int
    ): Single<Response<RecommendationResponse>> {
        return networkApi.getRecommendations(
            token = token,
            userId = userId
        )
    }
}
