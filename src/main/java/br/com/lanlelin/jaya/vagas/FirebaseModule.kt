/*
 * Registers the messaging service as a lazy singleton and hands its construction to
 * FirebaseMessagingServiceCreator, so the service is built once, on first lookup.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.services.MyFirebaseMessagingService
import org.koin.core.module.Module

@Suppress("unused")
internal object FirebaseModule : Function1<Module, Unit> {
  override fun invoke(it: Module) {
      it.single<MyFirebaseMessagingService>(qualifier = null,
          definition = FirebaseMessagingServiceCreator, createdAtStart = false)
  }
}
