/*
 * Schedules the sync once at startup and reschedules it each time an AutoDeliveryChanged event is
 * posted, so the job follows the setting.
 */
package com.evsanor.dravino.android.core.autodelivery.manager

import android.content.Context

import com.evsanor.dravino.android.core.events.AutoDeliveryChanged
import com.evsanor.dravino.android.rx.RxBus

object DQSyncInitializer {

    fun init(context: Context) {
        DQSyncManager.initScheduledSync(context)
        RxBus.getDefault().observerFor(AutoDeliveryChanged::class.java).subscribe {
            DQSyncManager.initScheduledSync(context)
        }
    }
}
