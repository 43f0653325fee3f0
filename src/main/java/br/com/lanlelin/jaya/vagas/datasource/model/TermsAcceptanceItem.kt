/*
 * Whether the user accepted the terms, sent as "aceito".
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class TermsAcceptanceItem(@Json(name = "aceito") val accepted: Boolean)
