package br.com.lanlelin.jaya.vagas.presentation

import io.reactivex.Scheduler

/**
 * Schedulers the presenters subscribe on (IO) and observe on (UI).
 */
interface PostExecutionThread {
    fun getUIScheduler(): Scheduler

    fun getIOScheduler(): Scheduler
}
