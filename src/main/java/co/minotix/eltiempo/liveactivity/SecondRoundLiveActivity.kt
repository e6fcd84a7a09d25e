/*
 * Builds, posts, updates and cancels an ongoing Android notification that shows two contenders
 * side by side, with an image, name and percentage for each, and returns every outcome as a map of
 * status fields. start and update both go through publish. publish parses the raw map into
 * ElectionSecondRoundPayload, checks that notifications may be posted, makes sure the channel
 * exists, then builds the notification with the phone or tablet builder and posts it.
 * ElectionLiveNotificationInstance.create supplies the notification id and request code.
 * CountdownStateStore records which instances are active, so update only posts for an instance
 * that start marked active, and end clears that mark. When the system reports it can post promoted
 * notifications, the custom RemoteViews are dropped and a promoted ongoing notification is
 * requested; otherwise the compact and expanded layouts are used.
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

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat



import co.minotix.eltiempo.MainActivity

import com.kubo.web.R


import java.util.Locale

/**
 * Every method reaches resources, system services and stored state through this one Context, and
 * the class keeps no fields of its own. Whether a notification counts as active therefore lives
 * only in CountdownStateStore and the notification manager.
 */
class SecondRoundLiveActivity(private val context: Context) {

  /**
   * Fills the big layout with 44 dp images, each falling back to a bundled drawable, plus both
   * trimmed names, both formatted percentages and the footer text exactly as received.
   */
  private fun buildExpandedViews(payload: ElectionSecondRoundPayload): RemoteViews {
    val views = RemoteViews(context.packageName, R.layout.notification_election_second_round)

    setImageView(
      views = views,
      viewId = R.id.election_second_round_left_image,
      drawableName = payload.leftImage,
      fallbackResId = R.drawable.ivan_cepeda,
      sizeDp = 44f,
    )
    setImageView(
      views = views,
      viewId = R.id.election_second_round_right_image,
      drawableName = payload.rightImage,
      fallbackResId = R.drawable.paloma_valencia,
      sizeDp = 44f,
    )
    views.setTextViewText(R.id.election_second_round_left_name, normalizeName(payload.leftName))
    views.setTextViewText(R.id.election_second_round_right_name, normalizeName(payload.rightName))
    views.setTextViewText(
      R.id.election_second_round_left_percent,
      formatPercent(payload.leftPercent),
    )
    views.setTextViewText(
      R.id.election_second_round_right_percent,
      formatPercent(payload.rightPercent),
    )
    views.setTextViewText(R.id.election_second_round_footer, payload.footerLabel)
    return views
  }

  /**
   * The compact layout shows no names, only 31 dp images, percentages and the footer, so names
   * appear only in the expanded view and in the content text.
   */
  private fun buildCompactViews(payload: ElectionSecondRoundPayload): RemoteViews {
    val views =
      RemoteViews(context.packageName, R.layout.notification_election_second_round_compact_initial)

    setImageView(
      views = views,
      viewId = R.id.election_second_round_compact_left_image,
      drawableName = payload.leftImage,
      fallbackResId = R.drawable.ivan_cepeda,
      sizeDp = 31f,
    )
    setImageView(
      views = views,
      viewId = R.id.election_second_round_compact_right_image,
      drawableName = payload.rightImage,
      fallbackResId = R.drawable.paloma_valencia,
      sizeDp = 31f,
    )
    views.setTextViewText(
      R.id.election_second_round_compact_left_percent,
      formatPercent(payload.leftPercent),
    )
    views.setTextViewText(
      R.id.election_second_round_compact_right_percent,
      formatPercent(payload.rightPercent),
    )
    views.setTextViewText(
      R.id.election_second_round_compact_footer,
      payload.footerLabel,
    )
    return views
  }

