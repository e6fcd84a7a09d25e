/*
 * With the SDK initialized and Main already running, executes a search command and waits for its
 * callback. It then hands the intent the core started to the running Main. The search screen must
 * end up on top of the main router with the term as its initial query.
 */
package com.evsanor.dravino.android.oem

import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationParams
import com.evsanor.dravino.android.publications.fragment.SearchFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The command API: DraviNoCore.execute hands a command to oem.Main, which opens its screen. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK keeps its graph (and the application it started with) in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.navigation"])
class MainCommandTest {

    @get:Rule
    val server = ReaderServerRule()

    /**
     * Each call drains the main looper five times with 200 ms sleeps between, giving background
     * threads about a second to post back.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
    }

    @Test
    fun executedSearchOpensTheSearchScreenWithItsTerm() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs its work inline on the calling thread; it is set up only when not yet
        // initialized.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val sdk = DraviNoOem.init(app)
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val controller = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup()
        idle()

        val parsed = CountDownLatch(1)
        var error: Throwable? = null
        sdk.execute("search", mapOf("term" to "weather"), object : ExecuteCallback {
            override fun completed(e: Throwable?) { error = e; parsed.countDown() }
        })
        // CountDownLatch.await does not run the main looper, so the looper is drained first.
        idle()
        assertTrue(parsed.await(20, TimeUnit.SECONDS))
        // The callback must report no error.
        assertNull(error)
        // the core starts oem.Main with the parsed command; the running one (singleTop) takes it
        controller.newIntent(shadowOf(app).nextStartedActivity)
        idle()

        // last() fails the test if the main router's backstack is empty; the cast fails if
        // anything but the search screen is on top.
        val search = controller.get().mainRouter!!.backstack.last() as SearchFragment
        assertEquals("weather", search.requireArguments().getString(NavigationParams.SearchParams.EXTRA_INITIAL_QUERY))
    }
}
