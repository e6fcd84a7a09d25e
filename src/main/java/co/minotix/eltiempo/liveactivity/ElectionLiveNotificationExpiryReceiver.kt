/*
 * Ends timed election notifications through alarms that are delivered back to this receiver.
 * scheduleExpiryAt arms an alarm for the end time. When that alarm fires for an election
 * countdown, the notification is frozen in its expired form and a second alarm cancels it ten
 * minutes later. Any other scenario is cancelled at once and marked inactive in
 * CountdownStateStore. All alarms for one notification share a single PendingIntent keyed by its
 * notification id, so arming a new alarm replaces the pending one, and cancelExpiryAlarm clears
 * whichever is set.
 */
package co.minotix.eltiempo.liveactivity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

class ElectionLiveNotificationExpiryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // If any required extra is missing, the broadcast does nothing. A notification id of 0 is
        // treated as absent, so id 0 can never be expired here.
        val scenario = intent.getStringExtra("scenario") ?: return
        val legacyActiveKey = intent.getStringExtra("legacy_active_key") ?: return
        val notificationId = intent.getIntExtra("notification_id", 0).takeIf { it != 0 } ?: return
        val instance = ElectionLiveNotificationInstance(
            intent.getStringExtra("collapse_id"),
            notificationId,
            intent.getIntExtra("request_code", notificationId)
        )

        if (scenario == "election_countdown" &&
            !intent.getBooleanExtra("cancel_after_hold", false)
        ) {
            // Only the alarm from scheduleExpiryAt carries end_at_millis. Without it, the current
            // time is used as the end.
            val endAtMillis = intent.getLongExtra("end_at_millis", System.currentTimeMillis())
            ElectionCountdownNotifier(context).freezeExpired(instance, endAtMillis)
            // Keep the expired countdown visible for a while, then cancel it on the next alarm.
            setExpiryAlarm(context, scenario, legacyActiveKey, instance)
            return
        }

        // Reached on the hold alarm, or straight away for any scenario other than
        // election_countdown.
        NotificationManagerCompat.from(context).cancel(notificationId)
        CountdownStateStore.setActive(context, scenario, legacyActiveKey, instance, false)
    }

    companion object {
        /**
         * 600,000 ms is the 10 minutes that an expired countdown stays on screen.
         */
        private const val POST_EXPIRY_HOLD_MILLIS = 600_000L

        fun cancelExpiryAlarm(
            context: Context,
            scenario: String,
            legacyActiveKey: String,
            instance: ElectionLiveNotificationInstance
        ) {
            val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
            // PendingIntent matching ignores extras, so this clears either the end-time alarm or
            // the hold alarm, whichever is pending.
            alarmManager.cancel(createPendingIntent(context, scenario, legacyActiveKey, instance))
        }

        fun scheduleExpiryAt(
            context: Context,
            scenario: String,
            legacyActiveKey: String,
            instance: ElectionLiveNotificationInstance,
            endAtMillis: Long
        ) {
            val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
            // setAndAllowWhileIdle can fire while the device dozes, but the system may defer it,
            // so expiry can arrive somewhat after endAtMillis.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                endAtMillis,
                createPendingIntent(
                    context,
                    scenario,
                    legacyActiveKey,
                    instance,
                    endAtMillis = endAtMillis
                )
            )
        }

        private fun setExpiryAlarm(
            context: Context,
            scenario: String,
            legacyActiveKey: String,
            instance: ElectionLiveNotificationInstance
        ) {
            val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + POST_EXPIRY_HOLD_MILLIS,
                createPendingIntent(
                    context,
                    scenario,
                    legacyActiveKey,
                    instance,
                    cancelAfterHold = true
                )
            )
        }

        private fun createPendingIntent(
            context: Context,
            scenario: String,
            legacyActiveKey: String,
            instance: ElectionLiveNotificationInstance,
            cancelAfterHold: Boolean = false,
            endAtMillis: Long? = null
        ): PendingIntent {
            val intent = Intent(context, ElectionLiveNotificationExpiryReceiver::class.java).apply {
                putExtra("scenario", scenario)
                putExtra("legacy_active_key", legacyActiveKey)
                putExtra("notification_id", instance.notificationId)
                putExtra("request_code", instance.requestCode)
                putExtra("cancel_after_hold", cancelAfterHold)
                endAtMillis?.let { putExtra("end_at_millis", it) }
                instance.collapseId?.let { putExtra("collapse_id", it) }
            }
            // The request code is the notification id, not instance.requestCode.
            // FLAG_UPDATE_CURRENT rewrites the extras of a matching PendingIntent, so the hold
            // alarm overwrites the end-time alarm for the same notification.
            return PendingIntent.getBroadcast(
                context,
                instance.notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
