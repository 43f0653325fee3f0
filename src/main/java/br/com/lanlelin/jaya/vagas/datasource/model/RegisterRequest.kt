package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * A new profile. Brazilians give a CPF; others give their country, a document type of it and the
 * document number.
 */
class RegisterRequest(
    @Json(name = "nome") val name: String,
    @Json(name = "identidade") val identity: String,
    @Json(name = "email") val email: String,
    @Json(name = "senha") val password: String,
    @Json(name = "cpf") val cpf: String? = null,
    @Json(name = "pais_id") val countryId: Int? = null,
    @Json(name = "tipo_de_documento_id") val docTypeId: Int? = null,
    @Json(name = "documento") val document: String? = null,
    @Json(name = "data_de_nascimento") val dateBirth: String? = null,
    @Json(name = "idioma_id") val idiomId: Int? = null,
    @Json(name = "situacao_de_refugio_id") val refugeeSituationId: Int? = null,
    @Json(name = "aceite_termo") val termsAccepted: Boolean = false
)
