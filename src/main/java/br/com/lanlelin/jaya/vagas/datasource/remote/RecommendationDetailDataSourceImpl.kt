/*
 * Fetches the details of one recommendation from NetworkApi using its id and the user's token. It
 * returns the API's Single of a Retrofit Response without mapping it.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.domain.repository.RecommendationDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details.RecommendationDetailsItems
import io.reactivex.Single
import retrofit2.Response

class RecommendationDetailDataSourceImpl (
    private val networkApi: NetworkApi
): RecommendationDetailsRepository{
    /**
     * Nothing is checked or converted here, so failed or non-success responses reach the caller
     * exactly as the API reports them.
     */
    override fun getRecommendationDetails(
        token: String,
        recommendationId: Int
    ): Single<Response<RecommendationDetailsItems>> {
        // The recommendation id is passed as the job id parameter with no conversion.
        return networkApi.getRecommendationDetails(
            token = token,
            id = recommendationId
        )
    }
}
