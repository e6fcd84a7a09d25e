package com.evsanor.dravino.android.oem.channels

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.channels.fragment.ChannelsFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The publisher channels picker, opened as the home opens it in the publications-RSS feed mode
 * (NavigationController.openChannels on the dialog router; this app's newsfeed_api=0 home offers collections
 * instead): the titles whose owner has a "latest-news" collection (catalog/publications/<cid>/owner,
 * user/<profile>/collections), the followed ones under "Following", the rest under "other sources".
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.channels.ChannelsJobTest"])
class ChannelsJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun channelsListTheTitlesWithAChannelFollowedFirst() {
        val service = server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.tap(root, "Catalog")
        MainScreen.text(root, "Diario del Valle")
        PublicationFavoriteService().setFavorite(service, "1001", true).blockingAwait()

        ServiceLocator.getInstance().navigationController.openChannels(main.dialogRouter, Bundle())

        val list = MainScreen.waitFor(root, "the channels list", RecyclerView::class.java) {
            (main.dialogRouter?.backstack?.lastOrNull() as? ChannelsFragment)?.view?.let { channels -> it in MainScreen.views(channels) } == true
                    && (it.adapter?.itemCount ?: 0) >= 4
        }
        // row by row, as the user scrolls through them
        val rows = (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            MainScreen.settle(2, list)
            MainScreen.texts(list.findViewHolderForAdapterPosition(position)!!.itemView).joinToString()
        }
        assertEquals(listOf("Following", "Diario del Valle", "Other sources", "Clima Semanal"), rows)
    }
}
