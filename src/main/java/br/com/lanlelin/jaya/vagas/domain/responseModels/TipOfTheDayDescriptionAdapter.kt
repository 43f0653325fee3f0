/*
 * Gson deserializer that reads a description given either as a JSON string array or as one string
 * into a list of strings.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class TipOfTheDayDescriptionAdapter : JsonDeserializer<List<String>> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): List<String> {
        // For example ["a","b"] gives [a, b], "a" gives [a], and JSON null or an object gives an
        // empty list.
        return when {
            json.isJsonArray -> {
                val jsonArray = json.asJsonArray
                jsonArray.map { it.asString }
            }
            json.isJsonPrimitive -> {
                val jsonPrimitive = json.asJsonPrimitive
                listOf(jsonPrimitive.asString)
            }
            else -> emptyList()
        }
    }
}
