package br.com.lanlelin.jaya.remote

import android.os.Handler
import android.os.HandlerThread

/**
 * A background thread for the database calls: tasks posted run one after another on it.
 */
class DbWorkerThread(threadName: String) : HandlerThread(threadName) {
    /**
     * Must follow start(); getLooper waits until the thread's looper is ready.
     */
    fun postTask(task: Runnable) {
        Handler(looper).post(task)
    }
}
