package com.evsanor.dravino.android.di

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.oem.DraviNoOem
import org.robolectric.Shadows.shadowOf

/** Starts the SDK as the app's DraviNoInitializer does, and lets its main-thread work run while a test waits. */
object SdkStart {

    fun start(app: Application): DraviNoOem {
        initWorkManager(app)
        return DraviNoOem.init(app)
    }

    /** What the app's ETApplication gives the SDK before it starts: it is WorkManager's Configuration.Provider. */
    fun initWorkManager(app: Application) {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
    }

    /** Runs the main looper until [done] holds (false after [seconds]). */
    fun waitFor(seconds: Int = 15, done: () -> Boolean): Boolean {
        repeat(seconds * 4) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(250)
        }
        return done()
    }
}
