/*
 * Boots Main with the news feed mode set by number and checks Home's recycler view for article
 * cards. On each check it walks every position of the FlowAdapter and keeps the long article ids
 * of items whose data is an ArticleCardView. It passes once both expected ids are among them.
 * Other kinds of blocks in the list are ignored.
 */
package com.evsanor.dravino.android.oem.home

import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * Home's "Online stories" (a client configuration turns the feed on) list the stories of the
 * reader's publications from the online feed: the articles of their latest issues.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.home.HomeStoriesTest"])
class HomeStoriesTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun homeListsTheOnlineStories() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        // a client configuration that turns Home's feed on (newsFeedApi 1, as the stand-in's config can set it)
        ServiceLocator.getInstance().appConfiguration.oemParams.newsFeedApi = AppConfiguration.NewsFeedAPIMode.valueOf(1)
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        // Home must be the lone screen on the main router before the list is looked up in its
        // view.
        ReaderServerRule.await("Home") { main.mainRouter!!.backstack.singleOrNull() is OemHomeFragment }
        val list = main.mainRouter!!.backstack.single().requireView().findViewById<RecyclerView>(R.id.recycler_view)

        ReaderServerRule.await("the stories of the latest issues") {
            // Read inside the check because the adapter can still be null when Home first appears.
            // A null adapter gives a count of 0 and an empty id list, so the check fails until it
            // is set.
            val adapter = list.adapter as FlowAdapter?
            val stories = (0 until (adapter?.itemCount ?: 0)).mapNotNull { (adapter!!.getItemAtPosition(it).data as? ArticleCardView)?.article?.longArticleId }
            // containsAll ignores order and any extra stories, so only the presence of these two
            // ids decides.
            stories.containsAll(listOf("10012026121500000000000001_1_1", "10022026121500000000000001_1_1"))
        }
    }
}