  private fun buildContentIntent(deepLink: String, requestCode: Int): PendingIntent {
    // A blank link, whether empty or whitespace only, is replaced by the fixed default, so the tap
    // target always carries data.
    val targetDeepLink = if (deepLink.isBlank()) {
      "eltiempo://app/elecciones-2026?source=live_activity"
    } else {
      deepLink
    }
    // The explicit MainActivity component means the intent never goes through link resolution.
    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new one, and
    // NEW_TASK is needed because the launch comes from a notification rather than an activity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetDeepLink), context, MainActivity::class.java).apply {
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_SINGLE_TOP or
        Intent.FLAG_ACTIVITY_NEW_TASK
      putExtra("live_activity_scenario", "election_second_round")
      putExtra("live_activity_deep_link", targetDeepLink)
    }

    // With FLAG_UPDATE_CURRENT, a later publish using the same requestCode replaces the extras of
    // the existing PendingIntent, so a tap opens the newest deep link. Newer Android versions
    // require the mutability flag.
    val pendingIntentFlags =
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    return PendingIntent.getActivity(context, requestCode, intent, pendingIntentFlags)
  }

  /**
   * Tablets are handed to a separate builder before any views are built. On phones the text line
   * combines the raw names with the formatted percentages, e.g. names A and B with "48,5" and
   * "51.5" give "A 48.50% - B 51.50%".
   */
  private fun buildNotification(
    payload: ElectionSecondRoundPayload,
    requestPromoted: Boolean,
    instance: ElectionLiveNotificationInstance,
  ): Notification {
    if (TabletDetector.isTablet(context)) {
      return buildTabletNotification(payload, requestPromoted, instance)
    }

    val compactLeftPercent = formatPercent(payload.leftPercent)
    val compactRightPercent = formatPercent(payload.rightPercent)
    val compactTitle =
      "${payload.leftName} $compactLeftPercent - ${payload.rightName} $compactRightPercent"

    val compactViews = buildCompactViews(payload)
    val expandedViews = buildExpandedViews(payload)
    val contentIntent = buildContentIntent(payload.deepLink, instance.requestCode)
    // When promotion is requested, colorization, the custom views and the decorated style are all
    // left out, leaving only standard fields. Those are what publish then checks through
    // hasPromotableCharacteristics.
    val builder = NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_stat_live_activity)
      .setContentTitle("Candidatos segunda vuelta")
      .setContentText(compactTitle)
      .setSubText("Elecciones 2026")
      .setContentIntent(contentIntent)
      .setCategory(NotificationCompat.CATEGORY_STATUS)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setOngoing(true)
      .setAutoCancel(false)
      .setOnlyAlertOnce(true)
      .setShowWhen(false)
      .setColor(DARK_COLOR)
      .setColorized(!requestPromoted)
      .setShortCriticalText("$compactLeftPercent - $compactRightPercent")
      .setCustomContentView(if (requestPromoted) null else compactViews)
      .setCustomBigContentView(if (requestPromoted) null else expandedViews)
      .setCustomHeadsUpContentView(if (requestPromoted) null else compactViews)
      .setStyle(if (requestPromoted) null else NotificationCompat.DecoratedCustomViewStyle())
    if (requestPromoted) {
      builder.setRequestPromotedOngoing(true)
    }
    return builder.build()
  }

  /**
   * Differs from the phone path only in using the tablet channel and setting default sound and
   * vibration. setOnlyAlertOnce still limits alerts to the first post of an id, and on Android O
   * and later the channel settings govern sound and vibration.
   */
  private fun buildTabletNotification(
    payload: ElectionSecondRoundPayload,
    requestPromoted: Boolean,
    instance: ElectionLiveNotificationInstance,
  ): Notification {
    val compactLeftPercent = formatPercent(payload.leftPercent)
    val compactRightPercent = formatPercent(payload.rightPercent)
    val compactTitle =
      "${payload.leftName} $compactLeftPercent - ${payload.rightName} $compactRightPercent"

    val compactViews = buildCompactViews(payload)
    val expandedViews = buildExpandedViews(payload)
    val contentIntent = buildContentIntent(payload.deepLink, instance.requestCode)

    val builder = NotificationCompat.Builder(context, TABLET_CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_stat_live_activity)
      .setContentTitle("Candidatos segunda vuelta")
      .setContentText(compactTitle)
      .setSubText("Elecciones 2026")
      .setContentIntent(contentIntent)
      .setCategory(NotificationCompat.CATEGORY_STATUS)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setOngoing(true)
      .setAutoCancel(false)
      .setOnlyAlertOnce(true)
      .setShowWhen(false)
      .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
      .setColor(DARK_COLOR)
      .setColorized(!requestPromoted)
      .setShortCriticalText("$compactLeftPercent - $compactRightPercent")
      .setCustomContentView(if (requestPromoted) null else compactViews)
      .setCustomBigContentView(if (requestPromoted) null else expandedViews)
      .setCustomHeadsUpContentView(if (requestPromoted) null else compactViews)
      .setStyle(if (requestPromoted) null else NotificationCompat.DecoratedCustomViewStyle())
    if (requestPromoted) {
      builder.setRequestPromotedOngoing(true)
    }
    return builder.build()
  }

  // Looked up by reflection so that older SDKs without the API report null.
  private fun queryCanPostPromoted(): Boolean? {
    // Callers rely on three outcomes: true enables promotion in publish, while false and null both
    // fall back to custom views. getDiagnostics reports null alone as promotedOngoingSupported
    // false.
    return try {
      val manager = context.getSystemService(NotificationManager::class.java) ?: return null
      val method = manager.javaClass.getMethod("canPostPromotedNotifications")
      method.invoke(manager) as? Boolean
    } catch (_: Throwable) {
      null
    }
  }

  /**
   * Reduces a path or file name to a resource-style name. For example, "img/Foo Bar.PNG" becomes
   * "Foo Bar.PNG", then "Foo Bar", then "Foo_Bar" and finally "foo_bar". A name made only of
   * disallowed characters, such as "???", becomes "___" and trims to empty, which takes the
   * fallback.
   */
  private fun resolveDrawableId(drawableName: String, fallbackResId: Int): Int {
    val normalizedName =
      drawableName
        .substringAfterLast('/')
        .substringBeforeLast('.')
        .replace(Regex("[^A-Za-z0-9_]"), "_")
        .lowercase()
        .trim('_')

    if (normalizedName.isEmpty()) {
      return fallbackResId
    }

    // Alternative image names also try the bundled drawable of the same candidate.
    val candidateNames = when (normalizedName) {
      "abelardoespriella" -> listOf(normalizedName, "abelardo_espriella")
      "palomavalencia" -> listOf(normalizedName, "paloma_valencia")
      "ivancepeda" -> listOf(normalizedName, "ivan_cepeda")
      "santiago_botero_posicion_3" -> listOf(normalizedName, "santiago_botero")
      "mauricio_lizcan" -> listOf(normalizedName, "mauricio_lizcano")
      "mauricio_lizcan_posicion_5" -> listOf(normalizedName, "mauricio_lizcano")
      "roy_barreas" -> listOf(normalizedName, "roy_barreras")
      "abelardo_espriella_posicion_4" -> listOf(normalizedName, "abelardo_espriella")
      "ivan_cepeda_posicion_1" -> listOf(normalizedName, "ivan_cepeda")
      "miguel_uribe_londono_posicion_6" -> listOf(normalizedName, "miguel_uribe_londono")
      "claudia_lopez_posicion_2" -> listOf(normalizedName, "claudia_lopez")
      "sondra_macollins_posicion_7" -> listOf(normalizedName, "sondra_macollins")
      "roy_barreas_posicion_8" -> listOf(normalizedName, "roy_barreras")
      "carlos_caicedo_posicion_9" -> listOf(normalizedName, "carlos_caicedo")
      "gustavo_matamoros_posicion_10" -> listOf(normalizedName, "gustavo_matamoros")
      "paloma_valencia_posicion_11" -> listOf(normalizedName, "paloma_valencia")
      "sergio_fajardo_posicion_12" -> listOf(normalizedName, "sergio_fajardo")
      "luis_gilberto_murillo_posicion_13" ->
        listOf(normalizedName, "luis_gilberto_murillo")
      else -> listOf(normalizedName)
    }

    // Candidates are tried in order, the normalized name before its alias. getIdentifier returns 0
    // when no drawable has that name, so a name unknown to both yields fallbackResId.
    for (candidate in candidateNames) {
      val resolvedId = context.resources.getIdentifier(candidate, "drawable", context.packageName)
      if (resolvedId != 0) {
        return resolvedId
      }
    }
    return fallbackResId
  }

  private fun ensureChannel() {
    // Channels only exist from Android O onward; before that, sound and vibration come from the
    // builder.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }

    val channelId = if (TabletDetector.isTablet(context)) TABLET_CHANNEL_ID else CHANNEL_ID
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    // Returns before building, so an existing channel keeps the sound, vibration and importance it
    // was created with, even if the values below change.
    if (manager.getNotificationChannel(channelId) != null) {
      return
    }

    val channel =
      if (TabletDetector.isTablet(context)) {
        // The tablet channel alerts at high importance with the default notification sound and
        // vibration.
        NotificationChannel(TABLET_CHANNEL_ID, "Segunda vuelta tablet", NotificationManager.IMPORTANCE_HIGH).apply {
          setShowBadge(false)
          setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
              .build(),
          )
          enableVibration(true)
          enableLights(true)
          setLightColor(ACCENT_COLOR)
          setBypassDnd(false)
        }
      } else {
        // The phone channel is silent and does not vibrate, so repeated updates of the ongoing
        // notification make no noise.
        NotificationChannel(CHANNEL_ID, "Segunda vuelta", NotificationManager.IMPORTANCE_DEFAULT).apply {
          setShowBadge(false)
          setSound(null, null)
          enableVibration(false)
          enableLights(true)
          setLightColor(ACCENT_COLOR)
          setBypassDnd(false)
        }
      }

    manager.createNotificationChannel(channel)
  }

  /**
   * Normalizes to two decimals with a dot separator whatever decimal separator was sent: "48,5"
   * gives "48.50%" and " 51.234 % " gives "51.23%". Text that is not a number is kept and given a
   * percent sign, so "N/A" becomes "N/A%" while "N/A%" stays the same. Blank input is returned
   * untouched, whitespace included.
   */
  private fun formatPercent(rawPercent: String): String {
    val trimmed = rawPercent.trim()
    if (trimmed.isEmpty()) {
      return rawPercent
    }

    val parsedValue = trimmed.removeSuffix("%").trim().replace(',', '.').toDoubleOrNull()
      ?: return if (trimmed.endsWith("%")) trimmed else "$trimmed%"
    // Locale.US keeps the dot separator whatever the device locale, and "%%" writes a literal
    // percent sign.
    return String.format(Locale.US, "%.2f%%", parsedValue)
  }

  private fun normalizeName(name: String): String {
    return name.trim()
  }

  private fun hasPostPermission(): Boolean {
    // Before Android 13 the notification permission is granted at install, so only the app-level
    // switch checked in publish can block posting.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return true
    }

    return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
      PackageManager.PERMISSION_GRANTED
  }

  /**
   * Uses the same reflection pattern as queryCanPostPromoted. null means unknown, and only an
   * explicit false marks the result as a fallback.
   */
  private fun queryPromotableCharacteristics(notification: Notification): Boolean? {
    return try {
      val method = notification.javaClass.getMethod("hasPromotableCharacteristics")
      method.invoke(notification) as? Boolean
    } catch (_: Throwable) {
      null
    }
  }

  private fun notFoundResponse(
    instance: ElectionLiveNotificationInstance,
  ): Map<String, Any?> {
    // When a key clashes, the right-hand map wins, so any same-named entry in instance.toMap()
    // overrides the fixed fields.
    return mapOf(
      "ok" to false,
      "platform" to "android",
      "status" to "not_found",
      "reason" to "live_notification_not_found",
      "scenario" to "election_second_round",
      "notificationId" to instance.notificationId,
    ) + instance.toMap()
  }

  /**
   * The checks run in order: payload, permission, channel, instance, active state for updates,
   * promotion, then posting. The first one that fails returns its reason and nothing is posted.
   */
  private fun publish(payload: Map<*, *>, action: String): Map<String, Any?> {
    // If any of the eight keys is missing or holds a value that is neither a string nor a number,
    // the whole payload is rejected.
    val parsedPayload = ElectionSecondRoundPayload.parse(payload)
      ?: return mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "invalid_second_round_payload",
      )

    val appNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    val hasPostNotificationsPermission = hasPostPermission()
    if (!appNotificationsEnabled || !hasPostNotificationsPermission) {
      return mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "notifications_disabled",
        "notificationsEnabled" to appNotificationsEnabled,
        "hasPostNotificationsPermission" to hasPostNotificationsPermission,
      )
    }

    // Runs before posting, because on Android O and later a notification sent to a channel that
    // does not exist is not shown.
    ensureChannel()
    // The instance comes from the raw map rather than the parsed payload, with fixed numeric
    // arguments that are passed on as they stand.
    val instance = ElectionLiveNotificationInstance.create(
      "election_second_round",
      payload,
      20260419,
      2028,
    )
    // Only update requires an active instance. start posts regardless and marks the instance
    // active again.
    if (action == "update" &&
      !CountdownStateStore.isActive(
        context,
        "election_second_round",
        "second_round_active",
        instance,
      )
    ) {
      return notFoundResponse(instance)
    }
    val queriedPromotedState = queryCanPostPromoted()
    // An unknown promotion state counts as not promotable.
    val promotionRequested = queriedPromotedState == true
    val notification = buildNotification(parsedPayload, promotionRequested, instance)
    val promotableCharacteristics = queryPromotableCharacteristics(notification)

    // notify can throw SecurityException. The active mark is written only after notify returns, so
    // a failed post never leaves a stale active flag.
    return try {
      NotificationManagerCompat.from(context).notify(instance.notificationId, notification)
      CountdownStateStore.setActive(
        context,
        "election_second_round",
        "second_round_active",
        instance,
        true,
      )
      // fallback is true when promotion was not available or the built notification explicitly
      // lacks promotable characteristics. For example, canPost true with promotable null gives
      // false.
      mapOf(
        "ok" to true,
        "platform" to "android",
        "status" to "published",
        "scenario" to "election_second_round",
        "action" to action,
        "notificationId" to instance.notificationId,
        "leftPercent" to parsedPayload.leftPercent,
        "rightPercent" to parsedPayload.rightPercent,
        "promotionRequested" to promotionRequested,
        "promotableCharacteristics" to promotableCharacteristics,
        "canPostPromotedNotifications" to queriedPromotedState,
        "fallback" to (queriedPromotedState != true || promotableCharacteristics == false),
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

  /**
   * A bitmap from DrawableBitmapLoader is used when one is returned. Otherwise the RemoteViews
   * gets the resource id and inflates the drawable itself.
   */
  private fun setImageView(
    views: RemoteViews,
    viewId: Int,
    drawableName: String,
    fallbackResId: Int,
    sizeDp: Float,
  ) {
    val drawableId = resolveDrawableId(drawableName, fallbackResId)
    val bitmap = DrawableBitmapLoader.load(context, drawableId, sizeDp)
    if (bitmap != null) {
      views.setImageViewBitmap(viewId, bitmap)
      return
    }
    views.setImageViewResource(viewId, drawableId)
  }

  /**
   * Only reads state and never creates the channel, so channelCreated stays false until a publish
   * has run. The tablet check picks which channel is reported.
   */
  fun getDiagnostics(): Map<String, Any?> {
    val appNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    val queriedPromotedState = queryCanPostPromoted()
    val isTabletDevice = TabletDetector.isTablet(context)
    val channelId = if (isTabletDevice) TABLET_CHANNEL_ID else CHANNEL_ID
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
      "notificationsEnabled" to appNotificationsEnabled,
      "promotedOngoingSupported" to (queriedPromotedState != null),
      "canPostPromotedNotifications" to queriedPromotedState,
      "channelId" to channelId,
      "channelCreated" to (channel != null),
      "channelImportance" to channel?.importance,
      "channelShouldVibrate" to
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channel?.shouldVibrate() else null,
      "channelSoundEnabled" to
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channel?.sound != null else null,
      "secondRoundActiveCount" to
        CountdownStateStore.activeCount(context, "election_second_round", "second_round_active"),
    )
  }

  fun start(payload: Map<*, *>): Map<String, Any?> = publish(payload, "start")

  fun update(payload: Map<*, *>): Map<String, Any?> = publish(payload, "update")

  /**
   * Accepts a null payload and cancels whatever notificationId create derives from it, whether or
   * not it was active. It always reports ok, because cancelling an id with nothing posted does
   * nothing.
   */
  fun end(payload: Map<*, *>?): Map<String, Any?> {
    val instance = ElectionLiveNotificationInstance.create(
      "election_second_round",
      payload,
      20260419,
      2028,
    )
    NotificationManagerCompat.from(context).cancel(instance.notificationId)
    CountdownStateStore.setActive(
      context,
      "election_second_round",
      "second_round_active",
      instance,
      false,
    )
    return mapOf(
      "ok" to true,
      "platform" to "android",
      "status" to "ended",
      "scenario" to "election_second_round",
      "notificationId" to instance.notificationId,
    ) + instance.toMap()
  }

  /**
   * Percentages stay as the raw strings received; they are formatted only for display and returned
   * unformatted in publish results.
   */
  data class ElectionSecondRoundPayload(
    val leftName: String,
    val leftPercent: String,
    val leftImage: String,
    val rightName: String,
    val rightPercent: String,
    val rightImage: String,
    val footerLabel: String,
    val deepLink: String,
  ) {
    companion object {
      /**
       * Numbers are accepted through toString, so 48.5 becomes "48.5". Empty strings pass, but any
       * missing key makes the whole result null.
       */
      fun parse(payload: Map<*, *>): ElectionSecondRoundPayload? {
        fun readString(key: String): String? {
          return when (val value = payload[key]) {
            is String -> value
            is Number -> value.toString()
            else -> null
          }
        }

        return ElectionSecondRoundPayload(
          leftName = readString("leftName") ?: return null,
          leftPercent = readString("leftPercent") ?: return null,
          leftImage = readString("leftImage") ?: return null,
          rightName = readString("rightName") ?: return null,
          rightPercent = readString("rightPercent") ?: return null,
          rightImage = readString("rightImage") ?: return null,
          footerLabel = readString("footerLabel") ?: return null,
          deepLink = readString("deepLink") ?: return null,
        )
      }
    }
  }

  /**
   * The phone and tablet channel ids are distinct, so each device class keeps its own channel
   * settings.
   */
  companion object {
    private const val CHANNEL_ID = "election_second_round_live_update_v1"
    private const val TABLET_CHANNEL_ID = "election_second_round_live_update_tablet_v1"
    private val ACCENT_COLOR: Int = Color.rgb(97, 199, 255)
    private val DARK_COLOR: Int = Color.rgb(16, 24, 24)
  }
}
