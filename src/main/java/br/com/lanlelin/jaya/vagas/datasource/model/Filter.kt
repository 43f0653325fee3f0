package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A job search: the typed role or word (input), the place, the chosen facet values, the PCD
 * choice (true only PCD, false no PCD, null both), trainee programs only (true or null) and the
 * order.
 */
@Parcelize
class Filter(
    var input: String = "",
    var place: String = "",
    var locals: ArrayList<FilterType> = ArrayList(),
    var benefits: ArrayList<FilterType> = ArrayList(),
    var areas: ArrayList<FilterType> = ArrayList(),
    var levels: ArrayList<FilterType> = ArrayList(),
    var hiringTypes: ArrayList<FilterType> = ArrayList(),
    var isPCD: Boolean? = null,
    var isPET: Boolean? = null,
    var searchOrder: SearchOrder = SearchOrder()
) : Parcelable {

    fun isEmpty() = input.isEmpty() && place.isEmpty() && locals.isEmpty() && benefits.isEmpty() &&
            areas.isEmpty() && levels.isEmpty() && hiringTypes.isEmpty() && isPCD == null && isPET == null
}
