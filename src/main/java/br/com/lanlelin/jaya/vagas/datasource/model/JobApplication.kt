package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The application a successful POST creates.
 */
class JobApplication(@Json(name = "candidatura_id") val id: Int? = null)
