/*
 * Creates a LocalViewModel with no constructor dependencies, in the form of a Koin definition
 * function over a Scope and call parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val localViewModelFactory = object : Function2<Scope, ParametersHolder, LocalViewModel> {
    override fun invoke(viewModel: Scope, it: ParametersHolder): LocalViewModel {
        return LocalViewModel()
    }
}
