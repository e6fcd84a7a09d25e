/*
 * Contract for a task whose work is exposed as the Completable returned by run.
 */
package com.welredor.android.common

import io.reactivex.Completable

interface ContinuousTask {
    fun run(): Completable
}
