/*
 * Holds the job dimensions sent with analytics events in three forms: Moshi JSON field names
 * through @Json, a map from toMap, and an Android Parcel. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them. Any new field therefore has to be added
 * at the same position in both, and also to toMap.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.os.Parcel
import android.os.Parcelable
import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToAnalyticsTextMode
import com.squareup.moshi.Json

class JobDimensionsElements(
    @Json(name = "userId") val userId: Int,
    @Json(name = "site-application") val siteApplication: String = SITE_APPLICATION,
    @Json(name = "empresa-codigo") val enterpriseCode: Int,
    @Json(name = "empresa-nome") val enterpriseName: String,
    @Json(name = "divisao-codigo") val divisionCode: Int,
    @Json(name = "divisao-nome") val divisionName: String,
    @Json(name = "vaga-codigo") val vacancyCode: Int,
    @Json(name = "vaga-titulo") val vacancyName: String,
    @Json(name = "fonte") val source: Int
) : Parcelable {
    /**
     * Each readString() is asserted non-null. This holds because writeToParcel only writes the
     * non-null String properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
    )

    fun toMap(): Map<String, Any> {
        return mutableMapOf(
            "userId" to userId,
            "site-application" to siteApplication.formatToAnalyticsTextMode(),
            "empresa-codigo" to enterpriseCode,
            "empresa-nome" to enterpriseName.formatToAnalyticsTextMode(),
            "divisao-codigo" to divisionCode,
            "divisao-nome" to divisionName.formatToAnalyticsTextMode(),
            "vaga-codigo" to vacancyCode,
            "vaga-titulo" to vacancyName.formatToAnalyticsTextMode(),
            "fonte" to source
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(siteApplication)
        parcel.writeInt(enterpriseCode)
        parcel.writeString(enterpriseName)
        parcel.writeInt(divisionCode)
        parcel.writeString(divisionName)
        parcel.writeInt(vacancyCode)
        parcel.writeString(vacancyName)
        parcel.writeInt(source)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so the Parcelable framework can find it when rebuilding
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<JobDimensionsElements> {
        override fun createFromParcel(parcel: Parcel): JobDimensionsElements {
            return JobDimensionsElements(parcel)
        }

        override fun newArray(size: Int): Array<JobDimensionsElements?> {
            return arrayOfNulls(size)
        }
    }
}
