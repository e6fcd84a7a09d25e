/*
 * Keeps one in-memory snapshot of Android Auto bootstrap data (news items, per-source access and
 * load states, a playlist login flag, a summary preference, an owner fingerprint and two
 * timestamps), which callers update one field at a time and read back subject to age checks. Each
 * update method builds a whole new snapshot, copying the other fields from the current one or
 * using defaults when there is none. getUnexpiredSnapshot applies a 5-minute window to
 * cacheTimestamp, while getFreshSnapshot and getNews apply a 24-hour window to savedAtMillis and
 * reject empty news. loadPersistedSnapshot fills the snapshot from a JSON string in Flutter's
 * SharedPreferences when memory holds no recent news, keeping only audio-feed items that have a
 * title and an audio URL.
 */
package co.minotix.eltiempo.androidauto

import android.content.Context
import android.util.Log
import app.androidauto.support.CategoryLabels
import org.json.JSONArray
import org.json.JSONObject

object BootstrapSnapshotCache {
  private const val TAG = "AA:Cache"

  /**
   * Null until the first update or load; until then every reader returns null or an empty list.
   */
  private var snapshot: BootstrapSnapshot? = null

  data class SourceAccessState(
    val locked: Boolean,
    val message: String?,
  )

  /**
   * savedAtMillis is when the data was saved, set by updateNews, updateOwnerContext or the
   * persisted JSON, and drives the 24-hour window. cacheTimestamp is when the data entered memory
   * and drives the 5-minute window.
   */
  data class BootstrapSnapshot(
    val news: List<Map<String, Any>>,
    val sourceAccessStates: Map<String, SourceAccessState>,
    val sourceLoadStates: Map<String, SourceLoadState>,
    val playlistLoginRequired: Boolean,
    val preferSummary: Boolean,
    val ownerFingerprint: String,
    val savedAtMillis: Long,
    val cacheTimestamp: Long,
  )

  data class SourceLoadState(
    val showOfflinePlaceholder: Boolean,
    val isLoading: Boolean,
  )

  /**
   * 300,000 ms; used by getUnexpiredSnapshot and by the skip check in loadPersistedSnapshot.
   */
  private const val FRESH_WINDOW_MS = 5 * 60 * 1000L // 5 min

  // 24-hour window for the persisted SharedPreferences fallback.
  private const val FALLBACK_MAX_AGE_MS = 24 * 60 * 60 * 1000L // 24 hours

  /**
   * The only update that resets both timestamps to now, so new news restarts both age windows.
   * With no prior snapshot, the defaults are preferSummary true and owner "unknown".
   */
  fun updateNews(news: List<Map<String, Any?>>) {
    val now = System.currentTimeMillis()
    val current = snapshot
    snapshot =
      BootstrapSnapshot(
        // Null fields from Flutter are dropped: the snapshot keeps (and persists) values only.
        news = news.map { item -> buildMap { item.forEach { (key, value) -> if (value != null) put(key, value) } } },
        sourceAccessStates = current?.sourceAccessStates ?: emptyMap(),
        sourceLoadStates = current?.sourceLoadStates ?: emptyMap(),
        playlistLoginRequired = current?.playlistLoginRequired ?: false,
        preferSummary = current?.preferSummary ?: true,
        ownerFingerprint = current?.ownerFingerprint ?: "unknown",
        savedAtMillis = now,
        cacheTimestamp = now,
      )
    Log.d(TAG, "📦 Bootstrap news updated items=${news.size}")
  }

  /**
   * Keeps the existing timestamps, so changing the flag does not extend freshness. With no prior
   * snapshot, both timestamps become now, but news is empty, so getFreshSnapshot still returns
   * null, while getUnexpiredSnapshot returns the snapshot for 5 minutes.
   */
  fun updatePlaylistLoginRequired(required: Boolean) {
    val current = snapshot
    snapshot =
      BootstrapSnapshot(
        news = current?.news ?: emptyList(),
        sourceAccessStates = current?.sourceAccessStates ?: emptyMap(),
        sourceLoadStates = current?.sourceLoadStates ?: emptyMap(),
        playlistLoginRequired = required,
        preferSummary = current?.preferSummary ?: true,
        ownerFingerprint = current?.ownerFingerprint ?: "unknown",
        savedAtMillis = current?.savedAtMillis ?: System.currentTimeMillis(),
        cacheTimestamp = current?.cacheTimestamp ?: System.currentTimeMillis(),
      )
    Log.d(TAG, "🔐 Bootstrap playlistLoginRequired updated required=$required")
  }

