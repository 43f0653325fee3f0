/*
 * Supplies a RecommendationDetailsRepository as a Koin definition function, building a
 * RecommendationDetailDataSourceImpl around the NetworkApi resolved from the Scope it is invoked
 * with.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.RecommendationDetailDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.RecommendationDetailsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val recommendationDetailsRepositoryFactory = object : Function2<Scope, ParametersHolder, RecommendationDetailsRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): RecommendationDetailsRepository {
        // Koin throws if NetworkApi has no reachable definition.
        return RecommendationDetailDataSourceImpl(
            single.get(NetworkApi::class)
        )
    }
}
