package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * One job application; isVisible is true once the company has viewed the CV.
 */
class HistoricItem(
    @Json(name = "candidatura_id") val id: Int,
    @Json(name = "nome_da_empresa") val companyName: String,
    @Json(name = "cargo") val roleName: String,
    @Json(name = "logo_empresa") val companyPicture: String?,
    @Json(name = "curriculo_visualizado") val isVisible: Boolean = false
)
