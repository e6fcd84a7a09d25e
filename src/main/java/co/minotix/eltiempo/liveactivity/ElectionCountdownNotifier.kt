/*
 * Posts, refreshes and removes an ongoing Android notification that counts down to a given end
 * time, and reports each outcome to the caller as a string-keyed map with an "ok" flag. Start and
 * update share publishCountdown, which checks the end time and notification permission, ensures
 * the channel exists, derives the instance and schedule from the loose payload map, and builds and
 * posts the notification. It then marks the instance active in CountdownStateStore and schedules
 * its expiry through ElectionLiveNotificationExpiryReceiver. endCountdown undoes those three
 * steps, while freezeExpired reposts a finished countdown with a fixed ten-minute timeout.
 * Tablets, as judged by TabletDetector, get their own channel and builder, and when the platform
 * reports promoted-ongoing support the custom layouts are left unset and promotion is requested
 * instead.
 */
package co.minotix.eltiempo.liveactivity

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.Gravity
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import co.minotix.eltiempo.MainActivity
import com.kubo.web.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import androidx.core.content.ContextCompat

/**
 * Keeps no state beyond the Context; whether a countdown is active is read from and written to
 * CountdownStateStore.
 */
class ElectionCountdownNotifier(private val context: Context) {
  /**
   * Deep link and start time read from a caller's payload; buildSchedule later checks the start
   * time against the end time.
   */
  data class ElectionCountdownPayload(
    val deepLink: String,
    val startAtMillis: Long,
  ) {
    companion object {
      /**
       * Each field falls back on its own. A null map gives the whole default, while a map with a
       * missing or unreadable key still keeps its other readable values. Example:
       * {"startAtUnixSeconds": 1700000000} keeps the default deep link and gives startAtMillis
       * 1700000000000.
       */
      fun fromPayload(payload: Map<*, *>?, nowMillis: Long): ElectionCountdownPayload {
        val defaultPayload = buildDefaultPayload(nowMillis)

        if (payload == null) {
          return defaultPayload
        }

        val deepLink = readStringValue(payload, "deepLink") ?: defaultPayload.deepLink
        val startAtMillis = readStartAtMillis(payload)

        return ElectionCountdownPayload(
          deepLink = deepLink,
          startAtMillis = startAtMillis ?: defaultPayload.startAtMillis,
        )
      }

      private fun buildDefaultPayload(nowMillis: Long): ElectionCountdownPayload {
        return ElectionCountdownPayload(
          deepLink = ELECTION_LIVE_UPDATE_DEFAULT_DEEP_LINK,
          startAtMillis = nowMillis,
        )
      }

      /**
       * Keys are tried in this order and the first readable one wins, so startAtMillis overrides
       * the others even if they disagree. Only the seconds key is scaled by 1000.
       */
      private fun readStartAtMillis(payload: Map<*, *>): Long? {
        return readLongValue(payload, "startAtMillis")
          ?: readLongValue(payload, "startAt")
          ?: readLongValue(payload, "startAtUnixMillis")
          ?: readLongValue(payload, "startAtUnixSeconds")?.times(1000)
      }

      /**
       * Blank or whitespace-only strings count as missing, and numbers are kept through toString,
       * so 42 becomes "42".
       */
      private fun readStringValue(payload: Map<*, *>, key: String): String? {
        return when (val value = payload[key]) {
          is String -> value.trim().ifEmpty { null }
          is Number -> value.toString()
          else -> null
        }
      }

      /**
       * Fractional numbers are truncated toward zero, so 1.9 gives 1. Strings must be whole
       * integers after trimming, so "4.5" or "" give null. Any other type, such as Boolean, also
       * gives null.
       */
      private fun readLongValue(payload: Map<*, *>, key: String): Long? {
        return when (val value = payload[key]) {
          is Long -> value
          is Int -> value.toLong()
          is Double -> value.toLong()
          is Float -> value.toLong()
          is Number -> value.toLong()
          is String -> value.trim().toLongOrNull()
          else -> null
        }
      }

    }
  }
  /**
   * Countdown bounds in epoch milliseconds; the progress bar runs from start to end.
   */
  data class CountdownSchedule(
    val startAtMillis: Long,
    val endAtMillis: Long,
  )
  /**
   * Posts whether or not the instance is already active, unlike updateCountdown.
   */
  fun startCountdown(endAtMillis: Long, payload: Map<*, *>?): Map<String, Any?> {
    return publishCountdown(endAtMillis, payload, "start")
  }

