/*
 * Looks up places that match the text the user typed and wraps a 2xx reply in a LocalsResponse,
 * which exists even when the body is missing. Other replies become an ErrorBody.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetLocalRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.LocalsResponse
import io.reactivex.Single

class LocalUseCase(private val localRepository: LocalRepository) : UseCase<Locale>() {

    fun getLocals(request: GetLocalRequest): Single<Any> =
        transformInResponse(localRepository.getLocals(request.token, request.local), LocalsResponse())
}
