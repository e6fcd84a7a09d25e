package com.evsanor.dravino.android.radio.v2.service

import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.TextBlock
import com.evsanor.dravino.android.di.SdkStart.waitFor
import com.evsanor.dravino.android.radio.v2.di.RadioModule
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The radio's media browser answers a browse of top stories, whether their feed loads or not (the stand-in serves no category feed). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the reader's SDK keeps its graph in statics (RadioServiceBrowseTest starts it without the stand-in)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.radio.v2.service.TopStoriesBrowseTest"])
class TopStoriesBrowseTest {

    @get:Rule
    val server = ReaderServerRule()

    /** Browses the root, then top stories (once the root is built): the answers, the children's titles or "error". */
    private fun browseTopStories(arrange: (BrowseTree) -> Unit = {}): List<String> {
        server.startReader()
        val app = RuntimeEnvironment.getApplication()
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val service = Robolectric.buildService(RadioService::class.java, bind).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), service.onBind(bind))
        arrange(ReflectionHelpers.getField(service, "browseTree"))
        val connection = RadioModule().providesRadioServiceConnection(app)
        val answers = mutableListOf<String>()
        val callback = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, items: MutableList<MediaBrowserCompat.MediaItem>) { answers += items.joinToString { it.description.title.toString() } }
            override fun onError(parentId: String) { answers += "error" }
        }
        waitFor { connection.isConnected.value == true }
        connection.subscribe(UAMP_BROWSABLE_ROOT, callback)
        waitFor { answers.isNotEmpty() }
        connection.subscribe("id_top_stories", callback)
        waitFor { answers.size > 1 }
        return answers.drop(1)
    }

    @Test
    fun topStoriesThatFailToLoadAreAnsweredWithAnError() {
        assertEquals(listOf("error"), browseTopStories())
    }

    @Test
    fun aTopStoryWithoutASourceDateIsListed() {
        // a story with neither source nor issue has an empty date string, which the date pattern does not parse
        val story = Article().apply { mTitle = TextBlock("Mercado campesino abre los sábados"); mArticleUId = "story-1" }
        val answers = browseTopStories { it.getTopStoriesDataProvider().cacheData(listOf(ArticleCardView(story))) }
        assertEquals(listOf("Mercado campesino abre los sábados"), answers)
    }
}
