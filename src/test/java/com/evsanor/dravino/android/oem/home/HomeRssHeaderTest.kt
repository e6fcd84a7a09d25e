/*
 * Sets Home to the RSS-only layout, with the news feed mode chosen by number, then boots Main and
 * watches the first item of Home's recycler view. The test passes once the adapter is a
 * FlowAdapter whose item at position 0 carries an RssHeaderBlock with hideRssMenu true. Both
 * settings go onto the same oemParams object before the activity exists.
 */
package com.evsanor.dravino.android.oem.home

import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.RssHeaderBlock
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
 * Home's feed alone (home_layout_mode 1) puts the RSS header first; a reader with no more than one
 * collection gets it without the collections menu.
 * Its own sandbox: the reader and settings of an earlier test stay in a shared one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.home.HomeRssHeaderTest"])
class HomeRssHeaderTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun rssOnlyHomeHidesTheMenuOfTheReadersSingleCollection() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        // One oemParams object is changed twice, and both values are in place before Main is
        // built.
        val oemParams = ServiceLocator.getInstance().appConfiguration.oemParams
        oemParams.newsFeedApi = AppConfiguration.NewsFeedAPIMode.valueOf(1)
        oemParams.homeLayoutMode = AppConfiguration.HomeLayoutMode.RSS_ONLY
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        ReaderServerRule.await("Home") { main.mainRouter!!.backstack.singleOrNull() is OemHomeFragment }
        // The view is looked up once, but its adapter is read again on each check, since it may
        // not be set yet.
        val list = main.mainRouter!!.backstack.single().requireView().findViewById<RecyclerView>(R.id.recycler_view)

        // Nullable casts and ?. calls turn a missing adapter, an empty list or a different block
        // at position 0 into a false result. The wait then continues instead of throwing.
        ReaderServerRule.await("the RSS header without its menu") {
            ((list.adapter as FlowAdapter?)?.getItemAtPosition(0)?.data as? RssHeaderBlock)?.hideRssMenu == true
        }
    }
}
