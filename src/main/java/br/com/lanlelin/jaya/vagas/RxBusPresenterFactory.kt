/*
 * Builds an RxBusPresenter around the RxBus resolved from the Koin scope, so the presenter gets
 * whichever bus instance that definition supplies.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RxBusPresenterFactory : (Scope, ParametersHolder) -> RxBusPresenter {

    override fun invoke(factory: Scope, it: ParametersHolder) = RxBusPresenter(factory.get<RxBus>())
}
