/*
 * A benefit category name with an optional image address, read from JSON and passed through
 * Parcels. writeToParcel writes the name and then the image, and createFromParcel reads them back
 * in that order; a null name read back throws there.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class Beneficit(
    @Json(name = "nome") val categoryName: String,
    @Json(name = "imagem") val imageUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Beneficit> {
            override fun createFromParcel(parcel: Parcel) = Beneficit(parcel.readString()!!, parcel.readString())
            override fun newArray(size: Int): Array<Beneficit?> = arrayOfNulls(size)
        }
    }
}
