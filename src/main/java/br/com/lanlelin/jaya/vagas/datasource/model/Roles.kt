package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The role names offered by the search autocomplete.
 */
class Roles(@Json(name = "cargos") val roles: List<String> = emptyList())
