/*
 * Captures incoming push notifications, from raw FCM messages or from OneSignal notification
 * objects, into a capped JSON array kept in SharedPreferences under the file name and key prefix
 * used by Flutter's shared_preferences plugin. Both store paths build items with the same shape:
 * title, body, image, redirect URL, timestamps and an additionalData copy stamped with capture
 * metadata. Each path then hands its item to persistItem. persistItem puts the new item first,
 * drops older items it judges duplicates, and keeps the newest 100. drainStoredItems reads the
 * array back as nested Kotlin maps and leaves the stored array in place.
 */
package app.adapters

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.notifications.IDisplayableMutableNotification
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

object NotificationStore {
    /**
     * The file name and key prefix follow the shared_preferences plugin's Android layout, so the
     * stored string appears there under the key notification_center_items_v1.
     */
    private const val FLUTTER_PREFS_NAME = "FlutterSharedPreferences"
    private const val FLUTTER_PREFIX = "flutter."
    private const val ITEMS_KEY = "notification_center_items_v1"
    /**
     * Cap on stored items. persistItem keeps only the first 100 after putting the new item first,
     * so the oldest items fall off.
     */
    private const val MAX_ITEMS = 100
    private const val TAG = "ETNotificationStore"

    /**
     * findImageInData checks these keys in this order, so an earlier key wins whenever its value
     * yields a non-blank URL.
     */
    private val IMAGE_KEYS = listOf(
        "image",
        "imageUrl",
        "image_url",
        "image-app",
        "imageApp",
        "image_app",
        "imageMobile",
        "image_mobile",
        "imageDesktop",
        "image_desktop",
        "imageUrlMobile",
        "imageUrlDesktop",
        "imageHome",
        "image_home",
        "imageSquare",
        "imagen",
        "imagen_app",
        "imagenApp",
        "imagen_baja",
        "thumbnail",
        "thumb",
        "picture",
        "big_picture",
        "large_icon",
        "largeIcon",
        "photo",
        "cover",
        "coverImage",
        "cover_image",
        "attachments",
        "iosAttachments",
        "ios_attachments",
        "att",
        "ct_mediaUrl",
        "wzrk_bp",
        "pt_big_img",
        "pt_img1",
    )

    /**
     * Fallback keys for resolveRedirectUrl, tried in order after any explicit launch URL.
     */
    private val LAUNCH_URL_KEYS = listOf(
        "launchUrl",
        "url",
        "targetUrl",
        "redirectUrl",
        "wzrk_dl",
        "pt_default_dl",
        "pt_dl1",
    )

    /**
     * Any of three marker keys is enough. Failing that, a JSON "custom" field must hold "i" plus
     * at least one of "a", "u" or "ti". A missing or unparsable "custom" gives false.
     */
    fun isOneSignalPayload(data: Map<String, String>): Boolean {
        if (data.containsKey("os_notification_id") ||
            data.containsKey("onesignal_data") ||
            data.containsKey("os_data")
        ) {
            return true
        }

        val customJson = parseJsonObject(data["custom"]) ?: return false
        return customJson.has("i") && (
            customJson.has("a") ||
                customJson.has("u") ||
                customJson.has("ti")
            )
    }

    /**
     * Any single key in this list is enough. storeFcmMessage checks OneSignal first, so a payload
     * that matches both checks is labelled onesignal.
     */
    fun isClevertapPayload(data: Map<String, String>): Boolean {
        return data.containsKey("wzrk_pn") ||
            data.containsKey("wzrk_id") ||
            data.containsKey("wzrk_pid") ||
            data.containsKey("wzrk_cid") ||
            data.containsKey("wzrk_dl") ||
            data.containsKey("wzrk_bp") ||
            data.containsKey("ct_mediaUrl") ||
            data.containsKey("ct_mediaType")
    }

