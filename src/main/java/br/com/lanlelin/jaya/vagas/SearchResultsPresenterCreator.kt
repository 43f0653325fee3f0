/*
 * Acts as a Koin definition function that builds a SearchResultsPresenter from the use cases for
 * fetching results, saving a search and deleting a search, plus the RxBus. All four are resolved
 * in the calling scope, and passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SaveSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SearchResultsUseCase
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object SearchResultsPresenterCreator : Function2<Scope, ParametersHolder, SearchResultsPresenter> {
  override fun invoke(scope: Scope, it: ParametersHolder): SearchResultsPresenter =
      SearchResultsPresenter(scope.get<SearchResultsUseCase>(), scope.get<SaveSearchUseCase>(),
          scope.get<DeleteSearchUseCase>(), scope.get<RxBus>())

}
