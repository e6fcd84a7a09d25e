/*
 * Maps integer view types to view holders for the hub flow, handling its own types here and
 * passing every other type to the base factory. The publications block forwards calendar presses
 * to an optional listener that callers set through the setter. That listener is read when a press
 * happens, so it can be set after holders are created. Injection fills advertisementViewBuilder
 * during construction, and the ad banner holder needs it. The top-level function picks the tablet
 * or phone subclass.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.home.view.PublicationBlockViewHolder
import com.evsanor.dravino.android.home.view.PublicationsHomeView
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.publications.view.DownloadedView
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.PublicationHeaderBlockViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.SectionHeaderBlockViewHolder
import javax.inject.Inject

abstract class OemHubFlowBlockViewHolderFactory : FlowBlockViewHolderFactory() {
    init {
        // Runs at construction; if the locator's component is null, nothing is injected and the
        // lateinit advertisementViewBuilder stays unset.
        DependencyLocator.component?.inject(this)
    }

    @Inject
    lateinit var advertisementViewBuilder: AdvertisementFramework

    /**
     * While this is null, calendar presses from the publications block do nothing.
     */
    private var homePublicationsListener: HomePublicationsListener? = null

    override fun createViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> {
        return when (viewType) {
            1 -> SectionHeaderBlockViewHolder.create(parent)
            29 -> VideosBlockViewHolder.create(parent)
            28 -> HotspotBannerViewHolder.create(parent)
            16 -> PublicationBlockViewHolder(
                    PublicationsHomeView(parent.context, null).apply {
                        // The anonymous listener reads homePublicationsListener on each press, so
                        // a listener set or replaced later still receives presses from holders
                        // built earlier.
                        listener = (object : PublicationsHomeView.Listener {
                            override fun onCalendarPressed(view: View) {
                                homePublicationsListener?.onCalendarPressed(view)
                            }

                            // Choose-publications presses do nothing in this flow.
                            override fun onChoosePublicationsPressed(view: View) {
                            }
                        })
                    })
            15 -> PublicationHeaderBlockViewHolder.create(parent)
            18 -> RssHeaderBlockViewHolder.create(parent)
            -2 -> {
                // Item takes 60% of the real screen height
                super.createViewHolder(parent, viewType).also {
                    // Relies on the base holder's itemView already having layoutParams. For
                    // example, a real screen height of 2000 px gives 1200 px, and toInt truncates,
                    // so 1999 gives 1199.
                    val screenSize = GlobalConfiguration.getRealScreenSize(parent.context)
                    it.itemView.layoutParams.height = (screenSize.y * 0.60).toInt()
                }
            }
            ND_TYPE_NO_BOOKMARKS -> NoBookmarksBlockViewHolder.create(parent)
            ND_TYPE_DOWNLOADED -> DownloadedBlockViewHolder(DownloadedView(parent.context))
            26 -> AdBannerViewHolder.create(parent, advertisementViewBuilder)
            ND_TYPE_EMPTY_FEED -> EmptyFeedViewHolder.create(parent)
            else -> super.createViewHolder(parent, viewType)
        }
    }

    interface HomePublicationsListener {
        fun onCalendarPressed(view: View)
    }

    fun getHomePublicationsListener(): HomePublicationsListener? {
        return homePublicationsListener
    }

    fun setHomePublicationsListener(homePublicationsListener: HomePublicationsListener?) {
        this.homePublicationsListener = homePublicationsListener
    }

    companion object {
        const val ND_TYPE_DOWNLOADED = 1002
        const val ND_TYPE_NO_BOOKMARKS = 1003
        const val ND_TYPE_EMPTY_FEED = 1004
    }
}

/**
 * Both subclasses share the hub mapping above; the phone one adds its own article holders in front
 * of it.
 */
fun getOemHubFlowBlockViewHolderFactory(isTablet: Boolean): OemHubFlowBlockViewHolderFactory = if (isTablet) {
    TabletOemHubFlowBlockViewHolderFactory()
} else {
    PhoneOemHubFlowBlockViewHolderFactory()
}
