/*
 * Acts as a Koin definition function that builds a LocalPresenter from a use case and a view model
 * resolved in the calling scope. Passed parameters are ignored, and resolution fails if either
 * dependency has no definition.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.LocalUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object LocalPresenterCreator : Function2<Scope, ParametersHolder, LocalPresenter> {
  override fun invoke(scope: Scope, it: ParametersHolder): LocalPresenter =
      LocalPresenter(scope.get<LocalUseCase>(), scope.get<LocalViewModel>())

}
