/*
 * Sends a search command with a term through DraviNoOem's execute, which starts an activity. The
 * test catches that intent from the application's shadow and hands it to the running Main as a new
 * intent. It then taps the Stories tab and expects one headline to be shown and no text that
 * begins with the other headline.
 */
package com.evsanor.dravino.android.publications.fragment

import android.content.Intent
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A search command's term, on the search screen's Stories tab, lists the articles whose text holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.publications.fragment.ArticleSearchJobTest"])
class ArticleSearchJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun searchedWordListsTheArticlesThatHoldIt() {
        val app = RuntimeEnvironment.getApplication()
        server.startReader()
        // Built with an explicit intent for Main, so newIntent below reaches this same activity
        // controller.
        val main = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup()
        val root = main.get().window.decorView
        MainScreen.settle(10, root)

        DraviNoOem.instance.execute("search", mapOf("term" to "embalses"), object : ExecuteCallback {
            // The callback ignores its result. Success is judged only by the activity the command
            // starts.
            override fun completed(e: Throwable?) = Unit
        })
        // peek leaves the intent queued, and the next line takes it with nextStartedActivity.
        MainScreen.await("the command", root) { shadowOf(app).peekNextStartedActivity() != null }
        main.newIntent(shadowOf(app).nextStartedActivity)
        MainScreen.tap(root, "Stories")

        MainScreen.text(root, "Lluvias intensas en el valle durante la semana")
        // The list of texts is the failure message, so a failing run shows what the screen held.
        assertFalse(MainScreen.texts(root).toString(), MainScreen.texts(root).any { it.startsWith("Mercado campesino") })
    }
}
