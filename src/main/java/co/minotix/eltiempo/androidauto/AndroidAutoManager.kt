/*
 * Bridges the native Android Auto media browser service and Flutter over a single named
 * MethodChannel. A channel can be registered by either the main app's Flutter engine or a
 * service-side engine, and outgoing calls go to whichever one activeChannel picks. Incoming
 * Flutter calls update player state, login and per-category access and load flags, and the
 * persisted bootstrap snapshot, and are forwarded to the registered service when one exists. News
 * requests are answered from the persisted snapshot during a short window after initialize.
 * Otherwise they go to Flutter, retrying while the bridge warms up, and on timeout or error they
 * fall back to the snapshot. initialize must run before ensureChannel can start a warm-up or
 * reload the snapshot from disk.
 */
package co.minotix.eltiempo.androidauto

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import app.androidauto.support.CategoryLabels
import app.androidauto.support.CrashlyticsReporter
import app.androidauto.support.FlutterEngineWarmUp
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * A singleton, so every field below is process-wide state shared by the service, the Flutter
 * handler and the delayed callbacks on mainHandler.
 */
object AndroidAutoManager {

    private const val TAG = "ET-AA:Manager"
    /**
     * The Dart side must open a channel with exactly this name, or calls in either direction never
     * meet a handler.
     */
    private const val CHANNEL_NAME = "com.zenritec.app/android_auto"

    /**
     * Records which Flutter engine registered a channel. activeChannel prefers SERVICE while a
     * media service is attached and MAIN_APP otherwise.
     */
    enum class ChannelOwner {
        MAIN_APP,
        SERVICE
    }

    /**
     * Filled by PlaybackResultCallback from Flutter's reply. Every failure path in this object
     * sends success=false with all other fields left at their defaults.
     */
    data class PlaybackCommandResult(
        val success: Boolean,
        val blocked: Boolean = false,
        val message: String? = null,
        val resumed: Boolean = false,
        val positionMs: Long? = null,
        val durationMs: Long? = null
    )

    // 📡 MethodChannel para comunicación con Flutter
    private var mainAppChannel: MethodChannel? = null
    /**
     * Cleared together with serviceMessenger in onServiceDestroyed. mainAppChannel is never
     * cleared here.
     */
    private var serviceChannel: MethodChannel? = null
    /**
     * Kept so setupChannel can tell whether the same engine is registering again and skip
     * rebuilding the channel.
     */
    private var mainAppMessenger: BinaryMessenger? = null
    private var serviceMessenger: BinaryMessenger? = null
    /**
     * Null until initialize runs. While it is null, ensureChannel cannot start an engine warm-up
     * and loadBootstrapSnapshot cannot reload from disk.
     */
    private var appContext: Context? = null

    // 🎧 Referencia al servicio
    private var mediaService: ElTiempoMediaBrowserService? = null

    // 🔄 Estado para refresh
    private var pendingRefresh = false

    // Android Auto login requirement toggle controlled from Flutter
    private var playlistLoginRequired: Boolean = false

    /**
     * Stored keyed by the category id after CategoryLabels normalisation, so lookups must
     * normalise too.
     */
    data class SourceAccessState(val locked: Boolean, val message: String?)
    /**
     * Also keyed by normalised category id. Loading takes precedence over offline only in the log
     * summary; the two getters read their flags independently.
     */
    data class SourceLoadState(val showOfflinePlaceholder: Boolean, val isLoading: Boolean)

    /**
     * Created lazily on the first beep and reused, then released in onServiceDestroyed.
     */
    private var toneGenerator: ToneGenerator? = null

    // 🎛️ Toggle para preferir resúmenes
    private var preferSummary: Boolean = true

    // ⏱️ Timeout para obtener noticias
    private val NEWS_TIMEOUT_MS = 15000L
    /**
     * Length of the window after a persisted snapshot loads in initialize during which requestNews
     * answers from the snapshot without asking Flutter.
     */
    private val NEWS_WARMUP_TIMEOUT_MS = 5000L
    /**
     * Used both as the retry interval while the bridge is unavailable and as the minimum remaining
     * time needed to schedule another retry.
     */
    private val NEWS_WARMUP_RETRY_DELAY_MS = 1200L
    /**
     * Runs the retries and the timeout runnables on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays 0 until initialize loads a persisted snapshot. Uptime is already past 0, so
     * serveBootstrapSnapshot declines every request until then.
     */
    private var bootstrapDeadlineMs: Long = 0L
    /**
     * Makes sure only one engine warm-up is in flight. Both warm-up callbacks reset it so a later
     * ensureChannel can try again.
     */
    private var channelWarmupStarted = false
    /**
     * Last non-empty filtered state received from Flutter. initialize replays it to a service that
     * registers later.
     */
    private var sharedPlayerState: Map<String, Any?> = emptyMap()
    /**
     * Interaction reasons recorded while no channel exists, capped at 10 entries. Later reasons
     * are dropped until the queue is flushed.
     */
    private val queuedInteractions = mutableListOf<String>()
    private var sourceAccessStates: Map<String, SourceAccessState> = emptyMap()
    private var sourceLoadStates: Map<String, SourceLoadState> = emptyMap()
 