  /**
   * Returns a not_found result unless CountdownStateStore already marks this instance active.
   */
  fun updateCountdown(endAtMillis: Long, payload: Map<*, *>?): Map<String, Any?> {
    return publishCountdown(endAtMillis, payload, "update")
  }

  /**
   * Ends the Live Update of the instance described by [payload]: cancels its
   * scheduled expiry and its notification and marks it inactive.
   */
  fun endCountdown(payload: Map<*, *>?): Map<String, Any?> {
    // Uses the same create arguments as publishCountdown; the resulting instance supplies the
    // notification id and the keys for the alarm and the store.
    val instance = ElectionLiveNotificationInstance.create(
      ELECTION_COUNTDOWN_SCENARIO,
      payload,
      20260417,
      2026,
    )
    ElectionLiveNotificationExpiryReceiver.cancelExpiryAlarm(
      context = context,
      scenario = ELECTION_COUNTDOWN_SCENARIO,
      legacyActiveKey = ELECTION_COUNTDOWN_GROUP_ID,
      instance = instance,
    )
    // No permission or enabled check comes first here, so cancelling is attempted whatever the
    // notification settings are.
    NotificationManagerCompat.from(context).cancel(instance.notificationId)
    CountdownStateStore.setActive(
      context = context,
      scenario = ELECTION_COUNTDOWN_SCENARIO,
      groupId = ELECTION_COUNTDOWN_GROUP_ID,
      instance = instance,
      isActive = false,
    )

    return mapOf(
      "ok" to true,
      "platform" to "android",
      "status" to "ended",
      "notificationId" to instance.notificationId,
    ) + instance.toMap()
  }

