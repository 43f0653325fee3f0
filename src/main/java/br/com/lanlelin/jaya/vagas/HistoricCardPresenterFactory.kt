/*
 * Builds a HistoricCardPresenter for Koin by resolving its HistoricCardUseCase from the scope; the
 * ParametersHolder is unused, and resolution fails if no definition for the use case exists.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card.HistoricCardPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoricCardPresenterFactory : (Scope, ParametersHolder) -> HistoricCardPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = HistoricCardPresenter(factory.get<HistoricCardUseCase>())
}
