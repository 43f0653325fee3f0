/*
 * Supplies a HistoricListRepository as a Koin definition function. When invoked with the resolving
 * Scope, it builds a HistoricListDataSourceImpl around the NetworkApi that scope resolves.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.HistoricListDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val historicListRepositoryFactory = object : Function2<Scope, ParametersHolder, HistoricListRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): HistoricListRepository {
        // Koin throws here if no NetworkApi definition can be reached from this scope.
        return HistoricListDataSourceImpl(
            single.get(NetworkApi::class)
        )
    }
}
