/*
 * Adapts a lambda that yields a DefaultSingleObserver into an error callback; a null throwable
 * throws NullPointerException.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

internal class SingleErrorHandler(private val function: () -> Any?) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        (function() as DefaultSingleObserver<*>).onError(it!!)
    }

}
