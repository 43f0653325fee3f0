package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * A search of the user's history as the server keeps it; date is "yyyy-MM-dd HH:mm:ss".
 */
class RecentSearchRaw(
    @Json(name = "cargo") val role: String? = "",
    @Json(name = "local") val local: String? = "",
    @Json(name = "data") val date: String? = ""
)
