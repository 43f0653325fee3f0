/*
 * Supplies Koin with an AccountManagementPresenter; invoke resolves nothing from the scope,
 * ignores the parameters and constructs a new instance per call.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.AccountManagementPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountManagementPresenterFactory : (Scope, ParametersHolder) -> AccountManagementPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = AccountManagementPresenter()
}
