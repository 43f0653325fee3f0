/*
 * Root JSON payload: the recommended vacancy list plus a source code.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations

import com.squareup.moshi.Json

data class RecommendationResponse(
    @Json(name = "candidato_versus_vaga") var items: List<RecommendationsRaw>,
    @Json(name = "fonte") var source: Int
)
