/*
 * Fetches the observer on each call and forwards the value to onSuccess; a null value throws
 * NullPointerException.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver

internal class NewSingleSuccessHandler(private val function: () -> Any?) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        (function() as DefaultNewSingleObserver<Any>).onSuccess(it!!)
    }

}
