package com.evsanor.dravino.android.view.presenter

/**
 * A presenter that holds subscriptions; its view unsubscribes it when going away.
 */
interface ISubscribablePresenter {
    fun unsubscribe()
}
