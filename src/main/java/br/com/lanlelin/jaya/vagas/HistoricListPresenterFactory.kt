/*
 * Builds a HistoricListPresenter whose single dependency, a HistoricListUseCase, is looked up in
 * the Koin scope on every invoke; the passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricListUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoricListPresenterFactory : (Scope, ParametersHolder) -> HistoricListPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = HistoricListPresenter(factory.get<HistoricListUseCase>())
}
