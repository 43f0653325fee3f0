package br.com.lanlelin.jaya.vagas.presentation

import io.reactivex.Scheduler

/**
 * The schedulers Rx work is observed on (UI) and runs on (I/O).
 */
interface PostExecutionThread {
    fun getUIScheduler(): Scheduler
    fun getIOScheduler(): Scheduler
}
