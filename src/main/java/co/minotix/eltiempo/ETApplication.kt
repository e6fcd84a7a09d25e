/*
 * Application subclass that prepares this process at startup and reacts to notification clicks.
 * onCreate registers CleverTap activity callbacks when enabled, gives non-main processes their own
 * WebView data directory, and starts WorkManager: after a delay on the main looper when the
 * process is in the foreground, at once when it is not. It then restores Piano settings and
 * initializes OneSignal on worker threads, forces the audio_service preferences into a fixed
 * state, and attaches Firebase In-App Messaging listeners that write to Logcat and Crashlytics.
 * AtomicBoolean flags stop the same initialization from running twice at once. The OneSignal click
 * listener stores the notification's data in the companion and opens MainActivity.
 */
package co.minotix.eltiempo

import app.adapters.AppInfo
import app.adapters.CleverTapConfig
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteBlobTooBigException
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.WorkManager
import base.BaseApplication
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.Logger
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import org.json.JSONObject
import app.piano.PianoBridge
import java.net.URI
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.text.Charsets

/**
 * Application principal: inicializa WorkManager, Piano, OneSignal y los
 * diagnósticos de Firebase In-App Messaging.
 */
class ETApplication : BaseApplication(), Configuration.Provider {

  /**
   * Kept in a field because SharedPreferences holds its change listeners weakly. A lambda passed
   * only to registerOnSharedPreferenceChangeListener could be garbage collected and stop firing.
   */
  private var audioServicePrefsListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
  /**
   * Per-instance guards for WorkManager. InProgress stops overlapping init threads. Initialized is
   * set only after WorkManager.initialize returns or reports it was already initialized.
   */
  private val workManagerInitInProgress = AtomicBoolean(false)
  private val workManagerInitialized = AtomicBoolean(false)

