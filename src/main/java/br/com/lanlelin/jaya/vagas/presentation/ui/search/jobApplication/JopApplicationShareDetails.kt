/*
 * Carries a job's id, role, city, nullable source and back-button flag between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must read and write fields in the same
 * order. source is written as a 0 or 1 presence flag, and its value follows only when the flag is
 * 1.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.os.Parcel
import android.os.Parcelable

class JopApplicationShareDetails(
    var id: String = "",
    var role: String = "",
    var city: String = "",
    val source: Int? = 17,
    var needASimpleBackButton: Boolean = false
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. A null string in the parcel fails the !!
     * checks and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // a leading 0 marks a null source
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(role)
        parcel.writeString(city)
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(source)
        }
        parcel.writeInt(if (needASimpleBackButton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<JopApplicationShareDetails> {
        override fun createFromParcel(parcel: Parcel): JopApplicationShareDetails {
            return JopApplicationShareDetails(parcel)
        }

        override fun newArray(size: Int): Array<JopApplicationShareDetails?> {
            return arrayOfNulls(size)
        }
    }
}
