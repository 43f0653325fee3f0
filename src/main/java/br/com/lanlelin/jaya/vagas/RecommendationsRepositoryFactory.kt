/*
 * Supplies a RecommendationsRepository as a Koin definition function, wrapping the NetworkApi
 * resolved from the calling Scope in a RecommendationsDataSourceImpl.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.RecommendationsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.RecommendationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val recommendationsRepositoryFactory = object : Function2<Scope, ParametersHolder, RecommendationsRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): RecommendationsRepository {
        // Callers receive the result typed only as RecommendationsRepository.
        return RecommendationsDataSourceImpl(
            single.get(NetworkApi::class)
        )
    }
}
