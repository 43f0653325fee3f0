/*
 * Declares the place lookup by a typed name, answered by a Locale.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import io.reactivex.Single
import retrofit2.Response

interface LocalRepository {
    fun getLocals(token: String, name: String): Single<Response<Locale>>
}
