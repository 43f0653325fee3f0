package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * source is the channel the job was found through (fonte), carried over from the job.
 */
class JobApplicationBody(
    @Json(name = "usuario_id") val userId: Int,
    @Json(name = "vaga_id") val jobId: Int,
    @Json(name = "fonte") val source: Int?
)
