/*
 * Holds only the token for fetching the role list from the server.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetRoleRequest(val token: String)
