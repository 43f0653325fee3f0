/*
 * Supplies RxJava schedulers: the Android main thread for UI work and the shared io pool for
 * blocking work.
 */
package br.com.lanlelin.jaya.vagas.presentation

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ThreadExecutors : PostExecutionThread {
    override fun getUIScheduler() = AndroidSchedulers.mainThread()!!

    override fun getIOScheduler() = Schedulers.io()!!
}