  override fun onCreate() {
    if (CleverTapConfig.isClevertapEnabled(this)) {
      // The library's own registered flag stops a second registration if onCreate runs again in
      // this process.
      if (ActivityLifecycleCallback.registered) {
        Logger.v("Lifecycle callbacks have already been registered")
      } else {
        // Sets the registered flag, removes CleverTap's callbacks object first (which keeps the same
        // callbacks from being registered twice), registers it and logs the success.
        ActivityLifecycleCallback.register(this)
      }
    } else {
      Log.i(
        TAG,
        "Skipping CleverTap lifecycle callback: clevertap_enabled=false",
      )
    }

    // setDataDirectorySuffix must run before any WebView is created in the process, so it comes
    // right after super.onCreate. runCatching swallows the IllegalStateException it throws when
    // called too late.
    super.onCreate()
    // Secondary processes get their own WebView data directory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isMainProcess()) {
      runCatching {
        // For a process named "<package>:push" this yields "push"; for "<package>:a:b" it yields
        // "a_b".
        val suffix = currentProcessSuffix()
        if (suffix.isNotBlank()) {
          WebView.setDataDirectorySuffix(suffix)
        }
      }
    }
    // Foreground starts only schedule WorkManager for later; background starts, such as those for
    // a job or a receiver, initialize it synchronously here on the main thread.
    initializeWorkManagerForProcessStart()
    initializePianoAsync()
    enforceAudioServiceConfigSafety()
    // On background starts OneSignal stays uninitialized until
    // ensureOneSignalInitializedFromForeground is called.
    if (isAppProcessInForeground()) {
      initializeOneSignalAsync("application_on_create_foreground")
    } else {
      Log.i(TAG, "Deferring OneSignal init on background process start")
    }
    configureFirebaseInAppMessagingDiagnostics()
    println("Iniciando aplicación: ${AppInfo.getAppName()}")
  }

  /**
   * Builds a new Configuration on each read. The same value is passed explicitly to every
   * WorkManager.initialize call in this class.
   */
  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder()
      .setMinimumLoggingLevel(Log.INFO)
      .build()

  /**
   * Inicializa OneSignal solo si el proceso está en primer plano.
   */
  fun ensureOneSignalInitializedFromForeground(trigger: String = "unknown") {
    // Checks the shared initialized flag first, then the foreground state. Calls that overlap are
    // collapsed later by the in-progress flag in initializeOneSignalAsync.
    Log.i(TAG, "OneSignal init requested (trigger=$trigger, mode=foreground_guard)")
    if (oneSignalInitialized.get()) {
      Log.i(TAG, "OneSignal init skipped (trigger=$trigger): already initialized")
      return
    }

    if (!isAppProcessInForeground()) {
      Log.i(TAG, "Skipping OneSignal init ($trigger): app process is not in foreground")
      return
    }

    initializeOneSignalAsync(trigger)
  }

  /**
   * Inicializa WorkManager en un hilo aparte solo si el proceso está en primer plano.
   */
  fun initializeWorkManagerDeferredFromForeground(trigger: String = "unknown") {
    // Also reached from the delayed callback posted by scheduleDeferredWorkManagerInitialization.
    // If the app has left the foreground by then, this class does not initialize WorkManager.
    if (workManagerInitialized.get()) {
      return
    }

    if (!isAppProcessInForeground()) {
      Log.i(TAG, "Skipping WorkManager init ($trigger): app process is not in foreground")
      return
    }

    initializeWorkManagerSafelyAsync(trigger)
  }

  private fun configureFirebaseInAppMessagingDiagnostics() {
    // The flag is claimed before the process and FirebaseApp checks, so a skipped or failed
    // attempt is not retried later in the same process.
    if (!fiamDiagnosticsConfigured.compareAndSet(false, true)) {
      return
    }

    if (!isMainAppProcess()) {
      Log.i(TAG, "Skipping Firebase In-App diagnostics in secondary process: ${currentProcessName().orEmpty()}")
      return
    }

    if (!hasInitializedFirebaseApp()) {
      Log.w(TAG, "Skipping Firebase In-App diagnostics: FirebaseApp is not initialized in this process")
      return
    }

    runCatching {
      FirebaseInAppMessaging.getInstance().apply {
        // Each listener overwrites the same "last event" Crashlytics keys, so a crash report shows
        // only the most recent In-App Messaging event and campaign.
        addImpressionListener { message ->
          val metadata = fiamMessageMetadata(message)
          setFiamDiagnosticKeys(
            mapOf(
              "fiam_last_native_event_android" to "impression_detected",
              "fiam_last_campaign_id_android" to (message.campaignId ?: ""),
              "fiam_last_message_type_android" to messageTypeName(message),
            ),
          )
          logFiamDiagnostic("impression_detected", metadata)
        }
        addClickListener { message, action ->
          val metadata = fiamMessageMetadata(message, action)
          setFiamDiagnosticKeys(
            mapOf(
              "fiam_last_native_event_android" to "message_clicked",
              "fiam_last_campaign_id_android" to (message.campaignId ?: ""),
              "fiam_last_action_host_android" to resolveActionHost(action),
            ),
          )
          logFiamDiagnostic("message_clicked", metadata)
        }
        addDismissListener { message ->
          val metadata = fiamMessageMetadata(message)
          setFiamDiagnosticKeys(
            mapOf(
              "fiam_last_native_event_android" to "message_dismissed",
              "fiam_last_campaign_id_android" to (message.campaignId ?: ""),
            ),
          )
          logFiamDiagnostic("message_dismissed", metadata)
        }
        addDisplayErrorListener { message, errorReason ->
          val metadata = fiamMessageMetadata(message).toMutableMap()
          metadata["error_reason"] = errorReason.name
          setFiamDiagnosticKeys(
            mapOf(
              "fiam_last_native_event_android" to "display_error",
              "fiam_last_campaign_id_android" to (message.campaignId ?: ""),
              "fiam_last_error_reason_android" to errorReason.name,
            ),
          )
          logFiamDiagnostic("display_error", metadata)
          // Only display errors become Crashlytics non-fatals; the other three events are only
          // logged and keyed.
          recordFiamIssue(
            event = "display_error",
            error = IllegalStateException(
              "FIAM display error (${errorReason.name}) for campaign ${message.campaignId ?: ""}",
            ),
            metadata = metadata,
            failureReason = "fiam_display_error",
          )
        }
      }
      // Reached only if all four listeners were added without throwing.
      setFiamDiagnosticKeys(mapOf("fiam_native_listener_registered_android" to "true"))
      logFiamDiagnostic("listeners_registered", mapOf("source" to "application_on_create"))
    }.onFailure { error ->
      Log.e(TAG, "Failed to configure Firebase In-App Messaging diagnostics.", error)
      // Reporting the failure is wrapped in its own runCatching, so a Crashlytics error here
      // cannot escape onCreate.
      runCatching {
        if (hasInitializedFirebaseApp()) {
          recordFiamIssue(
            event = "configure_diagnostics_failed",
            error = error,
            metadata = mapOf("source" to "application_on_create"),
            failureReason = "fiam_diagnostics_configuration_failed",
          )
        }
      }
    }
  }

  private fun currentProcessName(): String? {
    // API 28 and above read the name directly. Older versions search the running processes by pid
    // and return null if the pid is not listed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Application.getProcessName()
    }

    val activityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager ?: return null
    val myPid = Process.myPid()
    return activityManager.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName
  }

  private fun currentProcessSuffix(): String {
    // Every lookup failure, and an empty remainder after the package prefix is removed, falls back
    // to the suffix "secondary".
    val activityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager ?: return "secondary"
    val runningProcess = activityManager.runningAppProcesses
      ?.firstOrNull { it.pid == Process.myPid() }
      ?: return "secondary"

    val processName = runningProcess.processName ?: return "secondary"
    val packagePrefix = packageName
    val rawSuffix = processName.removePrefix(packagePrefix).trimStart(':')
    val sanitized = rawSuffix.replace(':', '_')
    return if (sanitized.isBlank()) "secondary" else sanitized
  }

  private fun enforceAudioServiceConfigSafety() {
    // The preferences are fixed once now, then again each time one of the three watched keys
    // changes.
    val prefs = getSharedPreferences(AUDIO_SERVICE_PREFS_NAME, Context.MODE_PRIVATE)
    sanitizeAudioServiceConfig(prefs)

    audioServicePrefsListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPrefs, key ->
      if (key == AUDIO_SERVICE_ACTIVITY_CLASS_KEY ||
        key == AUDIO_SERVICE_RESUME_ON_CLICK_KEY ||
        key == AUDIO_SERVICE_CLICK_STARTS_ACTIVITY_KEY
      ) {
        // The write done by sanitizeAudioServiceConfig fires this listener again. The second pass
        // finds the safe state and returns early, so it does not loop.
        sanitizeAudioServiceConfig(sharedPrefs)
      }
    }
    prefs.registerOnSharedPreferenceChangeListener(audioServicePrefsListener)
  }

  private fun fiamMessageMetadata(
    message: InAppMessage,
    action: Action? = null,
  ): Map<String, Any> {
    // app_data_keys holds only the sorted key names, never their values. Keys {b, a} become "a,b".
    val metadata = mutableMapOf<String, Any>(
      "campaign_id" to (message.campaignId ?: ""),
      "campaign_name" to (message.campaignName ?: ""),
      "is_test_message" to (message.isTestMessage ?: false),
      "message_type" to messageTypeName(message),
      "has_action" to (action != null),
      "app_data_keys" to (message.data?.keys?.sorted()?.joinToString(",") ?: ""),
    )

    action?.let {
      metadata["action_url"] = it.actionUrl.orEmpty()
      metadata["action_host"] = resolveActionHost(it)
    }
    return metadata
  }

  private fun hasInitializedFirebaseApp(): Boolean {
    // A throwing getApps call counts as "not initialized", so callers skip Firebase work rather
    // than crash.
    return runCatching { FirebaseApp.getApps(this).isNotEmpty() }.getOrDefault(false)
  }

  @Throws(InterruptedException::class)
  private fun initializeOneSignal(trigger: String) {
    // The flag is set only as the last step, so a throw partway through leaves it false and a
    // later attempt runs the whole sequence again.
    if (oneSignalInitialized.get()) {
      Log.i(TAG, "OneSignal initialize() skipped (trigger=$trigger): already initialized")
      return
    }

    val oneSignal = OneSignal
    oneSignal.Debug.logLevel = LogLevel.NONE
    oneSignal.initWithContext(this, ONESIGNAL_APP_ID)
    oneSignal.Location.isShared = true

    Log.i(TAG, "OneSignal SDK initialized (trigger=$trigger, appId=$ONESIGNAL_APP_ID)")

    // Pausing happens before the click listener is registered. A failed pause is only printed and
    // does not stop initialization.
    if (isTabletDevice()) {
      pauseInAppMessagesForTablet()
    }

    oneSignal.Notifications.addClickListener(NotificationClickListener())
    Log.i(TAG, "OneSignal click listener registered (trigger=$trigger)")
    oneSignalInitialized.set(true)
  }

  private fun initializeOneSignalAsync(trigger: String) {
    Log.i(TAG, "OneSignal init requested (trigger=$trigger, mode=critical_async)")
    // Only one init thread runs at a time. Other triggers return at once and are not queued.
    if (!oneSignalInitInProgress.compareAndSet(false, true)) {
      Log.i(TAG, "OneSignal init already in progress (trigger=$trigger)")
      return
    }

    thread(name = "onesignal-init") {
      Log.i(TAG, "OneSignal init started (trigger=$trigger, thread=${Thread.currentThread().name})")
      try {
        initializeOneSignal(trigger)
        // Setting the flag again after initializeOneSignal returns is redundant but harmless.
        oneSignalInitialized.set(true)
        Log.i(TAG, "OneSignal init completed (trigger=$trigger)")
      } catch (error: Throwable) {
        Log.e(TAG, "OneSignal init failed on worker thread ($trigger).", error)
        // A failure on the worker thread gets one main-thread retry per process. The finally block
        // clears the in-progress flag as soon as the retry is posted, not after it runs.
        runOneSignalMainThreadRetry(trigger)
      } finally {
        oneSignalInitInProgress.set(false)
      }
    }
  }

  private fun initializePianoAsync() {
    // This flag only prevents overlap. Once a thread ends, another call would run restoreSettings
    // again.
    if (!pianoInitInProgress.compareAndSet(false, true)) {
      return
    }

    thread(name = "piano-init") {
      try {
        PianoBridge.restoreSettings(this@ETApplication)
      } catch (error: Throwable) {
        Log.e(TAG, "Piano init failed on worker thread.", error)
      } finally {
        pianoInitInProgress.set(false)
      }
    }
  }

  private fun initializeWorkManagerForProcessStart() {
    if (workManagerInitialized.get()) {
      return
    }

    // Foreground starts defer WorkManager by WORKMANAGER_DEFERRED_INIT_DELAY_MS. The delayed call
    // checks the foreground state again before it starts an init thread.
    if (isAppProcessInForeground()) {
      scheduleDeferredWorkManagerInitialization()
      return
    }

    runCatching {
      Log.i(TAG, "Initializing WorkManager during background process start")
      initializeWorkManagerSafely()
      workManagerInitialized.set(true)
    }.onFailure { error ->
      Log.e(TAG, "WorkManager init failed during background process start.", error)
    }
  }

  private fun initializeWorkManagerSafely() {
    // An IllegalStateException from initialize is read as "already initialized" and ignored.
    try {
      WorkManager.initialize(this, workManagerConfiguration)
    } catch (alreadyInitialized: IllegalStateException) {
      // WorkManager was already initialized.
    } catch (error: Throwable) {
      // Only a "too big" SQLite error, found anywhere in the cause chain, leads to a purge and a
      // single retry. Any other error, and any non-IllegalStateException from the retry, goes to
      // the caller.
      if (!isWorkDbTooBigError(error)) {
        throw error
      }
      Log.e(TAG, "WorkManager init failed due to oversized DB. Purging and retrying.", error)
      // Deleting these files drops all persisted WorkManager work in the app, not only the
      // oversized rows.
      purgeWorkManagerDb()
      try {
        WorkManager.initialize(this, workManagerConfiguration)
      } catch (alreadyInitialized: IllegalStateException) {
        // WorkManager was already initialized.
      }
    }
  }

  private fun initializeWorkManagerSafelyAsync(trigger: String) {
    if (!workManagerInitInProgress.compareAndSet(false, true)) {
      return
    }

    thread(name = "workmanager-init") {
      try {
        initializeWorkManagerSafely()
        workManagerInitialized.set(true)
      } catch (error: Throwable) {
        Log.e(TAG, "WorkManager init failed on worker thread ($trigger).", error)
      } finally {
        workManagerInitInProgress.set(false)
      }
    }
  }

  private fun isAppProcessInForeground(): Boolean {
    // When the process cannot be found, this returns true, so initialization goes ahead rather
    // than being skipped.
    val activityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager ?: return true
    val myPid = Process.myPid()
    val process = activityManager.runningAppProcesses?.firstOrNull { it.pid == myPid } ?: return true
    // Lower importance values mean more important processes, so this passes only for
    // IMPORTANCE_FOREGROUND or higher.
    return process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
  }

  private fun isMainAppProcess(): Boolean {
    // Unlike isMainProcess, this returns false when the process name is unknown.
    return currentProcessName() == packageName
  }

  private fun isMainProcess(): Boolean {
    // Defaults to true whenever the process cannot be identified, so such processes keep the
    // default WebView directory.
    val activityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager ?: return true
    val runningProcesses = activityManager.runningAppProcesses ?: return true
    val myPid = Process.myPid()
    for (process in runningProcesses) {
      if (process.pid == myPid) {
        return process.processName == packageName
      }
    }
    return true
  }

  /**
   * A smallest screen width of 600dp or more counts as a tablet.
   */
  private fun isTabletDevice(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

  private fun isWorkDbTooBigError(error: Throwable?): Boolean {
    var current: Throwable? = error
    while (current != null) {
      // Each level of the cause chain is checked. A RuntimeException whose cause has the message
      // "string or blob too big (code 18)" matches on the second level.
      val message = current.message.orEmpty().lowercase(Locale.ROOT)
      if (current is SQLiteBlobTooBigException ||
        message.contains("sqlite_toobig") ||
        message.contains("string or blob too big")
      ) {
        return true
      }
      current = current.cause
    }
    return false
  }

  private fun logFiamDiagnostic(event: String, metadata: Map<String, Any>) {
    // Entries are sorted by key so lines compare easily. Event "x" with {b=1, a=y} logs
    // "[FIAM][Android] x | a=y, b=1".
    val suffix = metadata.entries
      .sortedBy { it.key }
      .joinToString(", ") { "${it.key}=${it.value}" }

    val line = if (suffix.isEmpty()) {
      "[FIAM][Android] $event"
    } else {
      "[FIAM][Android] $event | $suffix"
    }

    Log.i(TAG, line)
    // The same line goes into the Crashlytics breadcrumb log attached to later reports.
    FirebaseCrashlytics.getInstance().log(line)
  }

  private fun messageTypeName(message: InAppMessage): String {
    // A null message type is reported as "unknown".
    return message.messageType?.name ?: "unknown"
  }

  private fun pauseInAppMessagesForTablet() {
    try {
      val oneSignalClass = OneSignal::class.java
      // Reflection looks up a public getInAppMessages method and calls it with a null receiver, as
      // for a static method. Any Exception from lookup or invocation is caught and printed.
      val getInAppMessagesMethod = oneSignalClass.getMethod("getInAppMessages")
      val manager = getInAppMessagesMethod.invoke(null)
      val setPausedMethod = manager.javaClass.getMethod("setPaused", Boolean::class.javaPrimitiveType)
      setPausedMethod.invoke(manager, true)
      println("ONESIGNAL_NATIVE: IAM pausado por tablet (smallestScreenWidthDp >= 600)")
    } catch (error: Exception) {
      println("ONESIGNAL_NATIVE: No se pudo pausar IAM por reflexión: ${error.message}")
    }
  }

  private fun purgeWorkManagerDb() {
    // Covers the main database file and its journal, shared-memory and write-ahead-log files.
    // deleteDatabase returns false for files that do not exist.
    WORK_DATABASE_FILES.forEach { filename ->
      val deleted = deleteDatabase(filename)
      Log.w(TAG, "Deleted WorkManager DB artifact '$filename': $deleted")
    }
  }

  private fun recordFiamIssue(
    event: String,
    error: Throwable,
    metadata: Map<String, Any>,
    failureReason: String,
  ) {
    val firebase = FirebaseCrashlytics.getInstance()
    // Fixed classification attributes are sent with every issue recorded here.
    val safeAttrs = mutableMapOf<String, String>(
      "diagnostics_schema_version" to "2",
      "feature" to "firebase_in_app_messaging",
      "origin_layer" to "native_bridge",
      "action" to event,
      "failure_reason" to failureReason,
      "user_impact" to "none",
      "recovery_state" to "recovered_with_fallback",
      "owner" to "sdk",
      "severity" to "P4",
      "report_policy" to "report",
    )
    // Keys equal to "url" or "token", ignoring case, are left out. Other keys get a "fiam_" prefix
    // and are lowercased ("campaign_id" becomes "fiam_campaign_id"), and values are cut to 120
    // characters.
    metadata.forEach { (key, value) ->
      if (!"url".equals(key, ignoreCase = true) && !"token".equals(key, ignoreCase = true)) {
        safeAttrs["fiam_${key.lowercase(Locale.ROOT)}"] = value.toString().take(120)
      }
    }
    // Custom keys persist on the Crashlytics instance, so they are also attached to later reports
    // until overwritten.
    safeAttrs.forEach { (key, value) ->
      firebase.setCustomKey(key, value)
    }
    firebase.recordException(error)
  }

  private fun resolveActionHost(action: Action?): String {
    val actionUrl = action?.actionUrl?.takeIf { it.isNotBlank() } ?: return ""
    return try {
      URI(actionUrl).host ?: ""
    } catch (error: Exception) {
      ""
    }
  }

  private fun runOneSignalMainThreadRetry(trigger: String) {
    // The retry is posted to the main looper only when the process is in the foreground.
    if (!isAppProcessInForeground()) {
      Log.w(
        TAG,
        "Skipping OneSignal main-thread retry ($trigger): app process is not in foreground",
      )
      return
    }
    // This flag is never reset, so the main-thread retry runs at most once per process. A failed
    // retry is only logged.
    if (!oneSignalMainThreadRetryAttempted.compareAndSet(false, true)) {
      Log.w(TAG, "OneSignal main-thread retry already attempted. Skipping (trigger=$trigger)")
      return
    }

    Handler(Looper.getMainLooper()).post {
      Log.i(TAG, "OneSignal init retry started on main thread (trigger=$trigger)")
      runCatching {
        initializeOneSignal(trigger = "${trigger}_main_retry")
        oneSignalInitialized.set(true)
        Log.i(TAG, "OneSignal init retry completed on main thread (trigger=$trigger)")
      }.onFailure { retryError ->
        Log.e(TAG, "OneSignal init retry failed on main thread ($trigger).", retryError)
      }
    }
  }

  private fun sanitizeAudioServiceConfig(prefs: SharedPreferences) {
    val activityClassName = prefs.getString(AUDIO_SERVICE_ACTIVITY_CLASS_KEY, null)
      ?.takeIf { it.isNotBlank() }
    // Both booleans default to true, so preferences missing these keys count as unsafe and are
    // rewritten. A fresh install therefore always gets the write below.
    val clickStartsActivity = prefs.getBoolean(AUDIO_SERVICE_CLICK_STARTS_ACTIVITY_KEY, true)
    val resumeOnClick = prefs.getBoolean(AUDIO_SERVICE_RESUME_ON_CLICK_KEY, true)

    // Returns early only when the class name is absent or blank and both flags are already false.
    if (activityClassName == null && !clickStartsActivity && !resumeOnClick) {
      return
    }

    prefs.edit()
      .remove(AUDIO_SERVICE_ACTIVITY_CLASS_KEY)
      .putBoolean(AUDIO_SERVICE_CLICK_STARTS_ACTIVITY_KEY, false)
      .putBoolean(AUDIO_SERVICE_RESUME_ON_CLICK_KEY, false)
      .apply()

    Log.w(TAG, "Applied audio_service safety config (notification click intents disabled)")
  }

  private fun scheduleDeferredWorkManagerInitialization() {
    // Posted rather than run directly, so WorkManager setup happens after onCreate returns.
    Handler(Looper.getMainLooper()).postDelayed({
      initializeWorkManagerDeferredFromForeground("application_on_create_deferred")
    }, WORKMANAGER_DEFERRED_INIT_DELAY_MS)
  }

  private fun setFiamDiagnosticKeys(values: Map<String, String>) {
    val firebase = FirebaseCrashlytics.getInstance()
    values.forEach { (key, value) ->
      firebase.setCustomKey(key, value)
    }
  }

  /**
   * Registered with OneSignal during initialization. It handles clicks on notifications by
   * recording diagnostics and launching MainActivity with the notification's fields as extras.
   */
  inner class NotificationClickListener : INotificationClickListener {

    override fun onClick(event: INotificationClickEvent) {
      println("ONESIGNAL_NATIVE: Notificación clickeada - App cerrada o en background")
      Log.i(TAG, "OneSignal native click received")

      val notification = event.notification
      val notificationId = notification.notificationId
      val additionalData = notification.additionalData
      val launchURL = notification.launchURL

      println("ONESIGNAL_NATIVE: Title: ${notification.title}")
      println("ONESIGNAL_NATIVE: Body: ${notification.body}")
      println("ONESIGNAL_NATIVE: LaunchURL: $launchURL")
      println("ONESIGNAL_NATIVE: AdditionalData: $additionalData")
      println("ONESIGNAL_NATIVE: NotificationId: $notificationId")

      // Only a truncated hash of the notification id and a has-URL flag reach Crashlytics.
      FirebaseCrashlytics.getInstance().run {
        log("onesignal_android_native_click")
        setCustomKey("onesignal_android_notification_hash", sha256Hex(notificationId))
        setCustomKey("onesignal_android_has_launch_url", (!launchURL.isNullOrBlank()).toString())
      }

      // Stores the notification's additional data in the companion, replacing earlier data, null
      // included.
      setPendingNotificationData(additionalData)

      val intent = Intent(this@ETApplication, MainActivity::class.java).apply {
        // NEW_TASK is needed because the activity is started from the Application context.
        // CLEAR_TOP brings back an existing MainActivity instead of stacking another.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra("notification_data", additionalData?.toString())
        putExtra("launch_url", launchURL)
        putExtra("notification_title", notification.title)
        putExtra("notification_body", notification.body)
        putExtra("from_onesignal", true)
        putExtra("notification_id", notificationId)
        putExtra("capture_source", "android_native_click")
      }

      // The launch is posted to the main looper, so it runs after onClick returns.
      Handler(Looper.getMainLooper()).post {
        this@ETApplication.startActivity(intent)
      }

      println("ONESIGNAL_NATIVE: MainActivity iniciada con datos de notificación")
      Log.i(TAG, "OneSignal native click -> MainActivity start requested")
    }
  }

  companion object {
    private const val TAG = "ETApplication"
    /**
     * Holds the additionalData of the latest clicked notification.
     */
    private var pendingNotificationData: JSONObject? = null
    private const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    /**
     * Delay before a foreground process start initializes WorkManager, in milliseconds.
     */
    private const val WORKMANAGER_DEFERRED_INIT_DELAY_MS = 1_200L

    private const val WORK_DB_NAME = "androidx.work.workdb"

    private const val AUDIO_SERVICE_PREFS_NAME = "audio_service_preferences"
    private const val AUDIO_SERVICE_ACTIVITY_CLASS_KEY = "activityClassName"
    private const val AUDIO_SERVICE_CLICK_STARTS_ACTIVITY_KEY = "androidNotificationClickStartsActivity"
    private const val AUDIO_SERVICE_RESUME_ON_CLICK_KEY = "androidResumeOnClick"

    private val WORK_DATABASE_FILES = listOf(
      WORK_DB_NAME,
      "$WORK_DB_NAME-journal",
      "$WORK_DB_NAME-shm",
      "$WORK_DB_NAME-wal",
    )

    /**
     * Companion flags are static, so they are shared by every access within the process and reset
     * only when the process restarts.
     */
    private val pianoInitInProgress = AtomicBoolean(false)
    private val oneSignalInitInProgress = AtomicBoolean(false)
    private val oneSignalInitialized = AtomicBoolean(false)
    private val oneSignalMainThreadRetryAttempted = AtomicBoolean(false)
    private val fiamDiagnosticsConfigured = java.util.concurrent.atomic.AtomicBoolean(false)

    fun setPendingNotificationData(data: JSONObject?) {
      pendingNotificationData = data
    }

    private fun sha256Hex(value: String?): String {
      // Null or blank ids hash to the literal "empty".
      if (value.isNullOrBlank()) return "empty"
      val digest = MessageDigest.getInstance("SHA-256")
      val hashed = digest.digest(value.trim().toByteArray(Charsets.UTF_8))
      // "and 0xff" maps signed bytes to 0–255 (byte -1 becomes "ff"). take(16) keeps the first 8
      // bytes of the 32-byte digest as 16 hex characters.
      return hashed.joinToString(separator = "") { b -> "%02x".format(b.toInt() and 0xff) }.take(16)
    }
  }
}
