@file:JvmName("UnauthorizedServiceNotValidEventKt")

package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Re-authorizes the device once for each unauthorized service reported as no longer valid (reports of
 * the same activation in a row are dropped), emitting the affected service on the main thread.
 */
fun unauthorizedServiceNotValidObservable(): Flowable<Service> = RxBus
    .getDefault()
    .observerFor(UnauthorizedServiceNotValidEvent::class.java)
    .onBackpressureLatest()
    .distinctUntilChanged()
    .observeOn(Schedulers.io())
    .map { x ->
        ServiceLocator.getInstance().deviceAuthorizationManager.deauthorize(x.service, false)
        // Runs on the io scheduler, after deauthorize has returned for the same service.
        ServiceLocator.getInstance().deviceAuthorizationManager.authorize()
        // The service is emitted only after both calls return; an exception from either ends the
        // stream with an error.
        x.service
    }.observeOn(AndroidSchedulers.mainThread())
