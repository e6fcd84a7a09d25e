package com.evsanor.dravino.android.extenstions

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.isLoadedOrError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Calls [action] once, with the first state of this subject (the current one included) that is
 * loaded or failed. The subscription is held by [subscription].
 */
fun <T> BehaviorSubject<Resource<T>>.runOnLoadedOrError(subscription: CompositeDisposable, action: (Resource<T>) -> Unit) {
    subscription.add(
        filter { it.isLoadedOrError }
            .take(1)
            .subscribe { forwardValue(it, action) }
    )
}

fun <T> forwardValue(value: T, callback: (T) -> Unit) {
    callback(value)
}
