/*
 * Collects error code and description pairs under a single "dimensions" key and renders them as
 * plain nested maps for an analytics Bundle. Each add method returns this, so calls can be
 * chained.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToAnalyticsTextMode

class ErrorCustomElement {
    private val itemHeader = "dimensions"
    /**
     * Only the itemHeader key is ever filled, so this map has at most one entry.
     */
    private val list = mutableMapOf<String, MutableList<ErrorDimensionsElements>>()

    fun addElement(element: ErrorDimensionsElements): ErrorCustomElement {
        list.getOrPut(itemHeader, { mutableListOf() }).add(element)
        return this
    }

    fun addElements(elements: List<ErrorDimensionsElements>): ErrorCustomElement {
        for (item in elements)
            addElement(item)
        return this
    }

    fun addErrorElements(errors: List<JobApplicationError.Error>): ErrorCustomElement {
        for (item in errors)
            addElement(
                ErrorDimensionsElements(
                    item.code,
                    item.message.formatToAnalyticsTextMode()
                )
            )

        return this
    }

    /**
     * An instance with no elements yields an empty map. Two added errors give {dimensions=[{code,
     * description}, {code, description}]}, in the order they were added.
     */
    fun toMap(): Map<String, List<Map<String, Any>>> = list.mapValues {
        it.value.map { elements ->
            mapOf(
                "code" to elements.code,
                "description" to elements.description
            )
        }
    }
}
