/*
 * Holds the token and job id for a recommendation-details request; it is not a data class, so
 * equality is by reference.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

class GetRecommendationDetailsRequest (
    val token: String,
    val jobId: Int
)
