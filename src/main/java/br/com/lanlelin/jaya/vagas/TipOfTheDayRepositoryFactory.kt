/*
 * Supplies a TipOfTheDayRepository as a Koin definition function, building a
 * TipOfTheDayDataSourceImpl around the NetworkApi resolved from the calling Scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.TipOfTheDayDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val tipOfTheDayRepositoryFactory = object : Function2<Scope, ParametersHolder, TipOfTheDayRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): TipOfTheDayRepository {
        // A missing NetworkApi definition makes Koin throw here.
        return TipOfTheDayDataSourceImpl(
            single.get(NetworkApi::class)
        )
    }
}
