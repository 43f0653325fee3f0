/*
 * Fetches the tip of the day by passing the caller's token to NetworkApi.getTipOfTheDay and
 * returning its Single of the raw Retrofit Response, with no caching or mapping.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository
import io.reactivex.Single
import retrofit2.Response

class TipOfTheDayDataSourceImpl(
    private val networkApi: NetworkApi
) : TipOfTheDayRepository {
    override fun getTipOfTheDay(token: String): Single<Response<TipOfTheDay>> =
        networkApi.getTipOfTheDay(token = token)
}
