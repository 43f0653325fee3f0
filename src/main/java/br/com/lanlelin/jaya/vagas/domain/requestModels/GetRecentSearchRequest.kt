/*
 * Holds only the token for fetching the user's recent searches from the server.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetRecentSearchRequest(val token: String)
