/*
 * Starts the DraviNo SDK once per process and reports the outcome through a callback, racing the
 * work against a main-thread timeout. initialize posts the init step and a delayed timeout step to
 * the main looper, and a per-call AtomicBoolean lets whichever runs first deliver the single
 * InitResult. Volatile flags plus a lock keep the SDK init from running twice, and a failed
 * attempt leaves isInitialized false so a later call retries.
 */
package dravino.init

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evsanor.dravino.android.oem.DraviNoOem
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handles DraviNo SDK bootstrapping with timeout safety.
 */
object DraviNoInitializer {
    private const val TAG = "DraviNoInitializer"
    private const val DEFAULT_TIMEOUT_MS = 4500L
    @Volatile private var isInitialized = false
    @Volatile private var jodaTimeInitialized = false
    private val lock = Any()

    fun initialize(
        context: Context,
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        onComplete: (InitResult) -> Unit
    ) {
        // Fast path: onComplete runs synchronously on the caller's thread, before anything is
        // posted.
        if (isInitialized) {
            onComplete(InitResult(true, "already_initialized"))
            return
        }
        val done = AtomicBoolean(false)
        val handler = Handler(Looper.getMainLooper())
        val applicationContext = context.applicationContext
        val application = applicationContext as? Application

        if (application == null) {
            Log.e(TAG, "DraviNo init skipped: application context is not an Application")
            onComplete(InitResult(false, "invalid_application_context"))
            return
        }

        // Both runnables share the main looper, so the timeout can only win while the init
        // runnable is still waiting in the queue. Once init has run it sets done, and this delayed
        // callback becomes a no-op; with the default it fires 4500 ms after posting.
        handler.postDelayed({
            handleTimeout(done, timeoutMs, onComplete)
        }, timeoutMs)
        handler.post {
            initIfNeeded(done, application, onComplete)
        }
    }

    private fun handleTimeout(
        done: AtomicBoolean,
        timeoutMs: Long,
        onComplete: (InitResult) -> Unit
    ) {
        if (done.compareAndSet(false, true)) {
            Log.e(TAG, "DraviNo init timeout after ${timeoutMs}ms")
            onComplete(InitResult(false, "init_timeout"))
        }
    }

    private fun initIfNeeded(
        done: AtomicBoolean,
        application: Application,
        onComplete: (InitResult) -> Unit
    ) {
        // Skips the SDK work entirely if the timeout has already reported failure.
        if (done.get()) return
        val result = initDraviNo(application)
        if (done.compareAndSet(false, true)) {
            onComplete(result)
        }
    }

    private fun initDraviNo(application: Application): InitResult {
        if (isInitialized) return InitResult(true, "already_initialized")
        // Double-checked under the lock, so concurrent callers run DraviNoOem.init at most
        // once.
        synchronized(lock) {
            if (isInitialized) return InitResult(true, "already_initialized")
            return try {
                initJodaTime(application)
                DraviNoOem.init(application)
                isInitialized = true
                Log.i(TAG, "DraviNo initialized lazily")
                InitResult(true, "initialized")
            } catch (t: Throwable) {
                Log.e(TAG, "DraviNo init failed", t)
                // The reason carries the exception's simple class name, e.g.
                // init_exception:IllegalStateException; isInitialized stays false, so a later call
                // tries again.
                InitResult(false, "init_exception:" + (t::class.java.simpleName))
            }
        }
    }

    /**
     * Marks JodaTime as set up for the DraviNo path; runs only once.
     */
    private fun initJodaTime(application: Application) {
        if (jodaTimeInitialized) return
        jodaTimeInitialized = true
        Log.i(TAG, "JodaTime initialized lazily for DraviNo")
    }

    data class InitResult(
        val initialized: Boolean,
        val reason: String
    )
}
