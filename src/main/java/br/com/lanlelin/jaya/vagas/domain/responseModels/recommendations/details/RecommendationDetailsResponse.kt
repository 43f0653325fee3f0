/*
 * Wraps a parsed RecommendationDetailsItems body in a RecommendationDetailsResponse by overriding
 * createResponse from SuccessResponseBody.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details

import br.com.lanlelin.jaya.vagas.domain.responseModels.SuccessResponseBody

class RecommendationDetailsResponse(): SuccessResponseBody<RecommendationDetailsItems>(){
    /**
     * Only the secondary constructor sets this, so reading it on a no-argument instance throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recommendationDetails: RecommendationDetailsItems

    constructor(job: RecommendationDetailsItems) : this() {
        recommendationDetails = job
    }

    override fun createResponse(body: RecommendationDetailsItems?): Any? {
        // A null body yields null, not an empty response.
        return if (body == null) null else RecommendationDetailsResponse(body)
    }
}
