/*
 * A language entry with its level, mapped from JSON and made Parcelable.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RecommendationIdiom(
    @Json(name = "idioma_id")
    val idiomId: Int,
    @Json(name = "nome")
    val name: String,
    @Json(name = "nivel_id")
    val levelId: Int,
    @Json(name = "nivel")
    val level: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ints and strings alternate: idiomId, name, levelId, level; createFromParcel reads the same
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(idiomId)
        writeString(name)
        writeInt(levelId)
        writeString(level)
    }

    companion object CREATOR : Parcelable.Creator<RecommendationIdiom> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Each read takes the next value, so argument order must match the write order; the
            // non-null assertions hold because only non-null strings are written.
            RecommendationIdiom(
                readInt(),
                readString()!!,
                readInt(),
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<RecommendationIdiom?> {
            return arrayOfNulls(size)
        }
    }
}
