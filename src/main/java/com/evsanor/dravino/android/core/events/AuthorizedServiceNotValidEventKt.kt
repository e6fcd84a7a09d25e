@file:JvmName("AuthorizedServiceNotValidEventKt")

package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
/**
 * The first event posted on the bus for an activation re-authorizes the device; its repeats in a row are dropped. Subscribers receive the affected service.
 */
fun authorizedServiceNotValidObservable(): Flowable<Service> {
    val events = RxBus.getDefault().observerFor(AuthorizedServiceNotValidEvent::class.java)
    val background = events.onBackpressureLatest().distinctUntilChanged().observeOn(Schedulers.io())
    // Re-authorizes the device for the service that is no longer valid
    return background.map { t: AuthorizedServiceNotValidEvent ->
        ServiceLocator.getInstance().getDeviceAuthorizationManager().deauthorize(t.service, false)
        ServiceLocator.getInstance().getDeviceAuthorizationManager().authorize()
        // The original service is passed on downstream, not a new one.
        t.service
    }.observeOn(AndroidSchedulers.mainThread())
}
