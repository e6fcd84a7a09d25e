/*
 * Bridges the Flutter UI to native Android code through MethodChannels that configureFlutterEngine
 * creates and binds: subscriptions, Piano calls, launching DraviNoActivity, election
 * notifications, reverse geocoding, picture-in-picture video, screenshot detection, Firebase debug
 * flags and legacy session preferences. Launch intents carry push-notification opens and
 * ACTION_VIEW deep links. Push-notification opens are forwarded to Dart after 2000 ms. Deep links
 * are buffered in pendingDeepLink for Dart to peek or consume, and on some paths they are also
 * pushed on the deep-link channel after 500 ms. Delayed sends that find their channel unassigned
 * are posted again. onResume and onPause start and stop screenshot detection, and onDestroy
 * releases the PiP receiver's channel and the subscription service.
 */
package co.minotix.eltiempo

import android.Manifest
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.adapters.CleverTapConfig
import app.adapters.MarfeelPlugin
import app.adapters.NotificationStore
import app.adapters.WelredorPlugin
import app.adapters.ScreenshotDetector
import base.BaseFlutterActivity
import co.minotix.eltiempo.androidauto.AndroidAutoManager
import co.minotix.eltiempo.liveactivity.ElectionCountdownNotifier
import co.minotix.eltiempo.liveactivity.ElectionLiveActivity
import co.minotix.eltiempo.liveactivity.InteractiveMapNotifier
import co.minotix.eltiempo.liveactivity.SecondRoundLiveActivity
import co.minotix.eltiempo.dravino.NativeLaunchGuard
import co.minotix.eltiempo.dravino.DraviNoActivity
import dravino.init.DraviNoInitializer
import app.piano.PianoBridge
import app.subscription.SubscriptionService2

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.kubo.web.R

import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

import org.json.JSONObject

/**
 * Flutter delivers method calls on the main thread, and the delayed sends below are posted to the
 * main looper, so the plain var fields are read and written without locking. The pre-33 geocoder
 * thread hands its reply back through runOnUiThread instead of touching the fields.
 */
class MainActivity : BaseFlutterActivity() {

    /**
     * Each channel field is lateinit and is assigned only in configureFlutterEngine. Methods that
     * can run before that test isInitialized instead of touching the field: the delayed
     * notification and deep-link sends, the screenshot start, the PiP change callback and
     * describeIntent.
     */
    private lateinit var draviNoChannel: MethodChannel
    private lateinit var pianoFlutterChannel: MethodChannel
    private lateinit var subscriptionChannel: MethodChannel
    private lateinit var openActivityChannel: MethodChannel
    private lateinit var notificationChannel: MethodChannel
    private lateinit var deepLinkChannel: MethodChannel
    private lateinit var firebaseDebugChannel: MethodChannel
    private lateinit var legacySessionChannel: MethodChannel
    private lateinit var locationGeocoderChannel: MethodChannel
    private lateinit var liveActivityChannel: MethodChannel
    private lateinit var screenshotCaptureChannel: MethodChannel

    /**
     * Created in configureFlutterEngine with the subscription channel and disposed in onDestroy.
     * While it is null, handleSubscriptionCall answers SERVICE_NOT_AVAILABLE.
     */
    private var subscriptionService: SubscriptionService2? = null
    /**
     * Holds the latest trimmed, non-empty ACTION_VIEW URI seen on an intent, and a newer one
     * overwrites it. peekInitialDeepLink reads it, and consumeInitialDeepLink reads and clears it.
     */
    private var pendingDeepLink: String? = null
    /**
     * Created by the first ensureScreenshotCapture call on API 34+ and then reused, so onResume
     * restarts the same detector that onPause stopped.
     */
    private var screenshotCapture: ScreenshotDetector? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // All logColdStart lines share one tag, so this step, the onCreate steps and the Dart
        // traces sent over logTrace can be followed in a single logcat filter.
        logColdStart("configureFlutterEngine start ${describeIntent(intent)}")

        // Registrar plugins nativos
        flutterEngine.plugins.add(MarfeelPlugin())
        flutterEngine.plugins.add(WelredorPlugin())

