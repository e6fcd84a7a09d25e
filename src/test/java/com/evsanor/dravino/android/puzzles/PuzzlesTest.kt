/*
 * Runs the whole puzzles path on a Robolectric main activity. Once the SDK and the activity start,
 * the SDK's "games" command is executed, and the activity it launches is delivered to the same
 * controller as a new intent. The test waits until the puzzles fragment is on top of the router's
 * back stack with the expected puzzle shown. Clicking that puzzle's view must then bring up a
 * toolbar titled with the game's name.
 */
package com.evsanor.dravino.android.puzzles

import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.publications.view.PuzzleView
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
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

/**
 * The "games" command opens the puzzles list on the main screen, filled from the
 * games service (games/v1); a puzzle of the list opens in the web viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.puzzles.PuzzlesTest"])
class PuzzlesTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theGamesCommandListsThePuzzles() {
        val app = RuntimeEnvironment.getApplication()
        // Guarded because WorkManager throws on a second initialization. The executor runs each
        // queued job inline on the calling thread.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val sdk = DraviNoOem.init(app)
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val controller = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup()
        // Ten idle passes let tasks that setup posts to the main looper, and the tasks those post,
        // run before the command is sent.
        for (i in 0 until 10) idle()

        var done = false
        sdk.execute("games", emptyMap(), object : ExecuteCallback {
            override fun completed(e: Throwable?) { done = true }
        })
        // Both conditions are needed: the callback has fired and an activity start was recorded.
        // That recorded intent is then handed to the existing activity instead of launching a
        // second one.
        waitUntil { done && shadowOf(app).peekNextStartedActivity() != null }
        controller.newIntent(shadowOf(app).nextStartedActivity)
        val root = controller.get().window.decorView
        waitUntil { shownTexts(root).contains("Crucigrama del Valle") }

        // The top back stack entry is the failure message, so a failure shows which fragment was
        // on top instead.
        assertTrue(controller.get().mainRouter!!.backstack.last().toString(), controller.get().mainRouter!!.backstack.last() is PuzzlesListFragment)
        assertTrue(shownTexts(root).toString(), shownTexts(root).contains("Crucigrama del Valle"))

        // a puzzle opens in the web viewer, whose toolbar names the game
        views(root).first { it is PuzzleView && "Crucigrama del Valle" in shownTexts(it) }.performClick()
        // Looked up again on each call, since the toolbar title may not exist or be shown until
        // the viewer opens.
        fun title() = views(root).firstOrNull { it.id == R.id.toolbar_title && it.isShown } as TextView?
        waitUntil { title() != null }
        assertEquals("Crucigrama del Valle", title()?.text.toString())
    }
}
