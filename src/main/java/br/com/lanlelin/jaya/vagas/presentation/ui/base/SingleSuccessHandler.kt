/*
 * Adapts a lambda that yields a DefaultSingleObserver into a success callback for Retrofit
 * responses; the observer is fetched on each call, and a null response throws
 * NullPointerException.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import retrofit2.Response

internal class SingleSuccessHandler(private val function: () -> Any?) : (Response<Any>?) -> Unit {
    override fun invoke(response: Response<Any>?) {
        (function() as DefaultSingleObserver<Any>).onSuccess(response!!)
    }

}
