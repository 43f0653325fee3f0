/*
 * Carries the token and user id for a tip-of-the-day request.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetTipOfTheDayRequest(
    val token: String,
    val userId: Int
)
