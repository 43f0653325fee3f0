package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The values a result set can be narrowed by, under the names of the query fields they fill.
 */
class Facets(
    @Json(name = "modelo_local_trabalho") val locals: List<FilterType> = emptyList(),
    @Json(name = "beneficios") val benefits: List<FilterType> = emptyList(),
    @Json(name = "areas") val areas: List<FilterType> = emptyList(),
    @Json(name = "niveis") val levels: List<FilterType> = emptyList(),
    @Json(name = "modelo_contratual") val hiringTypes: List<FilterType> = emptyList()
) : Parcelable {

    fun isEmpty() = locals.isEmpty() && benefits.isEmpty() && areas.isEmpty() && levels.isEmpty() && hiringTypes.isEmpty()

    override fun describeContents(): Int = 0

    /**
     * The five lists in constructor order; createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(locals, benefits, areas, levels, hiringTypes).forEach { parcel.writeList(it) }
    }

    companion object CREATOR : Parcelable.Creator<Facets> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        private fun Parcel.readFilterTypes() =
            readArrayList(FilterType::class.java.classLoader) as List<FilterType>

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Facets(readFilterTypes(), readFilterTypes(), readFilterTypes(), readFilterTypes(), readFilterTypes())
        }

        override fun newArray(size: Int): Array<Facets?> = arrayOfNulls(size)
    }
}
