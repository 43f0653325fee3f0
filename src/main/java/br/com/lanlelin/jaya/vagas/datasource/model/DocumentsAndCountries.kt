package br.com.lanlelin.jaya.vagas.datasource.model

import retrofit2.Response

/**
 * The two register-form lists, fetched together and checked together.
 */
class DocumentsAndCountries<D, C>(
    val docTypeResponse: Response<List<D>>,
    val countryResponse: Response<List<C>>
)
