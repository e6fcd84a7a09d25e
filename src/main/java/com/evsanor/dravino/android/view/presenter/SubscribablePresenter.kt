/*
 * Collects subclass subscriptions in one CompositeDisposable; clear() cancels them but leaves it
 * reusable.
 */
package com.evsanor.dravino.android.view.presenter

import io.reactivex.disposables.CompositeDisposable

open class SubscribablePresenter : ISubscribablePresenter {

    var compositeDisposable = CompositeDisposable()

    override fun unsubscribe() {
        compositeDisposable.clear()
    }
}