    /**
     * A non-null providerOverride skips payload detection entirely.
     */
    fun storeFcmMessage(context: Context, message: RemoteMessage, providerOverride: String?) {
        val data = message.data
        val provider = providerOverride
            ?: if (isOneSignalPayload(data)) {
                "onesignal"
            } else if (isClevertapPayload(data)) {
                "clevertap"
            } else {
                "unknown"
            }

        // Title and body each take the first candidate that is non-blank after trimming and is not
        // the text "null". The notification block wins over data keys.
        val title = firstNonBlankString(
            message.notification?.title,
            data["title"],
            data["nt"],
            data["pt_title"],
        ).orEmpty()

        val body = firstNonBlankString(
            message.notification?.body,
            data["body"],
            data["message"],
            data["nm"],
            data["pt_msg"],
        ).orEmpty()

        // Messages with neither a title nor a body are not stored.
        if (title.isBlank() && body.isBlank()) return

        // May be null. The item id below then falls back to a random UUID, so the id stays unique.
        val providerNotificationId = resolveNotificationId(provider, data, message)
        // Copies every data entry, then adds fields from the message envelope, writing nulls as
        // empty strings.
        val additionalData = JSONObject(data as Map<*, *>)
        additionalData.put("_messageId", message.messageId ?: "")
        additionalData.put("_from", message.from ?: "")
        // A collapse key equal to the app's package name is blanked. hasCommonKey ignores blank
        // values, so messages carrying that key are not collapsed together during dedup.
        additionalData.put("_collapseKey", message.collapseKey?.takeIf { it != context.packageName } ?: "")
        stampCaptureMetadata(
            additionalData = additionalData,
            provider = provider,
            source = "android_fcm_service",
            providerNotificationId = providerNotificationId,
        )

        val item = JSONObject().apply {
            // Example: provider "onesignal" with id "ab:12/3" gives the item id
            // "onesignal_ab_12_3".
            put("id", buildItemId(provider, providerNotificationId ?: UUID.randomUUID().toString()))
            put("title", title)
            put("body", body)
            put("imageUrl", resolveFcmImageUrl(message, additionalData))
            // No separate launch URL exists here, so only the data keys are searched.
            put("redirectUrl", resolveRedirectUrl(null, additionalData))
            // receivedAt holds the FCM send time when one is reported; otherwise it holds the
            // current time.
            put("receivedAt", formatIsoDate(sentAtDate(message)))
            put("isRead", false)
            put("additionalData", additionalData)
        }

        persistItem(context, item)
    }

    /**
     * The notification's id, or a random UUID when it has none, serves as both the provider id and
     * the suffix of the item id.
     */
    fun storeOneSignalNotification(context: Context, notification: IDisplayableMutableNotification) {
        val providerNotificationId = notification.notificationId ?: UUID.randomUUID().toString()
        // Works on a copy, so the keys added below don't touch the notification's own data.
        val additionalData = copyAdditionalData(notification)
        // An explicit launch URL is added only when the payload has no launchUrl of its own.
        notification.launchURL?.takeIf { it.isNotBlank() }?.let { launchURL ->
            if (!additionalData.has("launchUrl")) {
                additionalData.put("launchUrl", launchURL)
            }
        }

        stampCaptureMetadata(
            additionalData = additionalData,
            provider = "onesignal",
            source = "android_onesignal_extension",
            providerNotificationId = providerNotificationId,
        )
        // Always written here, unlike _providerNotificationId, which stampCaptureMetadata writes
        // only when the id is non-blank.
        additionalData.put("_sourceNotificationId", providerNotificationId)

        val item = JSONObject().apply {
            put("id", buildItemId("onesignal", providerNotificationId))
            // Null title or body becomes an empty string. Unlike the FCM path, an item with both
            // empty is still stored.
            put("title", notification.title ?: "")
            put("body", notification.body ?: "")
            put("imageUrl", resolveOneSignalImageUrl(notification, additionalData))
            put("redirectUrl", resolveRedirectUrl(notification.launchURL, additionalData))
            // No send time is available on this path, so receivedAt is the capture time.
            put("receivedAt", formatIsoDate(Date()))
            put("isRead", false)
            put("additionalData", additionalData)
        }

        persistItem(context, item)
    }

