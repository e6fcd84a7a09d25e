/*
 * Decides, for each error in the Flowable it receives (the shape of a retryWhen handler), whether
 * to resubscribe after a fixed delay or to pass the error on. The count lives in the instance and
 * is never reset, so one instance counts failures across every subscription that shares it.
 */
package com.evsanor.dravino.android.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int mMaxRetries;
    private final int mRetryDelayMillis;
    private int mRetryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        mMaxRetries = maxRetries;
        mRetryDelayMillis = retryDelayMillis;
        mRetryCount = 0;
    }

    private Publisher<?> retryDecision(Throwable throwable) throws Exception {
        // Pre-increment means maxRetries of 3 allows three attempts in total: the first and second
        // errors are retried, and the third is passed on.
        if (++mRetryCount < mMaxRetries) {
            // When this Flowable calls onNext, the original source will be retried (i.e. re-subscribed).
            return Flowable.timer(mRetryDelayMillis, TimeUnit.MILLISECONDS);
        }

        // Max retries hit. Just pass the error along.
        return Flowable.error(throwable);
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(this::retryDecision);
    }
}
