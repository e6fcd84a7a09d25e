/*
 * Starts the SDK and the main screen, parses an article from backend-style JSON, and opens it
 * through NavigationController.openArticleView on the main screen's dialog router. The test then
 * checks that the title and the body text show. No backend is used. The feed is an
 * EmptyDataProvider holding only this article, and the idle helper lets posted main-thread work
 * finish between steps.
 */
package com.evsanor.dravino.android.flow.articles

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.reading.nativeflow.adapters.EmptyDataProvider
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An article of a feed opens in the article view on the main screen's dialog router, the
 * route the feeds and the page view take (NavigationController.openArticleView), and shows its
 * title and text. The article is parsed as the program parses the backend's article replies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di"])
class ArticleViewTest {

    @Test
    fun anArticleOpensInTheArticleView() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager must be set before DraviNoOem.init. The guard avoids a second initialize,
        // which throws.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        DraviNoOem.init(app)
        // setup takes Main through create, start and resume.
        val main = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup().get()
        idle()
        // The title block and the text block are the two strings the assertions look for.
        val article = LoaderFromJson.parse(JsonParser.parseString("""{"Id":"a1","Language":"es","OriginalLanguage":"es","Title":"Lluvias intensas en el valle",
            "Blocks":[{"Role":"title","Text":"Lluvias intensas en el valle"},{"Role":"text","Text":"Los embalses alcanzan el ochenta por ciento."}]}""").asJsonObject)
        // A provider holding just this article serves as the feed the article view pages through.
        val feed = EmptyDataProvider(null).apply { addArticle(article) }

        ServiceLocator.getInstance().navigationController.openArticleView(
            NavigationController.getDialogRouter(main), article = article, dataProvider = feed)
        idle()

        val shown = texts(main.window.decorView)
        assertTrue(shown.contains("Lluvias intensas en el valle"))
        assertTrue(shown.contains("Los embalses alcanzan el ochenta por ciento."))
    }

    /**
     * Collects the text of shown TextViews depth first, in child order. Hidden ones and views of
     * other kinds add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Ten rounds of draining the main looper with 100 ms pauses let work from other threads post
     * back before the next step.
     */
    private fun idle() { for (i in 0 until 10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
}
