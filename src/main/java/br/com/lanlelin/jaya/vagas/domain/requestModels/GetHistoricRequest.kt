/*
 * Carries the token and the user for the dashboard's application card.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetHistoricRequest(
    val token: String,
    val userId: Int
)
