/*
 * Koin factory that returns a new SessionPresenter on each invoke, taking nothing from the scope
 * or the parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionPresenterFactory : (Scope, ParametersHolder) -> SessionPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = SessionPresenter()
}
