package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * One facet value of a search (an area, level, benefit, place model or hiring type). The lists
 * show value; isChecked is the user's choice and travels with it.
 */
@Parcelize
data class FilterType(
    @Json(name = "id") val id: String = "",
    @Json(name = "label") val label: String = "",
    @Json(name = "nome") val value: String = "",
    var isChecked: Boolean = false
) : Parcelable {
    constructor(label: String, value: String, isSelected: Boolean) : this("", label, value, isSelected)
}
