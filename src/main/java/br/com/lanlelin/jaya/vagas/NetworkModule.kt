/*
 * Registers the network API and Moshi as lazy singletons.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module

@Suppress("unused")
internal object NetworkModule : Function1<Module, Unit> {
  override fun invoke(it: Module) {
    // The argument to createApi is resolved from the container on first lookup, and it uses the
    // application context.
    it.single<NetworkApi>(createdAtStart = false) { ApiBuilder(androidApplication()).createApi(get()) }
    
    // Lazy resolution means the order of definitions inside this module does not matter.
    it.single<Moshi>(createdAtStart = false, definition = MoshiCreator)
  }
}
