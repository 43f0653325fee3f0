package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The profile change that records the user's acceptance of the terms of use.
 */
class TermsAcceptance(@Json(name = "termo_de_aceite") val termAcceptance: TermsAcceptanceItem)
