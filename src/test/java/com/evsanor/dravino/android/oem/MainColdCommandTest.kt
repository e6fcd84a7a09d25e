package com.evsanor.dravino.android.oem

import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationParams
import com.evsanor.dravino.android.oem.fragment.OemGenericSplashScreenFragment
import com.evsanor.dravino.android.publications.fragment.SearchFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/** The command API while the reader is closed: DraviNoCore.execute starts oem.Main, which opens the command's screen after its splash. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK keeps its graph (and the application it started with) in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.MainColdCommandTest"])
class MainColdCommandTest {

    @get:Rule
    val server = ReaderServerRule()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    @Test
    fun anExecutedCommandStartsTheReaderOnItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val sdk = DraviNoOem.init(app)
        ServiceLocator.getInstance().userSettings.onboardingState = false

        val parsed = CountDownLatch(1)
        sdk.execute("search", mapOf("term" to "weather"), object : ExecuteCallback {
            override fun completed(e: Throwable?) { parsed.countDown() }
        })
        repeat(50) { if (parsed.count > 0) idle() }
        // no Main runs: the core starts one with the parsed command, which it opens once the splash has closed
        val main = Robolectric.buildActivity(Main::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val splashShown = { main.dialogRouter!!.backstack.any { it is OemGenericSplashScreenFragment } }
        repeat(300) { if (splashShown() || main.mainRouter!!.backstack.lastOrNull() !is SearchFragment) idle() }

        val search = main.mainRouter!!.backstack.last() as SearchFragment
        assertEquals("weather", search.requireArguments().getString(NavigationParams.SearchParams.EXTRA_INITIAL_QUERY))
        assertTrue(!splashShown())
    }
}
