/*
 * Carries a single job code from JSON and passes it through a Parcel as one string.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class RecommendationsNotification(@Json(name = "cod_vaga") var id: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<RecommendationsNotification> {
        override fun createFromParcel(parcel: Parcel): RecommendationsNotification {
            // id is never null when written, so the single readString is asserted non-null; an
            // empty id comes back as an empty string.
            return RecommendationsNotification(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecommendationsNotification?> {
            return arrayOfNulls(size)
        }
    }

}
