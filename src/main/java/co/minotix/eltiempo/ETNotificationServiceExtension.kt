/*
 * Intercepts each push that the OneSignal SDK receives and decides how it is shown. If a push's
 * additional data carries a live-notification object, validateLiveNotificationPayload checks it. A
 * valid payload is flattened by mergedLiveNotificationData and passed to one of four scenario
 * managers, chosen by its key and event, and the SDK's default display is suppressed. Every other
 * push, including any live payload that fails validation, is stored in the inbox through
 * NotificationStore. On Android 7.1 and below the class also replaces the SDK display with its own
 * plain notification. Validation and handling each parse the same JSON, so their key and event
 * normalization must stay identical.
 */
package co.minotix.eltiempo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import co.minotix.eltiempo.liveactivity.ElectionCountdownNotifier
import co.minotix.eltiempo.liveactivity.ElectionLiveActivity
import co.minotix.eltiempo.liveactivity.ElectionLiveNotificationInstance
import co.minotix.eltiempo.liveactivity.InteractiveMapNotifier
import co.minotix.eltiempo.liveactivity.SecondRoundLiveActivity
import com.kubo.web.R
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import app.adapters.NotificationStore
import co.minotix.eltiempo.liveactivity.CountdownStateStore
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
class ETNotificationServiceExtension : INotificationServiceExtension {

