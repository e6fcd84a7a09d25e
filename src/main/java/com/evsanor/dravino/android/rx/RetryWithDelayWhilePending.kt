package com.evsanor.dravino.android.rx

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Retry a flow with delay between attempts, checks exceptions type before retry and can retry unconditionally up to limit defined by maxUnconditionalRetires
 *
 *      after first maxUnconditionalRetires retries
 *              retry only while given exception is pending exception specified
 */
class RetryWithDelayWhilePending(
        private val maxRetries: Int,
        private val retryDelayMillis: Int,
        private val pendingException: Class<*>,
        private val maxUnconditionalRetires: Int = 3) : Function<Flowable<Throwable>, Publisher<Any>> {

    /**
     * Incremented before the check, so with the default 3 only the first two errors retry
     * unconditionally. With maxRetries 5, later errors retry only while pending, for at most four
     * retries in total.
     */
    private var retryCount = 0

    override fun apply(throwableFlowable: Flowable<Throwable>): Publisher<Any> {
        val bufferSize = Flowable.bufferSize()
        return throwableFlowable
                .flatMap<Any>({ throwable ->
                    retryCount++

                    if (retryCount < maxUnconditionalRetires ||
                            retryCount < maxRetries && pendingException.isInstance(throwable)) {
                        // A timer tick resubscribes upstream after the delay, while an error ends
                        // the flow with the current throwable.
                        Flowable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
                    } else Flowable.error<Any>(throwable)
                }, false, bufferSize, bufferSize)
    }
}