        //Presss Reader Channel
        draviNoChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "PRESS_READER_CHANNEL"
        )
        //PIANO Channel
        pianoFlutterChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "PIANO_CHANNEL"
        )

        //SUSCRIPTION Channel
        subscriptionChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.subscriptions"
        )
        //OPEN ACTIVITY Channel
        openActivityChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/open_activity"
        )
        // Channel de notificaciones
        notificationChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/notification"
        )

        // Channel de deep links
        deepLinkChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/deep_link"
        )

        // The deep-link channel exists from this point, so this line logs channelReady=true.
        // Buffering the intent here as well as in onCreate does no harm: the same URI just
        // overwrites pendingDeepLink, so Dart finds it whichever of the two runs first.
        logColdStart("configureFlutterEngine channel_ready ${describeIntent(intent)}")
        bufferInitialDeepLink(intent, "configure_flutter_engine")

        // Channel de PIP (Picture-in-Picture)
        pipChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec/pip"
        )

        // Channel de Firebase Debug (Custom Analytics Debug View)
        firebaseDebugChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec/firebase_debug"
        )

        legacySessionChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/legacy_session"
        )

        liveActivityChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/live_activity"
        )

        locationGeocoderChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/location_geocoder"
        )

        screenshotCaptureChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/screenshot_capture"
        )
        // Dart can ask whether detection works before relying on it. The answer uses the same API
        // 34 threshold as ensureScreenshotCapture, so true means a detector is started just below.
        screenshotCaptureChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "isDetectionAvailable" -> {
                    result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                }
                else -> result.notImplemented()
            }
        }
        // Called only after the screenshot channel is assigned, because ensureScreenshotCapture
        // returns without doing anything while that channel is uninitialized.
        ensureScreenshotCapture()

        // This channel and the next two are not kept in fields. Their handlers are bound once here
        // and native code never calls out through them.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/speech_diagnostics"
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "getSpeechDiagnostics" -> {
                    // Missing arguments fall back to es_CO and unknown, so the diagnostics map
                    // always has both fields filled.
                    val localeId = call.argument<String>("localeId") ?: "es_CO"
                    val stage = call.argument<String>("stage") ?: "unknown"
                    result.success(buildSpeechDiagnostics(localeId, stage))
                }
                else -> result.notImplemented()
            }
        }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/native_notification_capture"
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "drainCapturedNotifications" -> {
                    result.success(NotificationStore.drainStoredItems(this))
                }
                else -> result.notImplemented()
            }
        }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.zenritec.app/runtime_info",
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "getRuntimeInfo" -> {
                    // Replies with a fixed literal map and reads none of these values at runtime,
                    // so changing what Dart sees means editing the literals here.
                    result.success(
                        mapOf(
                            "frameworkVersion" to "unknown",
                            "engineRevision" to "unknown",
                            "oneSignalAppId" to "YOUR_ONESIGNAL_APP_ID",
                            "flavor" to "production",
                            "applicationId" to "com.kubo.web",
                        ),
                    )
                }
                else -> result.notImplemented()
            }
        }

        // Conectar el PipClosedReceiver con el canal de Flutter
        PipClosedReceiver.setChannel(pipChannel)
        println("PIP: pipChannel establecido en PipClosedReceiver global")

        // Inicializar el manejador para estas llamadas
        deepLinkChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "peekInitialDeepLink" -> {
                    // A peek leaves the buffer untouched, so Dart can check for a launch link as
                    // often as it likes. Only consumeInitialDeepLink clears it.
                    logColdStart("method peekInitialDeepLink requested hasBuffered=${!pendingDeepLink.isNullOrEmpty()}")
                    result.success(pendingDeepLink)
                }
                "consumeInitialDeepLink" -> {
                    logColdStart("method consumeInitialDeepLink requested hasBuffered=${!pendingDeepLink.isNullOrEmpty()}")
                    // After this call the buffer is null, so a later peek or consume returns null
                    // until another ACTION_VIEW intent is buffered.
                    result.success(consumeInitialDeepLink())
                }
                "logTrace" -> {
                    // Dart messages go both to stdout and to the cold-start log, so Dart-side
                    // navigation steps appear interleaved with the native ones. A missing message
                    // is logged as an empty string.
                    val message = call.argument<String>("message") ?: ""
                    println("MAINACTIVITY: ETNAV DL [Dart]: $message")
                    logColdStart("dart_trace $message")
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }

        // Inicializar el AndroidAutoManager con el canal principal de la app
        AndroidAutoManager.setupChannel(
            flutterEngine,
            AndroidAutoManager.ChannelOwner.MAIN_APP
        )

        // Inicializar SubscriptionService con el channel creado
        subscriptionService = SubscriptionService2(this, subscriptionChannel)

        draviNoChannel.setMethodCallHandler { call, result ->
            handleDraviNoCall(this, call, result)
        }

        pianoFlutterChannel.setMethodCallHandler { call, result ->
            handlePianoCall(this, call, result)
        }

        subscriptionChannel.setMethodCallHandler { call, result ->
            handleSubscriptionCall(this, call, result)
        }

        openActivityChannel.setMethodCallHandler { call, result ->
            handleOpenActivityCall(this, call, result)
        }

        firebaseDebugChannel.setMethodCallHandler { call, result ->
            handleFirebaseDebugCall(this, call, result)
        }

        legacySessionChannel.setMethodCallHandler { call, result ->
            handleLegacySessionCall(this, call, result)
        }

        // The four election helpers are created once per engine configuration and captured by the
        // handler below. Every live-activity call on this binding therefore goes to the same four
        // instances.
        val electionCountdownNotifier = ElectionCountdownNotifier(this)
        val electionLiveActivity = ElectionLiveActivity(this)
        val secondRoundLiveActivity = SecondRoundLiveActivity(this)
        val interactiveMapNotifier = InteractiveMapNotifier(this)

        liveActivityChannel.setMethodCallHandler { call, result ->
            handleLiveActivityCall(
                electionCountdownNotifier,
                electionLiveActivity,
                secondRoundLiveActivity,
                interactiveMapNotifier,
                this,
                call,
                result,
            )
        }

        locationGeocoderChannel.setMethodCallHandler { call, result ->
            handleLocationGeocoderCall(this, call, result)
        }

        pipChannel.setMethodCallHandler { call, result ->
            handlePipCall(this, call, result)
        }
    }

    override fun getRenderMode(): RenderMode {
        // Usar TextureView en lugar de SurfaceView
        return RenderMode.texture
    }

    /**
     * Only logs the change. Any orientation other than portrait or landscape prints as undefined.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> "undefined"
        }
        println("[MainActivity] onConfigurationChanged -> orientation=$orientation, isInPip=${isInPictureInPictureMode}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because setTheme only affects windows and views created
        // after it. The splash theme is therefore chosen from the saved preference before the
        // Flutter view is built.
        applySplashTheme()
        super.onCreate(savedInstanceState)
        logColdStart("onCreate savedState=${savedInstanceState != null} ${describeIntent(intent)}")

        println("Aplicación iniciada en modo: Production")

        // Asegurar que OneSignal esté inicializado lo antes posible
        (application as? ETApplication)
            ?.ensureOneSignalInitializedFromForeground("main_activity_on_create")

        // Manejar notificaciones push que abren la app desde cerrada
        handlePushNotificationIntent(intent)

        // Guardar el deep link inicial aportado por el Intent lanzador
        bufferInitialDeepLink(intent, "on_create")

        // Reforzar la entrega hacia Flutter cuando se abre la actividad desde
        // una Live Activity con un deep link de elección.
        val shouldForwardLaunchDeepLink = when (intent?.getStringExtra("live_activity_scenario")) {
            "election_countdown",
            "election_results",
            "election_second_round",
            "election_interactive_map" -> true
            else -> false
        }
        // Only intents from the four election scenarios get an immediate push to Dart on top of
        // the buffer. Any other ACTION_VIEW launch is only buffered here and waits for Dart to
        // peek or consume it. For example, a launch with live_activity_scenario=election_results
        // and a data URI reaches Dart twice: once as onDeepLink 500 ms later and once through the
        // buffer.
        if (shouldForwardLaunchDeepLink) {
            handleDeepLinkIntent(intent)
        }
    }


    private fun handlePushNotificationIntent(intent: Intent?) {
        // Returns early for intents without push data, so plain launches and deep-link intents
        // never cause a delayed onNotificationOpened call.
        val launchData = resolveLaunchData(intent) ?: return

        println("MAINACTIVITY: App abierta desde notificación push")
        println("MAINACTIVITY: LaunchURL: ${launchData.launchUrl}")
        println("MAINACTIVITY: Title: ${launchData.title}")

        scheduleNotificationOpen(
            launchData.launchUrl,
            launchData.title,
            launchData.body,
            launchData.additionalData,
            launchData.notificationId,
        )
    }

    private fun resolveLaunchData(intent: Intent?): NotificationLaunchData? {
        if (intent == null) return null
        // OneSignal extras win. The CleverTap parser runs only when parseOneSignalLaunchData
        // returns null, which happens when from_onesignal is absent or false.
        return parseOneSignalLaunchData(intent) ?: extractLaunchData(intent)
    }

    private fun parseOneSignalLaunchData(intent: Intent): NotificationLaunchData? {
        // Needs the boolean extra from_onesignal. The other extras are read as given and may each
        // be null, except a missing notification_data, which becomes {}.
        if (!intent.getBooleanExtra("from_onesignal", false)) return null

        return NotificationLaunchData(
            launchUrl = intent.getStringExtra("launch_url"),
            title = intent.getStringExtra("notification_title"),
            body = intent.getStringExtra("notification_body"),
            additionalData = intent.getStringExtra("notification_data") ?: "{}",
            notificationId = intent.getStringExtra("notification_id"),
        )
    }

    private fun extractLaunchData(intent: Intent): NotificationLaunchData? {
        // Three checks apply in order: the CleverTap config flag, a non-null extras bundle, and at
        // least one key that hasPushExtras accepts. Failing any of them gives null, and the intent
        // is not treated as a notification open.
        if (!CleverTapConfig.isClevertapEnabled(this)) return null

        val extras = intent.extras ?: return null
        if (!hasPushExtras(extras)) return null

        // Each field prefers the CleverTap key and falls back to a generic key. For example,
        // extras {launchUrl: a, wzrk_dl: b} give launchUrl b. additionalData is the whole extras
        // bundle serialized, not only the keys left over.
        return NotificationLaunchData(
            launchUrl = extras.getString("wzrk_dl") ?: extras.getString("launchUrl"),
            title = extras.getString("nt") ?: extras.getString("title"),
            body = extras.getString("nm") ?: extras.getString("body"),
            additionalData = extrasToJson(extras),
            notificationId = extras.getString("wzrk_id") ?: extras.getString("notificationId"),
        )
    }

    private fun hasPushExtras(extras: Bundle): Boolean {
        // Only these three keys mark the bundle as a push payload. nt, nm or title on their own do
        // not.
        return extras.containsKey("wzrk_pn") ||
            extras.containsKey("wzrk_id") ||
            extras.containsKey("wzrk_dl")
    }

    private fun extrasToJson(extras: Bundle): String {
        return try {
            // JSONObject(Map) turns the nested maps and lists built by toMap into JSON objects and
            // arrays. Any failure is logged and replaced by an empty object, so callers always get
            // valid JSON text.
            JSONObject(extras.toMap()).toString()
        } catch (e: Exception) {
            println("MAINACTIVITY: Error serializando extras de CleverTap: ${e.message}")
            "{}"
        }
    }

    /**
     * The untyped Bundle.get is deprecated in favour of typed getters, but it is what lets every
     * extra be copied whatever its type.
     */
    @Suppress("DEPRECATION")
    private fun Bundle.toMap(): Map<String, Any?> {
        // LinkedHashMap keeps the bundle's key iteration order in the JSON output.
        val map = LinkedHashMap<String, Any?>()
        for (key in keySet()) {
            map[key] = serializeBundleValue(get(key))
        }
        return map
    }

    /**
     * Converts values JSONObject cannot take directly. Nested bundles recurse, object arrays
     * become lists with each element converted, primitive arrays become lists, and a CharArray
     * becomes a string. For example, ByteArray [1, -2] becomes a list of ints [1, -2], and
     * CharArray ['o','k'] becomes "ok". Anything else, strings and numbers included, passes
     * through unchanged.
     */
    private fun serializeBundleValue(value: Any?): Any? {
        return when (value) {
            is Bundle -> value.toMap()
            is Array<*> -> value.map { item -> serializeBundleValue(item) }
            is IntArray -> value.toList()
            is LongArray -> value.toList()
            is DoubleArray -> value.toList()
            is BooleanArray -> value.toList()
            is ByteArray -> value.map { it.toInt() }
            is FloatArray -> value.map { it.toDouble() }
            is ShortArray -> value.map { it.toInt() }
            is CharArray -> value.concatToString()
            else -> value
        }
    }

    private fun scheduleNotificationOpen(
        launchUrl: String?,
        title: String?,
        body: String?,
        additionalData: String?,
        notificationId: String?
    ) {
        // Posts to the main looper, where MethodChannel calls are made, and waits 2000 ms before
        // the first attempt. sendNotificationToFlutter reschedules through this same method, so
        // retries are also 2000 ms apart.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            sendNotificationToFlutter(launchUrl, title, body, additionalData, notificationId)
        }, 2000)
    }

    private fun sendNotificationToFlutter(
        launchUrl: String?,
        title: String?,
        body: String?,
        additionalData: String?,
        notificationId: String?
    ) {
        try {
            // If configureFlutterEngine has not yet assigned the channel, the open is posted again
            // instead of dropped, every 2000 ms until the channel exists.
            if (::notificationChannel.isInitialized) {
                // Nulls are replaced so Dart always receives five non-null strings plus
                // captureSource. additionalData defaults to {} so it stays parseable JSON.
                val notificationData = mapOf(
                    "launchUrl" to (launchUrl ?: ""),
                    "title" to (title ?: ""),
                    "body" to (body ?: ""),
                    "additionalData" to (additionalData ?: "{}"),
                    "notificationId" to (notificationId ?: ""),
                    "captureSource" to "android_native_click",
                )

                notificationChannel.invokeMethod("onNotificationOpened", notificationData)
                println("MAINACTIVITY: Datos de notificación enviados a Flutter")
            } else {
                println("MAINACTIVITY: NotificationChannel no inicializado, reintentando...")
                scheduleNotificationOpen(launchUrl, title, body, additionalData, notificationId)
            }
        } catch (e: Exception) {
            println("MAINACTIVITY: Error enviando datos a Flutter: ${e.message}")
        }
    }

    private fun readLegacySession(): Map<String, Any?> {
        return try {
            // An empty or absent preference file gives an empty map, so Dart can read an empty
            // result as no legacy session at all.
            val preferences = getSharedPreferences("com.zenritec.etapp.session", MODE_PRIVATE)
            if (preferences.all.isEmpty()) {
                return emptyMap()
            }

            buildMap<String, Any?> {
                // availableKeys lists every stored key, including keys not copied below, so Dart
                // can see everything the file held.
                put("availableKeys", preferences.all.keys.toList())

                val rawSession = preferences.all["sso_session"]
                // sso_session may be stored as a string or a boolean. A string is returned raw and
                // also parsed by parseSsoSession, a boolean goes into ssoSessionFlag, and any
                // other type is left out.
                when (rawSession) {
                    is String -> {
                        put("ssoSessionRaw", rawSession)
                        parseSsoSession(rawSession)?.let { session ->
                            put("ssoSession", session)
                        }
                    }
                    is Boolean -> put("ssoSessionFlag", rawSession)
                }

                // Each group is added only when it is non-empty, so an absent section shows up as
                // a missing key rather than an empty map. Blank tokens are skipped as if they were
                // absent.
                buildMap<String, String> {
                    preferences.getString("access_token", null)?.takeIf { it.isNotBlank() }?.let { put("accessToken", it) }
                    preferences.getString("refreshToken", null)?.takeIf { it.isNotBlank() }?.let { put("refreshToken", it) }
                    preferences.getString("TOKEN_SUB_USER", null)?.takeIf { it.isNotBlank() }?.let { put("pianoToken", it) }
                }.takeIf { it.isNotEmpty() }?.let { put("tokens", it) }

                buildMap<String, Boolean> {
                    // contains is checked first because getBoolean reports false for a missing
                    // key, and a missing key must stay distinct from a stored false.
                    if (preferences.contains("isLoggedIn")) {
                        put("isLoggedIn", preferences.getBoolean("isLoggedIn", false))
                    }
                    if (preferences.contains("subscription")) {
                        put("subscriptionActive", preferences.getBoolean("subscription", false))
                    }
                    if (preferences.contains("cookie_policy")) {
                        put("cookiePolicy", preferences.getBoolean("cookie_policy", false))
                    }
                }.takeIf { it.isNotEmpty() }?.let { put("flags", it) }

                buildMap<String, Any> {
                    preferences.getString("firstName", null)?.let { put("firstName", it) }
                    preferences.getString("lastName", null)?.let { put("lastName", it) }
                    preferences.getString("username", null)?.let { put("username", it) }
                    preferences.getString("email", null)?.let { put("email", it) }
                    preferences.getString("status", null)?.let { put("status", it) }
                    preferences.getString("uid", null)?.let { put("uid", it) }
                    // The same rule applies to registerDate: a stored 0 is kept, and an absent
                    // value is left out.
                    if (preferences.contains("registerDate")) {
                        put("registerDate", preferences.getLong("registerDate", 0L))
                    }
                    preferences.getString("subdomain", null)?.let { put("subdomain", it) }
                    preferences.getString("tipo_suscripcion", null)?.let { put("subscriptionType", it) }
                    preferences.getString("publicacion", null)?.let { put("publication", it) }
                }.takeIf { it.isNotEmpty() }?.let { put("profile", it) }
            }
        } catch (e: Exception) {
            // Any read failure, such as a key stored with an unexpected type that makes getString
            // throw, returns an empty map rather than a partial one.
            println("LEGACY_SESSION: Error reading legacy preferences: ${e.message}")
            emptyMap()
        }
    }

    /**
     * Extracts the value part of a cookie-like string. For " sid=abc; Path=/ ", trimming gives
     * "sid=abc; Path=/", substringAfter gives "abc; Path=/", and substringBefore gives "abc".
     * Without an = sign, the whole trimmed text is cut at the first semicolon. If the result is
     * empty, as for "sid=;", the trimmed input is returned instead.
     */
    private fun parseSsoSession(rawSession: String?): String? {
        if (rawSession.isNullOrBlank()) return null

        val trimmed = rawSession.trim()
        val cleaned = trimmed.substringAfter("=", trimmed)
        val sanitized = cleaned.substringBefore(";").trim()

        return sanitized.ifEmpty { trimmed }
    }

    private fun createNotificationChannelIfNeeded() {
        // Notification channels exist only from API 26. Below that, NotificationCompat ignores the
        // channel id, so there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val manager = getSystemService(NotificationManager::class.java) ?: return
        // Returns early once the channel exists, so it is created only on first use, and this code
        // never resets settings the user has changed on it.
        if (manager.getNotificationChannel("live_activity_debug_visibility") != null) return

        val channel = NotificationChannel(
            "live_activity_debug_visibility",
            "Depuración Live Activity",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Prueba de visibilidad de notificaciones"
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        manager.createNotificationChannel(channel)
    }

    /**
     * Extension on the installation-id task. Inside it, result is the MethodChannel.Result
     * parameter, while this.result is the task's value, the ID itself. A failed task becomes a
     * FID_ERROR error on the channel.
     */
    private fun Task<String>.installationIdHandler(result: MethodChannel.Result) {
        if (!isSuccessful) {
            println("❌ [Android] Error getting Firebase Installation ID: ${exception?.message}")
            result.error(
                "FID_ERROR",
                "No fue posible obtener el Firebase Installation ID",
                exception?.localizedMessage
            )
        } else {
            val fid = this.result
            println("🔥 [Android] Firebase Installation ID (FID): $fid")
            result.success(fid)
        }
    }

    private fun openPromotedNotificationSettings(): Map<String, Any?> {
        // On API level 36 and higher the promoted-notification settings action is used; below it,
        // the general per-app notification settings. Both name this package through the same
        // extra. Failures come back as ok=false maps with a reason rather than channel errors, so
        // Dart reads one shape for every outcome. ActivityNotFoundException gets its own reason.
        return try {
            val sdkInt = Build.VERSION.SDK_INT
            val intent = if (sdkInt >= 36) {
                Intent("android.settings.APP_NOTIFICATION_PROMOTION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", packageName)
            } else {
                Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", packageName)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            mapOf(
                "ok" to true,
                "platform" to "android",
                "status" to "opened_settings",
                "sdkInt" to sdkInt,
            )
        } catch (error: ActivityNotFoundException) {
            mapOf(
                "ok" to false,
                "platform" to "android",
                "reason" to "settings_activity_not_found",
                "message" to error.localizedMessage,
            )
        } catch (error: Exception) {
            mapOf(
                "ok" to false,
                "platform" to "android",
                "reason" to "settings_open_failed",
                "message" to error.localizedMessage,
            )
        }
    }

    private fun postDebugVisibilityNotification(): Map<String, Any?> {
        val notificationManager = NotificationManagerCompat.from(this)
        // Checked first, so a disabled app returns notifications_disabled without creating a
        // channel or building the notification.
        if (!notificationManager.areNotificationsEnabled()) {
            return mapOf(
                "ok" to false,
                "platform" to "android",
                "reason" to "notifications_disabled",
            )
        }

        createNotificationChannelIfNeeded()

        val notification = NotificationCompat.Builder(
            this,
            "live_activity_debug_visibility",
        )
            .setSmallIcon(android.R.drawable.stat_notify_more)
            .setContentTitle("Prueba visible tablet")
            .setContentText("Si ves esta notificación, el bloqueo no es el permiso base.")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(
                        "Si ves esta notificación, el bloqueo no es el permiso base. El problema queda en promoted notifications o en el OEM del tablet."
                    )
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()

        return try {
            // The id is fixed, so each call replaces the previous debug notification instead of
            // stacking a new one.
            notificationManager.notify(
                20269999,
                notification,
            )
            mapOf(
                "ok" to true,
                "platform" to "android",
                "status" to "debug_notification_posted",
                "notificationId" to 20269999,
            )
        } catch (error: SecurityException) {
            // Only notify is inside the try, so only a SecurityException it throws becomes
            // notification_security_exception.
            mapOf(
                "ok" to false,
                "platform" to "android",
                "reason" to "notification_security_exception",
                "message" to error.localizedMessage,
            )
        }
    }

    /**
     * Reads back the two JVM system properties that enableFirebaseDebugMode and
     * disableFirebaseDebugMode write, so it reflects their state within this process. Either
     * condition is enough: the app property equal to this package, or the debug flag equal to
     * "true".
     */
    private fun isFirebaseDebugEnabled(): Boolean {
        try {
            val debugApp = System.getProperty("debug.firebase.analytics.app")
            val debugEnabled = System.getProperty("firebase.analytics.debug")
            val isEnabled = debugApp == applicationContext.packageName || debugEnabled == "true"
            
            println("🔧 [Android] Debug properties check - debugApp: $debugApp, debugEnabled: $debugEnabled, result: $isEnabled")
            return isEnabled
        } catch (e: Exception) {
            println("❌ [Android] Exception checking Firebase Debug Mode: ${e.message}")
            return false
        }
    }

    /**
     * Errors are logged and rethrown, and handleFirebaseDebugCall catches them and answers false.
     */
    private fun enableFirebaseDebugMode() {
        try {
            System.setProperty("debug.firebase.analytics.app", applicationContext.packageName)
            System.setProperty("firebase.analytics.debug", "true")
            println("🔧 [Android] Firebase Debug properties set for package: ${applicationContext.packageName}")
        } catch (e: Exception) {
            println("❌ [Android] Exception in enableFirebaseDebugMode: ${e.message}")
            throw e
        }
    }

    private fun disableFirebaseDebugMode() {
        try {
            // Setting the app property to .none. rather than clearing it leaves a value that never
            // equals the package name. The flag property is removed, so it reads null. After this,
            // isFirebaseDebugEnabled returns false.
            System.setProperty("debug.firebase.analytics.app", ".none.")
            System.clearProperty("firebase.analytics.debug")
            println("🔧 [Android] Firebase Debug properties cleared")
        } catch (e: Exception) {
            println("❌ [Android] Exception in disableFirebaseDebugMode: ${e.message}")
            throw e
        }
    }

    /**
     * Creates the detector once and calls start on each call, both from configureFlutterEngine and
     * from every onResume. Below API 34, or before the channel exists, it does nothing, so an
     * onResume that runs before engine configuration simply skips.
     */
    private fun ensureScreenshotCapture() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        if (!::screenshotCaptureChannel.isInitialized) return

        val capture = screenshotCapture ?: ScreenshotDetector(this, screenshotCaptureChannel).also {
            screenshotCapture = it
        }
        capture.start()
    }

    private fun stopScreenshotCapture() {
        // Uses the same API gate as ensureScreenshotCapture. A detector that was never created is
        // skipped by the ?. call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        screenshotCapture?.stop()
    }

    /**
     * The push path for deep links: only ACTION_VIEW intents with non-null data are sent, 500 ms
     * later through sendDeepLinkLater. Unlike bufferInitialDeepLink, it does not trim the URI or
     * skip an empty string, and it never touches pendingDeepLink.
     */
    private fun handleDeepLinkIntent(intent: Intent?) {
        try {
            if (intent == null) {
                logColdStart("handle skip reason=null_intent")
                return
            }

            if (Intent.ACTION_VIEW == intent.action) {
                val uri = intent.data
                if (uri != null) {
                    val url = uri.toString()
                    println("MAINACTIVITY: DeepLink recibido en onNewIntent -> $url")
                    logColdStart("handle send_to_flutter url=$url channelReady=${::deepLinkChannel.isInitialized}")
                    sendDeepLinkLater(url)
                } else {
                    logColdStart("handle skip reason=null_data ${describeIntent(intent)}")
                }
            } else {
                logColdStart("handle skip reason=not_action_view ${describeIntent(intent)}")
            }
        } catch (e: Exception) {
            println("MAINACTIVITY: Error manejando deep link en onNewIntent: ${e.message}")
            logColdStart("handle error=${e.javaClass.simpleName}:${e.message}")
        }
    }

    /**
     * Reads then clears, so a link is handed out once. The first call returns it, and later calls
     * return null until a new intent is buffered.
     */
    private fun consumeInitialDeepLink(): String? {
        val buffered = pendingDeepLink
        pendingDeepLink = null

        // Both branches return buffered. The split only decides which log lines are written.
        return if (!buffered.isNullOrEmpty()) {
            println("MAINACTIVITY: DeepLink inicial consumido: $buffered")
            logColdStart("consumeInitialDeepLink result=$buffered")
            buffered
        } else {
            logColdStart("consumeInitialDeepLink result=null")
            buffered
        }
    }

    private fun sendDeepLinkLater(url: String) {
        // Delays every push by 500 ms on the main looper. A retry from sendDeepLinkToFlutter comes
        // back through here, so retries are also 500 ms apart and continue until the channel is
        // assigned.
        logColdStart("sendDeepLinkToFlutter scheduled url=$url channelReady=${::deepLinkChannel.isInitialized}")
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            sendDeepLinkToFlutter(url)
        }, 500)
    }

    private fun sendDeepLinkToFlutter(url: String) {
        try {
            if (::deepLinkChannel.isInitialized) {
                val deepLinkData = mapOf("url" to url)
                // Dart receives a map with the single key url, not the bare string.
                deepLinkChannel.invokeMethod("onDeepLink", deepLinkData)
                println("MAINACTIVITY: DeepLink enviado a Flutter: $url")
                logColdStart("sendDeepLinkToFlutter invoked url=$url")
            } else {
                println("MAINACTIVITY: DeepLinkChannel no inicializado, reintentando...")
                logColdStart("sendDeepLinkToFlutter retry channel_not_ready url=$url")
                sendDeepLinkLater(url)
            }
        } catch (e: Exception) {
            println("MAINACTIVITY: Error enviando deep link a Flutter: ${e.message}")
            logColdStart("sendDeepLinkToFlutter error=${e.javaClass.simpleName}:${e.message} url=$url")
        }
    }

    override fun onResume() {
        super.onResume()

        // Asegurar inicialización del SDK de OneSignal
        (application as? ETApplication)
            ?.ensureOneSignalInitializedFromForeground("main_activity_on_resume")
        (application as? ETApplication)
            ?.initializeWorkManagerDeferredFromForeground("main_activity_on_resume")
        // Runs on every resume, so the screenshot detection stopped in onPause comes back when the
        // activity returns to the foreground.
        ensureScreenshotCapture()
    }

    override fun onPause() {
        // Pairs with the start in onResume, so detection runs only while the activity is in the
        // foreground.
        stopScreenshotCapture()
        super.onPause()
    }

    /**
     * Handles an intent delivered to the existing instance, for example from the CLEAR_TOP and
     * SINGLE_TOP launches of openMainActivity and navigate. Unlike onCreate, every ACTION_VIEW
     * link here is both buffered and pushed. A push-notification open is also scheduled when the
     * intent carries one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logColdStart("onNewIntent ${describeIntent(intent)}")
        // After setIntent, later reads of intent, such as the describeIntent calls, see this
        // intent rather than the original launch intent.
        setIntent(intent) // Actualizar el intent de la actividad
        handlePushNotificationIntent(intent)
        bufferInitialDeepLink(intent, "on_new_intent")
        handleDeepLinkIntent(intent)
    }

    /**
     * Stores the data URI of an ACTION_VIEW intent for Dart to pull. The URI is trimmed and blank
     * values are skipped, so pendingDeepLink is never an empty string. An intent that fails any
     * check leaves the previously buffered link in place.
     */
    private fun bufferInitialDeepLink(intent: Intent?, source: String) {
        try {
            if (intent == null) {
                logColdStart("buffer skip source=$source reason=null_intent")
                return
            }

            if (Intent.ACTION_VIEW != intent.action) {
                logColdStart("buffer skip source=$source reason=not_action_view ${describeIntent(intent)}")
                return
            }

            val uri = intent.data?.toString()?.trim()
            if (uri.isNullOrEmpty()) {
                logColdStart("buffer skip source=$source reason=empty_data ${describeIntent(intent)}")
                return
            }

            pendingDeepLink = uri
            println("MAINACTIVITY: DeepLink bufferizado ($source): $uri")
            logColdStart("buffer stored source=$source url=$uri")
        } catch (e: Exception) {
            println("MAINACTIVITY: Error bufferizando deep link inicial: ${e.message}")
            logColdStart("buffer error source=$source error=${e.javaClass.simpleName}:${e.message}")
        }
    }

    private fun describeIntent(intent: Intent?): String {
        if (intent == null) return "intent=null"

        // Builds one log line. For an intent with only NEW_TASK set and no extras, it gives
        // something like action=... data=... categories=none flags=0x10000000 extrasKeys=none
        // channelReady=true hasBuffered=false. The last two fields report this activity's state,
        // not the intent's.
        val categories = intent.categories?.joinToString(",") ?: "none"
        val extrasKeys = intent.extras?.keySet()?.joinToString(",") ?: "none"
        return buildString {
            append("action=")
            append(intent.action)
            append(" data=")
            append(intent.data)
            append(" categories=")
            append(categories)
            append(" flags=0x")
            // Integer.toString with radix 16 prints the flags without zero padding, so 0x4000000
            // prints as 4000000.
            append(Integer.toString(intent.flags, 16))
            append(" extrasKeys=")
            append(extrasKeys)
            append(" channelReady=")
            append(::deepLinkChannel.isInitialized)
            append(" hasBuffered=")
            append(!pendingDeepLink.isNullOrEmpty())
        }
    }

    /**
     * Only these lines go through Log.i with the cold-start tag. The many println calls in this
     * class write to stdout without it.
     */
    private fun logColdStart(message: String) {
        Log.i(TAG_COLD_START, message)
    }

    /**
     * Aplica el tema de splash (LaunchTheme) según el tema
     * guardado por el usuario en las preferencias de Flutter
     */
    private fun applySplashTheme() {
        // Any exception, such as theme_mode stored as a non-string, falls into the catch below,
        // which follows the system night mode.
        try {
            // Obtener el tema guardado por el usuario desde SharedPreferences
            val sharedPreferences = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
            // The Flutter shared_preferences plugin stores values in this file with a flutter.
            // prefix, hence the key flutter.theme_mode. A missing value defaults to system.
            val savedTheme = sharedPreferences.getString("flutter.theme_mode", "system")
            
            println("SPLASH THEME: Tema detectado en SharedPreferences: $savedTheme")
            
            // dark and light force the splash theme. Any other value, including system, follows
            // the device: uiMode masked with UI_MODE_NIGHT_MASK equal to UI_MODE_NIGHT_YES selects
            // the dark theme.
            when (savedTheme) {
                "dark" -> {
                    setTheme(R.style.LaunchTheme_Dark)
                    println("SPLASH THEME: Aplicado tema DARK al splash nativo")
                }
                "light" -> {
                    setTheme(R.style.LaunchTheme_Light)
                    println("SPLASH THEME: Aplicado tema LIGHT al splash nativo")
                }
                else -> {
                    // Modo sistema o no configurado
                    val isDarkMode = (resources.configuration.uiMode and 
                        android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
                        android.content.res.Configuration.UI_MODE_NIGHT_YES
                    
                    if (isDarkMode) {
                        setTheme(R.style.LaunchTheme_Dark)
                        println("SPLASH THEME: Aplicado tema DARK (sistema) al splash nativo")
                    } else {
                        setTheme(R.style.LaunchTheme_Light)
                        println("SPLASH THEME: Aplicado tema LIGHT (sistema) al splash nativo")
                    }
                }
            }
        } catch (e: Exception) {
            println("SPLASH THEME: Error aplicando tema personalizado: ${e.message}")
            // Fallback: detectar modo sistema
            val isDarkMode = (resources.configuration.uiMode and 
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
                android.content.res.Configuration.UI_MODE_NIGHT_YES
            
            if (isDarkMode) {
                setTheme(R.style.LaunchTheme_Dark)
            } else {
                setTheme(R.style.LaunchTheme_Light)
            }
        }
    }



    // PIP Properties
    private lateinit var pipChannel: MethodChannel

    /**
     * Forwards every PiP state change to Dart as a bare boolean on the PiP channel. Before
     * configureFlutterEngine assigns that channel, the change is only logged.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        println("PIP: onPictureInPictureModeChanged -> isInPiP=$isInPictureInPictureMode")
        
        // Notificar a Flutter sobre el cambio de estado de PiP
        try {
            if (::pipChannel.isInitialized) {
                pipChannel.invokeMethod("onPipChanged", isInPictureInPictureMode)
            }
        } catch (e: Exception) {
            println("PIP: Error notifying Flutter: ${e.message}")
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Con VideoPlayerActivity dedicada para PiP, no necesitamos lógica aquí
        println("PIP: MainActivity.onUserLeaveHint -> VideoPlayerActivity maneja PiP, no MainActivity")
    }

    /**
     * Only logs. isInPictureInPictureMode is read only on API 26 and higher.
     */
    override fun onStop() {
        super.onStop()
        // Solo logueamos el evento
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode) {
            println("PIP: onStop -> en modo PiP, manteniendo reproducción activa")
        } else {
            println("PIP: onStop -> no en PiP, comportamiento normal")
        }
    }

    /**
     * Limpia recursos antes de cerrar:
     * - Libera el canal de Flutter del PipClosedReceiver global
     */
    override fun onDestroy() {
        // Clearing the global receiver's channel means it no longer holds this activity's channel.
        // configureFlutterEngine sets it again the next time it runs.
        super.onDestroy()

        // Limpiar recursos de subscription service
        subscriptionService?.dispose()

        // Liberar la referencia al canal desde el receiver global
        PipClosedReceiver.setChannel(null)
        println("PIP: pipChannel limpiado de PipClosedReceiver")
    }

    /**
     * For PRESS_READER_CALL, NativeLaunchGuard can refuse before any work is done. Otherwise
     * DraviNoInitializer runs and its callback decides. Every outcome of that call, whether
     * refusal, failed init, launch or exception, answers success with ok and reason, so Dart
     * handles a refusal as data rather than as an error.
     */
    private fun handleDraviNoCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "PRESS_READER_CALL") {
            val launchDecision = NativeLaunchGuard.canAttemptLaunch(activity)
            if (!launchDecision.canAttempt) {
                println("DRAVINO: bloqueado localmente (${launchDecision.reason}), usar fallback web")
                result.success(mapOf("ok" to false, "reason" to launchDecision.reason))
                return
            }
            DraviNoInitializer.initialize(activity) { initResult ->
                onDraviNoInitialized(activity, result, initResult)
            }
        }
    }

    private fun onDraviNoInitialized(
        activity: MainActivity,
        result: MethodChannel.Result,
        initResult: DraviNoInitializer.InitResult,
    ) {
        // On failure, the reason goes both to blockLaunchFor and back to Dart, so the guard state
        // and the reply carry the same reason string.
        if (!initResult.initialized) {
            NativeLaunchGuard.blockLaunchFor(activity, initResult.reason)
            println("DRAVINO: init fallida (${initResult.reason}), usar fallback web")
            result.success(mapOf("ok" to false, "reason" to initResult.reason))
            return
        }
        try {
            // On success the guard is cleared and then marked started, in that order, before
            // startActivity. If startActivity throws, the catch passes
            // launch_exception:<ClassName> to blockLaunchFor and returns the same string as the
            // reason.
            NativeLaunchGuard.clearLaunchState(activity, "failure_reason_cleared")
            NativeLaunchGuard.markLaunchStarted(activity)
            activity.startActivity(Intent(activity, DraviNoActivity::class.java))
            result.success(mapOf("ok" to true, "reason" to "native_launch_started"))
        } catch (e: Exception) {
            NativeLaunchGuard.blockLaunchFor(activity, "launch_exception:${e.javaClass.simpleName}")
            println("DRAVINO: error abriendo DraviNoActivity: ${e.message}")
            result.success(
                mapOf(
                    "ok" to false,
                    "reason" to "launch_exception:${e.javaClass.simpleName}",
                )
            )
        }
    }

    /**
     * A new PianoBridge is created for every call. PIANO_INIT hands over the result, so the bridge
     * replies itself. The other three calls reply true as soon as the bridge call returns.
     * PIANO_EXECUTING_EXPERIENCES also gets the Piano channel.
     */
    private fun handlePianoCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "PIANO_SET_USER_TOKEN" -> {
                PianoBridge().setUserToken(call)
                result.success(true)
            }
            "PIANO_EXECUTING_EXPERIENCES" -> {
                PianoBridge().executeExperience(activity, call, activity.pianoFlutterChannel)
                result.success(true)
            }
            "PIANO_INIT" -> PianoBridge().initialize(activity, call, result)
            "PIANO_LOGOUT" -> {
                PianoBridge().clearUserToken(call)
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Missing arguments become defaults before reaching the service: an empty purchase token or
     * SKU id, an empty SKU list, and isTablet false. userId stays nullable. Each service method
     * receives the result, and the reply is left to it.
     */
    private fun handleSubscriptionCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        val service = activity.subscriptionService
        if (service == null) {
            result.error("SERVICE_NOT_AVAILABLE", "Subscription service not available", null)
            return
        }
        when (call.method) {
            "restorePurchases" -> service.restorePurchases(result)
            "getActiveSubscriptions" -> service.getActiveSubscriptions(result)
            "acknowledgePurchase" -> {
                val purchaseToken = call.argument<String>("purchaseToken") ?: ""
                service.acknowledgePurchase(purchaseToken, result)
            }
            "queryProducts" -> {
                val skuIds = call.argument<List<String>>("skuIds") ?: emptyList()
                service.queryProducts(skuIds, result)
            }
            "initialize" -> service.initialize(result)
            "purchaseSubscription" -> {
                val skuId = call.argument<String>("skuId") ?: ""
                val userId = call.argument<String>("userId")
                val isTablet = call.argument<Boolean>("isTablet") ?: false
                service.purchaseSubscription(skuId, userId, isTablet, result)
            }
            else -> result.notImplemented()
        }
    }

    private fun handleOpenActivityCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity on top of its task gets this
        // intent in onNewIntent instead of being recreated. The intent has no action, so the
        // deep-link steps there skip it as not_action_view, and it carries no push extras.
        if (call.method == "openMainActivity") {
            try {
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(intent)
                result.success(true)
            } catch (e: Exception) {
                e.printStackTrace()
                result.error("OPEN_ACTIVITY_ERROR", "Error al abrir la actividad: ${e.message}", null)
            }
        } else {
            result.notImplemented()
        }
    }

    /**
     * getInstallationId replies later, from the task listener. The three debug-mode calls answer
     * false rather than an error when the setter or the check throws.
     */
    private fun handleFirebaseDebugCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        println("🔧 [Android] Received Firebase Debug method call: ${call.method}")
        when (call.method) {
            "getInstallationId" -> {
                FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
                    task.installationIdHandler(result)
                }
            }
            "disableDebugMode" -> {
                try {
                    activity.disableFirebaseDebugMode()
                    println("✅ [Android] Firebase Debug Mode disabled")
                    result.success(true)
                } catch (e: Exception) {
                    println("❌ [Android] Error disabling Firebase Debug Mode: ${e.message}")
                    result.success(false)
                }
            }
            "isDebugModeEnabled" -> {
                try {
                    val isEnabled = activity.isFirebaseDebugEnabled()
                    println("🔧 [Android] Firebase Debug Mode enabled: $isEnabled")
                    result.success(isEnabled)
                } catch (e: Exception) {
                    println("❌ [Android] Error checking Firebase Debug Mode: ${e.message}")
                    result.success(false)
                }
            }
            "enableDebugMode" -> {
                try {
                    activity.enableFirebaseDebugMode()
                    println("✅ [Android] Firebase Debug Mode enabled")
                    result.success(true)
                } catch (e: Exception) {
                    println("❌ [Android] Error enabling Firebase Debug Mode: ${e.message}")
                    result.success(false)
                }
            }
            else -> result.notImplemented()
        }
    }

    private fun handleLegacySessionCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getLegacySession") {
            // The whole legacy preference snapshot goes back in one reply. An empty map means
            // either nothing was stored or reading failed.
            result.success(activity.readLegacySession())
        } else {
            result.notImplemented()
        }
    }

    /**
     * call.arguments is cast to Map<String, Any?> without checking key or value types. Start and
     * update calls need a map and answer INVALID_ARGS without one. End calls pass a possibly null
     * map through. The two countdown calls need endAtMillis convertible by asLongOrNull, while the
     * map itself may be null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleLiveActivityCall(
        electionCountdownNotifier: ElectionCountdownNotifier,
        electionLiveActivity: ElectionLiveActivity,
        secondRoundLiveActivity: SecondRoundLiveActivity,
        interactiveMapNotifier: InteractiveMapNotifier,
        activity: MainActivity,
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
        when (call.method) {
            "startElectionInteractiveMap" -> {
                val payload = call.arguments as? Map<String, Any?>
                if (payload == null) {
                    result.error("INVALID_ARGS", "Election interactive map payload is required", null)
                    return
                }
                result.success(interactiveMapNotifier.start(payload))
            }
            "updateElectionSecondRound" -> {
                val payload = call.arguments as? Map<String, Any?>
                if (payload == null) {
                    result.error("INVALID_ARGS", "Election second round payload is required", null)
                    return
                }
                result.success(secondRoundLiveActivity.update(payload))
            }
            "startElectionResults" -> {
                val payload = call.arguments as? Map<String, Any?>
                if (payload == null) {
                    result.error("INVALID_ARGS", "Election results payload is required", null)
                    return
                }
                result.success(electionLiveActivity.start(payload))
            }
            "endElectionCountdown" -> {
                result.success(electionCountdownNotifier.endCountdown(call.arguments as? Map<String, Any?>))
            }
            "startElectionCountdown" -> {
                // asLongOrNull is a member extension of MainActivity, so it needs a MainActivity
                // receiver in scope, and with(activity) supplies the activity passed in.
                val endAtMillis = with(activity) { call.argument<Any>("endAtMillis").asLongOrNull() }
                if (endAtMillis == null) {
                    result.error("INVALID_ARGS", "endAtMillis is required", null)
                    return
                }
                val payload = call.arguments as? Map<String, Any?>
                result.success(electionCountdownNotifier.startCountdown(endAtMillis, payload))
            }
            "configureOneSignalLiveActivities" -> {
                // Replies with a fixed not_required map and does nothing else.
                result.success(
                    mapOf(
                        "ok" to true,
                        "platform" to "android",
                        "status" to "not_required",
                    )
                )
            }
            "openPromotedNotificationSettings" -> {
                result.success(activity.openPromotedNotificationSettings())
            }
            "endElectionSecondRound" -> {
                result.success(secondRoundLiveActivity.end(call.arguments as? Map<String, Any?>))
            }
            "getCapabilities" -> {
                // Starts from a mutable copy of the countdown diagnostics, so all its keys are
                // kept. It then adds the total and overwrites the three other per-kind counts.
                // Missing or non-numeric counts count as 0: countdown 1, results 2, second round
                // absent and map 0 give activeCount 3.
                val capabilities = electionCountdownNotifier.getDiagnostics().toMutableMap()
                val resultsCapabilities = electionLiveActivity.status()
                val secondRoundCapabilities = secondRoundLiveActivity.getDiagnostics()
                val interactiveMapCapabilities = interactiveMapNotifier.status()

                val countdownActiveCount = (capabilities["countdownActiveCount"] as? Number)?.toInt() ?: 0
                val resultsActiveCount = (resultsCapabilities["resultsActiveCount"] as? Number)?.toInt() ?: 0
                val secondRoundActiveCount =
                    (secondRoundCapabilities["secondRoundActiveCount"] as? Number)?.toInt() ?: 0
                val interactiveMapActiveCount =
                    (interactiveMapCapabilities["interactiveMapActiveCount"] as? Number)?.toInt() ?: 0

                capabilities["activeCount"] =
                    countdownActiveCount + resultsActiveCount + secondRoundActiveCount + interactiveMapActiveCount
                capabilities["resultsActiveCount"] = resultsActiveCount
                capabilities["secondRoundActiveCount"] = secondRoundActiveCount
                capabilities["interactiveMapActiveCount"] = interactiveMapActiveCount
                result.success(capabilities)
            }
            "postDebugVisibilityNotification" -> {
                result.success(activity.postDebugVisibilityNotification())
            }
            "endElectionResults" -> {
                result.success(electionLiveActivity.end(call.arguments as? Map<String, Any?>))
            }
            "updateElectionResults" -> {
                val payload = call.arguments as? Map<String, Any?>
                if (payload == null) {
                    result.error("INVALID_ARGS", "Election results payload is required", null)
                    return
                }
                result.success(electionLiveActivity.update(payload))
            }
            "startElectionSecondRound" -> {
                val payload = call.arguments as? Map<String, Any?>
                if (payload == null) {
                    result.error("INVALID_ARGS", "Election second round payload is required", null)
                    return
                }
                result.success(secondRoundLiveActivity.start(payload))
            }
            "updateElectionInteractiveMap" -> {
                val payload = call.arguments as? Map<String, Any?>
                if (payload == null) {
                    result.error("INVALID_ARGS", "Election interactive map payload is required", null)
                    return
                }
                result.success(interactiveMapNotifier.update(payload))
            }
            "updateElectionCountdown" -> {
                val endAtMillis = with(activity) { call.argument<Any>("endAtMillis").asLongOrNull() }
                if (endAtMillis == null) {
                    result.error("INVALID_ARGS", "endAtMillis is required", null)
                    return
                }
                val payload = call.arguments as? Map<String, Any?>
                result.success(electionCountdownNotifier.updateCountdown(endAtMillis, payload))
            }
            "endElectionInteractiveMap" -> {
                result.success(interactiveMapNotifier.end(call.arguments as? Map<String, Any?>))
            }
            else -> result.notImplemented()
        }
    }

    private fun handleLocationGeocoderCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "reverseGeocode") {
            // Both coordinates must arrive as doubles. If either is missing, the error reply
            // carries the raw arguments as its details.
            val latitude = call.argument<Double>("latitude")
            val longitude = call.argument<Double>("longitude")
            if (latitude != null && longitude != null) {
                activity.reverseGeocode(latitude, longitude, result)
                return
            }
            result.error(
                "LOCATION_GEOCODER_BAD_ARGS",
                "Expected {latitude: double, longitude: double}",
                call.arguments,
            )
            return
        }
        result.notImplemented()
    }

    private fun handlePipCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "closePipActivity" -> {
                try {
                    // The close request is a broadcast limited to this package by setPackage. The
                    // call answers true once the broadcast is sent, not when the video activity
                    // has closed.
                    val intent = Intent("co.minotix.eltiempo.ACTION_CLOSE")
                    intent.setPackage(activity.packageName)
                    activity.sendBroadcast(intent)
                    result.success(true)
                } catch (e: Exception) {
                    println("PIP: Error closing VideoPlayerActivity: ${e.message}")
                    e.printStackTrace()
                    result.error("CLOSE_ERROR", e.message, null)
                }
            }
            "launchPipActivity" -> {
                try {
                    // Launching needs API 26. On older versions the call fails with UNSUPPORTED
                    // before any argument is read. Only videoUrl is required; the three flags
                    // default to false and startPosition defaults to 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val videoUrl = call.argument<String>("videoUrl")
                        val startPosition = call.argument<Int>("startPosition") ?: 0
                        val fullscreenOnly = call.argument<Boolean>("fullscreenOnly") ?: false
                        val returnToFlutterOnExpand = call.argument<Boolean>("returnToFlutterOnExpand") ?: false
                        val hidePipActions = call.argument<Boolean>("hidePipActions") ?: false
                        if (videoUrl == null) {
                            result.error("INVALID_ARGS", "videoUrl is required", null)
                            return
                        }
                        println("PIP: Launching VideoPlayerActivity for: $videoUrl at $startPosition seconds")
                        val intent = Intent(activity, VideoPlayerActivity::class.java)
                        intent.putExtra("video_url", videoUrl)
                        intent.putExtra("start_position", startPosition)
                        intent.putExtra("fullscreen_only", fullscreenOnly)
                        intent.putExtra("return_to_flutter_on_expand", returnToFlutterOnExpand)
                        intent.putExtra("hide_pip_actions", hidePipActions)
                        activity.startActivity(intent)
                        // overridePendingTransition(0, 0) removes the transition animation for
                        // launches with hidePipActions set.
                        if (hidePipActions) {
                            activity.overridePendingTransition(0, 0)
                        }
                        result.success(true)
                    } else {
                        result.error("UNSUPPORTED", "Picture-in-Picture not supported on this device", null)
                    }
                } catch (e: Exception) {
                    println("PIP: Error launching VideoPlayerActivity: ${e.message}")
                    e.printStackTrace()
                    result.error("LAUNCH_ERROR", e.message, null)
                }
            }
            "enterPip" -> {
                // Always answers with a DEPRECATED error, pointing Dart to launchPipActivity.
                println("PIP: enterPip llamado pero DESHABILITADO - usar launchPipActivity en su lugar")
                result.error("DEPRECATED", "Use launchPipActivity instead of enterPip", null)
            }
            else -> result.notImplemented()
        }
    }

    private fun reverseGeocode(latitude: Double, longitude: Double, result: MethodChannel.Result) {
        // Without a geocoder backend, the reply is the empty payload, with city and country both
        // empty strings, never an error.
        if (!Geocoder.isPresent()) {
            result.success(buildAddressPayload(null))
            return
        }
        // Addresses are requested for the es-CO locale, and at most one result is asked for.
        val geocoder = Geocoder(this, Locale("es", "CO"))
        // From API 33, the listener overload runs asynchronously and GeocodeCallback replies.
        // Below it, the deprecated blocking overload runs on a new thread so the main thread is
        // not held. The answer is then posted back with runOnUiThread, because channel replies go
        // out on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(latitude, longitude, 1, GeocodeCallback(this, result))
            return
        }
        Thread {
            var address: Address? = null
            // Any exception leaves address null, so the reply is the empty payload rather than an
            // error.
            try {
                @Suppress("DEPRECATION")
                address = geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                // Sin resultado: se responde con valores vacíos
            }
            runOnUiThread {
                result.success(buildAddressPayload(address))
            }
        }.start()
    }

    private fun buildAddressPayload(address: Address?): Map<String, String> {
        // The city is the first non-blank of locality, subAdminArea, adminArea and featureName, in
        // that order. The country is trimmed, and it is an empty string when unknown.
        return mapOf(
            "city" to firstNonBlank(
                address?.locality,
                address?.subAdminArea,
                address?.adminArea,
                address?.featureName,
            ),
            "country" to (address?.countryName ?: "").trim(),
        )
    }

    private fun firstNonBlank(vararg values: String?): String {
        // Example: (null, "  ", " Centro ", "X") returns "Centro". If every value is null or
        // blank, the result is an empty string.
        return values.firstOrNull { !it.isNullOrBlank() }?.trim() ?: ""
    }

    private fun Any?.asLongOrNull(): Long? {
        // Accepts the numeric types a platform channel delivers, plus numeric strings. 42 as Int
        // becomes 42L, 1.9 as Double truncates to 1, and "123" parses to 123. "12.5", "abc" and
        // any other type give null.
        return when (this) {
            is Long -> this
            is Int -> toLong()
            is Double -> toLong()
            is Float -> toLong()
            is String -> runCatching { toLong() }.getOrNull()
            else -> null
        }
    }

    private fun buildSpeechDiagnostics(localeId: String, stage: String): Map<String, Any?> {
        // Lists installed services that implement the RecognitionService interface. A failure of
        // the query counts as none found.
        val services: List<ResolveInfo> = try {
            packageManager.queryIntentServices(
                Intent(RecognitionService.SERVICE_INTERFACE),
                0,
            )
        } catch (e: Exception) {
            emptyList()
        }
        // Each entry is package/class, for example a.b/a.b.Svc. Entries without serviceInfo are
        // dropped.
        val servicePackages = services.mapNotNull { resolveInfo ->
            resolveInfo.serviceInfo?.let { "${it.packageName}/${it.name}" }
        }

        // A package that is not installed throws, which becomes null here and is reported as
        // google_app_installed=false and google_app_enabled=false.
        val googleAppInfo: ApplicationInfo? = try {
            packageManager.getApplicationInfo("com.google.android.googlequicksearchbox", 0)
        } catch (e: Exception) {
            null
        }

        // Every value is a string, booleans and counts included, so Dart reads one flat string
        // map. With services a.b/X and a.b/Y, recognition_service_count is 2,
        // recognition_service_packages is a.b after distinct, and recognition_services is
        // a.b/X|a.b/Y.
        return buildMap {
            put("stage", stage)
            put("requested_locale", localeId)
            put("device_locale", Locale.getDefault().toLanguageTag())
            put("android_sdk_int", Build.VERSION.SDK_INT.toString())
            put(
                "record_audio_permission_granted",
                (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED).toString(),
            )
            put("speech_recognition_available", safeInvoke { SpeechRecognizer.isRecognitionAvailable(this@MainActivity).toString() })
            put(
                "speech_on_device_recognition_available",
                safeInvoke {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        SpeechRecognizer.isOnDeviceRecognitionAvailable(this@MainActivity).toString()
                    } else {
                        "unsupported_api"
                    }
                },
            )
            put("recognition_service_count", servicePackages.size.toString())
            put("recognition_service_packages", servicePackages.map { it.substringBefore("/") }.distinct().joinToString("|"))
            put("recognition_services", servicePackages.joinToString("|"))
            put("google_app_installed", (googleAppInfo != null).toString())
            put("google_app_enabled", (googleAppInfo?.enabled == true).toString())
            put(
                "google_app_record_audio_permission_granted",
                safeInvoke {
                    (packageManager.checkPermission(
                        Manifest.permission.RECORD_AUDIO,
                        "com.google.android.googlequicksearchbox",
                    ) == PackageManager.PERMISSION_GRANTED).toString()
                },
            )
        }
    }

    /**
     * A failure becomes error:<ExceptionClass>:<message>, with an empty message part when there is
     * none, so the key is always present in the diagnostics.
     */
    private fun safeInvoke(block: () -> String): String {
        return try {
            block()
        } catch (e: Exception) {
            "error:${e.javaClass.simpleName}:${e.message.orEmpty()}"
        }
    }

    /**
     * Both callbacks reply on the UI thread. onError answers the empty payload instead of an
     * error, the same outcome as an exception on the pre-33 path.
     */
    @TargetApi(33)
    private class GeocodeCallback(
        private val activity: MainActivity,
        private val result: MethodChannel.Result,
    ) : Geocoder.GeocodeListener {
        override fun onGeocode(addresses: MutableList<Address>) {
            activity.runOnUiThread {
                result.success(activity.buildAddressPayload(addresses.firstOrNull()))
            }
        }

        override fun onError(errorMessage: String?) {
            activity.runOnUiThread {
                result.success(activity.buildAddressPayload(null))
            }
        }
    }

    /**
     * Unlike the other fields, additionalData is never null: the OneSignal parser defaults it to
     * {}, and the CleverTap parser always serializes the extras.
     */
    data class NotificationLaunchData(
        val launchUrl: String?,
        val title: String?,
        val body: String?,
        val additionalData: String,
        val notificationId: String?,
    )

    companion object {
        /**
         * Every logColdStart line carries this tag, so filtering logcat on it shows the launch and
         * deep-link sequence.
         */
        private const val TAG_COLD_START = "ETNAV_COLD_START"

        /**
         * Opens the Flutter UI on a view ("home", "login") for the legacy native screens: the view
         * reaches Dart as a deep link of the app's own form (https://www.zenritec.com?path=...).
         */
        @JvmStatic
        fun navigate(context: Context, view: String) {
            // The view is appended as the query parameter path, encoded by Uri.Builder. The
            // explicit ACTION_VIEW intent targets MainActivity. A running instance gets it through
            // onNewIntent, where it is both buffered and pushed. A fresh launch only buffers it in
            // onCreate, because the intent has no live_activity_scenario extra.
            val uri = Uri.parse("https://www.zenritec.com").buildUpon().appendQueryParameter("path", view).build()
            context.startActivity(Intent(Intent.ACTION_VIEW, uri, context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}
