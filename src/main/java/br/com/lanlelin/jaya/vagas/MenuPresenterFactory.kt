/*
 * Koin factory producing a new MenuPresenter per invoke, with no scope lookups and the parameters
 * left unread.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MenuPresenterFactory : (Scope, ParametersHolder) -> MenuPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = MenuPresenter()
}
