/*
 * Holds one job posting as Moshi parses it from JSON with Portuguese keys, derives display text
 * from it (salary, company description, days left before expiry) and passes it between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep exactly the
 * same field order. Nullable Ints go out as a 0/1 presence flag followed by the value, lists as a
 * count followed by each element, and booleans as 0/1 ints. The nested Salary is written and read
 * inline at its slot through its own writer and CREATOR.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import com.squareup.moshi.Json

class JobDetails(
    @Json(name = "id") var id: String = "",
    @Json(name = "codigo") var code: String = "",
    @Json(name = "cargo") var role: String = "",
    @Json(name = "fonte") var source: Int? = null,
    @Json(name = "nome_da_empresa") var company: String? = "",
    @Json(name = "hierarquia") var hierarchy: String? = "",
    @Json(name = "salario") var salary: Salary = Salary(),
    @Json(name = "dias_para_expirar") var timeRemaining: Int = -1,
    @Json(name = "cidade") var city: String? = "",
    @Json(name = "pais") var country: String? = "",
    @Json(name = "local") var local: String? = "",
    @Json(name = "modelo_local_trabalho") val localDescription: String? = "",
    @Json(name = "data_de_publicacao") var dtCreated: String = "",
    @Json(name = "beneficios") var beneficits: List<Beneficit> = emptyList(),
    @Json(name = "data_de_expiracao") var dtExpiration: String = "",
    @Json(name = "expiration_day") var expirationDay: String? = "",
    @Json(name = "texto_do_anuncio") var _jobDescription: String? = "",
    @Json(name = "texto_da_empresa") var _companyDescription: String? = "",
    @Json(name = "quantidade_de_posicoes") var positions: Int? = 0,
    @Json(name = "modelo_contratual") var hiringType: String? = "",
    @Json(name = "exclusiva_para_deficiente") var pcd: Boolean = false,
    @Json(name = "permite_candidatura_mobile") var mobile: Boolean = false,
    @Json(name = "prc") var prc: Boolean = false,
    @Json(name = "ja_se_candidatou") var isCandidated: Boolean = false,
    @Json(name = "local_aceita_candidaturas") var localInfo: String? = "",
    @Json(name = "similares") var similar: List<Job> = emptyList()

) : Parcelable {

    // These body properties are never written to the parcel, so a copy rebuilt by Creator has them
    // at their defaults; isHomeOffice is instead recomputed from localDescription.
    var confidential: Boolean = false
    var smartVacancy: Boolean = false // vaga inteligente
    var isARecommendation: Boolean = false
    // Set once at construction by an exact string match, so any other wording or casing gives
    // false.
    var isHomeOffice: Boolean = localDescription == "100% Home Office"

    val salaryFormatted
        get() = salary.salaryFormatted

    // Both null and an empty string fall back to the fixed placeholder text.
    val companyDescription
        get() = _companyDescription.takeIf { it?.isNotEmpty() == true } ?: "Não há informações sobre a empresa."

    val jobDescription
        get() = _jobDescription.orEmpty()

    // True only when the ad text is null or empty and the benefit list is empty.
    val isEmptyDetails
        get() = (jobDescription.isEmpty() && beneficits.isEmpty())

    // The API's day count wins when positive; the default -1 or 0 falls through to computing from
    // the expiration date.
    fun getCorrectTimeRemaining() = if (timeRemaining > 0) timeRemaining else VagasUtils.getDateDiff(getCorrectExpirationDate())
    fun timeRemainingFormatted(): String {
        val timeRemaining = getCorrectTimeRemaining()
        // Any count of zero or below, negatives included, reads as expiring today; the strings
        // carry <b> tags.
        return if (timeRemaining > 0) "Anúncio expira em <b>$timeRemaining dias</b>"
        else "Anúncio expira <b>hoje</b>"
    }

    // Falls back to the local expiration day when the API date is empty
    fun getCorrectExpirationDate() = dtExpiration.takeIf{it.isNotEmpty()} ?: expirationDay.orEmpty()
    fun getEmptyDetailsText() = "A empresa não informou detalhes sobre a vaga."

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(code)
        writeString(role)
        // Writes a presence flag, 0 for null and 1 otherwise, and the value only when present;
        // Creator reads the flag first, then the value.
        source.let { writeInt(if (it == null) 0 else 1); if (it != null) writeInt(it) }
        writeString(company)
        writeString(hierarchy)
        // Writes with no type marker, so Creator must call Salary.CREATOR at this same position.
        salary.writeToParcel(this, flags)
        writeInt(timeRemaining)
        writeString(city)
        writeString(country)
        writeString(local)
        writeString(localDescription)

        writeString(dtCreated)

        // Count prefix lets Creator rebuild the list with MutableList(count), reading one
        // Beneficit per slot.
        writeInt(beneficits.size)
        beneficits.forEach{ it.writeToParcel(this, flags) }

        writeString(dtExpiration)
        writeString(expirationDay)
        writeString(_jobDescription)
        writeString(_companyDescription)

        positions.let{ writeInt(if (it == null) 0 else 1); if (it != null) writeInt(it) }
        writeString(hiringType)
        writeInt(if (pcd) 1 else 0)
        writeInt(if (mobile) 1 else 0)
        writeInt(if (prc) 1 else 0)
        writeInt(if (isCandidated) 1 else 0)
        writeString(localInfo)

        // Same count-then-elements layout as the benefits, read back through Job.CREATOR.
        parcel.writeInt(similar.size)
        similar.forEach{ it.writeToParcel(this, flags) }
    }

    class Salary (
        @Json(name = "formatado") var salaryFormatted: String = ""

    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(salaryFormatted)
        }

        class Creator : Parcelable.Creator<Salary> {
            /**
             * Uses the non-null assertion because writeToParcel always writes the non-null
             * salaryFormatted.
             */
            override fun createFromParcel(parcel: Parcel) = Salary(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Salary?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Salary> = Creator()
        }
    }

    class Creator : Parcelable.Creator<JobDetails> {
        /**
         * Arguments are read positionally in constructor order, mirroring writeToParcel. Non-null
         * String fields are asserted with !!, and for example the first readInt of the pair is the
         * presence flag for source.
         */
        override fun createFromParcel(parcel: Parcel) = JobDetails(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            Salary.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            MutableList(parcel.readInt()) {Beneficit.CREATOR.createFromParcel(parcel)},
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            MutableList(parcel.readInt()) {Job.CREATOR.createFromParcel(parcel)}
        )

        override fun newArray(size: Int) = arrayOfNulls<JobDetails?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetails> = Creator()
    }
}
