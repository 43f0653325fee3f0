/*
 * Acts as a Koin definition function that returns a new, dependency-free TutorialPresenter on
 * every invocation, ignoring its scope and parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object TutorialPresenterCreator : Function2<Scope, ParametersHolder, TutorialPresenter> {
  override fun invoke(scope: Scope, it: ParametersHolder): TutorialPresenter = TutorialPresenter()

}
