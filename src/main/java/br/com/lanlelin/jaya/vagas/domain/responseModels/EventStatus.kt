/*
 * A parcelable status event holding its type, whether it is active and an optional update date,
 * written to and read back from a Parcel in one fixed field order.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import android.os.Parcel
import android.os.Parcelable

data class EventStatus(
    val eventId: EventStatusType,
    val isActive: Boolean,
    val updateDate: String? = ""
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; valueOf throws if the stored
     * name matches no constant, and a null name fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        EventStatusType.valueOf(parcel.readString()!!),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId.name)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeString(updateDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventStatus> {
        override fun createFromParcel(parcel: Parcel): EventStatus {
            return EventStatus(parcel)
        }

        override fun newArray(size: Int): Array<EventStatus?> {
            return arrayOfNulls(size)
        }
    }
}
