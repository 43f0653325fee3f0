package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * States and cities whose names match the searched text.
 */
class Locale(
    @Json(name = "estados") val states: List<State> = emptyList(),
    @Json(name = "cidades") val cities: List<City> = emptyList()
) {
    class State(@Json(name = "uf") val uf: String, @Json(name = "nome") val name: String)

    /**
     * description names the city with its state, e.g. "Campinas - SP".
     */
    class City(@Json(name = "nome") val name: String, @Json(name = "descricao") val description: String)
}
