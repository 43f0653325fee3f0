/*
 * Koin factory that returns a new ConfigurationPresenter on each invoke; neither the scope nor the
 * ParametersHolder is read.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationPresenterFactory : (Scope, ParametersHolder) -> ConfigurationPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = ConfigurationPresenter()
}
