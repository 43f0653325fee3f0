/*
 * Supplies a UserRepository as a Koin definition function. It builds a UserDataSource from the
 * Android Context together with the NetworkApi, Persistence, SessionManager and RxBus resolved
 * from the invoking Scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.datasource.remote.UserDataSource
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val userRepositoryFactory = object : Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): UserRepository {
        // androidContext() throws unless Koin was started with an Android context. Each of the
        // four get calls also throws if its type has no definition.
        return UserDataSource(
            single.androidContext(),
            single.get(NetworkApi::class),
            single.get(Persistence::class),
            single.get(SessionManager::class),
            single.get(RxBus::class)
        )
    }
}
