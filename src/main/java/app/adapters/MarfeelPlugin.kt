/*
 * Bridges a Flutter method channel to the Compass tracking SDK, turning each named Dart call into
 * one SDK call and replying through the channel result. Initialization runs on a single-thread
 * executor and posts its reply back to the main thread. Every other method runs synchronously on
 * the calling thread and is rejected unless the `initialized` flag is set and `tracking` is
 * non-null. All tracking methods except `stopTracking` first write a page variable, whose failure
 * is only logged. Detaching queues teardown behind any pending setup on the same executor.
 */
package app.adapters

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.log.AppUtils
import com.marfeel.compass.core.model.compass.ConversionOptions
import com.marfeel.compass.core.model.compass.ConversionScope
import com.marfeel.compass.core.model.compass.UserType
import com.marfeel.compass.tracker.CompassTracking
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executors

/**
 * Plugin MethodChannel de Marfeel; la inicialización del SDK
 * se ejecuta en un executor single-thread.
 */
class MarfeelPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Assigned in onAttachedToEngine and read in onDetachedFromEngine, so detach must follow
     * attach or the lateinit access throws.
     */
    private lateinit var channel: MethodChannel
    /**
     * SDK instance fetched by setupSdk; null until initialization finishes, and reset to null by
     * the detach teardown.
     */
    private var tracking: CompassTracking? = null
    /**
     * Application context from the binding, read later by setupSdk on the executor thread.
     */
    private lateinit var context: Context
    /**
     * Gate checked by every method except initialize; setupSdk sets it, while stopTracking and
     * teardown clear it.
     */
    private var initialized = false

    /**
     * Method channel replies are delivered on the main thread, so work finished on the executor
     * posts its reply through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One worker thread runs setup and teardown strictly in submission order; after detach shuts
     * it down, no new task can be queued.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Logs at warn level with the calling site prefixed to the message and the exception attached
     * for its stack trace.
     */
    private fun logError(where: String, e: Exception) {
        Log.w("MarfeelPlugin", "MarfeelPlugin:$where -> ${e.message}", e)
    }

    /** null si vacío, `screen_url` limpio si http/https válido. */
    private fun validateUrl(rawUrl: String?): String? {
        // Null becomes an empty string, so the single emptiness check covers both null and blank
        // input.
        val url = rawUrl?.trim().orEmpty()
        if (url.isEmpty()) return null

        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.lowercase()
            if (scheme != "http" && scheme != "https") return null
            if (uri.host.isNullOrBlank()) return null
            url
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Example: "  abc " gives "abc", while "   " and null both give null.
     */
    private fun trimToNull(value: String?): String? {
        val trimmed = value?.trim()
        return if (trimmed.isNullOrEmpty()) null else trimmed
    }

    /**
     * Failure payload returned through result.success, so the Dart side gets a map to inspect
     * rather than an exception; detail is left out when blank or null, such as a null exception
     * message.
     */
    private fun errorMap(
        reason: String,
        stage: String,
        detail: String? = null,
        conversionAttempted: Boolean = false
    ): Map<String, Any> {
        val map = mutableMapOf<String, Any>(
            "ok" to false,
            "reason" to reason,
            "stage" to stage,
            "conversion_attempted" to conversionAttempted
        )
        if (!detail.isNullOrBlank()) {
            map["detail"] = detail
        }
        return map
    }

    /**
     * Same keys as errorMap without reason or detail, and reports that the SDK call was made.
     */
    private fun successMap(): Map<String, Any> = mapOf(
        "ok" to true,
        "stage" to "sdk_call",
        "conversion_attempted" to true
    )

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.zenritec.app/marfeel")
        channel.setMethodCallHandler(this)
        context = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregistering first stops new calls from reaching onMethodCall before teardown is
        // queued.
        channel.setMethodCallHandler(null)
        // Teardown is queued on the executor so it runs after any setup already queued or running.
        executor.execute {
            tracking?.stopTracking()
            tracking = null
            initialized = false
        }
        // shutdown still lets the queued teardown run, but accepts no further tasks.
        executor.shutdown()
    }

    /**
     * Each branch replies exactly once and returns right after any error reply, so no call is
     * answered twice.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> {
                // A missing or blank id falls back to the fixed sentinel string, which setupSdk
                // tests to choose which initializer runs.
                val marfeelId = trimToNull(call.argument<String>("marfeel_id")) ?: "YOUR_MARFEEL_ACCOUNT_ID"
                // Setup runs off the main thread; a second initialize call simply repeats
                // setupSdk.
                executor.execute({
                    try {
                        setupSdk(marfeelId)
                        mainHandler.post { result.success(true) }
                    } catch (e: Exception) {
                        logError("initialize", e)
                        mainHandler.post {
                            result.error("initialize", "Error al inicializar Marfeel: ${e.message}", null)
                        }
                    }
                })
            }

            "trackScreen" -> {
                // Both conditions are needed: after stopTracking, `tracking` stays non-null but
                // the flag is false, so calls are rejected until initialize runs again.
                if (!initialized || tracking == null) {
                    result.error("not_initialized", "El SDK de Marfeel no está inicializado", null)
                    return
                }
                val screenName = trimToNull(call.argument<String>("screen_name"))
                if (screenName == null) {
                    result.error("invalid_arguments", "screen_name es requerido", null)
                    return
                }
                // A page-variable failure goes to both logs but does not stop the screen from
                // being tracked.
                try { tracking?.setPageVar("VersionAppContenido","9.0.6") } catch (e: Exception) { logError("trackScreen:setPageVar", e); AppUtils.logError("Error al registrar trackScreen: ", e?.message, "MarfeelPlugin") }
                try {
                    tracking?.trackScreen(screenName)
                } catch (e: Exception) {
                    logError("trackScreen:trackScreen", e)
                    result.error("trackScreen", "Error al registrar pantalla: ${e.message}", null)
                    return
                }
                result.success("Pantalla registrada: $screenName")
            }

            "trackUrl" -> {
                if (!initialized || tracking == null) {
                    result.error("not_initialized", "El SDK de Marfeel no está inicializado", null)
                    return
                }
                // A bad URL is not treated as an error: the reply is a success message saying it
                // was skipped, so the Dart side does not throw.
                val validUrl = validateUrl(call.argument<String>("screen_url"))
                if (validUrl == null) {
                    Log.i("MarfeelPlugin", "trackUrl skipped: screen_url inválido o vacío")
                    result.success("URL omitida: screen_url inválido")
                    return
                }
                // Same non-blocking page variable write as in trackScreen.
                try { tracking?.setPageVar("VersionAppContenido","9.0.6") } catch (e: Exception) { logError("trackUrl:setPageVar", e); AppUtils.logError("Error al registrar trackUrl: ", e?.message, "MarfeelPlugin") }
                try {
                    tracking?.trackNewPage(validUrl)
                } catch (e: Exception) {
                    logError("trackUrl:trackNewPage", e)
                    result.error("trackUrl", "Error al registrar URL: ${e.message}", null)
                        return
                }
                result.success("URL registrada: $validUrl")
            }

            "trackLandingUrl" -> {
                if (!initialized || tracking == null) {
                    result.error("not_initialized", "El SDK de Marfeel no está inicializado", null)
                    return
                }
                val validUrl = validateUrl(call.argument<String>("screen_url"))
                if (validUrl == null) {
                    Log.i("MarfeelPlugin", "trackLandingUrl skipped: screen_url inválido o vacío")
                    result.success("URL landing omitida: screen_url inválido")
                    return
                }
                try { tracking?.setPageVar("VersionAppContenido","9.0.6") } catch (e: Exception) { logError("trackLandingUrl:setPageVar", e); AppUtils.logError("Error al registrar trackLandingUrl: ", e?.message, "MarfeelPlugin") }
                try {
                    // The landing page is set before the page view; if setting it fails, nothing
                    // is tracked and an error is returned.
                    tracking?.setLandingPage(validUrl)
                } catch (e: Exception) {
                    logError("trackLandingUrl:setLandingPage", e)
                    result.error("trackLandingUrl", "Error al registrar URL: ${e.message}", null)
                    return
                }
                // A failed page view after a successful landing page is only logged, and the call
                // still reports success.
                try {
                    tracking?.trackNewPage(validUrl)
                } catch (e: Exception) { logError("trackLandingUrl:trackNewPage", e); AppUtils.logError("Error al registrar trackLandingUrl: ", e?.message, "MarfeelPlugin") }
                result.success("URL landing registrada: $validUrl")
            }

            "stopTracking" -> {
                if (!initialized || tracking == null) {
                    result.error("not_initialized", "El SDK de Marfeel no está inicializado", null)
                    return
                }
                try {
                    // The `!!` cannot fail here because the guard above already returned when
                    // `tracking` was null.
                    tracking!!.stopTracking()
                } catch (e: Exception) {
                    logError("stopTracking", e)
                    result.error("stopTracking", "Error al detener tracking: ${e.message}", null)
                    return
                }
                // The flag is cleared only after the SDK stop succeeds; the instance reference is
                // kept for a later re-initialization.
                initialized = false
                result.success("Tracking detenido correctamente")
            }

            "setUserType" -> {
                if (!initialized || tracking == null) {
                    result.error("not_initialized", "El SDK de Marfeel no está inicializado", null)
                    return
                }
                val userType = trimToNull(call.argument<String>("user_type"))
                if (userType == null) {
                    result.error("invalid_arguments", "user_type es requerido", null)
                    return
                }
                try { tracking?.setPageVar("VersionAppContenido","9.0.6") } catch (e: Exception) { logError("setUserType:setPageVar", e); AppUtils.logError("Error al registrar setUserSegment: ", e?.message, "MarfeelPlugin") }
                try {
                    // Matching is case-insensitive: "Login" and "2" give Logged, "7" (or "1",
                    // which is not listed) gives Custom(7) or Custom(1), and any other non-numeric
                    // text such as "vip" falls back to Anonymous.
                    when (userType.trim().lowercase()) {
                        "anonymous", "0" -> tracking?.setUserType(UserType.Anonymous)
                        "logged", "2", "login" -> tracking?.setUserType(UserType.Logged)
                        "paid", "3" -> tracking?.setUserType(UserType.Paid)
                        else -> {
                            val custom = userType.trim().toIntOrNull()
                            if (custom != null) tracking?.setUserType(UserType.Custom(custom))
                            else tracking?.setUserType(UserType.Anonymous)
                        }
                    }
                } catch (e: Exception) {
                    logError("setUserType:setUserType", e)
                    result.error("setUserType", "Error al establecer UserType: ${e.message}", null)
                    return
                }
                // The reply echoes the input text, even when it was mapped to the Anonymous
                // fallback.
                result.success("UserType establecido a: $userType")
            }

            "setUserSegment" -> {
                if (!initialized || tracking == null) {
                    result.error("not_initialized", "El SDK de Marfeel no está inicializado", null)
                    return
                }
                val userSegment = trimToNull(call.argument<String>("user_segment"))
                if (userSegment == null) {
                    result.error("invalid_arguments", "user_segment es requerido", null)
                    return
                }
                try { tracking?.setPageVar("VersionAppContenido","9.0.6") } catch (e: Exception) { logError("setUserSegment:setPageVar", e); AppUtils.logError("Error al registrar setUserSegment: ", e?.message, "MarfeelPlugin") }
                try {
                    // The trimmed segment is passed on as given; duplicates are not filtered here.
                    tracking?.addUserSegment(userSegment)
                } catch (e: Exception) {
                    logError("setUserSegment:addUserSegment", e)
                    result.error("setUserSegment", "Error al establecer userSegment: ${e.message}", null)
                    return
                }
                result.success("userSegment establecido a: $userSegment")
            }

            "setSiteUserId" -> {
                if (!initialized || tracking == null) {
                    result.error("not_initialized", "El SDK de Marfeel no está inicializado", null)
                    return
                }
                val userId = trimToNull(call.argument<String>("user_id"))
                if (userId == null) {
                    result.error("invalid_arguments", "user_id es requerido", null)
                    return
                }
                try { tracking?.setPageVar("VersionAppContenido","9.0.6") } catch (e: Exception) { logError("setSiteUserId:setPageVar", e); AppUtils.logError("Error al registrar setSiteUserId: ", e?.message, "MarfeelPlugin") }
                try {
                    // The trimmed id goes to the SDK unchanged.
                    tracking?.setSiteUserId(userId)
                } catch (e: Exception) {
                    logError("setSiteUserId:setSiteUserId", e)
                    result.error("setSiteUserId", "Error al establecer UserId: ${e.message}", null)
                    return
                }
                result.success("UserId establecido a: $userId")
            }

            "trackConversion" -> {
                // This method never uses result.error: every outcome is a map whose "ok" and
                // "stage" fields tell a validation failure from an SDK failure.
                if (!initialized || tracking == null) {
                    result.success(
                        errorMap(
                            reason = "sdk_not_initialized",
                            stage = "pre_validation",
                            detail = "El SDK de Marfeel no está inicializado"
                        )
                    )
                    return
                }
                val transactionId = trimToNull(call.argument<String>("id"))
                @Suppress("UNCHECKED_CAST")
                val meta = (call.argument<HashMap<String, Any>>("meta") ?: hashMapOf<String, Any>())
                // Any type is accepted and turned into text, so 9.99 becomes "9.99"; null fails as
                // missing_value, while "" or "  " fails as invalid_value.
                val rawValue = call.argument<Any>("value")
                val value = trimToNull(rawValue?.toString())
                // The transaction id is checked before the value, so a call missing both reports
                // missing_transaction_id.
                if (transactionId == null) {
                    result.success(
                        errorMap(
                            reason = "missing_transaction_id",
                            stage = "pre_validation",
                            detail = "id es requerido"
                        )
                    )
                    return
                }
                if (rawValue == null) {
                    result.success(
                        errorMap(
                            reason = "missing_value",
                            stage = "pre_validation",
                            detail = "value es requerido"
                        )
                    )
                    return
                }
                if (value == null) {
                    result.success(
                        errorMap(
                            reason = "invalid_value",
                            stage = "pre_validation",
                            detail = "value no puede estar vacío"
                        )
                    )
                    return
                }
                try { tracking?.setPageVar("VersionAppContenido","9.0.6") } catch (e: Exception) { logError("trackConversion:setPageVar", e); AppUtils.logError("Error al registrar trackConversion: ", e?.message, "MarfeelPlugin") }
                // A second page variable is written as the string "true" before the conversion; as
                // with the first, a failure is only logged.
                try { tracking?.setPageVar("hasSuscription","true") } catch (e: Exception) { logError("trackConversion:setHasSubscription", e); AppUtils.logError("Error al registrar trackConversion: ", e?.message, "MarfeelPlugin") }
                try {
                    // The conversion id is fixed to "subscribe" with user scope; only the
                    // transaction id, value and meta come from Dart.
                    val options = ConversionOptions(
                        transactionId = transactionId,
                        value = value,
                        meta = meta,
                        scope = ConversionScope.User
                    )
                    tracking?.trackConversion(conversionId = "subscribe", options = options)
                } catch (e: Exception) {
                    logError("trackConversion:trackConversion", e)
                    result.success(
                        errorMap(
                            reason = "sdk_track_conversion_error",
                            stage = "sdk_call",
                            detail = e.message,
                            conversionAttempted = true
                        )
                    )
                    return
                }
                result.success(successMap())
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Runs on the executor thread. With the sentinel id it hands the context to
     * MarfeelConfig.initialize; otherwise it initializes CompassTracking with the given id and 4.
     * If either initializer throws, the flag and instance keep their old values and initialize
     * reports the error.
     */
    private fun setupSdk(marfeelId: String) {
        if (marfeelId == "YOUR_MARFEEL_ACCOUNT_ID") {
            MarfeelConfig.initialize(context)
        } else {
            CompassTracking.initialize(context, marfeelId, 4)
        }
        tracking = CompassTracking.getInstance()
        // The flag is set last, so it turns true only once an instance has been fetched.
        initialized = true
    }
}
