/*
 * Supplies a LocalRepository as a Koin definition function, wrapping the NetworkApi resolved from
 * the calling Scope in a LocalsDataSourceImpl.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.LocalsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val localRepositoryFactory = object : Function2<Scope, ParametersHolder, LocalRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): LocalRepository {
        // NetworkApi must be registered before this runs, or Koin throws.
        return LocalsDataSourceImpl(
            single.get(NetworkApi::class)
        )
    }
}
