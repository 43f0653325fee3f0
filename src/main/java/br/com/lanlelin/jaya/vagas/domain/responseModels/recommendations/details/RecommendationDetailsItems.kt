/*
 * Moshi model that reads one RecommendationsRaw object from the JSON field anuncio_publicado.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details

import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.RecommendationsRaw

import com.squareup.moshi.Json

data class RecommendationDetailsItems(@Json(name = "anuncio_publicado")
                                var items: RecommendationsRaw)