  /**
   * Republishes the finished countdown for [instance] without scheduling a
   * new expiry. The frozen notification times out after ten minutes.
   */
  fun freezeExpired(
    instance: ElectionLiveNotificationInstance,
    endAtMillis: Long,
  ): Map<String, Any?> {
    ensureChannel()
    val now = System.currentTimeMillis()
    // Starting one millisecond before the end makes computeProgress give 100 once now has reached
    // the end, and the timer gets the placeholder because nothing remains. Example: end 1000, now
    // 1200 gives total 1, elapsed 1, progress 100.
    val schedule =
        CountdownSchedule(startAtMillis = endAtMillis - 1, endAtMillis = endAtMillis)
    val payload = ElectionCountdownPayload(
      deepLink = ELECTION_LIVE_UPDATE_DEFAULT_DEEP_LINK,
      startAtMillis = schedule.startAtMillis,
    )
    // No promotion is requested, so the custom compact and expanded views are used. frozenTtlMs
    // replaces the end-minus-now timeout, which would be non-positive here.
    val notification = buildNotification(
      schedule = schedule,
      nowMillis = now,
      payload = payload,
      requestPromoted = false,
      instance = instance,
      frozenTtlMs = 10 * 60 * 1000L,
    )

    // The state store and the expiry alarm are left untouched; only the posted notification
    // changes.
    return try {
      NotificationManagerCompat.from(context).notify(instance.notificationId, notification)
      mapOf(
        "ok" to true,
        "platform" to "android",
        "status" to "expired_frozen",
        "notificationId" to instance.notificationId,
        "endAtMillis" to endAtMillis,
      ) + instance.toMap()
    } catch (error: SecurityException) {
      mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "notification_security_exception",
        "message" to error.localizedMessage,
      )
    }
  }
  fun getDiagnostics(): Map<String, Any?> {
    val notificationManager =
        NotificationManagerCompat.from(context)
    // A null result means the reflective query failed and is reported as promotedOngoingSupported
    // false; true or false is the system's own answer.
    val promotedSupport =
        queryPromotedSupport()
    val isTabletDevice =
        TabletDetector.isTablet(context)
    // Same channel choice as ensureChannel and the two builders, so the diagnostics describe the
    // channel a post would use.
    val channelId =
        if (isTabletDevice) {
            ELECTION_LIVE_UPDATE_TABLET_CHANNEL_ID
        } else {
            ELECTION_LIVE_UPDATE_CHANNEL_ID
        }
    // Channels exist only from Android O, so older devices report channelCreated false and null
    // channel details.
    val channel =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                ?.getNotificationChannel(channelId)
        } else {
            null
        }

    return mapOf(
      "ok" to true,
      "platform" to "android",
      "supported" to true,
      "sdkInt" to Build.VERSION.SDK_INT,
      "isTabletDevice" to isTabletDevice,
      "notificationsEnabled" to notificationManager.areNotificationsEnabled(),
      "promotedOngoingSupported" to (promotedSupport != null),
      "canPostPromotedNotifications" to promotedSupport,
      "channelId" to channelId,
      "channelCreated" to (channel != null),
      "channelImportance" to channel?.importance,
      "channelShouldVibrate" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channel?.shouldVibrate() else null,
      "channelSoundEnabled" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channel?.sound != null else null,
      "countdownActiveCount" to CountdownStateStore.activeCount(context, ELECTION_COUNTDOWN_SCENARIO, ELECTION_COUNTDOWN_GROUP_ID),
    )
  }
  private fun publishCountdown(endAtMillis: Long, payload: Map<*, *>?, action: String): Map<String, Any?> {
    val now = System.currentTimeMillis()
    // Checked first, so an end time at or before now never posts a notification or schedules an
    // alarm.
    if (endAtMillis <= now) {
      return mapOf(
        "ok" to false, "platform" to "android", "reason" to "end_date_must_be_future",
      )
    }

    val notificationManager = NotificationManagerCompat.from(context)
    val notificationsEnabled = notificationManager.areNotificationsEnabled()
    val hasPostNotificationsPermission = canPostNotifications()
    // The result carries both flags so the caller can tell which check failed.
    if (!notificationsEnabled || !hasPostNotificationsPermission) {
      return mapOf(
        "ok" to false, "platform" to "android",
        "reason" to "notifications_disabled",
        "notificationsEnabled" to notificationsEnabled,
        "hasPostNotificationsPermission" to hasPostNotificationsPermission,
      )
    }

    // Created before posting because, from Android O, a notification on a missing channel is not
    // shown.
    ensureChannel()
    val instance = ElectionLiveNotificationInstance.create(
      ELECTION_COUNTDOWN_SCENARIO,
      payload,
      20260417,
      2026,
    )
    // An update only refreshes an existing countdown, and whether one exists is read from
    // CountdownStateStore rather than from the notifications currently shown.
    if (action == "update") {
      val activeInstances = CountdownStateStore.isActive(
        context = context,
        scenario = ELECTION_COUNTDOWN_SCENARIO,
        groupId = ELECTION_COUNTDOWN_GROUP_ID,
        instance = instance,
      )
      if (!activeInstances) {
        return buildNotFoundResult(instance)
      }
    }
    val resolvedPayload = ElectionCountdownPayload.fromPayload(payload = payload, nowMillis = now)

    // buildSchedule replaces a start time that is not before the end with now.
    val schedule = buildSchedule(startAtMillis = resolvedPayload.startAtMillis, endAtMillis = endAtMillis, nowMillis = now)
    val promotedOngoingSupported = queryPromotedSupport()
    // Only an explicit true promotes; false and null (query failed) both keep the custom views.
    val requestPromoted = promotedOngoingSupported == true
    val notification = buildNotification(
        schedule = schedule, nowMillis = now, payload = resolvedPayload,
        requestPromoted = requestPromoted, instance = instance)
    // Asked of the built notification before it is posted. A null result, when the method is
    // absent, does not count as fallback in the result map.
    val promotableCharacteristics = queryPromotable(notification)

    return try {
      // Posting comes first, so if it throws, the instance is neither marked active nor given an
      // expiry alarm.
      notificationManager.notify(instance.notificationId, notification)
      CountdownStateStore.setActive(
        context = context,
        scenario = ELECTION_COUNTDOWN_SCENARIO,
        groupId = ELECTION_COUNTDOWN_GROUP_ID,
        instance = instance,
        isActive = true,
      )
      // The alarm fires at the schedule's end, the same moment the notification's timeout from
      // applyTimeout runs out.
      ElectionLiveNotificationExpiryReceiver.scheduleExpiryAt(
        context = context,
        scenario = ELECTION_COUNTDOWN_SCENARIO,
        legacyActiveKey = ELECTION_COUNTDOWN_GROUP_ID,
        instance = instance,
        endAtMillis = schedule.endAtMillis,
      )

      // fallback is true when promotion was not requested or the notification reports that it
      // lacks promotable characteristics.
      mapOf(
        "ok" to true,
        "platform" to "android",
        "status" to "published",
        "action" to action,
        "notificationId" to instance.notificationId,
        "startAtMillis" to schedule.startAtMillis,
        "endAtMillis" to schedule.endAtMillis,
        "promotionRequested" to requestPromoted,
        "promotableCharacteristics" to promotableCharacteristics,
        "canPostPromotedNotifications" to promotedOngoingSupported,
        "fallback" to (!requestPromoted || promotableCharacteristics == false),
      ) + instance.toMap()
    } catch (error: SecurityException) {
      // The notification permission can be revoked at runtime; report the
      // failure to the caller instead of crashing.
      mapOf(
        "ok" to false, "platform" to "android",
        "reason" to "notification_security_exception",
        "message" to error.localizedMessage,
      )
    }
  }
  private fun buildSchedule(startAtMillis: Long, endAtMillis: Long, nowMillis: Long): CountdownSchedule {
    // A start at or after the end falls back to now; since publishCountdown already requires end >
    // now, the resolved start is then before the end. Example: start 15:00, end 14:00, now 13:00
    // gives 13:00 to 14:00. A start later than now but before the end is kept, and progress stays
    // 0 until it passes.
    val resolvedStartAtMillis = if (startAtMillis >= endAtMillis) nowMillis else startAtMillis

    return CountdownSchedule(startAtMillis = resolvedStartAtMillis, endAtMillis = endAtMillis)
  }
  private fun buildNotification(
    schedule: CountdownSchedule, nowMillis: Long, payload: ElectionCountdownPayload,
    requestPromoted: Boolean, instance: ElectionLiveNotificationInstance,
    frozenTtlMs: Long? = null,
  ): Notification {
    // Tablets use a separate builder that posts on the tablet channel and adds default sound and
    // vibration.
    if (TabletDetector.isTablet(context)) {
      return buildTabletNotification(schedule, nowMillis, payload, requestPromoted, instance, frozenTtlMs)
    }

    val endTimeText = formatEndTime(schedule.endAtMillis)
    val progress = computeProgress(startAtMillis = schedule.startAtMillis, endAtMillis = schedule.endAtMillis, nowMillis = nowMillis)
    val compactView = buildCompactView(endAtMillis = schedule.endAtMillis, nowMillis = nowMillis)
    val expandedView = buildExpandedView(
      endAtMillis = schedule.endAtMillis,
      nowMillis = nowMillis,
      endTimeText = endTimeText,
      progress = progress,
    )
    val builder = NotificationCompat.Builder(context, ELECTION_LIVE_UPDATE_CHANNEL_ID).apply {
      setSmallIcon(R.drawable.ic_notification_live_update)
      setContentTitle("Elecciones 2026")
      setContentText("Como va la región basado en su ubicación")
      setSubText("Elecciones 2026")
      setContentIntent(buildContentIntent(payload.deepLink, instance.requestCode))
      setCategory(NotificationCompat.CATEGORY_STATUS)
      priority = NotificationCompat.PRIORITY_HIGH
      setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      setOngoing(true)
      setAutoCancel(false)
      setOnlyAlertOnce(true)
      setShowWhen(true)
      // when is the end time rather than the post time, so the shown timestamp is when the
      // countdown closes.
      setWhen(schedule.endAtMillis)
      setShortCriticalText(formatRemaining(schedule.endAtMillis, nowMillis))
      // With promotion requested, the custom views and the decorated style are cleared, leaving
      // only the standard title, text and short critical text.
      setCustomContentView(if (requestPromoted) null else compactView)
      setCustomBigContentView(if (requestPromoted) null else expandedView)
      setStyle(if (requestPromoted) null else NotificationCompat.DecoratedCustomViewStyle())
      if (requestPromoted) {
        setRequestPromotedOngoing(true)
      }
      applyTimeout(this, schedule.endAtMillis, nowMillis, frozenTtlMs)
    }

    return builder.build()
  }
  private fun applyTimeout(builder: NotificationCompat.Builder, endAtMillis: Long, nowMillis: Long, frozenTtlMs: Long?) {
    // A frozen TTL overrides the countdown; otherwise the notification times out exactly at the
    // end. Example: an end 90 s away gives setTimeoutAfter(90000). A zero or negative value sets
    // no timeout.
    val timeout = frozenTtlMs ?: (endAtMillis - nowMillis)
    if (timeout > 0) {
      builder.setTimeoutAfter(timeout)
    }
  }
  private fun buildCompactView(endAtMillis: Long, nowMillis: Long): RemoteViews {
    // The compact layout left-aligns both label and timer, while the expanded layout centers its
    // timer through the default gravity.
    val compactView = RemoteViews(context.packageName, R.layout.notification_election_countdown_compact)
    compactView.setTextViewText(R.id.election_countdown_compact_department, "Quedan")
    setLeftGravity(compactView, R.id.election_countdown_compact_department)
    bindCountdownTimer(
      remoteViews = compactView,
      viewId = R.id.election_countdown_compact_timer,
      endAtMillis = endAtMillis,
      nowMillis = nowMillis,
      gravity = Gravity.START,
    )

    return compactView
  }
  private fun buildExpandedView(endAtMillis: Long, nowMillis: Long, endTimeText: String, progress: Int): RemoteViews {
    val expandedView = RemoteViews(context.packageName, R.layout.notification_election_countdown)
    expandedView.setTextViewText(R.id.election_countdown_headline, "Cierre de votaciones:")
    expandedView.setTextViewText(R.id.election_countdown_end_time, endTimeText)
    // The maximum of 100 matches the 0 to 100 range from computeProgress; false keeps the bar
    // determinate.
    expandedView.setProgressBar(R.id.election_countdown_progress, 100, progress, false)
    bindCountdownTimer(
      remoteViews = expandedView,
      viewId = R.id.election_countdown_timer,
      endAtMillis = endAtMillis,
      nowMillis = nowMillis,
    )
    return expandedView
  }
  /**
   * requestCode comes from the instance, so each instance gets its own PendingIntent; otherwise
   * FLAG_UPDATE_CURRENT would let one instance's extras overwrite another's for a matching intent.
   * FLAG_IMMUTABLE or FLAG_MUTABLE is required from Android 12 onward.
   */
  private fun buildContentIntent(deepLink: String, requestCode: Int): PendingIntent {
    val resolvedDeepLink = deepLink.ifBlank { ELECTION_LIVE_UPDATE_DEFAULT_DEEP_LINK }
    val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(resolvedDeepLink), context, MainActivity::class.java).apply {
      // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of the task rather than
      // stacking a new one.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
      putExtra("live_activity_scenario", ELECTION_COUNTDOWN_SCENARIO)
      putExtra("live_activity_deep_link", resolvedDeepLink)
    }

    return PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
  }
  private fun bindCountdownTimer(remoteViews: RemoteViews, viewId: Int, endAtMillis: Long,
                                 nowMillis: Long, gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) {
    // Clamped to zero, so an end that has already passed takes the placeholder branch below.
    val remainingDuration = max(0L, endAtMillis - nowMillis)
    // RemoteViews calls TextView.setGravity reflectively through setInt.
    remoteViews.setInt(viewId, "setGravity", gravity)

    if (remainingDuration <= 0L) {
      remoteViews.setTextViewText(viewId, ELECTION_LIVE_UPDATE_END_TIME_PLACEHOLDER)
      return
    }

    // The chronometer base is on the elapsedRealtime clock, so current elapsed time plus remaining
    // marks the end. With countdown on, the view ticks down to it without further updates from
    // this class.
    remoteViews.setChronometer(viewId, SystemClock.elapsedRealtime() + remainingDuration,
                               formatChronometer(remainingDuration), true)
    remoteViews.setChronometerCountDown(viewId, true)
  }
  private fun buildNotFoundResult(instance: ElectionLiveNotificationInstance): Map<String, Any?> {
    return mapOf("ok" to false, "platform" to "android",  "status" to "not_found",
        "reason" to "live_notification_not_found", "scenario" to ELECTION_COUNTDOWN_SCENARIO, "notificationId" to instance.notificationId,
    ) + instance.toMap()
  }
  private fun setLeftGravity(remoteViews: RemoteViews, viewId: Int) {
    remoteViews.setInt(viewId, "setGravity", Gravity.START)
  }
  /**
   * Pads the chronometer's own text, which has no hour field below one hour and a single-digit
   * hour below ten, into an HH:MM:SS shape. Example: 45 min gives "00:%s", shown as "00:45:00"; 3
   * h gives "0%s", shown as "03:00:00"; 12 h uses the text unchanged.
   */
  private fun formatChronometer(remainingDuration: Long): String {
    return when {
      remainingDuration < 3_600_000L -> "00:%s"
      remainingDuration < 36_000_000L -> "0%s"
      else -> "%s"
    }
  }
  private fun computeProgress(startAtMillis: Long, endAtMillis: Long, nowMillis: Long): Int {
    // The total is at least 1 ms to avoid dividing by zero, and elapsed is clamped to [0, total].
    // Example: start 10:00, end 12:00, now 10:30 gives 25.
    val totalDuration = max(1L, endAtMillis - startAtMillis)
    val elapsedDuration = min(totalDuration, max(0L, nowMillis - startAtMillis))
    val computed = (100L * elapsedDuration / totalDuration).toInt()
    // Once the countdown has started but is below 1%, shows 1 so the bar visibly moves. Example:
    // total 10 h and elapsed 5 min give 0 by integer division, which is returned as 1.
    if (elapsedDuration > 0 && nowMillis < endAtMillis && computed == 0) {
      return 1
    }
    return min(100, max(0, computed))
  }
  private fun formatEndTime(endAtMillis: Long): String {
    // Locale.US fixes the AM/PM marker, which is then lowercased; the time zone is the device
    // default. Example: 15:05 gives "3:05 pm".
    return  SimpleDateFormat("h:mm a", Locale.US).format(Date(endAtMillis))
      .replace("AM", "am").replace("PM", "pm")
  }
  private fun formatRemaining(endAtMillis: Long, nowMillis: Long): String {
    val remainingDuration = max(0L, endAtMillis - nowMillis)
    // An ended countdown gets an empty short critical text.
    if (remainingDuration <= 0L) {
      return ""
    }
    // Rounds up to whole hours, so 90 minutes gives "2h" and 1 ms gives "1h".
    val remainingHours = (remainingDuration + 3_599_999L) / 3_600_000L

    if (remainingHours >= 1L) {
      return "${remainingHours}h"
    }

    val remainingMinutes = max(1L, (remainingDuration + 59_999L) / 60_000L)
    return "${remainingMinutes}m"
  }
  private fun ensureChannel() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }
    val channelId = if (TabletDetector.isTablet(context)) ELECTION_LIVE_UPDATE_TABLET_CHANNEL_ID else ELECTION_LIVE_UPDATE_CHANNEL_ID
    val notificationManager: NotificationManager = context.getSystemService(NotificationManager::class.java) ?: return
    // An existing channel is returned as is, so changing the settings below has no effect on
    // devices where this channel id already exists.
    if (notificationManager.getNotificationChannel(channelId) != null) {
      return
    }

    // Tablet posts alert at high importance with sound, vibration and lights, while the phone
    // channel below uses default importance without those settings.
    if (TabletDetector.isTablet(context)) {
      val channel = NotificationChannel(channelId, "Elecciones 2026", NotificationManager.IMPORTANCE_HIGH).apply {
        enableVibration(true)
        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
          AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
        enableLights(true)
        setShowBadge(false)
      }

      notificationManager.createNotificationChannel(channel)
      return
    }

    val channel = NotificationChannel(channelId, "Elecciones 2026", NotificationManager.IMPORTANCE_DEFAULT).apply {
      setShowBadge(false)
    }

    notificationManager.createNotificationChannel(channel)
  }
  @Suppress("DEPRECATION")
  private fun canPostNotifications(): Boolean {
    // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); earlier versions
    // allow posting without it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return true
    }

    return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
  }
  private fun queryPromotable(notification: Notification): Boolean? {
    return try {
      // Called by reflection so the code runs on platforms that lack the method; any failure or
      // non-Boolean result gives null.
      notification.javaClass.getMethod("hasPromotableCharacteristics").invoke(notification) as? Boolean
    } catch (_: Throwable) {
      null
    }
  }
  private fun queryPromotedSupport(): Boolean? {
    return try {
      // Same reflective pattern as queryPromotable, and also null when the NotificationManager
      // service is unavailable.
      val manager = context.getSystemService(NotificationManager::class.java) ?: return null
      manager.javaClass.getMethod("canPostPromotedNotifications").invoke(manager) as? Boolean
    } catch (_: Throwable) {
      null
    }
  }
  private fun buildTabletNotification(
      schedule: CountdownSchedule,
      nowMillis: Long,
      payload: ElectionCountdownPayload,
      requestPromoted: Boolean,
      instance: ElectionLiveNotificationInstance,
      frozenTtlMs: Long? = null,
  ): Notification {
    val endTimeText = formatEndTime(schedule.endAtMillis)
    val progress =
        computeProgress(
            startAtMillis = schedule.startAtMillis,
            endAtMillis = schedule.endAtMillis,
            nowMillis = nowMillis,
        )
    val compactView =
        buildCompactView(endAtMillis = schedule.endAtMillis, nowMillis = nowMillis)
    val expandedView =
        buildExpandedView(
            endAtMillis = schedule.endAtMillis,
            nowMillis = nowMillis,
            endTimeText = endTimeText,
            progress = progress,
        )
    val builder =
        NotificationCompat.Builder(context, ELECTION_LIVE_UPDATE_TABLET_CHANNEL_ID).apply {
          setSmallIcon(R.drawable.ic_notification_live_update)
          setContentTitle("Elecciones 2026")
          setContentText("Como va la región basado en su ubicación")
          setSubText("Elecciones 2026")
          setContentIntent(buildContentIntent(payload.deepLink, instance.requestCode))
          setCategory(NotificationCompat.CATEGORY_STATUS)
          priority = NotificationCompat.PRIORITY_HIGH
          setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          setOngoing(true)
          setAutoCancel(false)
          setOnlyAlertOnce(true)
          setShowWhen(true)
          setWhen(schedule.endAtMillis)
          // Default sound and vibration are set only on the tablet builder; from Android O the
          // channel's own settings govern instead.
          setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
          setShortCriticalText(formatRemaining(schedule.endAtMillis, nowMillis))
          setCustomContentView(if (requestPromoted) null else compactView)
          setCustomBigContentView(if (requestPromoted) null else expandedView)
          setStyle(if (requestPromoted) null else NotificationCompat.DecoratedCustomViewStyle())
          if (requestPromoted) {
            setRequestPromotedOngoing(true)
          }
          applyTimeout(this, schedule.endAtMillis, nowMillis, frozenTtlMs)
        }

    return builder.build()
  }

  companion object {
    /**
     * The scenario and group id key the state store and the expiry alarms, so publish, end and
     * diagnostics must all use the same values.
     */
    private const val ELECTION_COUNTDOWN_SCENARIO = "election_countdown"
    private const val ELECTION_COUNTDOWN_GROUP_ID = "countdown_active"
    private const val ELECTION_LIVE_UPDATE_CHANNEL_ID = "election_countdown_live_update_v2"
    private const val ELECTION_LIVE_UPDATE_TABLET_CHANNEL_ID = "election_countdown_live_update_tablet_v1"
    private const val ELECTION_LIVE_UPDATE_DEFAULT_DEEP_LINK = "newsapp://app.example/elecciones-2026?source=live_activity"
    /**
     * Bound in place of a running timer once no time remains.
     */
    private const val ELECTION_LIVE_UPDATE_END_TIME_PLACEHOLDER = "00:00:00"
  }
}
