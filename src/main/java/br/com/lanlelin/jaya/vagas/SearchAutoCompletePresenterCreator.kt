/*
 * Acts as a Koin definition function that builds a SearchAutoCompletePresenter. It draws on the
 * same RoleUseCase type as RolePresenter, together with SharedPreferences, both resolved in the
 * calling scope.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompletePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object SearchAutoCompletePresenterCreator : Function2<Scope, ParametersHolder, SearchAutoCompletePresenter> {
  override fun invoke(scope: Scope, it: ParametersHolder): SearchAutoCompletePresenter =
      SearchAutoCompletePresenter(scope.get<RoleUseCase>(), scope.get<SharedPreferences>())

}
