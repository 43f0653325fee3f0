package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A search saved as a job alert, under the names of the query fields of a search; newest counts
 * the jobs published since the user last opened it.
 */
@Parcelize
class SavedSearch(
    @Json(name = "id") val id: Int,
    @Json(name = "texto") val input: String? = "",
    @Json(name = "localizacao") val place: String? = "",
    @Json(name = "beneficios") val benefits: List<FilterType>? = emptyList(),
    @Json(name = "areas") val areas: List<FilterType>? = emptyList(),
    @Json(name = "niveis") val levels: List<FilterType>? = emptyList(),
    @Json(name = "modelo_local_trabalho") val locals: List<FilterType>? = emptyList(),
    @Json(name = "exclusiva_pcd") val isPCD: Boolean? = null,
    @Json(name = "programa_estagio_trainee") val isPET: Boolean? = null,
    @Json(name = "novas_vagas") val newest: Int = 0
) : Parcelable {

    /** False while a delete of this search is in flight. */
    @IgnoredOnParcel
    @Transient
    var isEnable: Boolean = true

    @IgnoredOnParcel
    @Transient
    var deleteViewIsShowing: Boolean = false

    /** The facet values chosen besides the text and the place. */
    val filters: List<FilterType>
        get() = benefits.orEmpty() + areas.orEmpty() + levels.orEmpty() + locals.orEmpty()

    val newestFormatted: String
        get() = if (newest > 0) newest.toString() else ""

    fun savedSearchFormatted(): Pair<String, String> = Pair(input.orEmpty(), place.orEmpty())
}
