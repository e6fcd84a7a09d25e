package com.evsanor.dravino.android.utils.extensions

import pu.Flow2
import pu.collect

/** Collect [flow] in resumed state. */
internal suspend inline fun <T> collectWhenResumedBlock(
    flow: Flow2<T>,
    crossinline action: suspend (T) -> Unit,
) {
    flow.collect {
        // No scope is passed on, so collection continues for every emitted value.
        collectWhenResumedAction(it, action)
    }
}
