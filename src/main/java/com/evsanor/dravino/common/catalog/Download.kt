/*
 * Contract for a download whose state, progress and error can be changed, which is controlled by
 * start, pause and cancel and observed through registered callbacks.
 */
package com.evsanor.dravino.common.catalog

interface Download {
    var state: DownloadState
    var progress: Int
    var error: Throwable?

    fun start()
    fun pause()
    fun cancel()
    fun addCallback(callback: Callback)
    fun removeCallback(callback: Callback)
    fun removeAllCallbacks()

    enum class DownloadState {
        Stop, Progress, Pause, Ready
    }

    interface Callback {
        fun onUpdate(state: DownloadState, progress: Int, error: Throwable?)
    }
}
