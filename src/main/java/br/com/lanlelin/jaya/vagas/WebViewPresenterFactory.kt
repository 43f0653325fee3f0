/*
 * Koin factory constructing a new WebViewPresenter per invoke; the scope and parameters are
 * accepted only to fit the function type.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewPresenterFactory : (Scope, ParametersHolder) -> WebViewPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = WebViewPresenter()
}
