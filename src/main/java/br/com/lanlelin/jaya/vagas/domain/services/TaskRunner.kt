/*
 * Runs a Callable on one background thread and posts its result to the main thread through
 * Callback. Tasks run one at a time, in submission order.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class TaskRunner {
    private val executor: Executor = Executors.newSingleThreadExecutor() // change according to your requirements
    private val handler = Handler(Looper.getMainLooper())

    interface Callback<T> {
        fun onComplete(result: T)
    }

    fun <T> executeAsync(callable: Callable<T>, callback: Callback<T>) {
        executor.execute {
            // If call throws, the exception escapes on the executor thread and no callback is
            // posted.
            val result = callable.call()
            handler.post {
                callback.onComplete(result)
            }
        }
    }
}
