/*
 * Supplies a RoleRepository as a Koin definition function, resolving NetworkApi and RoleDao from
 * the invoking Scope and passing both to RoleDataSourceImpl.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import br.com.lanlelin.jaya.vagas.datasource.remote.RoleDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val roleRepositoryFactory = object : Function2<Scope, ParametersHolder, RoleRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): RoleRepository {
        // Both dependencies must be registered, and Koin throws on the first one it cannot find.
        return RoleDataSourceImpl(
            single.get(NetworkApi::class),
            single.get(RoleDao::class)
        )
    }
}