  /**
   * Replaces the whole map rather than merging into it, so an empty map clears every access state.
   */
  fun updateSourceAccessStates(states: Map<String, SourceAccessState>) {
    val current = snapshot
    snapshot =
      BootstrapSnapshot(
        news = current?.news ?: emptyList(),
        sourceAccessStates = states,
        sourceLoadStates = current?.sourceLoadStates ?: emptyMap(),
        playlistLoginRequired = current?.playlistLoginRequired ?: false,
        preferSummary = current?.preferSummary ?: true,
        ownerFingerprint = current?.ownerFingerprint ?: "unknown",
        savedAtMillis = current?.savedAtMillis ?: System.currentTimeMillis(),
        cacheTimestamp = current?.cacheTimestamp ?: System.currentTimeMillis(),
      )
    Log.d(TAG, "🔐 Bootstrap source access states updated count=${states.size}")
  }

  /**
   * Replaces the whole map rather than merging into it, so sources missing from states lose their
   * load state.
   */
  fun updateSourceLoadStates(states: Map<String, SourceLoadState>) {
    val current = snapshot
    snapshot =
      BootstrapSnapshot(
        news = current?.news ?: emptyList(),
        sourceAccessStates = current?.sourceAccessStates ?: emptyMap(),
        sourceLoadStates = states,
        playlistLoginRequired = current?.playlistLoginRequired ?: false,
        preferSummary = current?.preferSummary ?: true,
        ownerFingerprint = current?.ownerFingerprint ?: "unknown",
        savedAtMillis = current?.savedAtMillis ?: System.currentTimeMillis(),
        cacheTimestamp = current?.cacheTimestamp ?: System.currentTimeMillis(),
      )
    Log.d(TAG, "📶 Bootstrap source load states updated count=${states.size}")
  }

  fun updatePreferSummary(preferSummary: Boolean) {
    val current = snapshot
    snapshot =
      BootstrapSnapshot(
        news = current?.news ?: emptyList(),
        sourceAccessStates = current?.sourceAccessStates ?: emptyMap(),
        sourceLoadStates = current?.sourceLoadStates ?: emptyMap(),
        playlistLoginRequired = current?.playlistLoginRequired ?: false,
        preferSummary = preferSummary,
        ownerFingerprint = current?.ownerFingerprint ?: "unknown",
        savedAtMillis = current?.savedAtMillis ?: System.currentTimeMillis(),
        cacheTimestamp = current?.cacheTimestamp ?: System.currentTimeMillis(),
      )
    Log.d(TAG, "🎚️ Bootstrap preferSummary updated preferSummary=$preferSummary")
  }

  /**
   * The 24-hour window then runs from the caller-supplied savedAtMillis, while cacheTimestamp is
   * kept as it was.
   */
  fun updateOwnerContext(ownerFingerprint: String, savedAtMillis: Long) {
    val current = snapshot
    snapshot =
      BootstrapSnapshot(
        news = current?.news ?: emptyList(),
        sourceAccessStates = current?.sourceAccessStates ?: emptyMap(),
        sourceLoadStates = current?.sourceLoadStates ?: emptyMap(),
        playlistLoginRequired = current?.playlistLoginRequired ?: false,
        preferSummary = current?.preferSummary ?: true,
        ownerFingerprint = ownerFingerprint,
        savedAtMillis = savedAtMillis,
        cacheTimestamp = current?.cacheTimestamp ?: System.currentTimeMillis(),
      )
    Log.d(TAG, "👤 Bootstrap snapshot context updated owner=$ownerFingerprint")
  }

  /**
   * Returns all items from the last known snapshot for instant stale-data display.
   * Uses the 24h FALLBACK_MAX_AGE_MS window measured from savedAtMillis.
   */
  fun getNews(): List<Map<String, Any>> = getFreshSnapshot()?.news ?: emptyList()

  /**
   * Returns null for empty news before any age check. The age limit is inclusive, so a snapshot
   * saved 23 h ago is returned, while one saved exactly 24 h ago is not. cacheTimestamp is only
   * logged here.
   */
  fun getFreshSnapshot(): BootstrapSnapshot? {
    val s = snapshot ?: return null
    if (s.news.isEmpty()) return null

    val now = System.currentTimeMillis()
    val savedAge = now - s.savedAtMillis
    if (savedAge >= FALLBACK_MAX_AGE_MS) {
      Log.w(TAG, "⚠️ Bootstrap fallback snapshot too old savedAge=${savedAge / 1000}s owner=${s.ownerFingerprint}")
      return null
    }
    val memoryAge = now - s.cacheTimestamp
    Log.d(
      TAG,
      "📦 Returning fallback snapshot items=${s.news.size} " +
        "memoryAge=${memoryAge / 1000}s savedAge=${savedAge / 1000}s owner=${s.ownerFingerprint}",
    )
    return s
  }

