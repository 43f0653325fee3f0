/*
 * Queues work onto one shared background thread, so tasks passed to runInBackground run one at a
 * time, in the order they were submitted.
 */
package com.zoho.desk.conversation.chat.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundRunner {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun runInBackground(f: () -> Unit) {
        executor.execute {
            runTask(f)
        }
    }

    /**
     * Runs the task synchronously on the caller's thread; runInBackground reuses it inside the
     * executor.
     */
    fun runTask(task: () -> Unit) {
        task()
    }
}
