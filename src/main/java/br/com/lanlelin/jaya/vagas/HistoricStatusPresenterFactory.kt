/*
 * Koin factory for HistoricStatusPresenter: each invoke resolves a HistoricStatusUseCase from the
 * scope and hands it to a newly constructed presenter, ignoring the parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricStatusUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoricStatusPresenterFactory : (Scope, ParametersHolder) -> HistoricStatusPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) =
            HistoricStatusPresenter(factory.get<HistoricStatusUseCase>())
}
