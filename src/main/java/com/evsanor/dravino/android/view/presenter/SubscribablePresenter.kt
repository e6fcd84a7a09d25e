package com.evsanor.dravino.android.view.presenter

import io.reactivex.disposables.b_2

open class SubscribablePresenter : ISubscribablePresenter {

    /**
     * Subclasses add their subscriptions here, as IssuePagesPresenter.loadIssue does, so
     * unsubscribe covers them.
     */
    var compositeDisposable = b_2()

    override fun unsubscribe() {
        compositeDisposable.d()
    }
}
