/*
 * Creates a LinksPresenter backed by the UserRepository that the Koin scope provides, so it
 * receives whatever repository instance that definition yields.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LinksPresenterFactory : (Scope, ParametersHolder) -> LinksPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = LinksPresenter(factory.get<UserRepository>())
}
