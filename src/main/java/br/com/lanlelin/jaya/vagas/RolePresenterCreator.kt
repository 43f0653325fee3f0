/*
 * Acts as a Koin definition function that builds a RolePresenter from the role use case, the RxBus
 * and SharedPreferences, all resolved in the calling scope. Any passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RolePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object RolePresenterCreator : Function2<Scope, ParametersHolder, RolePresenter> {
  override fun invoke(scope: Scope, it: ParametersHolder): RolePresenter =
      RolePresenter(scope.get<RoleUseCase>(), scope.get<RxBus>(), scope.get<SharedPreferences>())

}
