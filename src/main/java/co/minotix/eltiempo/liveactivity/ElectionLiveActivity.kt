/*
 * Posts, refreshes, cancels and reports on an ongoing election-results notification built from a
 * loosely typed map payload, with separate channels for tablets and other devices. start and
 * update both go through publish, which parses the map into ElectionResultsPayload, checks that
 * notifications are allowed, makes sure the channel exists, and for update requires
 * CountdownStateStore to report the instance active before posting. The notification carries
 * custom compact and expanded RemoteViews filled with candidate images resolved by resource name,
 * formatted percentages and labels, and it requests promoted-ongoing display only when a
 * reflectively probed platform check allows it. start, update, end and status each return a result
 * map, and end cancels the notification and clears the active flag that update checks.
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

import co.minotix.eltiempo.MainActivity

import com.kubo.web.R




import java.util.Locale

import kotlin.text.Regex

import androidx.core.content.ContextCompat

/**
 * Holds the Context used for the notification manager, resources, permission checks and the
 * content PendingIntent.
 */
class ElectionLiveActivity(private val context: Context) {
  companion object {
    /**
     * Used only as the light color of both channels.
     */
    private val accentColor = Color.rgb(97, 199, 255)
    /**
     * Used as the colorized background color of both notification variants.
     */
    private val darkColor = Color.rgb(16, 24, 24)  // #101818

    /**
     * SCENARIO and STATE_KEY are passed together to every CountdownStateStore call, so start,
     * update, end and status read and write the same active-state records.
     */
    private const val SCENARIO = "election_results"
    private const val STATE_KEY = "results_active"
    /**
     * Defaults handed to ElectionLiveNotificationInstance.create, so every entry point derives the
     * same notification id and request code from a given payload.
     */
    private const val DEFAULT_NOTIFICATION_ID = 20260418
    private const val DEFAULT_REQUEST_CODE = 2027
    /**
     * Phone and tablet variants use different channel ids because ensureChannel configures each
     * channel differently and never alters a channel that already exists.
     */
    private const val CHANNEL_ID = "election_results_live_update_v1"
    private const val TABLET_CHANNEL_ID = "election_results_live_update_tablet_v1"
  }

  /**
   * Publishes whether or not a notification is already active; with the same notification id it
   * replaces the one already shown.
   */
  fun start(payload: Map<*, *>): Map<String, Any?> = publish(payload, action = "start")

  /**
   * Same as start, except that publish returns not_found unless CountdownStateStore reports this
   * instance active.
   */
  fun update(payload: Map<*, *>): Map<String, Any?> = publish(payload, action = "update")

  /**
   * Accepts a null payload and never parses results, so it can always cancel; the id comes from
   * the same create call publish uses, so it matches the posted notification.
   */
  fun end(payload: Map<*, *>?): Map<String, Any?> {
    val instance = ElectionLiveNotificationInstance.create(SCENARIO, payload, DEFAULT_NOTIFICATION_ID, DEFAULT_REQUEST_CODE)
    NotificationManagerCompat.from(context).cancel(instance.notificationId)
    CountdownStateStore.setActive(context, SCENARIO, STATE_KEY, instance, false)
    return mapOf(
      "ok" to true,
      "platform" to "android",
      "status" to "ended",
      "scenario" to SCENARIO,
      "notificationId" to instance.notificationId,
    ) + instance.toMap()
  }

