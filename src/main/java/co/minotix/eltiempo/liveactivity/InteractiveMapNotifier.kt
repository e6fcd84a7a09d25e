/*
 * Posts, updates and cancels an ongoing election-map notification with custom compact and expanded
 * views, and reports the device's notification capabilities to the caller as maps. start and
 * update both go through publish, which parses the payload, checks that posting is allowed,
 * ensures the channel exists, derives the per-instance ids and then notifies. end cancels by the
 * same derived id. Active instances are recorded in CountdownStateStore under one scenario and
 * group, so update only succeeds for an instance that an earlier publish marked active. Tablets
 * get their own channel, with sound and vibration.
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
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import co.minotix.eltiempo.MainActivity
import com.kubo.web.R

class InteractiveMapNotifier(private val context: Context) {
  fun start(payload: Map<*, *>): Map<String, Any?> = publish(payload = payload, action = "start")

  fun update(payload: Map<*, *>): Map<String, Any?> = publish(payload = payload, action = "update")

  /**
   * The payload may be null, and then the legacy id is cancelled. Cancelling and clearing the
   * active mark happen unconditionally, so ending an instance that was never posted still reports
   * "ended".
   */
  fun end(payload: Map<*, *>?): Map<String, Any?> {
    val instance = ElectionLiveNotificationInstance.create(
      scenario = "election_interactive_map",
      payload = payload,
      legacyNotificationId = NOTIFICATION_ID,
      legacyRequestCode = REQUEST_CODE
    )
    NotificationManagerCompat.from(context).cancel(instance.notificationId)
    CountdownStateStore.setActive(
      context = context,
      scenario = "election_interactive_map",
      groupId = "interactive_map_active",
      instance = instance,
      isActive = false
    )

    return mapOf(
      "ok" to true,
      "platform" to "android",
      "status" to "ended",
      "scenario" to "election_interactive_map",
      "notificationId" to instance.notificationId
    ) + instance.toMap()
  }

  fun status(): Map<String, Any?> {
    val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    val canPostPromoted = canPostPromotedNotifications()
    val isTabletDevice = TabletDetector.isTablet(context)
    // The channel is chosen the same way as in ensureNotificationChannel, so the report describes
    // the channel that publish would use on this device.
    val channelId = if (isTabletDevice) TABLET_CHANNEL_ID else CHANNEL_ID
    // Channels exist only from Android O. Below that the channel is null, so channelCreated is
    // false and the other channel fields are null.
    val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.getSystemService(NotificationManager::class.java)?.getNotificationChannel(channelId)
    } else {
      null
    }

    // promotedOngoingSupported is true whenever the reflective lookup returned a Boolean, even
    // false; canPostPromotedNotifications carries the actual answer.
    return mapOf(
      "ok" to true,
      "platform" to "android",
      "supported" to true,
      "sdkInt" to Build.VERSION.SDK_INT,
      "isTabletDevice" to isTabletDevice,
      "notificationsEnabled" to notificationsEnabled,
      "promotedOngoingSupported" to (canPostPromoted != null),
      "canPostPromotedNotifications" to canPostPromoted,
      "channelId" to channelId,
      "channelCreated" to (channel != null),
      "channelImportance" to channel?.importance,
      "channelShouldVibrate" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        channel?.shouldVibrate()
      } else {
        null
      },
      "channelSoundEnabled" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Reports false for a channel created with setSound(null, null), which is how the phone
        // channel is created here.
        channel?.sound != null
      } else {
        null
      },
      "interactiveMapActiveCount" to CountdownStateStore.activeCount(
        context = context,
        scenario = "election_interactive_map",
        groupId = "interactive_map_active"
      )
    )
  }

  /**
   * A malformed payload is rejected before any permission check. The collapse key is read from the
   * raw payload, not the parsed one.
   */
  private fun publish(payload: Map<*, *>, action: String): Map<String, Any?> {
    val parsedPayload = ElectionInteractiveMapPayload.parse(payload)
      ?: return mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "invalid_interactive_map_payload"
      )

    val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    val hasPermission = hasPostNotificationsPermission()
    // Below Android 13 the permission always counts as granted, so only the user-level switch can
    // block posting there.
    if (!notificationsEnabled || !hasPermission) {
      return mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "notifications_disabled",
        "notificationsEnabled" to notificationsEnabled,
        "hasPostNotificationsPermission" to hasPermission
      )
    }

    ensureNotificationChannel()
    val instance = ElectionLiveNotificationInstance.create(
      scenario = "election_interactive_map",
      payload = payload,
      legacyNotificationId = NOTIFICATION_ID,
      legacyRequestCode = REQUEST_CODE
    )
    // start always posts and marks the instance active. update returns not_found unless this exact
    // instance was marked active by an earlier publish and has not been ended since.
    if (
      action == "update" &&
      !CountdownStateStore.isActive(
        context = context,
        scenario = "election_interactive_map",
        groupId = "interactive_map_active",
        instance = instance
      )
    ) {
      return notFoundResult(instance)
    }

    val canPostPromoted = canPostPromotedNotifications()
    // Both null (method unavailable) and false leave promotion unrequested.
    val requestPromotion = canPostPromoted == true
    val notification = buildNotification(
      payload = parsedPayload,
      requestPromotion = requestPromotion,
      instance = instance
    )
    // Read from the finished notification, and null when the reflective call fails.
    val promotable = hasPromotableCharacteristics(notification)

    return try {
      // The instance is marked active only after notify returns, so a SecurityException leaves the
      // stored state unchanged.
      NotificationManagerCompat.from(context).notify(instance.notificationId, notification)
      CountdownStateStore.setActive(
        context = context,
        scenario = "election_interactive_map",
        groupId = "interactive_map_active",
        instance = instance,
        isActive = true
      )
      // fallback is true when promotion was not requested, including a null capability, or when
      // the notification was reported as not promotable. A null promotable with permission granted
      // gives false.
      mapOf(
        "ok" to true,
        "platform" to "android",
        "status" to "published",
        "scenario" to "election_interactive_map",
        "action" to action,
        "notificationId" to instance.notificationId,
        "statusLabel" to parsedPayload.statusLabel,
        "ctaLabel" to parsedPayload.ctaLabel,
        "deepLink" to parsedPayload.deepLink,
        "promotionRequested" to requestPromotion,
        "promotableCharacteristics" to promotable,
        "canPostPromotedNotifications" to canPostPromoted,
        "fallback" to (canPostPromoted != true || promotable == false)
      ) + instance.toMap()
    } catch (error: SecurityException) {
      // Only SecurityException is caught, so other failures from notify reach the caller.
      mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "notification_security_exception",
        "message" to error.localizedMessage
      )
    }
  }

  private fun buildNotification(
    payload: ElectionInteractiveMapPayload,
    requestPromotion: Boolean,
    instance: ElectionLiveNotificationInstance
  ): Notification {
    if (TabletDetector.isTablet(context)) {
      return buildTabletNotification(payload, requestPromotion, instance)
    }

    val compactRemoteView = buildCompactViews(payload)
    val remoteView = buildExpandedViews(payload)

    // Ongoing with auto-cancel off keeps the notification until end cancels it. Only-alert-once
    // keeps repeated updates under the same id from alerting again.
    return NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_stat_liveactivity)
      .setContentTitle("Mapa interactivo")
      .setContentText(payload.statusLabel)
      .setSubText("Elecciones 2026")
      .setContentIntent(buildContentIntent(payload.deepLink, instance.requestCode))
      .setCategory(NotificationCompat.CATEGORY_STATUS)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setOngoing(true)
      .setAutoCancel(false)
      .setOnlyAlertOnce(true)
      .setShowWhen(false)
      .setColor(darkColor)
      .setColorized(true)
      .setShortCriticalText(payload.ctaLabel)
      .setCustomContentView(compactRemoteView)
      .setCustomBigContentView(remoteView)
      .setStyle(NotificationCompat.DecoratedCustomViewStyle())
      .apply {
        if (requestPromotion) {
          setRequestPromotedOngoing(true)
        }
      }
      .build()
  }

  /**
   * Matches the phone builder except for the tablet channel and setDefaults for sound and
   * vibration. Those defaults matter only before Android O, where there are no channels.
   */
  private fun buildTabletNotification(
    payload: ElectionInteractiveMapPayload,
    requestPromotion: Boolean,
    instance: ElectionLiveNotificationInstance
  ): Notification {
    val compactRemoteView = buildCompactViews(payload)
    val remoteView = buildExpandedViews(payload)

    return NotificationCompat.Builder(context, TABLET_CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_stat_liveactivity)
      .setContentTitle("Mapa interactivo")
      .setContentText(payload.statusLabel)
      .setSubText("Elecciones 2026")
      .setContentIntent(buildContentIntent(payload.deepLink, instance.requestCode))
      .setCategory(NotificationCompat.CATEGORY_STATUS)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setOngoing(true)
      .setAutoCancel(false)
      .setOnlyAlertOnce(true)
      .setShowWhen(false)
      .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
      .setColor(darkColor)
      .setColorized(true)
      .setShortCriticalText(payload.ctaLabel)
      .setCustomContentView(compactRemoteView)
      .setCustomBigContentView(remoteView)
      .setStyle(NotificationCompat.DecoratedCustomViewStyle())
      .apply {
        if (requestPromotion) {
          setRequestPromotedOngoing(true)
        }
      }
      .build()
  }

  private fun buildContentIntent(deepLink: String, requestCode: Int): PendingIntent {
    // A blank deep link is replaced by the built-in map address before normalizing, so
    // whitespace-only input never reaches Uri.parse.
    val normalizedDeepLink = deepLink.ifBlank { "https://www.zenritec.com?path=mapa-interactivo" }
      .normalizeDeepLink()
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(normalizedDeepLink), context, MainActivity::class.java).apply {
      // CLEAR_TOP with SINGLE_TOP hands the intent to an existing MainActivity instead of stacking
      // a new one, and NEW_TASK lets it start from outside an activity.
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_SINGLE_TOP or
        Intent.FLAG_ACTIVITY_NEW_TASK
      putExtra("live_activity_scenario", "election_interactive_map")
      putExtra("live_activity_deep_link", normalizedDeepLink)
    }

    // Each instance has its own request code, so FLAG_UPDATE_CURRENT refreshes only that
    // instance's PendingIntent and two live notifications keep their own deep links.
    return PendingIntent.getActivity(
      context,
      requestCode,
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  /**
   * Both view builders fill the same two texts, status and call to action, into different layouts.
   */
  private fun buildExpandedViews(payload: ElectionInteractiveMapPayload): RemoteViews =
    RemoteViews(context.packageName, R.layout.notification_election_interactive_map).apply {
      setTextViewText(R.id.election_interactive_map_status, payload.statusLabel)
      setTextViewText(R.id.election_interactive_map_cta, payload.ctaLabel)
    }

  private fun buildCompactViews(payload: ElectionInteractiveMapPayload): RemoteViews =
    RemoteViews(context.packageName, R.layout.notification_election_interactive_map_compact).apply {
      setTextViewText(R.id.election_interactive_map_compact_status, payload.statusLabel)
      setTextViewText(R.id.election_interactive_map_compact_cta, payload.ctaLabel)
    }

  private fun hasPostNotificationsPermission(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return true
    }

    return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
      PackageManager.PERMISSION_GRANTED
  }

  // Looked up reflectively; null when the platform does not offer the method.
  private fun canPostPromotedNotifications(): Boolean? {
    return runCatching {
      // This return leaves canPostPromotedNotifications with null directly. Any other reflective
      // failure also ends as null through getOrNull.
      val notificationManager = context.getSystemService(NotificationManager::class.java) ?: return null
      notificationManager.javaClass.getMethod("canPostPromotedNotifications").invoke(notificationManager)
        as? Boolean
    }.getOrNull()
  }

  // Looked up reflectively; null when the platform does not offer the method.
  private fun hasPromotableCharacteristics(notification: Notification): Boolean? {
    return runCatching {
      // A result that is not a Boolean becomes null through the safe cast.
      notification.javaClass.getMethod("hasPromotableCharacteristics").invoke(notification) as? Boolean
    }.getOrNull()
  }

  /**
   * The channel is created only when missing. An existing channel, including any changes the user
   * made, is left as it is, because the platform ignores later changes to its importance, sound
   * and vibration. Changing those settings therefore requires a new channel id.
   */
  private fun ensureNotificationChannel() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }

    val expectedChannelId = if (TabletDetector.isTablet(context)) {
      TABLET_CHANNEL_ID
    } else {
      CHANNEL_ID
    }
    val notificationManager = context.getSystemService(NotificationManager::class.java) ?: return
    if (notificationManager.getNotificationChannel(expectedChannelId) != null) {
      return
    }

    val channel = if (TabletDetector.isTablet(context)) {
      NotificationChannel(
        TABLET_CHANNEL_ID,
        "Mapa electoral tablet",
        NotificationManager.IMPORTANCE_HIGH
      ).apply {
        description = "Acceso inmediato al mapa interactivo con vibración y sonido para tablets."
        setSound(
          RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
          AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        )
        enableVibration(true)
        enableLights(true)
        lightColor = accentColor
        setBypassDnd(false)
      }
    } else {
      NotificationChannel(
        CHANNEL_ID,
        "Mapa electoral",
        NotificationManager.IMPORTANCE_DEFAULT
      ).apply {
        description = "Acceso rápido al mapa interactivo y resultados electorales."
        setSound(null, null)
        enableVibration(false)
        enableLights(true)
        lightColor = accentColor
        setBypassDnd(false)
      }
    }

    notificationManager.createNotificationChannel(channel)
  }

  /**
   * Has the same id fields as the published result, so callers can read notificationId and
   * collapseId in either case.
   */
  private fun notFoundResult(instance: ElectionLiveNotificationInstance): Map<String, Any?> =
    mapOf(
      "ok" to false,
      "platform" to "android",
      "status" to "not_found",
      "reason" to "live_notification_not_found",
      "scenario" to "election_interactive_map",
      "notificationId" to instance.notificationId
    ) + instance.toMap()

  private fun String.normalizeDeepLink(): String {
    val value = trim()
    return if (value.startsWith("www.")) {
      "https://$value"
    } else {
      value
    }
  }

  data class ElectionInteractiveMapPayload(
    val statusLabel: String,
    val ctaLabel: String,
    val deepLink: String
  ) {
    companion object {
      /**
       * All three keys are required. A missing key, or a value that is neither a string nor a
       * number, rejects the whole payload, and publish reports invalid_interactive_map_payload.
       * Empty strings pass.
       */
      fun parse(payload: Map<*, *>): ElectionInteractiveMapPayload? {
        val statusLabel = payload.readString("statusLabel") ?: return null
        val ctaLabel = payload.readString("ctaLabel") ?: return null
        val deepLink = payload.readString("deepLink") ?: return null

        return ElectionInteractiveMapPayload(
          statusLabel = statusLabel,
          ctaLabel = ctaLabel,
          deepLink = deepLink
        )
      }

      private fun Map<*, *>.readString(key: String): String? =
        when (val value = this[key]) {
          is String -> value
          is Number -> value.toString()
          else -> null
        }
    }
  }

  companion object {
    private const val TABLET_CHANNEL_ID = "election_interactive_map_live_update_tablet_v1"
    private const val CHANNEL_ID = "election_interactive_map_live_update_v1"
    /**
     * These legacy values are used for payloads without a collapse key, so all such payloads share
     * this single notification.
     */
    private const val NOTIFICATION_ID = 20260420
    private const val REQUEST_CODE = 2029
    private val accentColor = Color.rgb(97, 199, 255)
    private val darkColor = Color.rgb(16, 24, 24)
  }
}
