/*
 * Carries the token and user id needed to request a match card.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetMatchCardRequest (
    val token: String,
    val userId: Int
)
