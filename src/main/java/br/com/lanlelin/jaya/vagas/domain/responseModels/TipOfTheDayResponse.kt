/*
 * Holds a tip of the day as string fields and a paragraph list, built from a TipOfTheDay model or
 * rebuilt from a Parcel. createResponse always returns a new instance, so a null body yields one
 * with empty fields, which isValid reports as invalid. writeToParcel and the Parcel constructor
 * must keep the same field order for a round trip to work.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import android.os.Parcel
import android.os.Parcelable

import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty

class TipOfTheDayResponse : SuccessResponseBody<TipOfTheDay>, Parcelable {
    var id = ""
    var readingTime = ""
    var readingTimeFormatted = ""
    var photoUrl = ""
    var title = ""
    var description: List<String> = emptyList()

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        readingTime = parcel.readString()!!
        readingTimeFormatted = parcel.readString()!!
        photoUrl = parcel.readString()!!
        title = parcel.readString()!!
        description = parcel.createStringArrayList()!!
    }

    constructor(tipOfTheDay: TipOfTheDay?) : this() {
        tipOfTheDay?.let {
            id = it.idLink
            readingTime = it.readingTime
            // E.g. readingTime "5 min" becomes "5 min de leitura".
            readingTimeFormatted = "${it.readingTime} de leitura"
            photoUrl = it.photoUrl
            title = it.title
            description = it.description
        }
    }

    override fun createResponse(body: TipOfTheDay?): Any {
        return TipOfTheDayResponse(body)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(readingTime)
        parcel.writeString(readingTimeFormatted)
        parcel.writeString(photoUrl)
        parcel.writeString(title)
        // Written as a string array and read back with createStringArrayList, which restores the
        // same list of paragraphs.
        parcel.writeStringArray(description.toTypedArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * part1 and part2 give the first and second description paragraphs, or an empty string when
     * the list is too short; a one-item list gives an empty part2.
     */
    val part1: String
        get() {
            if (description.size > 0) {
                return description[0]
            }
            return ""
        }

    val part2: String
        get() {
            if (description.size > 1) {
                return description[1]
            }
            return ""
        }

    /**
     * True only when photoUrl and title pass isNotNullOrEmpty and description has at least one
     * entry.
     */
    fun isValid(): Boolean {
        return (photoUrl.isNotNullOrEmpty() &&
                (description.isNotEmpty()) &&
                (title.isNotNullOrEmpty()))
    }

    companion object CREATOR : Parcelable.Creator<TipOfTheDayResponse> {
        override fun createFromParcel(parcel: Parcel): TipOfTheDayResponse {
            return TipOfTheDayResponse(parcel)
        }

        override fun newArray(size: Int): Array<TipOfTheDayResponse?> {
            return arrayOfNulls(size)
        }
    }
}
