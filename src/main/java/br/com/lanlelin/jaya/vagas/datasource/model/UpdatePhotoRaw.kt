package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The address of the profile photo just uploaded.
 */
class UpdatePhotoRaw(@Json(name = "foto") val photoUrl: String)
