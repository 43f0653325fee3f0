/*
 * Supplies a HistoricStatusRepository as a Koin definition function, building a
 * HistoricStatusDataSourceImpl around the NetworkApi resolved from the Scope it is invoked with.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.HistoricStatusDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val historicStatusRepositoryFactory = object : Function2<Scope, ParametersHolder, HistoricStatusRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): HistoricStatusRepository {
        // The result is typed as the repository interface, so callers see only
        // HistoricStatusRepository and never the data source class.
        return HistoricStatusDataSourceImpl(
            single.get(NetworkApi::class)
        )
    }
}
