/*
 * Adds a scoped SplashPresenter to a scope DSL, so each scope instance builds its own presenter
 * from one dependency resolved there.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashPresenter
import org.koin.dsl.ScopeDSL

@Suppress("unused")
internal object SplashPresenterScope : Function1<ScopeDSL, Unit> {
  override fun invoke(it: ScopeDSL) {
      it.scoped<SplashPresenter> {
        SplashPresenter(get())
      }
  }
}
