/*
 * Builds a NewRegisterPresenter as a Koin definition function. It resolves its UserRepository,
 * NewRegisterViewModel and ErrorUtils from the invoking Scope and passes them in constructor
 * order.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterViewModel
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val newRegisterPresenterFactory = object : Function2<Scope, ParametersHolder, NewRegisterPresenter> {
    override fun invoke(factory: Scope, it: ParametersHolder): NewRegisterPresenter {
        // Each get runs whatever definition is registered for that type, and Koin throws if any of
        // the three is missing.
        return  NewRegisterPresenter(
            factory.get(UserRepository::class),
            factory.get(NewRegisterViewModel::class),
            factory.get(ErrorUtils::class)
        )
    }
}
