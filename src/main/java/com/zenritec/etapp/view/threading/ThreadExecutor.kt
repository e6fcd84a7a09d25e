package com.zenritec.etapp.view.threading

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs presenters' background work off the main thread, one task at a time in submission order.
 */
class ThreadExecutor(private val executor: ExecutorService = Executors.newSingleThreadExecutor()) : Executor {
    override fun execute(command: Runnable) {
        executor.execute(command)
    }
}
