package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The languages of the profiles an e-mail belongs to; more than one means the user picks one.
 */
class IdiomsVerifyResponse(@Json(name = "idiomas") val idioms: List<OptionItem> = emptyList())
