/*
 * Constructs a new BasePresenter whenever Koin invokes it; the scope and parameters are accepted
 * only to match the function type.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasePresenterFactory : (Scope, ParametersHolder) -> BasePresenter {
    override fun invoke(factory: Scope, it: ParametersHolder) = BasePresenter()
}
