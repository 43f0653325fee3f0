package br.com.lanlelin.jaya.vagas.domain.requestModels

/**
 * local is the start of a place name the user typed.
 */
data class GetLocalRequest(
    val token: String,
    val local: String
)
