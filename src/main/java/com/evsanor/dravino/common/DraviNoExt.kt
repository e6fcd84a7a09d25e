/*
 * Runs a callback on the Android main thread by wrapping it in a Completable subscribed on that
 * scheduler, and discards its completion and any error it throws.
 */
package com.evsanor.dravino.common

import com.evsanor.dravino.common.callback.Callback

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

fun runCallbackOnMainThread(callback: Callback, success: Boolean, throwable: Throwable?) {
    Completable.fromCallable { callback.onComplete(success, throwable) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
}

fun runOnMainThread(callback: () -> Unit) {
    Completable.fromCallable { callback() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
}
