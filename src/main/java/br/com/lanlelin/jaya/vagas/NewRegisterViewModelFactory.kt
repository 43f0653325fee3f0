/*
 * Creates a NewRegisterViewModel with no dependencies, in the Scope-and-parameters function form
 * of a Koin definition.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val newRegisterViewModelFactory = object : Function2<Scope, ParametersHolder, NewRegisterViewModel> {
    override fun invoke(viewModel: Scope, it: ParametersHolder): NewRegisterViewModel {
        return NewRegisterViewModel()
    }
}
