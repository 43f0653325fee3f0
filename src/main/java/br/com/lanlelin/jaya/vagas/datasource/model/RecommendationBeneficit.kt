/*
 * A recommendation benefit parsed from JSON that can also be written to and rebuilt from an
 * Android Parcel.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RecommendationBeneficit(
    @Json(name = "id") val id: Int,
    @Json(name = "label") val label: String,
    @Json(name = "image") val imageUrl: String,
    @Json(name = "description") val description: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel: id, label, imageUrl, description.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(label)
        writeString(imageUrl)
        writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<RecommendationBeneficit> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The strings are written from non-null fields, so each readString is asserted
            // non-null; reading out of order would swap fields.
            RecommendationBeneficit(
                readInt(),
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<RecommendationBeneficit?> {
            return arrayOfNulls(size)
        }
    }

}
