/*
 * Supplies a SavedSearchRepository as a Koin definition function, building a
 * SavedSearchDataSourceImpl around the NetworkApi resolved from the calling Scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.SavedSearchDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val savedSearchRepositoryFactory = object : Function2<Scope, ParametersHolder, SavedSearchRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): SavedSearchRepository {
        // A missing NetworkApi definition makes Koin throw here.
        return SavedSearchDataSourceImpl(
            single.get(NetworkApi::class)
        )
    }
}
