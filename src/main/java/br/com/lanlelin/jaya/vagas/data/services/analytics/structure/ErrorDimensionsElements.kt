/*
 * Holds one error code and description and also exposes them as a read-only Map with exactly one
 * entry, code to description. Lookups compare against code only, so any other key returns null.
 * Size is fixed at 1.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import com.google.gson.annotations.SerializedName

class ErrorDimensionsElements(
    @SerializedName("code") val code: Int,
    @SerializedName("description") val description: String
) : Map<Int, String> {

    override val entries: Set<Map.Entry<Int, String>>
        get() = setOf(object : Map.Entry<Int, String> {
            override val key: Int = code
            override val value: String = description
        })

    override val keys: Set<Int>
        get() = setOf(code)
    override val size: Int get() = 1
    override val values: Collection<String>
        get() = listOf(description)

    override fun containsKey(key: Int): Boolean = key == code

    override fun containsValue(value: String): Boolean = value == description

    override fun get(key: Int): String? = if (key == code) description else null

    override fun isEmpty(): Boolean = false
}
