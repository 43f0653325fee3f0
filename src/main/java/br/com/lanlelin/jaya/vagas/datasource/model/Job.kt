/*
 * Job is a job listing decoded from JSON through the Moshi field names, with derived display
 * strings and hand-written Parcelable support. Getters turn the raw fields into display text: the
 * hierarchy with a vacancy count, the logo URL defaulting to an empty string, and the salary text
 * from JobDetails.Salary. writeToParcel and Creator.createFromParcel must handle the same fields
 * in the same order, with the salary's own parcel data in the middle of the stream.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty

import com.squareup.moshi.Json

class Job(
    @Json(name = "id") val id: String,
    @Json(name = "cargo") val role: String,
    @Json(name = "nome_da_empresa") val company: String,
    @Json(name = "hierarquia") val _hierarchy: String,
    @Json(name = "local") val _local: String,
    @Json(name = "modelo_local_trabalho") val localDescription: String?,
    @Json(name = "data_de_publicacao") val dtCreated: String,
    @Json(name = "exclusiva_para_deficiente") val isPcd: Boolean,
    @Json(name = "modelo_contratual") val hiringType: String?,
    @Json(name = "ja_se_candidatou") var isCandidated: Boolean,
    @Json(name = "logo_empresa") val _pictureCompanyUrl: String?,
    @Json(name = "quantidade_de_posicoes") val positionsCount: Int?,
    @Json(name = "salario") var salary: JobDetails.Salary = JobDetails.Salary(),
    @Json(name = "fonte") var source: Int?,
    @Json(name = "local_aceita_candidaturas") var localInfo: String? = ""
) : Parcelable {

    //these args aren't part of the web service json
    var confidential: Boolean = false
    /**
     * None of these three flags is written to the parcel, so a Job rebuilt from a parcel has them
     * all false.
     */
    var smartVacancy: Boolean = false
    var isARecommendation: Boolean = false

    /**
     * Computed once when the Job is built; a null hiringType gives an empty string either way.
     */
    val getHiringType: String =
        if (hiringType.isNotNullOrEmpty()) hiringType ?: "" else ""

    /**
     * Null, 0 or 1 give an empty string; 3 gives "- 3 vagas".
     */
    private fun positionsCountFormatted(): String =
        if (positionsCount != null && positionsCount != 0 && positionsCount != 1)
            "- $positionsCount vagas" else ""

    val pictureCompanyUrl: String
        get() = _pictureCompanyUrl ?: ""

    val local: String
        get() {
            //TODO should be in url format?
            return _local
        }

    val hierarchy: String
        get() {
            // With _hierarchy "Pleno" and 3 positions this gives "Pleno - 3 vagas"; with 1
            // position it gives "Pleno " with a trailing space.
            return _hierarchy + " " + positionsCountFormatted()
        }

    val salaryFormatted: String
        get() {
            return salary.salaryFormatted
        }

    /**
     * Throws NumberFormatException if id is not a decimal integer.
     */
    fun idInt(): Int = id.toInt()

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Job> {
        override fun createFromParcel(parcel: Parcel): Job {
            // Each read must match the write order in writeToParcel. The !! throws if a non-null
            // field reads back null, and each nullable Int is a flag followed by the value only
            // when the flag is nonzero.
            return Job(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                JobDetails.Salary.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Job?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(role)
        parcel.writeString(company)
        parcel.writeString(_hierarchy)
        parcel.writeString(_local)
        parcel.writeString(localDescription)
        parcel.writeString(dtCreated)
        // compareTo(false) writes 1 for true and 0 for false, and createFromParcel maps any
        // nonzero value back to true.
        parcel.writeInt(isPcd.compareTo(false))
        parcel.writeString(hiringType)
        parcel.writeInt(isCandidated.compareTo(false))
        parcel.writeString(_pictureCompanyUrl)
        // nullable ints are written as a presence flag followed by the value
        if (positionsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(positionsCount)
        }
        // Salary.CREATOR must read exactly what this call writes, or every later field is read
        // from the wrong position.
        salary.writeToParcel(parcel, flags)
        // Copied to a local because source is a var, and Kotlin will not smart-cast a mutable
        // property to non-null.
        val sourceValue = source
        if (sourceValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sourceValue)
        }
        parcel.writeString(localInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Job> = Creator()
    }
}
