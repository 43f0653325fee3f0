package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The recent searches kept on the device, sent to the user's history.
 */
class SaveRecentSearchRequest(@Json(name = "pesquisas") val searches: List<Search>) {
    class Search(
        @Json(name = "cargo") val role: String,
        @Json(name = "local") val local: String,
        @Json(name = "data") val date: String
    )
}
