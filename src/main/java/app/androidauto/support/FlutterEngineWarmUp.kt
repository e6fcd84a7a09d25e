/*
 * Keeps one headless FlutterEngine running the Android Auto Dart entrypoint and hands it to
 * callers. requestEngine always continues on the main thread. The first caller starts Flutter
 * loader initialization, and later callers queue their onReady until warm-up ends. warmUpEngine
 * creates the engine once and then drains the queue, while failWarmUp empties it without calling
 * anyone. engine, pendingCallbacks and warmingUp are shared under the object's lock. destroyEngine
 * clears the engine so that the next request warms up again.
 */
package app.androidauto.support

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.loader.FlutterLoader

object FlutterEngineWarmUp {
    private const val TAG = "AA:FlutterEngine"
    private const val ANDROID_AUTO_ENTRYPOINT = "package:eltiempo/android_auto_headless.dart"
    private const val ANDROID_AUTO_ROUTE = "androidAutoMain"

    @Volatile
    private var engine: FlutterEngine? = null
    /**
     * onReady callbacks waiting for the engine, guarded by the object lock together with
     * warmingUp.
     */
    private val pendingCallbacks = ArrayList<(FlutterEngine) -> Unit>()
    private var warmingUp = false

    private val mainHandler = Handler(Looper.getMainLooper())

    fun requestEngine(
        context: Context,
        onReady: (FlutterEngine) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // Re-posts itself so the loader and the engine are set up on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { requestEngine(context, onReady, onError) }
            return
        }

        // Lock-free fast path. onReady is still posted, so it never runs inside requestEngine
        // itself.
        val existing = engine
        if (existing != null) {
            mainHandler.post { onReady(existing) }
            return
        }

        val shouldStartWarmUp: Boolean
        synchronized(this) {
            val current = engine
            // Re-checked under the lock, since destroyEngine or a finished warm-up may have
            // changed engine since the unlocked read.
            if (current != null) {
                mainHandler.post { onReady(current) }
                return
            }

            pendingCallbacks.add(onReady)
            // Only the caller that flips warmingUp starts initialization. Others are only queued.
            shouldStartWarmUp = !warmingUp
            if (shouldStartWarmUp) {
                warmingUp = true
            }
        }

        if (!shouldStartWarmUp) {
            return
        }

        try {
            val applicationContext = context.applicationContext
            val flutterLoader = FlutterInjector.instance().flutterLoader()
            if (!flutterLoader.initialized()) {
                flutterLoader.startInitialization(applicationContext)
            }
            // The completion runs on mainHandler, so warmUpEngine executes on the main thread.
            flutterLoader.ensureInitializationCompleteAsync(
                applicationContext,
                null,
                mainHandler,
            ) {
                // Only the first caller's onError is passed on, so callers queued behind it never
                // hear about a failure.
                warmUpEngine(applicationContext, flutterLoader, onError)
            }
        } catch (throwable: Throwable) {
            failWarmUp(throwable, onError)
        }
    }

    /**
     * Under the lock, so warmUpEngine never sees a half-destroyed engine. The next requestEngine
     * builds a fresh one.
     */
    fun destroyEngine() {
        synchronized(this) {
            engine?.destroy()
            engine = null
        }
    }

    private fun warmUpEngine(
        context: Context,
        flutterLoader: FlutterLoader,
        onError: (Throwable) -> Unit,
    ) {
        try {
            val readyEngine: FlutterEngine
            synchronized(this) {
                // Reuses an existing engine. Otherwise it starts the entrypoint from the app
                // bundle and only then publishes it to engine.
                readyEngine = engine ?: run {
                    val createdEngine = FlutterEngine(context.applicationContext)
                    createdEngine.dartExecutor.executeDartEntrypoint(
                        DartExecutor.DartEntrypoint(
                            flutterLoader.findAppBundlePath(),
                            ANDROID_AUTO_ENTRYPOINT,
                            ANDROID_AUTO_ROUTE,
                        )
                    )
                    engine = createdEngine
                    createdEngine
                }
            }

            // The queue is copied and cleared under the lock, then the callbacks run without
            // holding it.
            val callbacks = synchronized(this) {
                warmingUp = false
                val copy = pendingCallbacks.toList()
                pendingCallbacks.clear()
                copy
            }
            // One throwing callback is logged and the rest still run.
            callbacks.forEach { callback ->
                runCatching { callback(readyEngine) }
                    .onFailure { ex -> Log.e(TAG, "Android Auto engine callback failed", ex) }
            }
        } catch (throwable: Throwable) {
            failWarmUp(throwable, onError)
        }
    }

    private fun failWarmUp(throwable: Throwable, onError: (Throwable) -> Unit) {
        // Resetting warmingUp lets the next requestEngine retry from scratch. The queued onReady
        // callbacks are discarded and only counted in the log.
        val callbacks = synchronized(this) {
            val copy = pendingCallbacks.toList()
            warmingUp = false
            pendingCallbacks.clear()
            copy
        }
        Log.e(TAG, "FlutterEngine warm-up failed", throwable)
        onError(throwable)
        if (callbacks.isNotEmpty()) {
            Log.w(TAG, "Dropped ${callbacks.size} pending Android Auto engine callbacks after warm-up failure")
        }
    }
}
