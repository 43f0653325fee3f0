package com.zoho.gc.livechat.util

import java.util.concurrent.Executors

/** The live chat's background worker: one thread, tasks in the order given. */
object AsyncRunner {
    private val executor = Executors.newSingleThreadExecutor()

    fun run(task: () -> Unit) = executor.execute(task)

    fun execute(task: Runnable) = executor.execute(task)
}
