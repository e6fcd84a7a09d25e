/*
 * A single Handler on the main looper, shared through a lazily created instance; post queues each
 * runnable to run later on the main thread.
 */
package com.zenritec.etapp.view.threading

import android.os.Handler
import android.os.Looper

/**
 * Posts presenters' results back to the main thread.
 */
class MainThreadImpl private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    companion object {
        private var instance: MainThreadImpl? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): MainThreadImpl = instance ?: MainThreadImpl().also { instance = it }
    }
}
