package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Sends [value] from a coroutine of [scope], so callers need not suspend. */
fun <T> Channel<T>.send(scope: CoroutineScope, value: T) {
    scope.launch { send(value) }
}

/** Runs [block] with both values when neither is null; null otherwise. */
inline fun <A, B, R> doubleLet(first: A?, second: B?, block: (A, B) -> R): R? =
    if (first != null && second != null) block(first, second) else null

/** Object.wait on this object's monitor; the caller must hold it (synchronized). */
fun Any.wait(timeoutMillis: Long) {
    (this as Object).wait(timeoutMillis)
}