  /**
   * Reports device capabilities and channel state without posting anything.
   */
  fun status(): Map<String, Any?> {
    val manager = NotificationManagerCompat.from(context)
    // A null result means the reflective API is absent, which is reported as
    // promotedOngoingSupported false.
    val supportsPromotedOngoing = fetchCanPostPromoted()
    val isTablet = TabletDetector.isTablet(context)
    // Picks the channel id by the same tablet rule that ensureChannel and buildNotification use.
    val channelId = if (isTablet)
      TABLET_CHANNEL_ID
    else
      CHANNEL_ID
    val notificationManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.getSystemService(NotificationManager::class.java)
    } else {
      null
    }
    // getNotificationChannel returns null until ensureChannel has created the channel, so
    // channelCreated stays false before the first publish.
    val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
      notificationManager.getNotificationChannel(channelId)
    } else {
      null
    }
    return mapOf(
      "ok" to true,
      "platform" to "android",
      "supported" to true,
      "sdkInt" to Build.VERSION.SDK_INT,
      "isTabletDevice" to isTablet,
      "notificationsEnabled" to manager.areNotificationsEnabled(),
      "promotedOngoingSupported" to (supportsPromotedOngoing != null),
      "canPostPromotedNotifications" to supportsPromotedOngoing,
      "channelId" to channelId,
      "channelCreated" to (channel != null),
      "channelImportance" to channel?.importance,
      "channelShouldVibrate" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channel?.shouldVibrate() else null,
      "channelSoundEnabled" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channel?.sound != null else null,
      "resultsActiveCount" to CountdownStateStore.activeCount(context, SCENARIO, STATE_KEY),
    )
  }

  /**
   * Runs in a fixed order: parse, permission check, channel creation, active check for updates,
   * build, notify, then record the active state.
   */
  private fun publish(payload: Map<*, *>, action: String): Map<String, Any?> {
    // Any required key that is missing or not a string or number makes parse return null, and
    // nothing is posted.
    val results = ElectionResultsPayload.parse(payload) ?: return mapOf(
      "ok" to false,
      "platform" to "android",
      "reason" to "invalid_results_payload",
    )

    val manager = NotificationManagerCompat.from(context)
    val notificationsEnabled = manager.areNotificationsEnabled()
    val hasPermission = hasNotificationPermission()
    // Both the app-level switch and, on API 33 and later, the runtime permission must be on.
    if (!notificationsEnabled || !hasPermission) {
      return mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "notifications_disabled",
        "notificationsEnabled" to notificationsEnabled,
        "hasPostNotificationsPermission" to hasPermission,
      )
    }

    // On API 26 and later a notification posted to a channel that does not exist is not shown, so
    // the channel is created first.
    ensureChannel()

    val instance = ElectionLiveNotificationInstance.create(SCENARIO, payload, DEFAULT_NOTIFICATION_ID, DEFAULT_REQUEST_CODE)
    // Only update is gated here; start goes straight on and posts.
    if (action == "update" && !CountdownStateStore.isActive(context, SCENARIO, STATE_KEY, instance)) {
      return buildNotFoundResult(instance)
    }

    val canPromote = fetchCanPostPromoted()
    // A null result from the reflective probe counts as false, so promotion is requested only on
    // an explicit true.
    val isPromotedOngoingEnabled = canPromote == true
    val notification = buildNotification(results, isPromotedOngoingEnabled, instance)
    // Read from the built notification; null where the platform lacks the method.
    val promotableCharacteristics = readPromotableCharacteristics(notification)

    return try {
      // The active flag is written only after notify returns, so a failed post never leaves the
      // instance marked active.
      manager.notify(instance.notificationId, notification)
      CountdownStateStore.setActive(context, SCENARIO, STATE_KEY, instance, true)
      // fallback is true when promotion was not requested or the system reports the notification
      // is not promotable; a null characteristics value alone does not set it.
      mapOf(
        "ok" to true,
        "platform" to "android",
        "status" to "published",
        "scenario" to SCENARIO,
        "action" to action,
        "notificationId" to instance.notificationId,
        "leftPercent" to results.leftPercent,
        "rightPercent" to results.rightPercent,
        "phaseLabel" to results.phaseLabel,
        "timeLabel" to results.timeLabel,
        "promotionRequested" to isPromotedOngoingEnabled,
        "promotableCharacteristics" to promotableCharacteristics,
        "canPostPromotedNotifications" to canPromote,
        "fallback" to (!isPromotedOngoingEnabled || promotableCharacteristics == false),
      ) + instance.toMap()
    } catch (error: SecurityException) {
      // A SecurityException from notify is reported here, and the active state is left unchanged.
      mapOf(
        "ok" to false,
        "platform" to "android",
        "reason" to "notification_security_exception",
        "message" to error.localizedMessage,
      )
    }
  }

  /**
   * Tablets are handed to buildTabletNotification; every other device gets the silent CHANNEL_ID
   * variant.
   */
  private fun buildNotification(
    payload: ElectionResultsPayload,
    isPromotedOngoingEnabled: Boolean,
    instance: ElectionLiveNotificationInstance,
  ): android.app.Notification {
    if (TabletDetector.isTablet(context)) {
      return buildTabletNotification(payload, isPromotedOngoingEnabled, instance)
    }

    val leftPercentText = formatPercent(payload.leftPercent)
    val rightPercentText = formatPercent(payload.rightPercent)
    // For example leftName "A", leftPercent "52,1", rightName "B", rightPercent "47.9" gives "A
    // 52.10% - B 47.90%".
    val statusText = "${payload.leftName} ${leftPercentText} - ${payload.rightName} ${rightPercentText}"

    val compactViews = buildCompactViews(payload)
    val expandedViews = buildExpandedViews(payload)

    // setOnlyAlertOnce keeps repeated updates under the same id from alerting again, and
    // setOngoing with setAutoCancel(false) keeps the user from dismissing it by tapping.
    val builder = NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_stat_live_activity)
      .setContentTitle("Resultados en vivo")
      .setContentText(statusText)
      .setSubText("Elecciones 2026")
      .setContentIntent(buildContentIntent(payload.deepLink, instance.requestCode))
      .setCategory(NotificationCompat.CATEGORY_STATUS)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setOnlyAlertOnce(true)
      .setOngoing(true)
      .setShowWhen(false)
      .setAutoCancel(false)
      .setColorized(true)
      .setColor(darkColor)
      .setShortCriticalText("$leftPercentText - $rightPercentText")
      .setCustomContentView(compactViews)
      .setCustomBigContentView(expandedViews)
      .setStyle(NotificationCompat.DecoratedCustomViewStyle())
      .setPriority(NotificationCompat.PRIORITY_HIGH)

    // Promotion is requested only when the platform check returned true.
    if (isPromotedOngoingEnabled) {
      builder.setRequestPromotedOngoing(true)
    }

    return builder.build()
  }

  /**
   * Same content as the phone variant, but posted to TABLET_CHANNEL_ID with default sound and
   * vibration added.
   */
  private fun buildTabletNotification(
    payload: ElectionResultsPayload,
    isPromotedOngoingEnabled: Boolean,
    instance: ElectionLiveNotificationInstance,
  ): android.app.Notification {
    val leftPercentText = formatPercent(payload.leftPercent)
    val rightPercentText = formatPercent(payload.rightPercent)
    val statusText = "${payload.leftName} ${leftPercentText} - ${payload.rightName} ${rightPercentText}"

    val compactViews = buildCompactViews(payload)
    val expandedViews = buildExpandedViews(payload)

    // setDefaults governs sound and vibration only below API 26; from API 26 the high-importance
    // tablet channel settings apply.
    val builder = NotificationCompat.Builder(context, TABLET_CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_stat_live_activity)
      .setContentTitle("Resultados en vivo")
      .setContentText(statusText)
      .setSubText("Elecciones 2026")
      .setContentIntent(buildContentIntent(payload.deepLink, instance.requestCode))
      .setCategory(NotificationCompat.CATEGORY_STATUS)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
      .setOnlyAlertOnce(true)
      .setOngoing(true)
      .setShowWhen(false)
      .setAutoCancel(false)
      .setColorized(true)
      .setColor(darkColor)
      .setShortCriticalText("$leftPercentText - $rightPercentText")
      .setCustomContentView(compactViews)
      .setCustomBigContentView(expandedViews)
      .setStyle(NotificationCompat.DecoratedCustomViewStyle())
      .setPriority(NotificationCompat.PRIORITY_HIGH)

    if (isPromotedOngoingEnabled) {
      builder.setRequestPromotedOngoing(true)
    }

    return builder.build()
  }

  /**
   * Fills the collapsed layout: 31dp candidate images, both percentages, the bulletin label and
   * the phase label.
   */
  private fun buildCompactViews(payload: ElectionResultsPayload): RemoteViews {
    val views = RemoteViews(context.packageName, R.layout.notification_election_results_compact)
    setImageFromDrawable(
      views,
      R.id.election_results_compact_left_image,
      payload.leftImage,
      R.drawable.ivan_cepeda,
      31f,
    )
    setImageFromDrawable(
      views,
      R.id.election_results_compact_right_image,
      payload.rightImage,
      R.drawable.paloma_valencia,
      31f,
    )
    views.setTextViewText(R.id.election_results_compact_left_percent, formatPercent(payload.leftPercent))
    views.setTextViewText(R.id.election_results_compact_right_percent, formatPercent(payload.rightPercent))
    views.setTextViewText(R.id.election_results_compact_bulletin_value, payload.bulletinLabel)
    // The phase label also goes through formatPercent, so a numeric value such as "85.5" is shown
    // as "85.50%".
    views.setTextViewText(R.id.election_results_compact_phase, formatPercent(payload.phaseLabel))
    return views
  }

  /**
   * Fills the expanded layout: 44dp images, percentages, trimmed names, bulletin, phase and a
   * prefixed time label.
   */
  private fun buildExpandedViews(payload: ElectionResultsPayload): RemoteViews {
    val views = RemoteViews(context.packageName, R.layout.notification_election_results)
    setImageFromDrawable(
      views,
      R.id.election_results_left_image,
      payload.leftImage,
      R.drawable.ivan_cepeda,
      44f,
    )
    setImageFromDrawable(
      views,
      R.id.election_results_right_image,
      payload.rightImage,
      R.drawable.paloma_valencia,
      44f,
    )
    views.setTextViewText(R.id.election_results_left_percent, formatPercent(payload.leftPercent))
    views.setTextViewText(R.id.election_results_right_percent, formatPercent(payload.rightPercent))
    views.setTextViewText(R.id.election_results_left_name, cleanName(payload.leftName))
    views.setTextViewText(R.id.election_results_right_name, cleanName(payload.rightName))
    views.setTextViewText(R.id.election_results_bulletin_value, payload.bulletinLabel)
    views.setTextViewText(R.id.election_results_tables_value, formatPercent(payload.phaseLabel))
    views.setTextViewText(R.id.election_results_last_updated, "Última actualización: ${payload.timeLabel}")
    return views
  }

  /**
   * Prefers a bitmap scaled to dpSize by DrawableBitmapLoader and falls back to setting the
   * resource id directly when no bitmap is returned.
   */
  private fun setImageFromDrawable(
    remoteViews: RemoteViews,
    viewId: Int,
    drawableName: String,
    fallbackResId: Int,
    dpSize: Float,
  ) {
    val resId = resolveDrawableId(drawableName, fallbackResId)
    val bitmap = DrawableBitmapLoader.load(context, resId, dpSize)
    if (bitmap != null) {
      remoteViews.setImageViewBitmap(viewId, bitmap)
    } else {
      remoteViews.setImageViewResource(viewId, resId)
    }
  }

  /**
   * Returns the first drawable id found among the candidate names, or fallbackResId.
   */
  private fun resolveDrawableId(drawableName: String, fallbackResId: Int): Int {
    // Reduce a path or file name to a resource-style name, e.g. "a/b/Ivan Cepeda.png" -> "ivan_cepeda"
    val normalizedName = drawableName
      .substringAfterLast('/')
      .substringBeforeLast('.')
      .replace(Regex("[^A-Za-z0-9_]"), "_")
      .lowercase()
      .trim('_')
    // A name that normalizes to nothing, such as "" or "x/.png", uses the fallback image.
    if (normalizedName.isEmpty()) {
      return fallbackResId
    }

    // Known variant names fall back to the bundled drawable of the same candidate
    val candidates = when (normalizedName) {
      "santiago_botero_posicion_3" -> listOf(normalizedName, "santiago_botero")
      "abelardoespriella" -> listOf(normalizedName, "abelardo_espriella")
      "roy_barreas" -> listOf(normalizedName, "roy_barreras")
      "roy_barreas_posicion_8" -> listOf(normalizedName, "roy_barreras")
      "palomavalencia" -> listOf(normalizedName, "paloma_valencia")
      "claudia_lopez_posicion_2" -> listOf(normalizedName, "claudia_lopez")
      "sergio_fajardo_posicion_12" -> listOf(normalizedName, "sergio_fajardo")
      "luis_gilberto_murillo_posicion_13" -> listOf(normalizedName, "luis_gilberto_murillo")
      "gustavo_matamoros_posicion_10" -> listOf(normalizedName, "gustavo_matamoros")
      "mauricio_lizcan" -> listOf(normalizedName, "mauricio_lizcano")
      "mauricio_lizcan_posicion_5" -> listOf(normalizedName, "mauricio_lizcano")
      "sondra_macollins_posicion_7" -> listOf(normalizedName, "sondra_macollins")
      "carlos_caicedo_posicion_9" -> listOf(normalizedName, "carlos_caicedo")
      "ivan_cepeda_posicion_1" -> listOf(normalizedName, "ivan_cepeda")
      "ivancepeda" -> listOf(normalizedName, "ivan_cepeda")
      "miguel_uribe_londono_posicion_6" -> listOf(normalizedName, "miguel_uribe_londono")
      "abelardo_espriella_posicion_4" -> listOf(normalizedName, "abelardo_espriella")
      "paloma_valencia_posicion_11" -> listOf(normalizedName, "paloma_valencia")
      else -> listOf(normalizedName)
    }

    // getIdentifier returns 0 for an unknown name; for "ivan_cepeda_posicion_1" this tries that
    // name, then "ivan_cepeda", then the fallback.
    for (candidate in candidates) {
      val resolvedId = context.resources.getIdentifier(candidate, "drawable", context.packageName)
      if (resolvedId != 0) {
        return resolvedId
      }
    }
    return fallbackResId
  }

  /**
   * Builds the tap action that opens MainActivity with the deep link as data.
   */
  private fun buildContentIntent(deepLink: String, requestCode: Int): PendingIntent {
    // A blank or whitespace-only deep link is replaced with the default app link.
    val safeDeepLink = deepLink.ifBlank { "eltiempo://app/elecciones-2026?source=live_activity" }
    // The explicit MainActivity component means only that activity receives the link; the flags
    // reuse an existing instance at the top of the task instead of stacking a new one.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(safeDeepLink), context, MainActivity::class.java).apply {
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_NEW_TASK or
        Intent.FLAG_ACTIVITY_SINGLE_TOP
      putExtra("live_activity_scenario", SCENARIO)
      putExtra("live_activity_deep_link", safeDeepLink)
    }
    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same request
    // code, so each update carries the latest deep link; FLAG_IMMUTABLE satisfies the mutability
    // flag API 31 and later require.
    return PendingIntent.getActivity(
      context,
      requestCode,
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
  }

  /**
   * Creates only the channel for the current device type, and only if it does not exist yet, so
   * changing these settings needs a new channel id.
   */
  private fun ensureChannel() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val isTablet = TabletDetector.isTablet(context)
    val channelId = if (isTablet)
      TABLET_CHANNEL_ID
    else
      CHANNEL_ID
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    if (manager.getNotificationChannel(channelId) != null) return

    // The tablet channel uses high importance with the default notification sound and vibration;
    // the phone channel uses default importance with sound turned off but vibration on.
    val channel = if (isTablet) {
      NotificationChannel(TABLET_CHANNEL_ID, "Resultados electorales tablet", NotificationManager.IMPORTANCE_HIGH).also { ch ->
        ch.setShowBadge(false)
        ch.setSound(
          RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
          AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        )
        ch.enableVibration(true)
        ch.enableLights(true)
        ch.lightColor = accentColor
        ch.setBypassDnd(false)
      }
    } else {
      NotificationChannel(CHANNEL_ID, "Resultados electorales", NotificationManager.IMPORTANCE_DEFAULT).also { ch ->
        ch.setShowBadge(false)
        ch.setSound(null, null)
        ch.enableLights(true)
        ch.enableVibration(true)
        ch.lightColor = accentColor
        ch.setBypassDnd(false)
      }
    }
    manager.createNotificationChannel(channel)
  }

  /**
   * Below API 33 there is no runtime notification permission, so this returns true there.
   */
  private fun hasNotificationPermission(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
    return ContextCompat.checkSelfPermission(
      context,
      Manifest.permission.POST_NOTIFICATIONS,
    ) == PackageManager.PERMISSION_GRANTED
  }

  // Looked up reflectively; returns null where the platform lacks the API
  private fun fetchCanPostPromoted(): Boolean? {
    // Any failure, including a missing method, a failed invocation or a non-Boolean result, yields
    // null.
    return try {
      val manager = context.getSystemService(NotificationManager::class.java) ?: return null
      val method = manager.javaClass.getMethod("canPostPromotedNotifications")
      method.invoke(manager) as? Boolean
    } catch (_: Throwable) {
      null
    }
  }

  /**
   * Probes the built notification through reflection; null means unknown, not false.
   */
  private fun readPromotableCharacteristics(notification: android.app.Notification): Boolean? {
    return try {
      val method = notification.javaClass.getMethod("hasPromotableCharacteristics")
      method.invoke(notification) as? Boolean
    } catch (_: Throwable) {
      null
    }
  }

  /**
   * Normalizes a percentage string: "52,1" becomes "52.10%", "100" becomes "100%", "abc" becomes
   * "abc%", and "abc%" stays as it is.
   */
  private fun formatPercent(rawPercent: String): String {
    val safePercent = rawPercent.trim()
    // Blank input is returned unchanged, including its whitespace.
    if (safePercent.isEmpty()) return rawPercent

    val numeric = safePercent
      .removeSuffix("%")
      .trim()
      .replace(',', '.')
      .toDoubleOrNull()
      ?: return if (safePercent.endsWith("%")) safePercent else "$safePercent%"

    // Only an exact 100.0 gets the short form; "99.999" rounds to "100.00%".
    if (numeric == 100.0) return "100%"
    // Locale.US keeps the decimal point a period on any device locale.
    return String.format(Locale.US, "%.2f%%", numeric)
  }

  private fun cleanName(name: String): String = name.trim()

  /**
   * Every field is a String because parse turns numeric map values into text.
   */
  data class ElectionResultsPayload(
    val leftName: String,
    val leftPercent: String,
    val leftImage: String,
    val rightName: String,
    val rightPercent: String,
    val rightImage: String,
    val phaseLabel: String,
    val timeLabel: String,
    val summary: String,
    val bulletinLabel: String,
    val deepLink: String,
  ) {
    companion object {
      /**
       * All keys are required except the bulletin label, which tries three keys and then falls
       * back to parsing the summary.
       */
      fun parse(payload: Map<*, *>): ElectionResultsPayload? {
        // Accepts both string and numeric values
        fun stringValue(key: String): String? {
          // Values that are neither String nor Number, such as booleans or nested maps, count as
          // missing; an Int 85 becomes "85" and a Double 52.1 becomes "52.1".
          val raw = payload[key]
          return when (raw) {
            is String -> raw
            is Number -> raw.toString()
            else -> null
          }
        }

        val leftName = stringValue("leftName") ?: return null
        val leftPercent = stringValue("leftPercent") ?: return null
        val leftImage = stringValue("leftImage") ?: return null
        val rightName = stringValue("rightName") ?: return null
        val rightPercent = stringValue("rightPercent") ?: return null
        val rightImage = stringValue("rightImage") ?: return null
        val phaseLabel = stringValue("phaseLabel") ?: return null
        val timeLabel = stringValue("timeLabel") ?: return null
        val summary = stringValue("summary") ?: return null
        // Never null, because extractBulletinNumber always returns a string.
        val bulletinLabel = stringValue("bulletinLabel")
          ?: stringValue("boletin")
          ?: stringValue("bulletin")
          ?: extractBulletinNumber(summary)
        // The key must be present, but a blank value is allowed, since buildContentIntent replaces
        // it.
        val deepLink = stringValue("deepLink") ?: return null

        return ElectionResultsPayload(
          leftName = leftName,
          leftPercent = leftPercent,
          leftImage = leftImage,
          rightName = rightName,
          rightPercent = rightPercent,
          rightImage = rightImage,
          phaseLabel = phaseLabel,
          timeLabel = timeLabel,
          summary = summary,
          bulletinLabel = bulletinLabel,
          deepLink = deepLink,
        )
      }

      /**
       * Finds a number after "boletín" or "boletin" in any letter case, e.g. "Boletín 12 de la
       * noche" gives "12".
       */
      private fun extractBulletinNumber(summary: String): String {
        val match = Regex("(?i)\\bbolet[ií]n\\s+(\\d+)\\b").find(summary)
        if (match != null) {
          return match.groupValues[1]
        }

        // These ordinal checks are case-sensitive, so only lowercase phrases match; anything else
        // gives "-".
        return when {
          "primer bolet" in summary -> "1"
          "segundo bolet" in summary -> "2"
          "tercer bolet" in summary -> "3"
          "cuarto bolet" in summary -> "4"
          "quinto bolet" in summary -> "5"
          "sexto bolet" in summary -> "6"
          else -> "-"
        }
      }
    }
  }

  /**
   * Returned by publish when an update targets an instance that is not active.
   */
  private fun buildNotFoundResult(instance: ElectionLiveNotificationInstance): Map<String, Any?> {
    return mapOf(
      "ok" to false,
      "platform" to "android",
      "status" to "not_found",
      "reason" to "live_notification_not_found",
      "scenario" to SCENARIO,
      "notificationId" to instance.notificationId,
    ) + instance.toMap()
  }
}