  /**
   * Unlike getFreshSnapshot, this returns snapshots with empty news, and it measures age from
   * cacheTimestamp. For example, a load 4 min 59 s ago is returned, and one 5 min ago is not.
   */
  fun getUnexpiredSnapshot(): BootstrapSnapshot? {
    val s = snapshot ?: return null
    val age = System.currentTimeMillis() - s.cacheTimestamp
    if (age >= FRESH_WINDOW_MS) {
      if (s.news.isNotEmpty()) {
        Log.w(TAG, "⚠️ Bootstrap snapshot expired age=${age / 1000}s owner=${s.ownerFingerprint}")
      }
      return null
    }
    Log.d(TAG, "✅ Returning bootstrap snapshot items=${s.news.size} age=${age / 1000}s owner=${s.ownerFingerprint}")
    return s
  }

  fun clear() {
    snapshot = null
    Log.d(TAG, "🗑️ Bootstrap snapshot cleared")
  }

  /**
   * Reads "android_auto_vehicle_snapshot_v3" from SharedPreferences natively and loads it into the
   * in-memory snapshot.
   */
  fun loadPersistedSnapshot(context: Context): Boolean {
    // Skips loading when memory already holds news less than 5 minutes old, so a recent updateNews
    // is not overwritten by the older persisted copy. It returns false here, just as on failure.
    val current = snapshot
    if (current != null &&
      current.news.isNotEmpty() &&
      System.currentTimeMillis() - current.cacheTimestamp < FRESH_WINDOW_MS
    ) {
      return false
    }

    try {
      val prefs = context.applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

      // The Flutter shared_preferences plugin stores keys with a "flutter." prefix, so the
      // prefixed key is tried first and the bare key second.
      val jsonStr =
        prefs.getString("flutter.android_auto_vehicle_snapshot_v3", null)
          ?: prefs.getString("android_auto_vehicle_snapshot_v3", null)
      if ((jsonStr == null) || jsonStr.isBlank()) {
        Log.d(TAG, "📭 No native-readable persisted snapshot found")
        return false
      }

      val json = JSONObject(jsonStr)
      val version = json.optInt("version", 0)
      val ownerFingerprint = json.optString("ownerFingerprint").trim()
      // Accepts only version 3 with a non-blank owner; a missing version reads as 0 and is
      // rejected.
      if ((version != 3) || ownerFingerprint.isEmpty()) {
        Log.w(TAG, "⚠️ Ignoring persisted snapshot version=$version ownerEmpty=${ownerFingerprint.isEmpty()}")
        return false
      }

      // Parse news
      val newsArray = json.optJSONArray("news")
      val newsList = parseNewsItems(newsArray)
      // When every item is filtered out, the current in-memory snapshot is left untouched.
      if (newsList.isEmpty()) {
        Log.d(TAG, "📭 Persisted snapshot has no native-usable news items")
        return false
      }

      // Timestamp rules
      val readTime = System.currentTimeMillis()
      // A missing or non-positive savedAtMillis falls back to the read time, so for example 0
      // becomes now and the 24-hour window starts at load.
      val rawSavedAt = json.optLong("savedAtMillis", readTime)
      val savedAtMillis = if (rawSavedAt > 0L) rawSavedAt else readTime

      // Parse other snapshot elements
      val statesJson = json.optJSONObject("sourceAccessStates")
      val sourceStates = parseSourceAccessStates(statesJson)

      val loadJson = json.optJSONObject("sourceLoadStates")
      val loadStates = parseSourceLoadStates(loadJson)

      val playlistReq = json.optBoolean("playlistLoginRequired", false)
      val preferSummaryVal = json.optBoolean("preferSummary", true)

      // cacheTimestamp is the read time, so persisted data counts as unexpired for 5 minutes after
      // loading, however old savedAtMillis is.
      snapshot =
        BootstrapSnapshot(
          news = newsList,
          sourceAccessStates = sourceStates,
          sourceLoadStates = loadStates,
          playlistLoginRequired = playlistReq,
          preferSummary = preferSummaryVal,
          ownerFingerprint = ownerFingerprint,
          savedAtMillis = savedAtMillis,
          cacheTimestamp = readTime,
        )

      Log.d(TAG, "📦 Loaded persisted snapshot natively items=${newsList.size} owner=$ownerFingerprint")
      return true
    } catch (e: Exception) {
      Log.w(TAG, "⚠️ Failed to load persisted snapshot natively: ${e.message}")
      return false
    }
  }

