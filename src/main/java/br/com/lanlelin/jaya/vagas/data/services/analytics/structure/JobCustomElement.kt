/*
 * Wraps a list of job dimension elements as a Parcelable and converts it to a map under the
 * "dimensions" key.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class JobCustomElement(
    @Json(name = "dimensions")
    var custom: List<JobDimensionsElements>) : Parcelable {

    fun toMap(): Map<String, Map<String, Any>> {
        val map = mutableMapOf<String, Map<String, Any>>()

        // Requires a non-empty list: only the first element goes into the map, and an empty list
        // throws IndexOutOfBoundsException.
        map["dimensions"] = custom[0].toMap()

        return map
    }
}
