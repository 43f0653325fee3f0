/*
 * Builds an AccountDeletionSolicitationPresenter for Koin; the object is a (Scope,
 * ParametersHolder) function whose invoke ignores both arguments and returns a new presenter on
 * every call.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionSolicitationPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountDeletionSolicitationPresenterFactory : (Scope, ParametersHolder) -> AccountDeletionSolicitationPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = AccountDeletionSolicitationPresenter()
}
