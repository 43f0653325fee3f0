/*
 * Supplies a RecentsSearchsRepository as a Koin definition function. It resolves both NetworkApi
 * and RecentSearchDao from the invoking Scope and hands them to RecentsSearchsDataSourceImpl.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import br.com.lanlelin.jaya.vagas.datasource.remote.RecentsSearchsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val recentsSearchsRepositoryFactory = object : Function2<Scope, ParametersHolder, RecentsSearchsRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): RecentsSearchsRepository {
        // Both dependencies must be registered, and the arguments follow constructor order with
        // NetworkApi first.
        return RecentsSearchsDataSourceImpl(
            single.get(NetworkApi::class),
            single.get(RecentSearchDao::class)
        )
    }
}