    /**
     * Returns a snapshot of the stored items. Any failure is recorded and yields an empty list.
     */
    fun drainStoredItems(context: Context): List<Map<String, Any?>> {
        return try {
            val storedItems = parseStoredItems(
                rawValue = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(FLUTTER_PREFIX + ITEMS_KEY, null),
            )

            storedItems.map { item -> item.toMap() }
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error)
            Log.e(TAG, "Error draining stored notification center items", error)
            emptyList()
        }
    }

    @Synchronized
    private fun persistItem(context: Context, newItem: JSONObject) {
        try {
            val sharedPreferences = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
            val existing = parseStoredItems(
                rawValue = sharedPreferences.getString(FLUTTER_PREFIX + ITEMS_KEY, null),
            )
            // Every older item that duplicates the incoming one is removed, and the new item takes
            // its place at the front.
            val deduped = existing.filterNot { item -> isDuplicate(item, newItem) }
            val updated = mutableListOf(newItem)
            updated.addAll(deduped)

            val array = JSONArray()
            // Example: with 100 items stored and no duplicates, the list grows to 101 and the
            // oldest item is dropped.
            updated.take(MAX_ITEMS).forEach { item -> array.put(item) }

            // commit() writes synchronously and reports success, which the check below depends on.
            val committed = sharedPreferences.edit()
                .putString(FLUTTER_PREFIX + ITEMS_KEY, array.toString())
                .commit()
            if (!committed) {
                val error = IllegalStateException("Notification center item commit returned false")
                FirebaseCrashlytics.getInstance().recordException(error)
                Log.e(TAG, "Error persisting notification center item", error)
                return
            }

            FirebaseCrashlytics.getInstance().log("onesignal_android_notification_center_persisted")
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error)
            Log.e(TAG, "Error persisting notification center item", error)
        }
    }

    /**
     * Each provider has its own priority order, and every order includes the FCM message id. The
     * result is null only when every candidate is blank.
     */
    private fun resolveNotificationId(
        provider: String,
        data: Map<String, String>,
        message: RemoteMessage,
    ): String? {
        return when (provider) {
            "onesignal" -> {
                val customJson = parseJsonObject(data["custom"])
                firstNonBlankString(
                    data["os_notification_id"],
                    data["onesignal_notification_id"],
                    customJson?.optString("i"),
                    message.messageId,
                )
            }

            "clevertap" -> firstNonBlankString(
                data["wzrk_pid"],
                data["wzrk_id"],
                message.messageId,
                data["google.message_id"],
                data["gcm.message_id"],
            )

            else -> firstNonBlankString(
                message.messageId,
                data["messageId"],
                data["message_id"],
                data["google.message_id"],
                data["gcm.message_id"],
            )
        }
    }

    /**
     * The image from the notification block wins; otherwise the data keys are searched.
     */
    private fun resolveFcmImageUrl(message: RemoteMessage, additionalData: JSONObject): String? {
        return firstNonBlankString(message.notification?.imageUrl?.toString())
            ?: findImageInData(additionalData)
    }

    private fun resolveOneSignalImageUrl(
        notification: IDisplayableMutableNotification,
        additionalData: JSONObject,
    ): String? {
        // bigPicture is preferred over largeIcon, and both are preferred over data keys.
        return firstNonBlankString(notification.bigPicture, notification.largeIcon)
            ?: findImageInData(additionalData)
    }

    private fun resolveRedirectUrl(launchUrl: String?, additionalData: JSONObject): String? {
        return launchUrl?.takeIf { it.isNotBlank() }
            ?: LAUNCH_URL_KEYS.firstNotNullOfOrNull { key ->
                additionalData.optString(key, "").takeIf { it.isNotBlank() }
            }
    }

    /**
     * Search order is IMAGE_KEYS in order, then each element of an "images" array, then each value
     * of an "iosAttachments" object. "iosAttachments" is also in IMAGE_KEYS, but there an object
     * value is only probed for child keys such as url.
     */
    private fun findImageInData(data: JSONObject): String? {
        IMAGE_KEYS.forEach { key ->
            if (!data.has(key)) return@forEach

            val imageUrl = extractImageUrl(data.opt(key))
            if (!imageUrl.isNullOrBlank()) return imageUrl
        }

        val images = data.opt("images")
        if (images is JSONArray) {
            for (index in 0 until images.length()) {
                val imageUrl = extractImageUrl(images.opt(index))
                if (!imageUrl.isNullOrBlank()) return imageUrl
            }
        }

        val iosAttachments = data.opt("iosAttachments")
        if (iosAttachments is JSONObject) {
            val keys = iosAttachments.keys()
            while (keys.hasNext()) {
                val imageUrl = extractImageUrl(iosAttachments.opt(keys.next()))
                if (!imageUrl.isNullOrBlank()) return imageUrl
            }
        }

        return null
    }

    /**
     * Strings are used when non-blank. Objects are probed for the listed child keys in order, so
     * {"id":"x","url":"y"} gives "y". Any other type gives null.
     */
    private fun extractImageUrl(value: Any?): String? {
        return when (value) {
            is String -> value.takeIf { it.isNotBlank() }

            is JSONObject -> {
                listOf("url", "id", "mobile", "desktop", "image", "imageUrl", "src", "source", "uri", "mediaUrl")
                    .firstNotNullOfOrNull { childKey ->
                        value.optString(childKey, "").takeIf { it.isNotBlank() }
                    }
            }

            else -> null
        }
    }

    /**
     * Round-tripping through toString gives an independent copy. A null or unparsable value gives
     * an empty object.
     */
    private fun copyAdditionalData(notification: IDisplayableMutableNotification): JSONObject {
        return try {
            val additionalData = notification.additionalData ?: return JSONObject()
            JSONObject(additionalData.toString())
        } catch (error: Exception) {
            JSONObject()
        }
    }

    /**
     * These keys overwrite any same-named payload keys. buildDedupKey and isDuplicate later read
     * _captureProvider and _providerNotificationId.
     */
    private fun stampCaptureMetadata(
        additionalData: JSONObject,
        provider: String,
        source: String,
        providerNotificationId: String?,
    ) {
        additionalData.put("_captureProvider", provider)
        additionalData.put("_captureSource", source)
        if (!providerNotificationId.isNullOrBlank()) {
            additionalData.put("_providerNotificationId", providerNotificationId)
        }
        additionalData.put("_capturedAt", formatIsoDate(Date()))
    }

    /**
     * Checks run in order: same item id, same dedup key, any shared collapse value, then a
     * matching provider id.
     */
    private fun isDuplicate(existing: JSONObject, incoming: JSONObject): Boolean {
        if (existing.optString("id") == incoming.optString("id")) return true

        val existingDedupKey = buildDedupKey(existing)
        val incomingDedupKey = buildDedupKey(incoming)
        if (existingDedupKey != null && incomingDedupKey != null && existingDedupKey == incomingDedupKey) {
            return true
        }

        val existingData = existing.optJSONObject("additionalData") ?: JSONObject()
        val incomingData = incoming.optJSONObject("additionalData") ?: JSONObject()

        // Example: an existing collapseKey "promo" and an incoming _collapseKey "promo" match,
        // because hasCommonKey compares values across all five field names.
        if (hasCommonKey(collapseKeys(existingData), collapseKeys(incomingData))) {
            return true
        }

        val existingProvider = stringValueOrNull(existingData.opt("_captureProvider"))
        val incomingProvider = stringValueOrNull(incomingData.opt("_captureProvider"))
        val existingProviderId = providerNotificationIdOf(existingData)
        val incomingProviderId = providerNotificationIdOf(incomingData)

        // Same provider id only counts as duplicate when one side lacks a capture provider
        return existingProviderId != null &&
            incomingProviderId != null &&
            existingProviderId == incomingProviderId &&
            (existingProvider == null || incomingProvider == null)
    }

    /**
     * Prefers "provider:id". Without both parts, it uses the first request, message or collapse id
     * as "request:…", and finally the item id as "item:…". Example: _captureProvider "clevertap"
     * with wzrk_pid "77" gives "clevertap:77".
     */
    private fun buildDedupKey(item: JSONObject): String? {
        val additionalData = item.optJSONObject("additionalData") ?: JSONObject()
        val provider = stringValueOrNull(additionalData.opt("_captureProvider"))
        val providerNotificationId = providerNotificationIdOf(additionalData)

        return if (provider != null && providerNotificationId != null) {
            "$provider:$providerNotificationId"
        } else {
            val requestId = firstNonBlankString(
                additionalData.opt("_requestId"),
                additionalData.opt("requestId"),
                additionalData.opt("request_id"),
                additionalData.opt("_messageId"),
                additionalData.opt("_collapseKey"),
                additionalData.opt("collapseKey"),
                additionalData.opt("collapse_key"),
                additionalData.opt("collapseId"),
                additionalData.opt("collapse_id"),
            )
            requestId?.let { "request:$it" } ?: stringValueOrNull(item.optString("id"))?.let { "item:$it" }
        }
    }

    /**
     * The stamped _providerNotificationId is read first, then the raw provider-specific keys.
     */
    private fun providerNotificationIdOf(additionalData: JSONObject): String? {
        return firstNonBlankString(
            additionalData.opt("_providerNotificationId"),
            additionalData.opt("providerNotificationId"),
            additionalData.opt("notificationId"),
            additionalData.opt("notification_id"),
            additionalData.opt("onesignal_notification_id"),
            additionalData.opt("os_notification_id"),
            additionalData.opt("wzrk_pid"),
            additionalData.opt("wzrk_id"),
            additionalData.opt("W\$id"),
            additionalData.opt("messageId"),
            additionalData.opt("message_id"),
        )
    }

    /**
     * Returns all five raw values, nulls included; hasCommonKey filters them.
     */
    private fun collapseKeys(data: JSONObject): List<Any?> {
        return listOf(
            data.opt("_collapseKey"),
            data.opt("collapseKey"),
            data.opt("collapse_key"),
            data.opt("collapseId"),
            data.opt("collapse_id"),
        )
    }

    /**
     * True when any usable value appears on both sides, whatever field name it came from.
     */
    private fun hasCommonKey(left: List<Any?>, right: List<Any?>): Boolean {
        val leftSet = left.mapNotNull { stringValueOrNull(it) }.toSet()
        if (leftSet.isEmpty()) return false
        val rightList = right.mapNotNull { stringValueOrNull(it) }
        if (rightList.isEmpty()) return false
        return rightList.any { leftSet.contains(it) }
    }

    private fun buildItemId(provider: String, providerNotificationId: String): String {
        return "${sanitizeProviderId(provider)}_${sanitizeProviderId(providerNotificationId)}"
    }

    /**
     * Each run of characters other than letters, digits, dot, underscore and hyphen becomes one
     * underscore. A blank value becomes "unknown".
     */
    private fun sanitizeProviderId(value: String): String {
        return value.trim()
            .replace(Regex("[^A-Za-z0-9._-]+"), "_")
            .ifBlank { "unknown" }
    }

    /**
     * Blank or malformed storage, or any element that is not an object, yields an empty list. The
     * next persist then writes over the stored array.
     */
    private fun parseStoredItems(
        rawValue: String?,
    ): List<JSONObject> {
        if (rawValue.isNullOrBlank()) return emptyList()

        return try {
            val array = JSONArray(rawValue)
            List(array.length()) { index -> array.getJSONObject(index) }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * A non-positive sentTime falls back to the current time.
     */
    private fun sentAtDate(message: RemoteMessage): Date {
        return if (message.sentTime > 0) Date(message.sentTime) else Date()
    }

    private fun parseJsonObject(rawValue: String?): JSONObject? {
        if (rawValue.isNullOrBlank()) return null
        return try {
            JSONObject(rawValue)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Accepts any type because JSON opt values may be numbers or objects; each value is converted
     * with toString.
     */
    private fun firstNonBlankString(vararg values: Any?): String? {
        return values.firstNotNullOfOrNull { value ->
            stringValueOrNull(value)
        }
    }

    private fun stringValueOrNull(value: Any?): String? {
        // The literal text "null" counts as absent, since JSONObject.NULL and other nulls turned
        // into text print that way.
        return value?.toString()?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
    }

    /**
     * A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. Output
     * is UTC with milliseconds and a literal Z.
     */
    private fun formatIsoDate(date: Date): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }

    /**
     * Converts recursively, keeping key iteration order, so the result holds only maps, lists and
     * scalar values.
     */
    private fun JSONObject.toMap(): Map<String, Any?> {
        val result = linkedMapOf<String, Any?>()
        val keys = keys()
        while (keys.hasNext()) {
            val key = keys.next()
            result[key] = unwrapJson(opt(key))
        }
        return result
    }

    private fun JSONArray.toList(): List<Any?> {
        return List(length()) { index -> unwrapJson(opt(index)) }
    }

    private fun unwrapJson(value: Any?): Any? {
        return when (value) {
            // JSONObject.NULL becomes a real null.
            null, JSONObject.NULL -> null
            is JSONObject -> value.toMap()
            is JSONArray -> value.toList()
            else -> value
        }
    }
}