    /**
     * Runs for each received push. The whole body is wrapped in one try, so an exception is only
     * logged and the display decision made up to that point stands.
     */
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        try {
            // Without a context nothing can be stored or shown, so the method returns and the SDK
            // keeps its default handling.
            val context = event.context ?: return
            val notification = event.notification
            // This is null unless additionalData holds a live-notification object, either nested
            // or encoded as a JSON string.
            val liveNotificationPayload = liveNotificationPayload(notification.additionalData)

            if (liveNotificationPayload != null) {
                // The collapse id is resolved once and handed to both validation and handling, so
                // both work with the same instance identifier.
                val collapseId = liveNotificationCollapseId(notification, liveNotificationPayload)
                val validation = validateLiveNotificationPayload(
                    context = context,
                    livePayload = liveNotificationPayload,
                    collapseId = collapseId
                )
                // preventDefault must run before returning so the SDK does not also display the
                // raw push. Valid live pushes return here and are never stored in the inbox.
                if (validation.isValid) {
                    event.preventDefault()
                    val result = handleLiveNotificationPayload(
                        context = context,
                        livePayload = liveNotificationPayload,
                        collapseId = collapseId
                    )
                    Log.i(TAG, "Live notification handled: $result")
                    return
                } else {
                    // An invalid live payload is not dropped. It continues below and is stored and
                    // displayed like an ordinary push.
                    Log.w(TAG, "Invalid live notification payload, allowing normal notification fallback: $validation")
                }
            }

            // Store in inbox
            NotificationStore.storeOneSignalNotification(context, notification)

            // Only on API 25 and below is the SDK display replaced by
            // showBasicFallbackNotification. On newer versions the SDK shows the push itself.
            if (shouldUseBasicFallbackNotification()) {
                event.preventDefault()
                showBasicFallbackNotification(context, notification)
            }
        } catch (e: Exception) {
            // This catch covers failures in validation, live handling, inbox storage and fallback
            // display alike. Nothing is rethrown.
            Log.e(TAG, "Error storing notification for center", e)
        }
    }

    /**
     * The title falls back to the app name when it is missing or blank, and the body may be empty.
     */
    private fun showBasicFallbackNotification(context: Context, notification: IDisplayableMutableNotification) {
        val title = notification.title?.takeIf { it.isNotBlank() } ?: context.getString(R.string.app_name)
        val body = notification.body.orEmpty()
        // The same id serves as the notify id and the PendingIntent request code, so a repeat of
        // the same OneSignal id replaces the earlier notification and its intent. Without an id,
        // toInt keeps only the low 32 bits of the clock value, which may be negative.
        val notificationId = notification.notificationId?.hashCode() ?: System.currentTimeMillis().toInt()
        val contentIntent = buildLaunchPendingIntent(context, notification, notificationId)

        // Below API 26 this call returns at once.
        createBasicFallbackNotificationChannel(context)

        val builder = NotificationCompat.Builder(context, BASIC_FALLBACK_CHANNEL_ID)
            .setSmallIcon(com.onesignal.notifications.R.drawable.ic_os_notification_fallback_white_24dp)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)

        try {
            // A posting failure is logged rather than propagated, so the receive handler still
            // completes normally.
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        } catch (e: Exception) {
            Log.e(TAG, "Error posting basic fallback notification", e)
        }
    }

    /**
     * Builds the tap action that opens MainActivity and passes the push's content along as extras.
     * The extra "capture_source" marks that the launch came from this fallback path.
     */
    private fun buildLaunchPendingIntent(
        context: Context,
        notification: IDisplayableMutableNotification,
        requestCode: Int
    ): PendingIntent? {
        val launchIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed because the activity is started from a non-activity context.
            // CLEAR_TOP brings an existing MainActivity to the front and drops the activities
            // above it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("from_onesignal", true)
            // When additionalData is absent, "{}" is sent instead, so the receiver always gets a
            // JSON object string.
            putExtra("notification_data", notification.additionalData?.toString() ?: "{}")
            putExtra("notification_title", notification.title)
            putExtra("notification_body", notification.body)
            putExtra("notification_id", notification.notificationId)
            putExtra("capture_source", "android_basic_fallback")
            // The launch URL is added under both spellings, and only when it is non-blank.
            notification.launchURL
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    putExtra("launch_url", it)
                    putExtra("launchUrl", it)
                }
        }

        // FLAG_UPDATE_CURRENT overwrites the extras of an existing pending intent that has the
        // same request code. FLAG_IMMUTABLE prevents the holder of the pending intent from
        // altering it.
        return PendingIntent.getActivity(
            context,
            requestCode,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this step.
     */
    private fun createBasicFallbackNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return

        notificationManager.createNotificationChannel(
            NotificationChannel(
                BASIC_FALLBACK_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        )
    }

    /**
     * The object form is tried before the string form, and the snake_case key before camelCase
     * under each. For example, {"live_notification":"{\"key\":\"countdown\"}"} makes optJSONObject
     * return null, and optJSONObjectFromString then parses the string.
     */
    private fun liveNotificationPayload(additionalData: JSONObject?): JSONObject? {
        val data = additionalData ?: return null
        return data.optJSONObject("live_notification")
            ?: data.optJSONObject("liveNotification")
            ?: optJSONObjectFromString(data, "live_notification")
            ?: optJSONObjectFromString(data, "liveNotification")
    }

    /**
     * Returns the first failure it finds, checking in a fixed order: key, event, collapse id, then
     * (except for end events) required fields, candidate images, countdown dates, and for updates
     * an existing active instance.
     */
    private fun validateLiveNotificationPayload(
        context: Context,
        livePayload: JSONObject,
        collapseId: String?
    ): LiveNotificationValidation {
        // Trimming and lowercase(Locale.ROOT) make " Countdown " match "countdown".
        // handleLiveNotificationPayload repeats this same normalization.
        val key = livePayload.optString("key").trim().lowercase(Locale.ROOT)
        if (key.isEmpty()) {
            return LiveNotificationValidation.invalid("missing_live_notification_key")
        }

        if (!isSupportedLiveNotificationKey(key)) {
            return LiveNotificationValidation.invalid("unknown_live_notification_key", key)
        }

        val event = livePayload.optString("event").trim().lowercase(Locale.ROOT)
        if (event.isEmpty()) {
            return LiveNotificationValidation.invalid("missing_live_notification_event", key)
        }

        if (!isSupportedLiveNotificationEvent(event)) {
            return LiveNotificationValidation.invalid("unsupported_live_notification_event", key, event)
        }

        if (collapseId.isNullOrBlank()) {
            return LiveNotificationValidation.invalid("missing_collapse_id", key, event)
        }

        // An end event needs only a key, an event and a collapse id, so a dismiss still works when
        // the payload has no display fields.
        if (isEndEvent(event)) {
            return LiveNotificationValidation.valid(key, event)
        }

        // Checks run on the merged map, so a required field may come from the top level, from
        // event_attributes or from event_updates.
        val payload = mergedLiveNotificationData(livePayload, collapseId)
        missingRequiredFieldFor(payload, key)?.let { field ->
            return LiveNotificationValidation.invalid("missing_$field", key, event)
        }

        // Only the results and second-round scenarios need their candidate images to be drawable
        // resources.
        if (requiresCandidateImages(key)) {
            invalidCandidateImageField(payload, context)?.let { field ->
                return LiveNotificationValidation.invalid("invalid_$field", key, event)
            }
        }

        // Both dates are required, the start must be strictly before the end, and the end must be
        // later than the device clock. For example, start 1000 with end 1000 fails, and end 5000
        // with a current time of 6000 fails.
        if (isCountdownKey(key)) {
            val startAtMillis = countdownStartAtMillis(payload)
                ?: return LiveNotificationValidation.invalid("missing_start_at_millis", key, event)
            val endAtMillis = countdownEndAtMillis(payload)
                ?: return LiveNotificationValidation.invalid("missing_end_at_millis", key, event)
            if (startAtMillis >= endAtMillis) {
                return LiveNotificationValidation.invalid("start_date_must_be_before_end_date", key, event)
            }
            if (endAtMillis <= System.currentTimeMillis()) {
                return LiveNotificationValidation.invalid("end_date_must_be_future", key, event)
            }
        }

        // A start may create a new instance, but an update must find an active one. Otherwise the
        // push falls back to ordinary handling.
        if (isUpdateEvent(event) && !hasActiveLiveNotificationInstance(payload, context, key)) {
            return LiveNotificationValidation.invalid("live_notification_not_found", key, event)
        }

        return LiveNotificationValidation.valid(key, event)
    }

    /**
     * Returns the result map produced by the chosen manager, which the caller only logs.
     */
    private fun handleLiveNotificationPayload(
        context: Context,
        livePayload: JSONObject,
        collapseId: String?
    ): Map<String, Any?> {
        val key = livePayload.optString("key").trim().lowercase(Locale.ROOT)
        val event = livePayload.optString("event").trim().lowercase(Locale.ROOT)
        val payload = mergedLiveNotificationData(livePayload, collapseId)

        // The match is exact on the normalized key and accepts both the prefixed and short
        // spellings.
        return when (key) {
            "election_countdown", "countdown" -> handleCountdownLiveNotification(context, event, payload)
            "election_results", "results" -> handleResultsLiveNotification(context, event, payload)
            "election_second_round", "second_round" -> handleSecondRoundLiveNotification(context, event, payload)
            "election_interactive_map", "interactive_map" -> handleInteractiveMapLiveNotification(context, event, payload)
            else -> mapOf(
                "ok" to false,
                "reason" to "unknown_live_notification_key",
                "key" to key
            )
        }
    }

    /**
     * An end event needs no end date. Start and create begin the countdown, and any other event
     * updates it with the same end time.
     */
    private fun handleCountdownLiveNotification(
        context: Context,
        event: String,
        payload: Map<String, Any?>
    ): Map<String, Any?> {
        val manager = ElectionCountdownNotifier(context)
        if (isEndEvent(event)) return manager.endCountdown(payload)

        // A missing end date produces a failure map instead of an exception.
        val endAtMillis = countdownEndAtMillis(payload)
            ?: return mapOf(
                "ok" to false,
                "reason" to "missing_end_at_millis",
                "scenario" to "election_countdown"
            )

        return when {
            isStartEvent(event) -> manager.startCountdown(endAtMillis, payload)
            else -> manager.updateCountdown(endAtMillis, payload)
        }
    }

    /**
     * Same dispatch as the other managers: end, dismiss and delete end the instance, start and
     * create start it, and anything else updates it.
     */
    private fun handleResultsLiveNotification(
        context: Context,
        event: String,
        payload: Map<String, Any?>
    ): Map<String, Any?> {
        val manager = ElectionLiveActivity(context)
        return when {
            isEndEvent(event) -> manager.end(payload)
            isStartEvent(event) -> manager.start(payload)
            else -> manager.update(payload)
        }
    }

    /**
     * Dispatches to SecondRoundLiveActivity with the same three-way split by event.
     */
    private fun handleSecondRoundLiveNotification(
        context: Context,
        event: String,
        payload: Map<String, Any?>
    ): Map<String, Any?> {
        val manager = SecondRoundLiveActivity(context)
        return when {
            isEndEvent(event) -> manager.end(payload)
            isStartEvent(event) -> manager.start(payload)
            else -> manager.update(payload)
        }
    }

    /**
     * Dispatches to InteractiveMapNotifier with the same three-way split by event.
     */
    private fun handleInteractiveMapLiveNotification(
        context: Context,
        event: String,
        payload: Map<String, Any?>
    ): Map<String, Any?> {
        val manager = InteractiveMapNotifier(context)
        return when {
            isEndEvent(event) -> manager.end(payload)
            isStartEvent(event) -> manager.start(payload)
            else -> manager.update(payload)
        }
    }

    /**
     * Builds an instance from the scenario name and the merged payload, then asks
     * CountdownStateStore whether it is active, also passing the legacy active key. Unknown keys
     * are reported as not active.
     */
    private fun hasActiveLiveNotificationInstance(
        payload: Map<String, Any?>,
        context: Context,
        key: String
    ): Boolean {
        val config = liveNotificationInstanceConfig(key) ?: return false
        val instance = ElectionLiveNotificationInstance.create(config.scenario, payload, 0, 0)
        return CountdownStateStore.isActive(context, config.scenario, config.legacyActiveKey, instance)
    }

    /**
     * Maps both spellings of each key to one canonical scenario name and its legacy active key.
     */
    private fun liveNotificationInstanceConfig(key: String): LiveNotificationInstanceConfig? {
        return when {
            isCountdownKey(key) -> LiveNotificationInstanceConfig("election_countdown", "countdown_active")
            isResultsKey(key) -> LiveNotificationInstanceConfig("election_results", "results_active")
            isSecondRoundKey(key) -> LiveNotificationInstanceConfig("election_second_round", "second_round_active")
            isInteractiveMapKey(key) -> LiveNotificationInstanceConfig("election_interactive_map", "interactive_map_active")
            else -> null
        }
    }

    /**
     * Takes the first non-empty value, starting with the SDK's own collapse id and then the
     * payload fields in the order listed. Because stringValue stringifies any value,
     * "instance_id": 42 yields "42".
     */
    private fun liveNotificationCollapseId(
        notification: IDisplayableMutableNotification,
        livePayload: JSONObject
    ): String? {
        return notification.collapseId?.trim()?.takeIf { it.isNotEmpty() }
            ?: stringValue(livePayload, "collapse_id")
            ?: stringValue(livePayload, "collapseId")
            ?: stringValue(livePayload, "instance_id")
            ?: stringValue(livePayload, "instanceId")
            ?: stringValue(livePayload, "activity_id")
            ?: stringValue(livePayload, "activityId")
            ?: livePayload.optJSONObject("event_attributes")?.let { attributes ->
                stringValue(attributes, "collapse_id") ?: stringValue(attributes, "collapseId")
            }
            ?: livePayload.optJSONObject("event_updates")?.let { updates ->
                stringValue(updates, "collapse_id") ?: stringValue(updates, "collapseId")
            }
    }

    /**
     * The copy order sets precedence, since later copies overwrite earlier ones. If the top level
     * has "deepLink":"a" and event_updates has "deepLink":"b", the result is "b". The resolved
     * collapse id is written last under both spellings and overrides any payload value.
     */
    private fun mergedLiveNotificationData(
        livePayload: JSONObject,
        collapseId: String?
    ): MutableMap<String, Any?> {
        val data = mutableMapOf<String, Any?>()
        copyOwnPayloadFieldsTo(livePayload, data)
        livePayload.optJSONObject("event_attributes")?.let { copyFieldsTo(it, data) }
        livePayload.optJSONObject("event_updates")?.let { copyFieldsTo(it, data) }
        if (!collapseId.isNullOrBlank()) {
            data["collapse_id"] = collapseId
            data["collapseId"] = collapseId
        }
        return data
    }

    /**
     * Copies every key, converting nested JSON through jsonValue and overwriting entries already
     * in the target.
     */
    private fun copyFieldsTo(source: JSONObject, target: MutableMap<String, Any?>) {
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            target[key] = jsonValue(source.opt(key))
        }
    }

    /**
     * The routing fields and the two nested blocks are skipped, because the nested blocks are
     * merged separately.
     */
    private fun copyOwnPayloadFieldsTo(source: JSONObject, target: MutableMap<String, Any?>) {
        val excludedKeys = setOf(
            "key",
            "event",
            "event_attributes",
            "event_updates"
        )
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key in excludedKeys) continue
            target[key] = jsonValue(source.opt(key))
        }
    }

    /**
     * Converts JSON recursively into Kotlin maps and lists. JSONObject.NULL becomes null, so
     * stringValue and longValue treat it as missing.
     */
    private fun jsonValue(value: Any?): Any? {
        return when (value) {
            null, JSONObject.NULL -> null
            is JSONObject -> value.toMap()
            is JSONArray -> value.toList()
            else -> value
        }
    }

    private fun JSONObject.toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        copyFieldsTo(this, map)
        return map
    }

    private fun JSONArray.toList(): List<Any?> {
        val list = mutableListOf<Any?>()
        for (index in 0 until length()) {
            list.add(jsonValue(opt(index)))
        }
        return list
    }

    /**
     * optString gives an empty string for a missing key. Text that cannot be parsed yields null
     * instead of an exception.
     */
    private fun optJSONObjectFromString(data: JSONObject, key: String): JSONObject? {
        val raw = data.optString(key).trim()
        if (raw.isEmpty()) return null
        return try {
            JSONObject(raw)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * This JSON version stringifies any non-null value, so true becomes "true". Blank results
     * become null.
     */
    private fun stringValue(data: JSONObject, key: String): String? {
        val raw = data.opt(key) ?: return null
        if (raw == JSONObject.NULL) return null
        val value = if (raw is String) raw.trim() else raw.toString().trim()
        return value.takeIf { it.isNotEmpty() }
    }

    /**
     * This map version is stricter: only strings and numbers count. Booleans, maps and lists are
     * treated as missing, and 12.5 becomes "12.5".
     */
    private fun stringValue(data: Map<String, Any?>, key: String): String? {
        return when (val raw = data[key]) {
            is String -> raw.trim().takeIf { it.isNotEmpty() }
            is Number -> raw.toString()
            else -> null
        }
    }

    private fun requiresCandidateImages(key: String): Boolean {
        return isResultsKey(key) || isSecondRoundKey(key)
    }

    /**
     * Returns the first missing field in list order, which the caller reports as
     * "missing_<field>". Percent fields may be sent as numbers or as strings.
     */
    private fun missingRequiredFieldFor(data: Map<String, Any?>, key: String): String? {
        val requiredFields = when {
            isCountdownKey(key) -> listOf("deepLink")
            isResultsKey(key) -> listOf("leftName", "leftPercent", "leftImage", "rightName", "rightPercent", "rightImage", "phaseLabel", "timeLabel", "summary", "deepLink")
            isSecondRoundKey(key) -> listOf("leftName", "leftPercent", "leftImage", "rightName", "rightPercent", "rightImage", "footerLabel", "deepLink")
            isInteractiveMapKey(key) -> listOf("statusLabel", "ctaLabel", "deepLink")
            else -> emptyList()
        }
        return requiredFields.firstOrNull { stringValue(data, it) == null }
    }

    /**
     * Checks leftImage and then rightImage, and returns the field's name if the value is missing,
     * is not a simple asset name, or names no drawable resource. getIdentifier returns 0 when the
     * resource is not found.
     */
    private fun invalidCandidateImageField(data: Map<String, Any?>, context: Context): String? {
        return listOf("leftImage", "rightImage").firstNotNullOfOrNull { field ->
            val value = stringValue(data, field) ?: return@firstNotNullOfOrNull field
            val asset = simpleCandidateAssetNameOrNull(value) ?: return@firstNotNullOfOrNull field
            val assetId = context.resources.getIdentifier(asset, "drawable", context.packageName)
            if (assetId == 0) field else null
        }
    }

    /**
     * Rejects paths, names with dots, names containing "_posicion_", and any character other than
     * lowercase letters, digits and underscore. For example, "Candidate1" fails the regex.
     */
    private fun simpleCandidateAssetNameOrNull(value: String): String? {
        val trimmed = value.trim()
        if (trimmed.contains("/") || trimmed.contains(".") || trimmed.contains("_posicion_")) return null
        return if (SIMPLE_ASSET_NAME_REGEX.matches(trimmed)) trimmed else null
    }

    /**
     * Keys are tried in order, and only the seconds variant is scaled, so endAtUnixSeconds of 60
     * gives 60000. A decimal string such as "1.5" fails to parse, while a decimal Number is
     * truncated by toLong.
     */
    private fun countdownEndAtMillis(data: Map<String, Any?>): Long? {
        return longValue(data, "endAtMillis")
            ?: longValue(data, "endAt")
            ?: longValue(data, "endAtUnixMillis")
            ?: longValue(data, "endAtUnixSeconds")?.times(1000)
    }

    private fun countdownStartAtMillis(data: Map<String, Any?>): Long? {
        return longValue(data, "startAtMillis")
            ?: longValue(data, "startAt")
            ?: longValue(data, "startAtUnixMillis")
            ?: longValue(data, "startAtUnixSeconds")?.times(1000)
    }

    private fun longValue(data: Map<String, Any?>, key: String): Long? {
        return when (val raw = data[key]) {
            is Number -> raw.toLong()
            is String -> raw.trim().toLongOrNull()
            else -> null
        }
    }

    /**
     * The comparison ignores case, although callers already pass lowercased keys.
     */
    private fun isCountdownKey(key: String): Boolean {
        return key.equals("election_countdown", ignoreCase = true) ||
            key.equals("countdown", ignoreCase = true)
    }

    private fun isResultsKey(key: String): Boolean {
        return key.equals("election_results", ignoreCase = true) ||
            key.equals("results", ignoreCase = true)
    }

    private fun isSecondRoundKey(key: String): Boolean {
        return key.equals("election_second_round", ignoreCase = true) ||
            key.equals("second_round", ignoreCase = true)
    }

    private fun isInteractiveMapKey(key: String): Boolean {
        return key.equals("election_interactive_map", ignoreCase = true) ||
            key.equals("interactive_map", ignoreCase = true)
    }

    /**
     * "create" is accepted as a synonym for "start".
     */
    private fun isStartEvent(event: String): Boolean {
        return event.equals("start", ignoreCase = true) || event.equals("create", ignoreCase = true)
    }

    private fun isUpdateEvent(event: String): Boolean {
        return event.equals("update", ignoreCase = true)
    }

    /**
     * "end", "dismiss" and "delete" all close an instance.
     */
    private fun isEndEvent(event: String): Boolean {
        return event.equals("end", ignoreCase = true) ||
            event.equals("dismiss", ignoreCase = true) ||
            event.equals("delete", ignoreCase = true)
    }

    private fun isSupportedLiveNotificationKey(key: String): Boolean {
        return isCountdownKey(key) ||
            isResultsKey(key) ||
            isSecondRoundKey(key) ||
            isInteractiveMapKey(key)
    }

    private fun isSupportedLiveNotificationEvent(event: String): Boolean {
        return isStartEvent(event) || isUpdateEvent(event) || isEndEvent(event)
    }

    /**
     * True on API 25 and below.
     */
    private fun shouldUseBasicFallbackNotification(): Boolean {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
    }

    /**
     * Pairs a scenario name with the legacy active key used to query CountdownStateStore.
     */
    data class LiveNotificationInstanceConfig(
        val scenario: String,
        val legacyActiveKey: String
    )

    /**
     * The reason is null when the payload is valid. The data class's toString supplies the text of
     * the warning log.
     */
    data class LiveNotificationValidation(
        val isValid: Boolean,
        val reason: String?,
        val key: String?,
        val event: String?
    ) {
        companion object {
            fun valid(key: String, event: String): LiveNotificationValidation {
                return LiveNotificationValidation(isValid = true, reason = null, key = key, event = event)
            }

            fun invalid(
                reason: String,
                key: String? = null,
                event: String? = null
            ): LiveNotificationValidation {
                return LiveNotificationValidation(
                    isValid = false,
                    reason = reason,
                    key = key,
                    event = event
                )
            }
        }
    }

    companion object {
        private const val TAG = "ETNotificationSvcExt"
        /**
         * The fallback notification is both created on and posted to this channel id.
         */
        private const val BASIC_FALLBACK_CHANNEL_ID = "onesignal_basic_fallback"
        /**
         * Allows only lowercase letters, digits and underscores across the whole name.
         */
        private val SIMPLE_ASSET_NAME_REGEX = Regex("^[a-z0-9_]+$")
    }
}
