/*
 * Fetches the tip of the day with the request's token. transformInResponse passes a 2xx body to
 * the TipOfTheDayResponse factory and turns any other status into an ErrorBody with its code and
 * message.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetTipOfTheDayRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import io.reactivex.Single

class TipOfTheDayUseCase(private val tipOfTheDayRepository: TipOfTheDayRepository) : UseCase<TipOfTheDay>() {

    fun getTipOfTheDay(request: GetTipOfTheDayRequest): Single<Any> =
        transformInResponse(tipOfTheDayRepository.getTipOfTheDay(request.token), TipOfTheDayResponse())
}
