/*
 * Koin factory that constructs a new FilterPresenter on each invoke without resolving anything
 * from the scope or reading the parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.filter.FilterPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterPresenterFactory : (Scope, ParametersHolder) -> FilterPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = FilterPresenter()
}
