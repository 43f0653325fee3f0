/*
 * Holds a document type as read from JSON, where the keys "id", "nome" and "pais_id" map to its
 * fields, and lets it be passed in a Parcel.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

class DocType(
        @Json(name = "id")
        override val id: Int,
        @Json(name = "nome")
        override val name: String,
        @Json(name = "pais_id")
        val countryId: Int
): BaseListItem() {

    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written as id, name, countryId; the private constructor must read them back
     * in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(countryId)
    }

    companion object CREATOR : Parcelable.Creator<DocType> {
        override fun createFromParcel(parcel: Parcel): DocType {
            return DocType(parcel)
        }

        override fun newArray(size: Int): Array<DocType?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * If the parcel holds a null name, !! throws NullPointerException.
     */
    private constructor(parcel: Parcel): this(
        parcel.readInt(),parcel.readString()!!,
        parcel.readInt()
    )
}
