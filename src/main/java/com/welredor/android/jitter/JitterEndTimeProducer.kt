/*
 * Computes the time in milliseconds when a jitter delay ends. It converts the configured jitter
 * seconds to milliseconds, passes them through the injected distributor and adds the result to the
 * current time.
 */
package com.welredor.android.jitter

import com.welredor.android.config.ConfigProvider
import com.welredor.android.errorreporting.ErrorReporter

import io.reactivex.Scheduler

import java.util.concurrent.TimeUnit

internal class JitterEndTimeProducer(
    private val configProvider: ConfigProvider,
    private val scheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val jitterDistributor: (Long) -> Long,
    private val getCurrentTime: () -> Long
) {
    /**
     * Blocks the caller for up to 5 s while waiting for config. For example, 30 s becomes 30000
     * ms, and if the distributor returns 12000 the result is now + 12000. An error or timeout is
     * reported and the jitter becomes 0. If the stream completes empty, the method returns 0L.
     */
    fun getJitterEndTimeInMs(): Long =
        configProvider.configuration
            .map { TimeUnit.MILLISECONDS.convert(it.jitterTimeInSeconds, TimeUnit.SECONDS) }
            .map(jitterDistributor)
            .timeout(5000, TimeUnit.MILLISECONDS, scheduler)
            .doOnError { e -> errorReporter.report("Error getting jitter value", e) }
            .onErrorReturn { 0 }
            .map { jitter -> getCurrentTime() + jitter }
            .subscribeOn(scheduler)
            .blockingFirst(0L)
}
