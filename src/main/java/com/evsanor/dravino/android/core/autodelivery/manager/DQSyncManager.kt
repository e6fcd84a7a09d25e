/*
 * Keeps a single hourly DQSyncWorker job, which needs a network connection, in step with the
 * auto-delivery setting. The job is keyed by a fixed unique work name.
 */
package com.evsanor.dravino.android.core.autodelivery.manager

import android.content.Context

import com.evsanor.dravino.android.di.ServiceLocator

import java.util.concurrent.TimeUnit

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

object DQSyncManager {

    private const val KEY_SYNC_WORK = "sync_work"

    fun initScheduledSync(context: Context) {

        val workManager = WorkManager.getInstance(context)

        // When enabled, finished work records are pruned and the named job is cancelled before it
        // is queued again.
        if (ServiceLocator.getInstance().userSettings.isAutoDelivery) {

            workManager.pruneWork()
            workManager.cancelUniqueWork(KEY_SYNC_WORK)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val syncRequest = PeriodicWorkRequest.Builder(DQSyncWorker::class.java, 1, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
            // REPLACE supersedes any job still held under this name, so repeated calls leave one
            // schedule.
            workManager.enqueueUniquePeriodicWork(KEY_SYNC_WORK, ExistingPeriodicWorkPolicy.REPLACE, syncRequest)
        } else {

            // When disabled, only the named job is removed; cancelling a name that has no work
            // does nothing.
            workManager.cancelUniqueWork(KEY_SYNC_WORK)
        }
    }
}
