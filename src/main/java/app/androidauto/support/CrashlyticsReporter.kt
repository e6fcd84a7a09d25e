/*
 * Sends Android Auto failures to Logcat and Firebase Crashlytics with a fixed set of context keys,
 * suppressing repeats. The general recordNonFatal builds the common context, merges in metadata
 * and message to make one log line, and asks isDuplicate whether the same report was seen within
 * two minutes. A repeat goes out only as a breadcrumb through logMessage. Otherwise it becomes
 * custom keys plus a recorded exception. The bridge overload only maps its delivery fields onto
 * the general one. The dedupe map is shared by all callers and is touched only inside the
 * synchronized isDuplicate.
 */
package app.androidauto.support

import android.os.SystemClock
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsReporter {
    private const val TAG = "ET-AA:Crashlytics"
    private const val COMMON_KEY_SCHEMA_VERSION = "diagnostics_schema_version"
    private const val COMMON_KEY_FEATURE = "feature"
    private const val COMMON_KEY_VEHICLE_PLATFORM = "vehicle_platform"
    private const val COMMON_KEY_USER_IMPACT = "user_impact"
    private const val COMMON_KEY_IS_RECOVERED = "is_recovered"
    private const val COMMON_KEY_RECOVERY_STRATEGY = "recovery_strategy"
    private const val COMMON_KEY_REQUESTED_FATAL = "requested_fatal"
    private const val COMMON_KEY_EFFECTIVE_FATAL = "effective_fatal"
    private const val COMMON_KEY_REPORT_POLICY = "report_policy"
    private const val DEDUPE_TTL_MS = 120_000L
    private const val MAX_DEDUPE_ENTRIES = 64

    // Access-ordered, so the least recently seen key is evicted first.
    private val recentEvents = LinkedHashMap<String, Long>(MAX_DEDUPE_ENTRIES, 0.75f, true)

    /**
     * Synchronized because recentEvents is shared and is read, stamped and trimmed in one step.
     * The key ignores message, metadata, throwable, vehicleMode, originLayer and isRecovered, so
     * reports that differ only there still count as duplicates.
     */
    @Synchronized
    private fun isDuplicate(
        event: String,
        surface: String,
        source: String,
        userImpact: String,
        recoveryStrategy: String,
        failureReason: String?,
    ): Boolean {
        // uptimeMillis is monotonic and does not advance in deep sleep, so the two-minute window
        // counts only awake time.
        val now = SystemClock.uptimeMillis()
        val key = buildKey(event, surface, source, userImpact, recoveryStrategy, failureReason)
        val previous = recentEvents[key]
        // A hit restamps the key, so the window slides from the last attempt. For example, a
        // report at 0s is sent, one at 100s is suppressed and restamped, and one at 200s is still
        // suppressed because 100s is under 120s.
        if (previous != null && now - previous < DEDUPE_TTL_MS) {
            recentEvents[key] = now
            return true
        }

        // A new or expired key is stamped now. In access order, both the earlier read and this
        // write move it to the newest end.
        recentEvents[key] = now
        // The iterator head is the least recently accessed key. Since each call adds at most one
        // key, this normally removes a single entry once the map passes 64.
        while (recentEvents.size > MAX_DEDUPE_ENTRIES) {
            val iterator = recentEvents.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            } else {
                break
            }
        }
        return false
    }

    private fun buildKey(
        event: String,
        surface: String,
        source: String,
        userImpact: String,
        recoveryStrategy: String,
        failureReason: String?,
    ): String {
        // A null failureReason becomes "unknown", so it shares a key with an explicit "unknown".
        return listOf(event, surface, source, userImpact, recoveryStrategy, failureReason ?: "unknown").joinToString("|")
    }

    /**
     * For example, event "x" with {a=1, b=null} gives "[vehicle][android_auto] x | a=1, b=null",
     * with entries in the map's iteration order.
     */
    private fun formatLogMessage(event: String, metadata: Map<String, Any?>): String {
        return if (metadata.isEmpty()) {
            "[vehicle][android_auto] $event"
        } else {
            "[vehicle][android_auto] $event | ${metadata.entries.joinToString(", ") { formatEntry(it) }}"
        }
    }

    private fun formatEntry(entry: Map.Entry<String, Any?>): CharSequence {
        return "${entry.key}=${entry.value ?: "null"}"
    }

    /**
     * Debug-level Logcat plus a Crashlytics breadcrumb. It never records an exception, which is
     * why suppressed duplicates are routed here.
     */
    fun logMessage(event: String, metadata: Map<String, Any?> = emptyMap()) {
        val formatted = formatLogMessage(event, metadata)
        Log.d(TAG, formatted)
        try {
            // Any Crashlytics failure, including from getInstance, is swallowed so that logging
            // cannot throw into the caller.
            FirebaseCrashlytics.getInstance().log(formatted)
        } catch (throwable: Throwable) {
            // Crashlytics failures are ignored.
        }
    }

    /**
     * The bridge's report of a failed Android Auto request: what was asked (action), how the
     * answer was to travel (deliveryChannel) and what the car got instead (delivery, and whether
     * a cached list stood in). The delivery details go with the metadata; a fallback counts as a
     * recovery by that strategy.
     */
    fun recordNonFatal(
        eventName: String,
        message: String,
        params: Map<String, Any?>,
        action: String,
        deliveryChannel: String,
        delivery: String,
        usedFallback: Boolean = false,
        fallbackReason: String,
        failureKind: String,
    ) = recordNonFatal(
        event = eventName,
        message = message,
        metadata = params + mapOf(
            "delivery_channel" to deliveryChannel,
            "delivery" to delivery,
            "used_fallback" to usedFallback,
            "fallback_reason" to fallbackReason,
        ),
        surface = action,
        userImpact = if (usedFallback) "degraded" else "blocked",
        isRecovered = usedFallback,
        recoveryStrategy = fallbackReason,
        failureReason = failureKind,
    )

    /**
     * With its defaults, a call describes a native bridge issue with no user impact and no
     * recovery.
     */
    fun recordNonFatal(
        event: String,
        message: String,
        metadata: Map<String, Any?> = emptyMap(),
        throwable: Throwable? = null,
        vehicleMode: String = "native",
        surface: String = "bridge",
        source: String = "unknown",
        originLayer: String = "native_bridge",
        userImpact: String = "none",
        isRecovered: Boolean = false,
        recoveryStrategy: String = "none",
        requestedFatal: Boolean = false,
        failureReason: String? = null,
    ) {
        // effective_fatal is false whatever requestedFatal says, and each report reaches
        // Crashlytics through recordException.
        val effectiveFatal = false
        val commonContext = mutableMapOf<String, Any?>(
            COMMON_KEY_SCHEMA_VERSION to "2",
            COMMON_KEY_FEATURE to "vehicle_android_auto",
            COMMON_KEY_VEHICLE_PLATFORM to "android_auto",
            "vehicle_mode" to vehicleMode,
            "vehicle_surface" to surface,
            "vehicle_action" to event,
            "vehicle_source" to source,
            "origin_layer" to originLayer,
            COMMON_KEY_USER_IMPACT to userImpact,
            COMMON_KEY_IS_RECOVERED to isRecovered,
            COMMON_KEY_RECOVERY_STRATEGY to recoveryStrategy,
            COMMON_KEY_REQUESTED_FATAL to requestedFatal,
            COMMON_KEY_EFFECTIVE_FATAL to effectiveFatal,
            COMMON_KEY_REPORT_POLICY to "report",
        )
        // failure_reason is added only when given, so the key is absent rather than null.
        failureReason?.let { commonContext["failure_reason"] = it }
        // Later maps win on clashing keys: metadata can override common fields in the log line,
        // and "message" overrides both. Custom keys still come from commonContext alone.
        val enrichedDetails = commonContext + metadata + mapOf<String, Any?>("message" to message)
        val formatted = formatLogMessage(event, enrichedDetails)

        // The check runs after the details are built, so the suppression breadcrumb carries the
        // full context plus the dropped event. 120000 / 1000 gives the reason
        // "duplicate_within_120s".
        if (isDuplicate(event, surface, source, userImpact, recoveryStrategy, failureReason)) {
            logMessage(
                "vehicle_issue_duplicate_suppressed",
                enrichedDetails + mapOf(
                    "suppressed_event" to event,
                    "suppression_reason" to "duplicate_within_${DEDUPE_TTL_MS / 1000}s",
                ),
            )
            return
        }

        // Logcat gets every non-duplicate report, even if Crashlytics fails afterwards.
        Log.e(TAG, formatted, throwable)
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            // Only the common context becomes custom keys; metadata stays in the log line.
            commonContext.forEach { (key, value) ->
                crashlytics.setCustomKey(key, value.toString())
            }
            // Custom keys are set before the log and the exception so that this report carries
            // them. Values are stringified, so Boolean true becomes "true".
            crashlytics.log(formatted)
            // Without a throwable, an IllegalStateException holding the log line is recorded, so
            // Crashlytics always gets an exception.
            crashlytics.recordException(throwable ?: IllegalStateException(formatted))
        } catch (crashlyticsFailure: Throwable) {
            // Crashlytics failures are ignored.
        }
    }
}
