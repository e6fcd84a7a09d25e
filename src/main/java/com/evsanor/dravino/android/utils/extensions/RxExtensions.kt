/*
 * Adds RxJava subscription helpers that drop emitted values and log errors through Timber, plus a
 * += operator for collecting disposables.
 */
package com.evsanor.dravino.android.utils.extensions

import timber.log.Timber
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.Observable
// Each subscribeEmpty ignores emitted values and only logs errors
fun Completable.subscribeEmpty(): Disposable = subscribe({}, { e -> Timber.e(e) })

fun Single<out Any>.subscribeEmpty(): Disposable = subscribe({}, { e -> Timber.e(e) })

/**
 * Observable and Flowable infer their return type, which is the Disposable from subscribe, like
 * the others.
 */
fun Observable<out Any>.subscribeEmpty() = subscribe({}, { e -> Timber.e(e) })

fun Flowable<out Any>.subscribeEmpty() = subscribe({}, { e -> Timber.e(e) })

fun Maybe<out Any>.subscribeEmpty(): Disposable = subscribe({}, { e -> Timber.e(e) })

/**
 * Enables `+=` to add a Disposable to a CompositeDisposable.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    // If the composite is already disposed, add returns false and disposes the given disposable
    // instead of keeping it.
    add(disposable)
}
