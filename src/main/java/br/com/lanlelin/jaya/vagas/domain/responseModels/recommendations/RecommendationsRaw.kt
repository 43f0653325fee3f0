/*
 * Holds one recommended vacancy as decoded by Moshi, with JSON keys mapped through @Json, and
 * makes it Parcelable so it can be written to and rebuilt from an Android Parcel. writeToParcel
 * and Creator.createFromParcel must walk the fields in exactly the same order, because a Parcel is
 * read positionally with no field names. Strings go through writeString/readString, while nullable
 * numbers, booleans and lists are preceded by a presence int: 0 for null, or 1 followed by the
 * value. Any added, removed or reordered field must change both sides together.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations

import android.os.Parcel
import android.os.Parcelable

import br.com.lanlelin.jaya.vagas.datasource.model.RecommendationBeneficit
import br.com.lanlelin.jaya.vagas.datasource.model.RecommendationIdiom

import com.squareup.moshi.Json

class RecommendationsRaw(
    @Json(name = "id") val id: String?,
    @Json(name = "cod_vaga") val codVaga: String?,
    @Json(name = "vacancy_title") val role: String,
    @Json(name = "company_name") val company: String,
    @Json(name = "level") val hierarchy: String,
    @Json(name = "location") val local: String,
    @Json(name = "remote") val isRemote: Boolean? = false,
    @Json(name = "type_of_workplace") val workplace: String,
    @Json(name = "opening_date") val dtCreated: String,
    @Json(name = "pcd") val isPcd: Boolean,
    @Json(name = "contractual_model") val hiringType: String?,
    @Json(name = "company_image") val pictureCompanyUrl: String?,
    @Json(name = "positions_number") val positionsCount: Int?,
    @Json(name = "currency") val currency: Int?,
    @Json(name = "maxSalary") var maxSalary: String?,
    @Json(name = "minSalary") var minSalary: String?,
    @Json(name = "confidential") var confidential: Boolean? = false,
    @Json(name = "url") var urlVacancy: String,
    @Json(name = "score_ia") var scoreIA: Double?,
    @Json(name = "average") var average: Double?,
    @Json(name = "smart_vacancy") var smartVacancy: Boolean? = false,
    @Json(name = "invitation_sent") var invitationSent: Boolean? = false,
    @Json(name = "max_applications") var maxApplications: Boolean? = false,
    @Json(name = "expiration_day") var expirationDay: String?,
    @Json(name = "day_vacancy") var dayVacancy: Boolean?,
    @Json(name = "fonte") var source: Int?,
    @Json(name = "vacancy_description") var vacancyDescription: String?,
    @Json(name = "company_description") var companyDescription: String?,
    @Json(name = "benefits") var benefits: List<RecommendationBeneficit>?,
    @Json(name = "idiom") var idiom: List<RecommendationIdiom>?,
    @Json(name = "other_requirements") var otherRequirements: String?,
    @Json(name = "accepts_candidates_from") var localInfo: String?,
): Parcelable  {
    // Prefers codVaga, falls back to id, and returns an empty string when both are null;
    // MatchCardResponse uses this as the Job id.
    val getId get() = codVaga ?: id ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(codVaga)
        parcel.writeString(role)
        parcel.writeString(company)
        parcel.writeString(hierarchy)
        parcel.writeString(local)
        // A nullable Boolean takes up to two ints: a presence marker, then 1 or 0. For example,
        // false writes 1, 0 and null writes only 0.
        if (isRemote == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRemote) 1 else 0)
        }
        parcel.writeString(workplace)
        parcel.writeString(dtCreated)
        // isPcd is non-null, so it is a single int with no marker, and the reader must not expect
        // one here.
        parcel.writeInt(if (isPcd) 1 else 0)
        parcel.writeString(hiringType)
        parcel.writeString(pictureCompanyUrl)
        if (positionsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(positionsCount)
        }
        if (currency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currency)
        }
        parcel.writeString(maxSalary)
        parcel.writeString(minSalary)
        if (confidential == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (confidential == true) 1 else 0)
        }
        parcel.writeString(urlVacancy)
        if (scoreIA == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(scoreIA ?: 0.0)
        }
        if (average == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(average ?: 0.0)
        }
        if (smartVacancy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (smartVacancy == true) 1 else 0)
        }
        if (invitationSent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (invitationSent == true) 1 else 0)
        }
        if (maxApplications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (maxApplications == true) 1 else 0)
        }
        parcel.writeString(expirationDay)
        if (dayVacancy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (dayVacancy == true) 1 else 0)
        }
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(source ?: 0)
        }
        parcel.writeString(vacancyDescription)
        parcel.writeString(companyDescription)
        // A list writes the marker, then its size, then each element through its own
        // writeToParcel. An empty list writes 1, 0 and reads back as an empty list, whereas null
        // reads back as null.
        if (benefits == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(benefits?.size ?: 0)
            benefits?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (idiom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idiom?.size ?: 0)
            idiom?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(otherRequirements)
        parcel.writeString(localInfo)
    }

    // Returns 0 because no file descriptors are part of the flattened form.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RecommendationsRaw> {
        override fun createFromParcel(parcel: Parcel): RecommendationsRaw {
            // Kotlin evaluates arguments left to right, so the reads below consume the parcel in
            // constructor-parameter order, which matches the write order. Each marker read decides
            // whether the following read happens at all. The !! on role, company, hierarchy,
            // local, workplace, dtCreated and urlVacancy throws NullPointerException if the parcel
            // holds a null string at those positions.
            return RecommendationsRaw(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<RecommendationBeneficit>().apply {
                    // The size written after the marker sets how many elements are read, and each
                    // element is rebuilt by its own class's CREATOR.
                    repeat(parcel.readInt()) {
                        add(RecommendationBeneficit.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<RecommendationIdiom>().apply {
                    repeat(parcel.readInt()) {
                        add(RecommendationIdiom.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Allocates a typed array for the framework; every entry starts as null.
         */
        override fun newArray(size: Int): Array<RecommendationsRaw?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendationsRaw> = Creator()
    }
}
