/*
 * Provides static helpers, exposed for Java callers, that cast the results of untyped functions,
 * plus a merge that wraps each Completable source and combines the results. The merge shares one
 * AtomicInteger across its callbacks to count how many sources have reported. It then maps every
 * reported g_2 value back into a CompletableSource.
 */
package com.welredor.android.common

import com.evsanor.dravino.android.radio.provider.FunctionDispatcher
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.MultiplexedCallbacks
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.completable.e_2
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.completable.w_2
import io.reactivex.internal.operators.flowable.l0_2
import io.reactivex.internal.operators.flowable.w0_2
import io.reactivex.internal.operators.single.q_2
import tuple.f_2
import tuple.g_2
import tuple.h_2
import tuple.i_2
import java.util.concurrent.atomic.AtomicInteger

object Completables {

    /**
     * The function's result is cast, so any non-Boolean result, null included, throws instead of
     * returning false.
     */
    @JvmStatic
    fun applyPredicate(o: Any?, function: (Any?) -> Any?): Boolean = function(o) as Boolean

    /**
     * Same cast rule as applyPredicate, here for CompletableSource.
     */
    @JvmStatic
    fun mapToCompletable(o: Any?, function: (Any?) -> Any?): CompletableSource = function(o) as CompletableSource

    @JvmStatic
    fun toErrorNotification(e: Throwable): g_2<Throwable> = h_2.b(e)

    fun safeMergeArray(vararg sources: Completable): Completable {
        // Starts at the source count. The predicate decrements it on every call, because the left
        // side of && always runs, so with three sources only the third call can see zero.
        val activeSources = AtomicInteger(sources.size)
        val list = ArrayList<Any?>(sources.size)
        // Each source becomes a single that emits an option instead of failing
        for (source in sources) {
            val completionValue: g_2<Throwable> = h_2.a()
            ObjectHelper.requireNonNull(completionValue, "completionValue is null")
            val single = w_2(source, null, completionValue, 0)
            list.add(w_2(single, MultiplexedCallbacks(2), null, 3))
        }
        val singles = Flowable.k(list)
        val merged = w0_2(singles, q_2.INSTANCE, Flowable.b)

        // Counts down the sources that have reported
        val predicate: (g_2<out Throwable>) -> Boolean = { maybeThrowable ->
            activeSources.decrementAndGet() == 0 && maybeThrowable.b()
        }
        val limited = l0_2(merged, FunctionDispatcher(21, predicate), 1)

        // f_2 maps to j_2.c. An i_2 is rebuilt around e_2 of its held error, and that e_2 is what
        // gets returned. Any other g_2 subtype throws.
        val toCompletable: (g_2<out Throwable>) -> CompletableSource = { maybeThrowable ->
            val mapped: g_2<*> = when (maybeThrowable) {
                is f_2 -> maybeThrowable
                is i_2<*> -> {
                    // The cast fails if the i_2 holds something that is not a Throwable.
                    val error = maybeThrowable.d() as Throwable
                    ObjectHelper.requireNonNull(error, "error is null")
                    i_2(e_2(error, 3))
                }
                else -> throw NoWhenBranchMatchedException()
            }
            when (mapped) {
                is f_2 -> j_2.c
                is i_2<*> -> mapped.d()
                else -> throw NoWhenBranchMatchedException()
            } as CompletableSource
        }
        return limited.g(FunctionDispatcher(22, toCompletable))
    }
}
