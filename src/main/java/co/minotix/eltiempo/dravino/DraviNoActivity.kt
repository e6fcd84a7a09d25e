/*
 * Shows a splash layout and, after two uninterrupted visible seconds, opens the DraviNo main
 * screen if NativeLaunchGuard reports a pending launch. The runnable is posted in onCreate,
 * reposted on each onStart and removed in onStop, and every path finishes this activity.
 */
package co.minotix.eltiempo.dravino

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.kubo.web.R
import setup.SdkInitializer

class DraviNoActivity : AppCompatActivity() {

    private val launchHandler = Handler(Looper.getMainLooper())
    private val launchRunnable = Runnable { launch(this@DraviNoActivity) }
    /**
     * Set once in onCreate and never cleared here, so every later onStart reposts the runnable.
     */
    private var launchPending = false

    companion object {
        fun launch(activity: DraviNoActivity) {
            launchMain(activity)
        }

        private fun launchMain(activity: DraviNoActivity) {
            val gate = NativeLaunchGuard.checkPendingLaunch(activity)
            if (!gate.canAttempt) {
                activity.finish()
                return
            }

            try {
                // Scheduled before startActivity: if the start throws, blockLaunchFor clears the
                // in-progress flag first, so the confirmation five seconds later finds nothing to
                // confirm.
                NativeLaunchGuard.scheduleLaunchConfirmation(activity)
                activity.startActivity(android.content.Intent(activity, com.evsanor.dravino.android.oem.Main::class.java))
            } catch (t: Throwable) {
                NativeLaunchGuard.blockLaunchFor(activity, "sdk_main_launch_exception:${t.javaClass.simpleName}")
            }

            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SdkInitializer.initialize(this)
        
        setContentView(R.layout.activity_press_reader)
        window.statusBarColor = getColor(R.color.splash_color)

        // A restored state means the process was recreated, so the launch is blocked for the
        // guard's default cooldown instead of being retried.
        if (savedInstanceState != null) {
            NativeLaunchGuard.blockLaunchFor(this, "wrapper_recreated_after_process_death")
            finish()
            return
        }

        launchPending = true
        launchHandler.postDelayed(
            launchRunnable,
            2_000
        )
    }

    override fun onStart() {
        super.onStart()
        if (launchPending) {
            // Removing first keeps only one post queued, so the two-second wait restarts from this
            // start.
            launchHandler.removeCallbacks(launchRunnable)
            launchHandler.postDelayed(launchRunnable, 2_000)
        }
    }

    override fun onStop() {
        launchHandler.removeCallbacks(launchRunnable)
        super.onStop()
    }
}
