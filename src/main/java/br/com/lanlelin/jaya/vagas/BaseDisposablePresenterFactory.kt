/*
 * Koin factory for BaseDisposablePresenter that constructs a new instance on every invoke, reading
 * neither the scope nor the passed parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseDisposablePresenterFactory : (Scope, ParametersHolder) -> BaseDisposablePresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = BaseDisposablePresenter()
}
