package app.adapters

import android.annotation.TargetApi
import android.app.Activity
import io.flutter.plugin.common.MethodChannel

/**
 * Tells Dart, on the screenshot capture channel, each time the user takes a screenshot of the
 * activity. Uses the platform's screen capture callback, so it exists from API 34 only; start and
 * stop follow the activity's resume and pause, and a repeated start registers once.
 */
@TargetApi(34)
class ScreenshotDetector(
    private val activity: Activity,
    private val channel: MethodChannel,
) {
    private var registered = false

    private val callback = Activity.ScreenCaptureCallback {
        channel.invokeMethod("onScreenshotCaptured", mapOf("capturedAtMillis" to System.currentTimeMillis()))
    }

    fun start() {
        if (registered) return
        activity.registerScreenCaptureCallback(activity.mainExecutor, callback)
        registered = true
    }

    fun stop() {
        if (!registered) return
        activity.unregisterScreenCaptureCallback(callback)
        registered = false
    }
}
