package br.com.lanlelin.jaya.vagas.datasource.model

import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayDescriptionAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Read with Gson: the description arrives as a list of paragraphs or as a single text.
 */
class TipOfTheDay(
    @SerializedName("id") val idLink: String,
    @SerializedName("tempo_de_leitura") val readingTime: String,
    @SerializedName("foto") val photoUrl: String,
    @SerializedName("titulo") val title: String,
    @JsonAdapter(TipOfTheDayDescriptionAdapter::class)
    @SerializedName("descricao") val description: List<String>
)
