/*
 * Turns a Filter into a JSON body and posts it as a new saved search. Text, place and each facet
 * list go under the server's field names, with each facet written as an array of objects. The
 * reply is mapped to a SaveSearchResponse or an ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.SaveSearchResponse
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class SaveSearchUseCase(private val savedSearchRepository: SavedSearchRepository) : UseCase<SavedSearch>() {

    /**
     * Saves the filter as a job alert, in the JSON a SavedSearch is read from. Emits a
     * SaveSearchResponse or an ErrorBody.
     */
    fun saveSearch(token: String, filter: Filter): Single<Any> {
        val body = JSONObject()
            .put("texto", filter.input)
            .put("localizacao", filter.place)
            .put("beneficios", filter.benefits.toJson())
            .put("areas", filter.areas.toJson())
            .put("niveis", filter.levels.toJson())
            .put("modelo_local_trabalho", filter.locals.toJson())
            .put("exclusiva_pcd", filter.isPCD ?: JSONObject.NULL)
            .put("programa_estagio_trainee", filter.isPET ?: JSONObject.NULL)
        return transformInResponse(
            savedSearchRepository.saveSearch(token, body.toString().toRequestBody("application/json".toMediaType())),
            SaveSearchResponse()
        )
    }

    /**
     * Each facet writes id, label and value under the keys id, label and nome; an empty list gives
     * [].
     */
    private fun List<FilterType>.toJson() =
        JSONArray(map { JSONObject().put("id", it.id).put("label", it.label).put("nome", it.value) })
}
