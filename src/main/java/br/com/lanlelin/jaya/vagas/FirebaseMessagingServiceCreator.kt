/*
 * Acts as a Koin definition function that builds a new messaging service on every invocation. It
 * ignores both the scope and any parameters passed in.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.services.MyFirebaseMessagingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object FirebaseMessagingServiceCreator : Function2<Scope, ParametersHolder, MyFirebaseMessagingService> {
  override fun invoke(scope: Scope, it: ParametersHolder): MyFirebaseMessagingService =
      MyFirebaseMessagingService()

}
