package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.network.converters.NullToEmptyStringAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Moshi the network client reads and writes the models with: JSON null in a String becomes
 * "", and Kotlin classes are read through their constructors (@Json names, default values).
 */
@Suppress("unused")
internal object MoshiCreator : Function2<Scope, ParametersHolder, Moshi> {
  override fun invoke(scope: Scope, it: ParametersHolder): Moshi = Moshi.Builder()
      .add(NullToEmptyStringAdapter)
      .addLast(KotlinJsonAdapterFactory())
      .build()
}
