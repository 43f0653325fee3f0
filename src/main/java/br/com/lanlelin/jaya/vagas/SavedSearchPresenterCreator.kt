/*
 * Acts as a Koin definition function that builds a SavedSearchPresenter from the RxBus plus the
 * use cases for listing and deleting saved searches. All three are resolved in the calling scope,
 * and passed parameters are unused.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SavedSearchsUseCase
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object SavedSearchPresenterCreator : Function2<Scope, ParametersHolder, SavedSearchPresenter> {
  override fun invoke(scope: Scope, it: ParametersHolder): SavedSearchPresenter = SavedSearchPresenter(scope.get<RxBus>(),
      scope.get<SavedSearchsUseCase>(),
      scope.get<DeleteSearchUseCase>())

}
