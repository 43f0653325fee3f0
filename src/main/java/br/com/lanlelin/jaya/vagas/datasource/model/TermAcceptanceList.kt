package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The user's recorded acceptance of the terms of use and its date.
 */
@Parcelize
class TermAcceptanceList(@Json(name = "data") val date: String?) : Parcelable
