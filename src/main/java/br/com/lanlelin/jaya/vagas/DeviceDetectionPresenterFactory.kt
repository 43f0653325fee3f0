/*
 * Builds a fresh DeviceDetectionPresenter with no dependencies, in the form Koin uses for a
 * definition function: it takes the resolving Scope and any call parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector.DeviceDetectionPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val deviceDetectionPresenterFactory = object : Function2<Scope, ParametersHolder, DeviceDetectionPresenter> {
    override fun invoke(factory: Scope, it: ParametersHolder): DeviceDetectionPresenter {
        return  DeviceDetectionPresenter()
    }
}
