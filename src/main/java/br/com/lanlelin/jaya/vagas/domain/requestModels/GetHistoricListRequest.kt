/*
 * Carries the token, the user and the page number for one page of applications.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetHistoricListRequest(
    val token: String,
    val userId: Int,
    val page: Int
)
