/*
 * Caches the first successful value of a Single and hands it to later compositions instead of the
 * upstream. One instance is kept per string key in a static map, so callers sharing a key share
 * the value.
 */
package com.evsanor.dravino.android.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.HashMap;

public final class CacheRetry<T> implements SingleTransformer<T, T> {
    private static final HashMap<String, Object> INSTANCE = new HashMap<>();

    private T mLastValue;

    private CacheRetry() {

    }

    @SuppressWarnings("unchecked")
    public synchronized static <T> CacheRetry<T> instance(String sourceUniqueKey) {
        if (!INSTANCE.containsKey(sourceUniqueKey)) {
            INSTANCE.put(sourceUniqueKey, new CacheRetry<T>());
        }
        return (CacheRetry<T>) INSTANCE.get(sourceUniqueKey);
    }

    private void storeValue(T newVal) throws Exception {
        mLastValue = newVal;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // This check runs when compose applies the transformer, not at subscription. A Single
        // built before the first success still subscribes upstream.
        if (mLastValue != null) {
            return Single.just(mLastValue);
        }

        // Remember the value once the upstream succeeds
        return upstream.doOnSuccess(this::storeValue);
    }
}
