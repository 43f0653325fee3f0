/*
 * Adapts a lambda that yields a DefaultNewSingleObserver into an error callback; a null throwable
 * throws NullPointerException.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver

internal class NewSingleErrorHandler(private val function: () -> Any?) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        (function() as DefaultNewSingleObserver<*>).onError(it!!)
    }

}
