/*
 * Acts as a Koin definition function that builds a RecentsPresenter from the recents-search use
 * case and the SharedPreferences resolved in the calling scope. Any passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecentsSearchsUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object RecentsPresenterCreator : Function2<Scope, ParametersHolder, RecentsPresenter> {
  override fun invoke(scope: Scope, it: ParametersHolder): RecentsPresenter =
      RecentsPresenter(scope.get<RecentsSearchsUseCase>(), scope.get<SharedPreferences>())

}
