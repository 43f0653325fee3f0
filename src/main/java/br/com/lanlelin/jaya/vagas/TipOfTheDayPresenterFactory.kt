/*
 * Builds a TipOfTheDayPresenter for Koin, resolving its TipOfTheDayUseCase from the scope on each
 * invoke and ignoring the passed ParametersHolder.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.TipOfTheDayUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TipOfTheDayPresenterFactory : (Scope, ParametersHolder) -> TipOfTheDayPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = TipOfTheDayPresenter(factory.get<TipOfTheDayUseCase>())
}
