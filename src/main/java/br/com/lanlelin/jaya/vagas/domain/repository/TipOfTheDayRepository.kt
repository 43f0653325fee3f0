/*
 * Declares the single fetch of the tip of the day for a token.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import io.reactivex.Single
import retrofit2.Response

interface TipOfTheDayRepository {
    fun getTipOfTheDay(token: String): Single<Response<TipOfTheDay>>
}
