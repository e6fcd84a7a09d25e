package com.evsanor.dravino.android.core.autodelivery.manager

import android.content.Context

import com.evsanor.dravino.android.di.ServiceLocator

import java.util.concurrent.TimeUnit

import l9.d_2
import l9.g0
import l9.h_2
import l9.l0_2
import l9.x_2

import m9.k0_2

import v9.c_2

object DQSyncManager {

    /**
     * One work name shared by both branches, so they act on the same scheduled work.
     */
    private const val KEY_SYNC_WORK = "sync_work"

    fun initScheduledSync(context: Context) {

        val workManager = l0_2.f(context)

        // The worker is scheduled only while auto-delivery is enabled.
        if (ServiceLocator.getInstance().userSettings.isAutoDelivery) {

            workManager.h()
            c_2.i(KEY_SYNC_WORK, workManager as k0_2)

            val constraints = d_2.a_2()
                .b(x_2.CONNECTED)
                .a()

            // Asks for DQSyncWorker with a one-hour interval.
            val syncRequest = g0.a_2(DQSyncWorker::class.java, 1, TimeUnit.HOURS)
                .i(constraints)
                .b()
            // REPLACE under the fixed key leaves a single named entry however often this runs.
            workManager.c(KEY_SYNC_WORK, h_2.REPLACE, syncRequest)
        } else {

            c_2.f(KEY_SYNC_WORK, workManager as k0_2)
        }
    }
}
