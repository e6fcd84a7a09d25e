@file:JvmName("AuthorizedServiceNotValidEventKt")

package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.i_2
import io.reactivex.internal.operators.flowable.r_2
import io.reactivex.internal.operators.flowable.y_2
import io.reactivex.schedulers.Schedulers
/**
 * Each event posted on the bus re-authorizes the device. Subscribers receive the affected service.
 */
fun authorizedServiceNotValidObservable(): i_2<Service> {
    val events = RxBus.getDefault().observerFor(AuthorizedServiceNotValidEvent::class.java)
    val background = y_2(events).l(Schedulers.io())
    // Re-authorizes the device for the service that is no longer valid
    return r_2(background, { t: AuthorizedServiceNotValidEvent ->
        ServiceLocator.getInstance().getDeviceAuthorizationManager().deauthorize(t.service, false)
        ServiceLocator.getInstance().getDeviceAuthorizationManager().authorize()
        // The original service is passed on downstream, not a new one.
        t.service
    }, 1).l(AndroidSchedulers.mainThread())
}