  /**
   * source is preferred over category, and a non-String source falls through to category. Both
   * sides are normalized through CategoryLabels before comparison, so only the two audio feeds
   * pass.
   */
  private fun isUsableNewsItem(item: Map<String, Any>): Boolean {
    val rawCategory =
      (item["source"] as? String)
        ?: (item["category"] as? String)
        ?: ""
    val category = rawCategory.trim()
    val normalizedCategory = CategoryLabels.normalizeCategory(category)
    val isAudioFeed =
      normalizedCategory == CategoryLabels.normalizeCategory("audios-3-min") ||
        normalizedCategory == CategoryLabels.normalizeCategory("playlist")
    if (!isAudioFeed) return false

    val title = (item["title"] as? String)?.trim().orEmpty()
    val audioUrl = (item["audioUrl"] as? String)?.trim().orEmpty()
    return title.isNotEmpty() && audioUrl.isNotEmpty()
  }

  private fun parseNewsItems(array: JSONArray?): List<Map<String, Any>> {
    array ?: return emptyList()
    val list = mutableListOf<Map<String, Any>>()
    for (i in 0 until array.length()) {
      val obj = array.optJSONObject(i) ?: continue
      val item = parseJsonObject(obj)
      if (isUsableNewsItem(item)) list.add(item)
    }
    return list
  }

  private fun parseSourceAccessStates(json: JSONObject?): Map<String, SourceAccessState> {
    json ?: return emptyMap()
    val map = mutableMapOf<String, SourceAccessState>()
    val keys = json.keys()
    while (keys.hasNext()) {
      val key = keys.next()
      val obj = json.optJSONObject(key) ?: continue
      // message is null when absent or JSON null; otherwise optString turns any stored value into
      // text.
      val msg = if (obj.has("message") && !obj.isNull("message")) obj.optString("message") else null
      map[key] =
        SourceAccessState(
          locked = obj.optBoolean("locked", false),
          message = msg,
        )
    }
    return map
  }

  private fun parseSourceLoadStates(json: JSONObject?): Map<String, SourceLoadState> {
    json ?: return emptyMap()
    val map = mutableMapOf<String, SourceLoadState>()
    val keys = json.keys()
    while (keys.hasNext()) {
      val key = keys.next()
      // Accepts two shapes per source: an object with both flags, or a bare value read as
      // showOfflinePlaceholder.
      val raw = json.opt(key)
      val state =
        if (raw is JSONObject) {
          SourceLoadState(
            showOfflinePlaceholder = raw.optBoolean("showOfflinePlaceholder", false),
            isLoading = raw.optBoolean("isLoading", false),
          )
        } else {
          // A non-object value goes through optBoolean, so anything that is not a boolean or a
          // "true"/"false" string yields false.
          SourceLoadState(
            showOfflinePlaceholder = json.optBoolean(key, false),
            isLoading = false,
          )
        }
      map[key] = state
    }
    return map
  }

  /**
   * Null values are dropped, matching the null-free maps that updateNews keeps. Nested objects and
   * arrays become maps and lists recursively.
   */
  private fun parseJsonObject(json: JSONObject): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    val keys = json.keys()
    while (keys.hasNext()) {
      val key = keys.next()
      val value = json.opt(key)
      if (value == null || value == JSONObject.NULL) continue
      val parsed = unwrapJsonValue(value) ?: continue
      map[key] = parsed
    }
    return map
  }

  /**
   * Null elements are skipped, so positions shift, for example [1, null, 2] becomes [1, 2].
   */
  private fun parseJsonArray(array: JSONArray): List<Any> {
    val list = mutableListOf<Any>()
    for (i in 0 until array.length()) {
      val value = array.opt(i)
      if (value == null || value == JSONObject.NULL) continue
      val parsed = unwrapJsonValue(value) ?: continue
      list.add(parsed)
    }
    return list
  }

  /**
   * Strings, numbers and booleans pass through unchanged; JSONObject.NULL maps to null, which both
   * callers skip.
   */
  private fun unwrapJsonValue(value: Any): Any? =
    when (value) {
      is JSONObject -> parseJsonObject(value)
      is JSONArray -> parseJsonArray(value)
      JSONObject.NULL -> null
      else -> value
    }
}
