/*
 * Holds one page of job search results parsed from JSON by Moshi and carries it through an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must use the same order: three counters, the
 * ad count, each Job, then a 0/1 flag and optional Facets.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class JobsResults(
    @Json(name = "total")
    var quantity: Int = 0,
    @Json(name = "numero_de_paginas")
    var totalPages: Int = 0,
    @Json(name = "pagina_atual")
    var currentPage: Int = 0,
    @Json(name = "anuncios")
    var ads: MutableList<Job> = mutableListOf(),
    @Json(name = "facets")
    var facets: Facets? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(quantity)
        parcel.writeInt(totalPages)
        parcel.writeInt(currentPage)
        // The size goes first so the reader knows how many Job records follow; an empty list
        // writes just 0.
        parcel.writeInt(ads.size)
        ads.forEach { job ->
            job.writeToParcel(parcel, flags)
        }
        // A 0/1 marker encodes null so the reader can tell whether Facets data follows.
        if (facets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            facets?.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<JobsResults> {
        override fun createFromParcel(parcel: Parcel): JobsResults {
            val quantity = parcel.readInt()
            val totalPages = parcel.readInt()
            val currentPage = parcel.readInt()
            val mutableAds = mutableListOf<Job>()

            // The count is read once when the range is built, so two ads mean exactly two Job
            // reads before the facets flag.
            for (i in 0 until parcel.readInt()) {
                mutableAds.add(Job.CREATOR.createFromParcel(parcel))
            }

            return JobsResults(
                quantity = quantity,
                totalPages = totalPages,
                currentPage = currentPage,
                ads = mutableAds,
                facets = if (parcel.readInt() == 0) null else Facets.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<JobsResults?> {
            return arrayOfNulls(size)
        }
    }
}