    /**
    * Configura el MethodChannel con el engine de Flutter
    */
    fun setupChannel(flutterEngine: FlutterEngine, owner: ChannelOwner) {
        // The engine's messenger identifies the engine. Comparing it by reference below decides
        // whether this is a repeat registration.
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        val existingMessenger = when (owner) {
            ChannelOwner.MAIN_APP -> mainAppMessenger
            ChannelOwner.SERVICE -> serviceMessenger
        }
        val existingChannel = when (owner) {
            ChannelOwner.MAIN_APP -> mainAppChannel
            ChannelOwner.SERVICE -> serviceChannel
        }
 
        // Same engine and a live channel means the existing handler stays in place, so repeated
        // calls are harmless.
        if (existingMessenger === messenger && existingChannel != null) {
            return
        }
 
        // Detaches the old channel's handler so calls from a replaced engine no longer reach this
        // object.
        existingChannel?.setMethodCallHandler(null)
        val methodChannel = MethodChannel(messenger, CHANNEL_NAME)

        when (owner) {
            ChannelOwner.MAIN_APP -> {
                mainAppMessenger = messenger
                mainAppChannel = methodChannel
            }
            ChannelOwner.SERVICE -> {
                serviceMessenger = messenger
                serviceChannel = methodChannel
            }
        }

        Log.d(TAG, "📡 MethodChannel setup completed owner=$owner")
        CrashlyticsReporter.logMessage("method_channel_setup", mapOf("owner" to owner.name))
        // Queued interactions go to the newly built channel even when activeChannel would prefer
        // the other owner's channel.
        flushQueuedInteractions(methodChannel)

        // One handler serves both owners. The owner value captured here only shows up in the log
        // lines.
        methodChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "getPlaybackState" -> {
                    Log.d(TAG, "📊 getPlaybackState called")
                    // Reads straight from the service. Position and duration are in milliseconds
                    // as PlaybackStateCompat and MediaMetadata store them, and become 0.0 when no
                    // service or metadata exists.
                    val playbackState = mediaService?.currentPlaybackState
                    val metadata = mediaService?.currentMediaMetadata
                    result.success(
                        mapOf(
                            "isPlaying" to (playbackState?.state == PlaybackStateCompat.STATE_PLAYING),
                            "currentTime" to (playbackState?.position?.toDouble() ?: 0.0),
                            "duration" to (metadata?.getLong(android.media.MediaMetadata.METADATA_KEY_DURATION)
                                    ?.toDouble() ?: 0.0)
                        )
                    )
                }

                "playAudio" -> {
                    // Only logs the id and acknowledges with true. The service is not touched on
                    // this path.
                    val newsId = call.argument<Int>("newsId")
                    Log.d(TAG, "▶️ Play audio request for newsId: $newsId")
                    result.success(true)
                }

                "syncSharedPlayerState" -> {
                    // Non-map arguments give an empty map. Only whitelisted keys with non-null
                    // values survive.
                    val state = filterSharedState(call.arguments as? Map<*, *>)
                    val isPlaying = (state["isPlaying"] as? Boolean) == true

                    // An empty state clears both the cached state and the service's copy, so
                    // nothing stale is replayed on a later initialize.
                    if (state.isEmpty()) {
                        sharedPlayerState = emptyMap()
                        mediaService?.clearSharedPlayerState("shared_state_suppressed")
                        Log.d(TAG, "🧹 Suppressed empty shared player state from Flutter")
                        result.success(true)
                        return@setMethodCallHandler
                    }

                    // A paused state is still cached, but the service is told to pause at the
                    // given point. currentTime and duration are treated as seconds here, so
                    // currentTime 12.5 becomes 12500 ms; a missing value becomes 0.
                    if (!isPlaying) {
                        sharedPlayerState = state
                        val positionMs = (((state["currentTime"] as? Number)?.toDouble() ?: 0.0) * 1000.0).toLong()
                        val durationMs = (((state["duration"] as? Number)?.toDouble() ?: 0.0) * 1000.0).toLong()
                        mediaService?.pausePlaybackAt(positionMs, durationMs, "shared_state_not_playing")
                        Log.d(TAG, "⏸️ Shared player state paused from Flutter owner=$owner newsId=${state["id"]}")
                        result.success(true)
                        return@setMethodCallHandler
                    }

                    // Only a playing state is forwarded as a full sync. If the service is absent,
                    // initialize replays the cached copy later.
                    sharedPlayerState = state
                    mediaService?.syncSharedPlayerState(state)
                    Log.d(TAG, "🎵 Shared player state synced from Flutter owner=$owner newsId=${state["id"]} category=${state["category"]}")
                    result.success(true)
                }

                "pauseAudio" -> {
                    Log.d(TAG, "⏸️ Pause audio request")
                    result.success(true)
                }

                "updatePlaybackState" -> {
                    // These arguments are read as Int milliseconds, unlike the seconds used by
                    // syncSharedPlayerState. Any missing one defaults to false or 0.
                    val isPlaying = call.argument<Boolean>("isPlaying") ?: false
                    val currentTime = call.argument<Int>("position") ?: 0
                    val duration = call.argument<Int>("duration") ?: 0
                    Log.d(TAG, "📊 Playback state update: playing=$isPlaying, pos=${currentTime}ms, dur=${duration}ms")
                    // Playing sets STATE_PLAYING with position and duration. Any other value
                    // routes through the same pause path as the shared-state sync.
                    if (isPlaying) {
                        mediaService?.setPlaybackState(
                            PlaybackStateCompat.STATE_PLAYING,
                            currentTime.toLong(),
                            duration.toLong()
                        )
                    } else {
                        mediaService?.pausePlaybackAt(currentTime.toLong(), duration.toLong(), "playback_state_not_playing")
                    }
                    result.success(true)
                }

                "stopAudio" -> {
                    Log.d(TAG, "⏹️ Stop audio request")
                    result.success(true)
                }

                "playCompletionBeep" -> {
                    // Replies with whether the tone actually started. Any failure inside
                    // playCompletionBeep becomes false rather than an error.
                    val didPlay = playCompletionBeep()
                    Log.d(TAG, "🔔 playCompletionBeep requested from Flutter -> didPlay=$didPlay")
                    result.success(didPlay)
                }

                "clearSharedPlayerState" -> {
                    // Unlike the empty-state case above, this is an explicit clear with its own
                    // reason string passed to the service.
                    sharedPlayerState = emptyMap()
                    mediaService?.clearSharedPlayerState("flutter_clear")
                    Log.d(TAG, "🧹 Shared player state cleared from Flutter")
                    result.success(true)
                }

                "refreshNews" -> {
                    Log.d(
                        TAG,
                        "🔄 refreshNews requested from Flutter serviceReady=${mediaService != null}"
                    )
                    // With no service the refresh is remembered as pendingRefresh and run once by
                    // initialize. Flutter gets true either way.
                    val service = mediaService
                    if (service != null) {
                        service.refreshContent()
                        result.success(true)
                    } else {
                        pendingRefresh = true
                        Log.d(TAG, "🔄 refreshNews deferred because MediaBrowserService is not ready yet")
                        result.success(true)
                    }

                }

                "clearCachedNews" -> {
                    // Resets the persisted snapshot and every cached flag except preferSummary,
                    // then refreshes the service if one is attached.
                    BootstrapSnapshotCache.clear()
                    playlistLoginRequired = false
                    sourceAccessStates = emptyMap()
                    sourceLoadStates = emptyMap()
                    mediaService?.refreshContent()
                    result.success(true)
                }

                "setPlaylistLoginRequired" -> {
                    // Mirrored into the snapshot cache so a later bootstrap starts with the same
                    // login rule.
                    val required = call.argument<Boolean>("required") ?: false
                    playlistLoginRequired = required
                    BootstrapSnapshotCache.updatePlaylistLoginRequired(required)
                    Log.d(TAG, "🔐 Playlist login required set to: $required")
                    result.success(true)
                }

                "setVehicleSnapshotContext" -> {
                    // A missing fingerprint is stored as "unknown". A missing timestamp becomes
                    // the current wall-clock time; any Number type is accepted.
                    val ownerFingerprint = call.argument<String>("ownerFingerprint") ?: "unknown"
                    val savedAtMillis = (call.argument<Number>("savedAtMillis"))?.toLong()
                        ?: System.currentTimeMillis()
                    BootstrapSnapshotCache.updateOwnerContext(ownerFingerprint, savedAtMillis)
                    Log.d(
                        TAG,
                        "👤 Vehicle snapshot context updated owner=$ownerFingerprint savedAtMillis=$savedAtMillis"
                    )
                    result.success(true)
                }

                "setSourceAccessStates" -> {
                    // The states sit under a "states" key. A missing or malformed payload parses
                    // to an empty map, which wipes every category's access state here and in the
                    // cache.
                    val payload = (call.arguments as? Map<*, *>)?.get("states") as? Map<*, *>
                    sourceAccessStates = parseSourceAccessStates(payload)
                    // The cache keeps its own state type, so each entry is copied field by field.
                    BootstrapSnapshotCache.updateSourceAccessStates(
                        sourceAccessStates.mapValues {
                            BootstrapSnapshotCache.SourceAccessState(
                                locked = it.value.locked,
                                message = it.value.message
                            )
                        }
                    )
                    Log.d(TAG, "🔐 Source access states updated: ${summarizeAccessStates(sourceAccessStates)}")
                    result.success(true)
                }

                "setSourceLoadStates" -> {
                    // Same replace-all behaviour as access states. An absent payload clears every
                    // load flag.
                    val payload = (call.arguments as? Map<*, *>)?.get("states") as? Map<*, *>
                    sourceLoadStates = parseSourceLoadStates(payload)
                    BootstrapSnapshotCache.updateSourceLoadStates(
                        sourceLoadStates.mapValues {
                            BootstrapSnapshotCache.SourceLoadState(
                                showOfflinePlaceholder = it.value.showOfflinePlaceholder,
                                isLoading = it.value.isLoading
                            )
                        }
                    )
                    Log.d(TAG, "📶 Source load states updated: ${summarizeLoadStates(sourceLoadStates)}")
                    result.success(true)
                }

                "skipToNext" -> {
                    // The reply to Flutter is deferred until the service reports whether it
                    // skipped. logSkipToNextResult answers it then.
                    val service = mediaService
                    if (service != null) {
                        service.skipToNext { didSkip ->
                            logSkipToNextResult(result, didSkip)
                        }
                    } else {
                        Log.w(TAG, "⚠️ skipToNext requested from Flutter but service is null")
                        result.success(false)
                    }
                }

                else -> {
                    // Any other method name is reported as not implemented to Dart.
                    result.notImplemented()
                }
            }
        }
    }

    /**
    * Inicializa la referencia al servicio cuando se crea
    */
    fun initialize(context: Context) {
        // Called with any Context. Only the media service also registers itself as mediaService
        // below.
        appContext = context
        // A successful load opens the bootstrap window from now. For example, uptime 100000 gives
        // a deadline of 105000.
        if (BootstrapSnapshotCache.loadPersistedSnapshot(context)) {
            bootstrapDeadlineMs = SystemClock.uptimeMillis() + NEWS_WARMUP_TIMEOUT_MS
            // Applies the snapshot's flags at once so the category getters answer before Flutter
            // has sent anything.
            BootstrapSnapshotCache.getUnexpiredSnapshot()?.let { snapshot ->
                applyBootstrapSnapshot(snapshot)
                Log.d(TAG, "📦 Native persisted snapshot ready for immediate bootstrap responses window=${NEWS_WARMUP_TIMEOUT_MS}ms")
            }
        }

        if (context is ElTiempoMediaBrowserService) {
            mediaService = context
            Log.d(TAG, "📡 MediaBrowserService reference stored")

            // Replays a refresh that Flutter asked for before the service existed, then clears the
            // flag so it runs once.
            if (pendingRefresh) {
                pendingRefresh = false
                context.refreshContent()
                Log.d(TAG, "🔄 Applied pending refresh")
            }

            // Brings a newly created service up to date with the last state Flutter synced.
            if (sharedPlayerState.isNotEmpty()) {
                context.syncSharedPlayerState(sharedPlayerState)
                Log.d(TAG, "🎵 Applied latest shared player state to MediaBrowserService")
            }
        }

        Log.d(TAG, "✅ AndroidAutoManager initialized")
    }

    /**
    * Consulta noticias desde Flutter (async con callback)
    */
    fun requestNews(callback: (List<Map<String, Any?>>) -> Unit, timeoutMs: Long = NEWS_TIMEOUT_MS) {
        // Inside the bootstrap window, a non-empty snapshot answers the callback synchronously and
        // Flutter is never asked.
        if (serveBootstrapSnapshot(callback)) {
            return
        }
        Log.d(TAG, "📰 Requesting news from Flutter...")
        // A fresh RequestState per request is shared by all retries and the timeout, so the
        // callback fires only once.
        fetchNews(
            state = RequestState(),
            deadlineMs = SystemClock.uptimeMillis() + timeoutMs,
            timeoutMs = timeoutMs,
            callback = callback,
            attempt = 0
        )
    }

    fun isPlaylistLoginRequired(): Boolean = playlistLoginRequired

    fun isPreferSummary(): Boolean = preferSummary

    /**
     * Normalises the id the same way the parsers did. An unknown category counts as not loading.
     */
    fun isCategoryLoading(categoryId: String): Boolean {
        val normalizedCategory = CategoryLabels.normalizeCategory(categoryId)
        val state = sourceLoadStates[normalizedCategory]
        return state?.isLoading == true
    }

    fun isCategoryOffline(categoryId: String): Boolean {
        val normalizedCategory = CategoryLabels.normalizeCategory(categoryId)
        val state = sourceLoadStates[normalizedCategory]
        return state?.showOfflinePlaceholder == true
    }

    /**
     * A blank message is returned as null, the same as a missing entry.
     */
    fun getCategoryMessage(categoryId: String): String? {
        val normalizedCategory = CategoryLabels.normalizeCategory(categoryId)
        return sourceAccessStates[normalizedCategory]
            ?.message
            ?.takeIf { it.isNotBlank() }
    }

    fun isCategoryLocked(categoryId: String): Boolean {
        val normalizedCategory = CategoryLabels.normalizeCategory(categoryId)
        return sourceAccessStates[normalizedCategory]?.locked == true
    }

    /**
     * Without a channel the reason is queued, up to 10 entries. It is sent later by setupChannel
     * or notifyAndroidAutoConnected.
     */
    fun recordInteraction(reason: String) {
        val channel = activeChannel()
        if (channel == null) {
            if (queuedInteractions.size < 10) {
                queuedInteractions.add(reason)
            }
            Log.d(TAG, "🧭 Queued Android Auto interaction reason=$reason because MethodChannel is not ready")
            return
        }

        Log.d(TAG, "🧭 Native -> Flutter Android Auto interaction reason=$reason")
        channel.invokeMethod("markAndroidAutoInteraction", mapOf("reason" to reason))
    }

    /**
    * Notifica a Flutter que se conectó Android Auto
    */
    fun notifyAndroidAutoConnected() {
        // This notification is not queued. It is lost if no channel exists yet.
        val channel = activeChannel()
        if (channel == null) {
            Log.w(TAG, "⚠️ Cannot notify Android Auto connection: MethodChannel not initialized")
            return
        }
        Log.d(TAG, "🚗 Native -> Flutter onAndroidAutoConnected pendingRefresh=$pendingRefresh preferSummary=$preferSummary")
        channel.invokeMethod(
            "onAndroidAutoConnected",
            mapOf("preferSummary" to preferSummary)
        )

        // Flushes after the connection message, so Flutter receives the connect before any queued
        // interactions.
        flushQueuedInteractions(channel)
    }

    /**
    * Pausa la reproducción en Flutter
    */
    fun pauseAudio() {
        // Fire-and-forget: no result handler is passed, so Flutter's outcome is not observed.
        val channel = activeChannel()
        if (channel == null) {
            Log.w(TAG, "⚠️ MethodChannel not initialized")
            CrashlyticsReporter.recordNonFatal(
                eventName = "method_channel_missing",
                message = "MethodChannel not initialized while requesting pauseAudio",
                params = mapOf("action" to "pause_audio"),
                action = "playback",
                deliveryChannel = "mixed",
                delivery = "playback_failed",
                fallbackReason = "none",
                failureKind = "method_channel_unavailable"
            )
            return
        }

        channel.invokeMethod("pauseAudio", null)
        Log.d(TAG, "⏸️ Requested to pause audio")
    }

    /**
    * Reproduce un audio específico
    */
    fun playAudio(
        newsId: Int,
        playbackPayload: Map<String, Any?>,
        callback: (PlaybackCommandResult) -> Unit
    ) {
        // The callback is invoked with a failure at once when no channel exists. Otherwise it is
        // invoked from whichever reply Flutter sends.
        val channel = activeChannel()
        if (channel == null) {
            Log.w(TAG, "⚠️ MethodChannel not initialized")
            CrashlyticsReporter.recordNonFatal(
                eventName = "method_channel_missing",
                message = "MethodChannel not initialized while requesting playAudio",
                params = mapOf(
                    "action" to "play_audio",
                    "news_id" to newsId
                ),
                action = "playback",
                deliveryChannel = "mixed",
                delivery = "playback_failed",
                fallbackReason = "none",
                failureKind = "method_channel_unavailable"
            )
            callback(PlaybackCommandResult(success = false))
            return
        }

        // Null values are stripped, and newsId is put last so it overrides any "newsId" entry in
        // the payload.
        val args = (playbackPayload.filterValues { it != null }.toMutableMap()).apply {
            put("newsId", newsId)
        }

        // Start time for the bridge latency logged by PlaybackResultCallback.
        val startMs = SystemClock.uptimeMillis()
        channel.invokeMethod(
            "playAudio",
            args,
            PlaybackResultCallback(
                startMs = startMs,
                callback = callback,
                newsId = newsId
            )
        )
        Log.d(TAG, "▶️ Requested to play audio for newsId: $newsId")
    }

    /**
    * Busca en el audio
    */
    fun seekTo(positionMs: Long) {
        // Sends the position in milliseconds under the "position" key. Without a channel the seek
        // is dropped and a non-fatal is recorded.
        val channel = activeChannel()
        if (channel == null) {
            Log.w(TAG, "⚠️ MethodChannel not initialized")
            CrashlyticsReporter.recordNonFatal(
                eventName = "method_channel_missing",
                message = "MethodChannel not initialized while requesting seekTo",
                params = mapOf(
                    "action" to "seek_to",
                    "position_ms" to positionMs
                ),
                action = "playback",
                deliveryChannel = "mixed",
                delivery = "playback_failed",
                fallbackReason = "none",
                failureKind = "method_channel_unavailable"
            )
            return
        }

        channel.invokeMethod("seekTo", mapOf("position" to positionMs))
        Log.d(TAG, "⏩ Requested seek to ${positionMs}ms")
    }

    /**
    * Detiene el audio
    */
    fun stopAudio() {
        val channel = activeChannel()
        if (channel == null) {
            Log.w(TAG, "⚠️ MethodChannel not initialized")
            CrashlyticsReporter.recordNonFatal(
                eventName = "method_channel_missing",
                message = "MethodChannel not initialized while requesting stopAudio",
                params = mapOf("action" to "stop_audio"),
                action = "playback",
                deliveryChannel = "mixed",
                delivery = "playback_failed",
                fallbackReason = "none",
                failureKind = "method_channel_unavailable"
            )
            return
        }

        channel.invokeMethod("stopAudio", null)
        Log.d(TAG, "⏹️ Requested to stop audio")
    }

    /**
    * Cambia el modo de preferencia
    */
    fun setPreferSummary(value: Boolean) {
        // The local flag and the cache change even when there is no channel. Only the Flutter
        // notification is skipped.
        preferSummary = value
        BootstrapSnapshotCache.updatePreferSummary(value)
        val channel = activeChannel()
        if (channel == null) {
            Log.w(TAG, "⚠️ setPreferSummary($value) ignored because MethodChannel is not initialized")
            return
        }
        channel.invokeMethod("setPreferSummary", mapOf("preferSummary" to value))
        Log.d(TAG, "🔀 PreferSummary set to $value")
    }

    /**
    * Alterna entre resumen y texto completo
    */
    fun togglePreferSummary() {
        // Flips the local flag. That value can differ from Flutter's if an earlier update was
        // skipped for lack of a channel.
        setPreferSummary(!preferSummary)
    }

    /**
     * Builds one generator on the music stream at volume 100 and plays a 180 ms acknowledgement
     * tone. startTone's own boolean is returned, and any Throwable from construction or playback
     * yields false.
     */
    private fun playCompletionBeep(): Boolean {
        return try {
            val tone = toneGenerator ?: ToneGenerator(AudioManager.STREAM_MUSIC, 100).also {
                toneGenerator = it
            }
            tone.startTone(ToneGenerator.TONE_PROP_ACK, 180)
        } catch (e: Throwable) {
            Log.e(TAG, "❌ Failed to play completion beep", e)
            false
        }
    }

    /**
     * With a service attached the service engine's channel wins; otherwise the main app's does.
     * Each falls back to the other so either one works alone.
     */
    private fun activeChannel(): MethodChannel? {
        return if (mediaService != null) {
            serviceChannel ?: mainAppChannel
        } else {
            mainAppChannel ?: serviceChannel
        }
    }

    /**
     * Starts at most one warm-up using the application context, then checks again. If the warm-up
     * has not completed yet this still returns null, and fetchNews retries.
     */
    private fun ensureChannel(): MethodChannel? {
        activeChannel()?.let { return it }
        val context = appContext ?: return null

        if (!channelWarmupStarted) {
            channelWarmupStarted = true
            CrashlyticsReporter.logMessage("get_news_channel_warmup_started")
            FlutterEngineWarmUp.requestEngine(
                context.applicationContext,
                ::onChannelWarmupSuccess,
                ::onChannelWarmupFailure
            )
        }

        return activeChannel()
    }

    /**
     * A warmed engine is dropped if the service went away meanwhile. Otherwise it is registered as
     * the SERVICE channel and the service refreshes its content.
     */
    private fun onChannelWarmupSuccess(flutterEngine: FlutterEngine) {
        channelWarmupStarted = false
        if (mediaService == null) {
            return
        }

        setupChannel(flutterEngine, ChannelOwner.SERVICE)
        mediaService?.refreshContent()
    }

    /**
     * Clears the in-flight flag so the next ensureChannel call, for example from a fetchNews
     * retry, can request an engine again.
     */
    private fun onChannelWarmupFailure(error: Throwable) {
        channelWarmupStarted = false
        Log.w(TAG, "⚠️ Unable to warm up Android Auto MethodChannel: ${error.message}")
        CrashlyticsReporter.logMessage(
            "get_news_channel_warmup_failed",
            mapOf("error" to error.javaClass.simpleName)
        )
    }

    /**
     * Tries the in-memory fresh snapshot first and reloads from disk only when that misses.
     * Without appContext the disk step is skipped.
     */
    private fun loadBootstrapSnapshot(): BootstrapSnapshotCache.BootstrapSnapshot? {
        BootstrapSnapshotCache.getFreshSnapshot()?.let { return it }
        appContext?.let(BootstrapSnapshotCache::loadPersistedSnapshot)
        return BootstrapSnapshotCache.getFreshSnapshot()
    }

    /**
     * The queue is copied and cleared before sending, so reasons recorded during the flush are
     * kept for later and none are sent twice; order is preserved.
     */
    private fun flushQueuedInteractions(channel: MethodChannel) {
        if (queuedInteractions.isEmpty()) return

        val pending = queuedInteractions.toList()
        queuedInteractions.clear()
        pending.forEach { reason ->
            Log.d(TAG, "🧭 Flushing queued Android Auto interaction reason=$reason")
            channel.invokeMethod("markAndroidAutoInteraction", mapOf("reason" to reason))
        }
    }

    /**
     * Declines once uptime passes the deadline. With deadline 105000, a request at 104000 is
     * served with 1000 ms of window left; at 105001 it is declined. Serving does not close the
     * window, so every request inside it is served from the snapshot.
     */
    private fun serveBootstrapSnapshot(callback: (List<Map<String, Any?>>) -> Unit): Boolean {
        val now = SystemClock.uptimeMillis()
        if (now > bootstrapDeadlineMs) {
            return false
        }

        val snapshot = BootstrapSnapshotCache.getUnexpiredSnapshot() ?: return false
        // An empty snapshot sends the request on to Flutter instead of showing an empty list.
        if (snapshot.news.isEmpty()) {
            return false
        }

        applyBootstrapSnapshot(snapshot)
        Log.d(
            TAG,
            "📦 Serving native persisted bootstrap immediately items=${snapshot.news.size} remainingWindowMs=${bootstrapDeadlineMs - now}"
        )
        callback(snapshot.news)
        return true
    }

    /**
     * Overwrites the login flag, preferSummary and both state maps with the snapshot's values. The
     * shared player state is left untouched.
     */
    private fun applyBootstrapSnapshot(snapshot: BootstrapSnapshotCache.BootstrapSnapshot) {
        playlistLoginRequired = snapshot.playlistLoginRequired
        preferSummary = snapshot.preferSummary
        sourceAccessStates = snapshot.sourceAccessStates.mapValues {
            SourceAccessState(locked = it.value.locked, message = it.value.message)
        }
        sourceLoadStates = snapshot.sourceLoadStates.mapValues {
            SourceLoadState(showOfflinePlaceholder = it.value.showOfflinePlaceholder, isLoading = it.value.isLoading)
        }
        Log.d(
            TAG,
            "📦 Applied bootstrap snapshot items=${snapshot.news.size} owner=${snapshot.ownerFingerprint} preferSummary=$preferSummary access=${summarizeAccessStates(sourceAccessStates)} load=${summarizeLoadStates(sourceLoadStates)}"
        )
    }

    /**
     * Each pass either schedules a retry, answers with the fallback, or calls Flutter guarded by a
     * timeout. The deadline is fixed by requestNews and never moves across retries.
     */
    private fun fetchNews(
        state: RequestState,
        deadlineMs: Long,
        timeoutMs: Long,
        callback: (List<Map<String, Any?>>) -> Unit,
        attempt: Int
    ) {
        // Retries already posted to the handler become no-ops once any path has delivered.
        if (state.finished) {
            return
        }

        val channel = ensureChannel()
        if (channel == null) {
            // With the default 15000 ms budget, retries at 1200 ms spacing continue until 1200 ms
            // or less remains. That is about 12 retries before the fallback, ignoring time spent
            // outside the delay.
            val remainingMs = (deadlineMs - SystemClock.uptimeMillis()).coerceAtLeast(0)
            if (remainingMs > NEWS_WARMUP_RETRY_DELAY_MS) {
                Log.w(TAG, "⚠️ MethodChannel unavailable for Android Auto news. Retrying after bridge warm-up attempt=$attempt remaining=${remainingMs}ms")
                // Only the first retry is logged to crash reporting, to avoid one log per attempt.
                if (attempt == 0) {
                    CrashlyticsReporter.logMessage("get_news_retry_channel_warmup")
                }
                mainHandler.postDelayed({
                    fetchNews(state, deadlineMs, timeoutMs, callback, attempt + 1)
                }, NEWS_WARMUP_RETRY_DELAY_MS)
            } else {
                // Marked finished before delivering, so any retry still posted does nothing.
                state.finished = true
                val fallbackAvailable = hasBootstrapItems()
                Log.w(TAG, "⚠️ MethodChannel unavailable after Android Auto news warm-up attempts")
                CrashlyticsReporter.recordNonFatal(
                    eventName = "method_channel_missing",
                    message = "MethodChannel unavailable after Android Auto news bridge warm-up",
                    params = mapOf(
                        "action" to "get_news",
                        "attempt" to attempt
                    ),
                    action = "get_news",
                    deliveryChannel = "mixed",
                    delivery = if (fallbackAvailable) "fallback_audio_list" else "no_audio_list",
                    usedFallback = fallbackAvailable,
                    fallbackReason = if (fallbackAvailable) "cache" else "empty_payload",
                    failureKind = "method_channel_unavailable"
                )
                deliverFallbackNews(callback)
            }
            return
        }

        val remainingMs = (deadlineMs - SystemClock.uptimeMillis()).coerceAtLeast(0)
        // Retries can use up the whole budget before a channel appears. Then the fallback is
        // delivered at once and Flutter is not called.
        if (remainingMs == 0L) {
            state.finished = true
            val fallbackAvailable = hasBootstrapItems()
            Log.e(TAG, "⏱️ Timeout getting news from Flutter (${timeoutMs}ms)")
            CrashlyticsReporter.recordNonFatal(
                eventName = "get_news_timeout",
                message = "Timed out waiting for Flutter news payload",
                params = mapOf(
                    "timeout_ms" to timeoutMs,
                    "attempt" to attempt
                ),
                action = "get_news",
                deliveryChannel = "mixed",
                delivery = if (fallbackAvailable) "fallback_audio_list" else "no_audio_list",
                usedFallback = fallbackAvailable,
                fallbackReason = if (fallbackAvailable) "cache" else "empty_payload",
                failureKind = "network_timeout"
            )
            deliverFallbackNews(callback)
            return
        }

        // Fires at the deadline unless a reply has already marked the request finished. It shares
        // the same fallback path as the other failures.
        val timeoutRunnable = Runnable {
            if (!state.finished) {
                state.finished = true
                val fallbackAvailable = hasBootstrapItems()
                Log.e(TAG, "⏱️ Timeout getting news from Flutter (${timeoutMs}ms)")
                CrashlyticsReporter.recordNonFatal(
                    eventName = "get_news_timeout",
                    message = "Timed out waiting for Flutter news payload",
                    params = mapOf(
                        "timeout_ms" to timeoutMs,
                        "attempt" to attempt
                    ),
                    action = "get_news",
                    deliveryChannel = "mixed",
                    delivery = if (fallbackAvailable) "fallback_audio_list" else "no_audio_list",
                    usedFallback = fallbackAvailable,
                    fallbackReason = if (fallbackAvailable) "cache" else "empty_payload",
                    failureKind = "network_timeout"
                )
                deliverFallbackNews(callback)
            }
        }

        // Posted before the call, so even a reply that never arrives ends in a callback.
        mainHandler.postDelayed(timeoutRunnable, remainingMs)

        channel.invokeMethod("getNewsForAndroidAuto", null, object : MethodChannel.Result {
            override fun success(result: Any?) {
                // Replies arriving after the timeout or another outcome are ignored.
                if (state.finished) return
                state.finished = true
                mainHandler.removeCallbacks(timeoutRunnable)

                @Suppress("UNCHECKED_CAST")
                val newsData = result as? List<Map<String, Any?>> ?: emptyList()
                Log.d(TAG, "✅ Received ${newsData.size} news items from Flutter")

                // 🔍 DEBUG: Loggear qué datos llegan desde Flutter
                if (newsData.isNotEmpty()) {
                    newsData.take(3).forEach { item ->
                        Log.d(TAG, "📰 Sample news: id=${item["id"]}, title=${item["title"]}, category=${item["category"]}")
                    }
                } else {
                    Log.w(TAG, "⚠️ Received EMPTY news list from Flutter!")
                }

                // Only a non-empty list is cached for later bootstraps. An empty one falls back to
                // the snapshot or, failing that, an empty list.
                if (newsData.isNotEmpty()) {
                    BootstrapSnapshotCache.updateNews(newsData)
                    callback(newsData)
                } else {
                    deliverFallbackNews(callback)
                }
            }

            // Flutter errors end the request immediately with the fallback. They are not retried.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                if (state.finished) return
                state.finished = true
                mainHandler.removeCallbacks(timeoutRunnable)

                val fallbackAvailable = hasBootstrapItems()
                Log.e(TAG, "❌ Error getting news: $errorCode - $errorMessage")
                CrashlyticsReporter.recordNonFatal(
                    eventName = "get_news_flutter_error",
                    message = errorMessage ?: "Unknown Flutter error while requesting news",
                    params = mapOf(
                        "error_code" to errorCode,
                        "attempt" to attempt
                    ),
                    action = "get_news",
                    deliveryChannel = "mixed",
                    delivery = if (fallbackAvailable) "fallback_audio_list" else "no_audio_list",
                    usedFallback = fallbackAvailable,
                    fallbackReason = if (fallbackAvailable) "cache" else "empty_payload",
                    failureKind = "unknown"
                )
                deliverFallbackNews(callback)
            }

            // Treated as the Dart handler not yet being registered. finished stays false so a
            // retry can still deliver, and the next pass posts its own timeout.
            override fun notImplemented() {
                if (state.finished) return
                mainHandler.removeCallbacks(timeoutRunnable)

                val remainingMs = (deadlineMs - SystemClock.uptimeMillis()).coerceAtLeast(0)
                if (remainingMs > NEWS_WARMUP_RETRY_DELAY_MS) {
                    Log.w(TAG, "⚠️ getNewsForAndroidAuto not implemented yet. Retrying after bridge warm-up attempt=$attempt remaining=${remainingMs}ms")
                    if (attempt == 0) {
                        CrashlyticsReporter.logMessage("get_news_retry_bridge_warmup")
                    }
                    mainHandler.postDelayed({
                        fetchNews(state, deadlineMs, timeoutMs, callback, attempt + 1)
                    }, NEWS_WARMUP_RETRY_DELAY_MS)
                    return
                }

                // Set only when giving up, after the same remaining-time check as the null-channel
                // branch.
                state.finished = true

                val fallbackAvailable = hasBootstrapItems()
                Log.e(TAG, "❌ Method not implemented in Flutter")
                CrashlyticsReporter.recordNonFatal(
                    eventName = "get_news_not_implemented",
                    message = "Flutter did not implement getNewsForAndroidAuto",
                    params = mapOf("attempt" to attempt),
                    action = "get_news",
                    deliveryChannel = "mixed",
                    delivery = if (fallbackAvailable) "fallback_audio_list" else "no_audio_list",
                    usedFallback = fallbackAvailable,
                    fallbackReason = if (fallbackAvailable) "cache" else "empty_payload",
                    failureKind = "method_channel_unavailable"
                )
                deliverFallbackNews(callback)
            }
        })
    }

    /**
     * Always calls the callback exactly once: with the snapshot's items when there are any,
     * otherwise with an empty list.
     */
    private fun deliverFallbackNews(callback: (List<Map<String, Any?>>) -> Unit) {
        loadBootstrapSnapshot()?.let { snapshot ->
            if (snapshot.news.isNotEmpty()) {
                applyBootstrapSnapshot(snapshot)
                Log.d(TAG, "📦 Using bootstrap snapshot as fallback items=${snapshot.news.size}")
                callback(snapshot.news)
                return
            }
        }
        callback(emptyList())
    }

    /**
     * Can reload the snapshot from disk as a side effect. The decision on whether a fallback
     * exists is made just before delivery.
     */
    private fun hasBootstrapItems(): Boolean = loadBootstrapSnapshot()?.news?.isNotEmpty() == true

    /**
     * Ids are normalised. Entries with a null or empty id or a non-map state are dropped, locked
     * defaults to false, and a non-string message becomes null. If two raw ids normalise to one
     * key, toMap keeps the last.
     */
    private fun parseSourceAccessStates(payload: Map<*, *>?): Map<String, SourceAccessState> {
        if (payload == null) return emptyMap()
        return payload.mapNotNull { (rawId, rawState) ->
            val id = rawId?.toString()?.let(CategoryLabels::normalizeCategory)
            val state = rawState as? Map<*, *>
            if (id.isNullOrEmpty() || state == null) return@mapNotNull null
            val locked = state["locked"] as? Boolean ?: false
            val message = state["message"] as? String
            id to SourceAccessState(locked, message)
        }.toMap()
    }

    /**
     * A map value is read field by field. A bare Boolean counts as the offline flag with loading
     * false, so true gives offline. Any other value gives both flags false.
     */
    private fun parseSourceLoadStates(payload: Map<*, *>?): Map<String, SourceLoadState> {
        if (payload == null) return emptyMap()
        return payload.mapNotNull { (rawId, rawState) ->
            val id = rawId?.toString()?.let(CategoryLabels::normalizeCategory)
            if (id.isNullOrEmpty()) return@mapNotNull null

            when (rawState) {
                is Map<*, *> -> {
                    val showOfflinePlaceholder = rawState["showOfflinePlaceholder"] as? Boolean ?: false
                    val isLoading = rawState["isLoading"] as? Boolean ?: false
                    id to SourceLoadState(showOfflinePlaceholder, isLoading)
                }
                is Boolean -> {
                    id to SourceLoadState(rawState, false)
                }
                else -> id to SourceLoadState(false, false)
            }
        }.toMap()
    }

    /**
     * Keys outside this list are discarded. A key whose value is null is omitted, so an all-null
     * payload yields an empty map and counts as a clear.
     */
    private fun filterSharedState(payload: Map<*, *>?): Map<String, Any?> {
        if (payload == null) return emptyMap()
        val keepKeys = listOf("id", "title", "section", "audioUrl", "imageUrl", "category", "isPlaying", "currentTime", "duration")
        return keepKeys.mapNotNull { key ->
            payload[key]?.let { key to it }
        }.toMap()
    }

    /**
     * Only for logs. Messages are left out and only the locked flag is shown.
     */
    private fun summarizeAccessStates(states: Map<String, SourceAccessState>): String {
        if (states.isEmpty()) return "empty"
        return states.entries.joinToString(", ") { (id, value) ->
            "$id=${if (value.locked) "locked" else "unlocked"}"
        }
    }

    /**
     * Loading is shown ahead of offline when both flags are set.
     */
    private fun summarizeLoadStates(states: Map<String, SourceLoadState>): String {
        if (states.isEmpty()) return "empty"
        return states.entries.joinToString(", ") { (id, value) ->
            val state = when {
                value.isLoading -> "loading"
                value.showOfflinePlaceholder -> "offline"
                else -> "default"
            }
            "$id=$state"
        }
    }

    // Shared across retries so that only the first outcome of a news request is delivered
    private data class RequestState(var finished: Boolean = false)

    /**
     * Bound to one playAudio call. Each of its three reply methods invokes the callback once.
     */
    private class PlaybackResultCallback(
        private val startMs: Long,
        private val callback: (PlaybackCommandResult) -> Unit,
        private val newsId: Int
    ) : MethodChannel.Result {
        override fun success(result: Any?) {
            val bridgeMs = SystemClock.uptimeMillis() - startMs
            val payload = result as? Map<*, *>
            // Accepts either a map with "success" or a bare boolean. A bare true gives success
            // with defaults, while a map without a "success" key counts as failure because the map
            // is not true.
            val didSuccess = payload?.get("success") as? Boolean ?: (result == true)
            val isBlocked = payload?.get("blocked") as? Boolean ?: false
            val message = payload?.get("message") as? String
            val isResumed = payload?.get("resumed") as? Boolean ?: false
            // Any Number type is accepted and converted to milliseconds as Long. Missing keys stay
            // null.
            val positionMs = (payload?.get("positionMs") as? Number)?.toLong()
            val durationMs = (payload?.get("durationMs") as? Number)?.toLong()
            Log.d(
                TAG,
                "▶️ playAudio result success=$didSuccess blocked=$isBlocked resumed=$isResumed positionMs=$positionMs durationMs=$durationMs bridgeMs=$bridgeMs message=$message"
            )
            callback(
                PlaybackCommandResult(
                    success = didSuccess,
                    blocked = isBlocked,
                    message = message,
                    resumed = isResumed,
                    positionMs = positionMs,
                    durationMs = durationMs
                )
            )
        }

        /**
         * Any Flutter error becomes a plain failure. The blocked, message and position fields are
         * left at their defaults.
         */
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            val bridgeMs = SystemClock.uptimeMillis() - startMs
            Log.e(TAG, "❌ Error playing audio: $errorCode - $errorMessage bridgeMs=$bridgeMs")
            CrashlyticsReporter.recordNonFatal(
                eventName = "play_audio_flutter_error",
                message = errorMessage ?: "Unknown Flutter error while playing audio",
                params = mapOf(
                    "error_code" to errorCode,
                    "news_id" to newsId
                ),
                action = "playback",
                deliveryChannel = "mixed",
                delivery = "playback_failed",
                fallbackReason = "none",
                failureKind = "unknown"
            )
            callback(PlaybackCommandResult(success = false))
        }

        override fun notImplemented() {
            val bridgeMs = SystemClock.uptimeMillis() - startMs
            Log.e(TAG, "❌ playAudio not implemented in Flutter bridgeMs=$bridgeMs")
            CrashlyticsReporter.recordNonFatal(
                eventName = "play_audio_not_implemented",
                message = "Flutter did not implement playAudio",
                params = mapOf("news_id" to newsId),
                action = "playback",
                deliveryChannel = "mixed",
                delivery = "playback_failed",
                fallbackReason = "none",
                failureKind = "method_channel_unavailable"
            )
            callback(PlaybackCommandResult(success = false))
        }
    }

    /**
     * Completes the deferred reply for Flutter's skipToNext request with the service's answer.
     */
    private fun logSkipToNextResult(result: MethodChannel.Result, didSkip: Boolean) {
        Log.d(TAG, "⏭️ skipToNext requested from Flutter -> didSkip=$didSkip")
        result.success(didSkip)
    }

    /**
    * Limpia la referencia al servicio
    */
    fun onServiceDestroyed(service: ElTiempoMediaBrowserService) {
        // Only clears the reference when it is the same instance, so a newer service that already
        // registered keeps its reference. The service channel and tone generator are released
        // either way.
        if (mediaService === service) {
            mediaService = null
        }
        serviceChannel?.setMethodCallHandler(null)
        serviceChannel = null
        serviceMessenger = null
        toneGenerator?.release()
        toneGenerator = null
        Log.d(TAG, "🧹 AndroidAutoManager released service-scoped resources")
    }
}
