/*
 * Keeps launch state in private SharedPreferences so that a launch that fails or stays unconfirmed
 * blocks later attempts for a cooldown. markLaunchStarted sets the in-progress flag, and the gate
 * methods read that flag and the timestamps. blockLaunchFor, markLaunchCompleted and
 * clearLaunchState each rewrite all four keys in one apply(). Confirmation and reset callbacks,
 * posted to the main looper, resolve a launch only while it is still in progress, so whichever
 * outcome is written first wins.
 */
package co.minotix.eltiempo.dravino

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

/**
 * Persists the state of native DraviNo launch attempts so that a launch
 * that failed or never got confirmed blocks further attempts for a cooldown.
 */
object NativeLaunchGuard {

    private const val PREFS = "dravino_native_guard"
    private const val KEY_LAUNCH_IN_PROGRESS = "launch_in_progress"
    private const val KEY_FAIL_UNTIL_MS = "fail_until_ms"
    private const val KEY_LAST_ATTEMPT_MS = "last_attempt_ms"
    private const val KEY_LAST_REASON = "last_reason"

    data class GateDecision(
        val canAttempt: Boolean,
        val reason: String
    )

    fun canAttemptLaunch(context: Context, nowMs: Long = System.currentTimeMillis()): GateDecision {
        val prefs = prefs(context)
        val failUntilMs = prefs.getLong(KEY_FAIL_UNTIL_MS, 0L)
        val launchInProgress = prefs.getBoolean(KEY_LAUNCH_IN_PROGRESS, false)
        val lastAttemptMs = prefs.getLong(KEY_LAST_ATTEMPT_MS, 0L)
        val lastReason = prefs.getString(KEY_LAST_REASON, "").orEmpty()

        /**
         * An in-progress flag older than 15 s is treated as a hung launch and turned into a full
         * cooldown; e.g. started at 1,000 and checked at 16,001 gives 15,001 > 15,000.
         */
        if (launchInProgress && nowMs - lastAttemptMs > 15_000L) {
            blockLaunchFor(context, "previous_launch_unresolved")
            return GateDecision(false, "previous_launch_unresolved")
        }

        if (launchInProgress) {
            // Falls back to a fixed reason when none was stored.
            return GateDecision(false, lastReason.ifBlank { KEY_LAUNCH_IN_PROGRESS })
        }

        if (failUntilMs > nowMs) {
            return GateDecision(false, lastReason.ifBlank { "blocked_after_previous_failure" })
        }

        /**
         * A nonzero but past deadline means the cooldown ran out, so the stored state is reset
         * before allowing.
         */
        if (failUntilMs > 0L) {
            clearLaunchState(context, "failure_window_expired")
        }

        return GateDecision(true, "allowed")
    }

    /**
     * Unlike canAttemptLaunch, this succeeds only when a launch is already marked in progress, and
     * only within 15 s of its start time.
     */
    fun checkPendingLaunch(context: Context, nowMs: Long = System.currentTimeMillis()): GateDecision {
        val prefs = prefs(context)
        val launchInProgress = prefs.getBoolean(KEY_LAUNCH_IN_PROGRESS, false)
        val lastAttemptMs = prefs.getLong(KEY_LAST_ATTEMPT_MS, 0L)

        if (!launchInProgress) {
            return GateDecision(false, "native_launch_not_pending")
        }

        if (nowMs - lastAttemptMs > 15_000L) {
            blockLaunchFor(context, "previous_launch_unresolved")
            return GateDecision(false, "previous_launch_unresolved")
        }

        return GateDecision(true, "pending_launch_continues")
    }

    fun markLaunchStarted(context: Context, reason: String = "native_launch_started") {
        prefs(context).edit()
            .putBoolean(KEY_LAUNCH_IN_PROGRESS, true)
            .putLong(KEY_LAST_ATTEMPT_MS, System.currentTimeMillis())
            .putString(KEY_LAST_REASON, reason)
            .apply()
    }

    fun markLaunchCompleted(context: Context, reason: String) {
        prefs(context).edit()
            .putBoolean(KEY_LAUNCH_IN_PROGRESS, false)
            .putLong(KEY_FAIL_UNTIL_MS, 0L)
            .putLong(KEY_LAST_ATTEMPT_MS, System.currentTimeMillis())
            .putString(KEY_LAST_REASON, reason)
            .apply()
    }

    /**
     * The default cooldown is 86,400,000 ms (24 h); e.g. blocking at now = 1,000 stores
     * fail_until_ms = 86,401,000. Clearing the in-progress flag also stops pending confirmation or
     * reset callbacks from acting.
     */
    fun blockLaunchFor(context: Context, reason: String, cooldownMs: Long = 24L * 60L * 60L * 1000L) {
        val nowMs = System.currentTimeMillis()
        prefs(context).edit()
            .putBoolean(KEY_LAUNCH_IN_PROGRESS, false)
            .putLong(KEY_FAIL_UNTIL_MS, nowMs + cooldownMs)
            .putLong(KEY_LAST_ATTEMPT_MS, nowMs)
            .putString(KEY_LAST_REASON, reason)
            .apply()
    }

    fun scheduleLaunchConfirmation(context: Context, confirmationDelayMs: Long = 5_000L) {
        // The application context keeps the delayed callback from holding the caller, which
        // DraviNoActivity finishes right after scheduling.
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).postDelayed({
            handleConfirmedLaunch(appContext, confirmationDelayMs)
        }, confirmationDelayMs)
    }

    fun scheduleLaunchReset(context: Context, resetDelayMs: Long = 15_000L) {
        Handler(Looper.getMainLooper()).postDelayed({
            handleUnconfirmedLaunch(context, resetDelayMs)
        }, resetDelayMs)
    }

    fun confirmLaunch(context: Context, elapsedMs: Long) {
        handleConfirmedLaunch(context, elapsedMs)
    }

    fun failUnconfirmedLaunch(context: Context, timeoutMs: Long) {
        handleUnconfirmedLaunch(context, timeoutMs)
    }

    private fun handleConfirmedLaunch(context: Context, elapsedMs: Long) {
        // Only an unresolved launch is marked completed, so a block written in the meantime is not
        // undone; the reason records the delay, e.g. launch_confirmed_after_5000ms.
        if (prefs(context).getBoolean(KEY_LAUNCH_IN_PROGRESS, false)) {
            markLaunchCompleted(context, "launch_confirmed_after_${elapsedMs}ms")
        }
    }

    private fun handleUnconfirmedLaunch(context: Context, timeoutMs: Long) {
        // Same guard as the confirmed case: a launch already confirmed or blocked is left alone.
        if (prefs(context).getBoolean(KEY_LAUNCH_IN_PROGRESS, false)) {
            blockLaunchFor(
                context,
                reason = "launch_not_confirmed_within_${timeoutMs}ms",
                cooldownMs = 24L * 60L * 60L * 1000L
            )
        }
    }

    fun clearLaunchState(context: Context, reason: String) {
        prefs(context).edit()
            .putBoolean(KEY_LAUNCH_IN_PROGRESS, false)
            .putLong(KEY_FAIL_UNTIL_MS, 0L)
            .putLong(KEY_LAST_ATTEMPT_MS, System.currentTimeMillis())
            .putString(KEY_LAST_REASON, reason)
            .apply()
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
