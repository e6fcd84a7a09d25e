/*
 * Runnable that replays a news retry through AndroidAutoManager with its stored index, scope,
 * delay, timeout and callback, whenever whatever holds it runs it.
 */
package app.androidauto.support

import co.minotix.eltiempo.androidauto.AndroidAutoManager
import kotlin.jvm.internal.h0_2

// Runs one of two retry paths, selected by [kind].
class DeferredTask(
    @JvmField val index: Int,
    @JvmField val scope: h0_2,
    @JvmField val delayMillis: Long,
    @JvmField val timeoutMillis: Long,
    @JvmField val callback: Function1<Any?, Any?>,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        // Kind 0 retries through the manager directly. Any other value goes through
        // NewsResultCallback with the same arguments.
        when (kind) {
            0 -> AndroidAutoManager.retryNewsRequest(index, scope, delayMillis, timeoutMillis, callback)
            else -> AndroidAutoManager.NewsResultCallback.retryNewsFromCallback(
                index, scope, delayMillis, timeoutMillis, callback
            )
        }
    }
}
