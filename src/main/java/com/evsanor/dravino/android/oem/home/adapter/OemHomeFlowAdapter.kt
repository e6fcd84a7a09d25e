/*
 * Builds the home screen list on top of FlowAdapter in one of two layouts, chosen by showFeed.
 * Without the feed, the list holds only publication sections: an optional hotspot banner, then a
 * header, an issue block and an optional inline ad for each newspaper. That list is rebuilt
 * whenever updateThumbnailSection gets new data. With the feed, init lays down fixed cells (top
 * ad, newspaper and video sections, inline ad, RSS header) and then starts loading articles after
 * them. rssPosition and fixedCellsBeforeArticles mark where those cells end, so that clearing,
 * article lookup and the RSS menu toggle touch only the right items.
 */
package com.evsanor.dravino.android.oem.home.adapter

import android.view.View
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.home.model.PublicationData
import com.evsanor.dravino.android.home.model.VideosData
import com.evsanor.dravino.android.home.view.PublicationBlockViewHolder
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.EmptyFeedBlock
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.RssHeaderBlock
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.OemHubFlowBlockViewHolderFactory
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.getOemHubFlowBlockViewHolderFactory
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.AdBanner
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.HotspotBanner
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.VideosBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.SectionHeaderBlockViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock

/**
 * The view holder factory is built from isTablet and cast back to OemHubFlowBlockViewHolderFactory
 * in init to hook up the calendar listener.
 */
class OemHomeFlowAdapter(
    private  val isTablet: Boolean,
    provider: DataProvider,
    articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    flowListener: FlowListener,
    val showFeed: Boolean,
    doOnComplete: Runnable
) : FlowAdapter(
    provider,
    getOemHubFlowBlockViewHolderFactory(isTablet),
    flowListener,
    null,
    articlePreviewLayoutManager,
    FlowMode.TopNews,
    false,
    doOnComplete,
    null,
    EmptyFeedBlock()
) {

    var hideRssMenu = false
        set(value) {
            field = value
            // Only the RSS header's position is checked. When no RssHeaderBlock is there, the
            // value is just stored and is read again only when the RSS header is built in init.
            if (itemCount > rssPosition) {
                val itemData = getItemAtPosition(rssPosition).data
                if (itemData != null && itemData is RssHeaderBlock) {
                    itemData.hideRssMenu = field
                    // Redraws only that row so the header picks up the new flag.
                    notifyItemChanged(rssPosition)
                }
            }
        }

    var listener: Listener? = null

    private val publicationData = PublicationData()
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration
    private val homeLayoutMode = appConfiguration.oemParams.homeLayoutMode
    private val addPublicationsBlock = when (homeLayoutMode) {
        AppConfiguration.HomeLayoutMode.PUBLICATIONS_AND_RSS -> true
         else -> false
    }
    /**
     * True when the oem_home configuration lists at least one item of type Video.
     */
    private val addVideosBlock = PubHubConfiguration.oem_home.items.find { it.type == Type.Video } != null
    var showHotspotBanner = appConfiguration.features.isHotspotsEnable

    /**
     * Index of the PublicationBlock in feed mode, after the top banners and the newspaper header;
     * e.g. one configured top banner gives 1 + 1 = 2.
     */
    private val thumbnailSectionIndex: Int
    private val amountOfBannersInConfig: Int
    private val toolbarAmount: Int
    private val publicationsAmount: Int
    private val videosAmount: Int
    val fixedCellsBeforeArticles: Int
    val rssPosition: Int

    /**
     * In feed mode, keeps every item up to and including the RSS header and drops what follows, so
     * a reload leaves the fixed cells in place. Without the feed nothing is removed and the base
     * class is not called.
     */
    override fun clearData() {
        if (!showFeed) {
            return
        } else {
            for (i in mData.lastIndex downTo (rssPosition + 1)) {
                mData.removeAt(i)
            }
        }
    }

    /**
     * The base position counts only feed items, so adding the fixed cells turns it into an adapter
     * index.
     */
    override fun getArticlePosition(article: Article?): Int {
        return fixedCellsBeforeArticles + super.getArticlePosition(article)
    }

    /**
     * Without the feed there is no article list to page in, so loading is skipped.
     */
    override fun loadMore() {
        if (showFeed) {
            super.loadMore()
        }
    }

    /**
     * On tablets every block takes one span; phones keep the spans from the base class.
     */
    override fun setSpans(result: MutableList<ViewFlowBlock>): MutableList<ViewFlowBlock> {
        return if (isTablet) {
            result.forEach { block ->
                block.spanSize = 1
            }
            result
        } else {
            super.setSpans(result)
        }
    }

    /**
     * Property initialisers above run first in textual order, so the layout flags and
     * publicationData are ready here.
     */
    init {
        (mViewHolderFactory as OemHubFlowBlockViewHolderFactory).setHomePublicationsListener(object :
            OemHubFlowBlockViewHolderFactory.HomePublicationsListener {
            override fun onCalendarPressed(view: View) {
                listener?.onCalendarPressed(view)
            }
        })

        // The +1 skips the newspaper section header that follows the top banners.
        thumbnailSectionIndex = 1 + ServiceLocator.getInstance().adsRepository.getAmountOfBannersInConfig(
            BannerPlacement.HOME to BannerPosition.TOP
        )
        amountOfBannersInConfig = ServiceLocator.getInstance().adsRepository.getAmountOfBannersInConfig(
            BannerPlacement.HOME to BannerPosition.TOP,
            BannerPlacement.HOME to BannerPosition.INLINE
        )
        toolbarAmount = 1
        publicationsAmount = if (addPublicationsBlock) 2 else 0
        videosAmount = if (addVideosBlock) 2 else 0

        // Example with one top and one inline banner configured and both sections on: rssPosition
        // = 2 + 2 + 2 = 6, for the top ad, newspaper header and block, videos header and block,
        // and inline ad at 0 to 5. fixedCellsBeforeArticles = 1 + 6 = 7. Both counts come from the
        // banner config, not from the ads actually added below.
        fixedCellsBeforeArticles = toolbarAmount + publicationsAmount + videosAmount + amountOfBannersInConfig
        rssPosition = publicationsAmount + videosAmount + amountOfBannersInConfig

        // The order of the adds below has to match the counts above, since rssPosition and
        // thumbnailSectionIndex are index arithmetic over it.
        if (!showFeed) {
            addPublicationSections()
        } else {
            (ServiceLocator.getInstance().adsRepository
                .getAdIfExists(BannerPlacement.HOME, BannerPosition.TOP) as AdItem.BannerAdItem?)?.let { adItem ->
                mData.add(ViewFlowBlock(AdBanner(adItem)))
            }
            if (addPublicationsBlock) {
                mData.add(ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.NEWSPAPER)))
                // This block holds the adapter's own publicationData instance, which
                // updateThumbnailSection later fills in place.
                mData.add(ViewFlowBlock(PublicationBlock(publicationData)))
            }
            if (addVideosBlock) {
                mData.add(ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.VIDEOS)))
                val videosData = VideosData(appConfiguration.oemParams.publisherChannel, Collection.createCollection(appConfiguration.oemParams.videoCollectionId))
                mData.add(ViewFlowBlock(VideosBlock(videosData)))
            }
            (ServiceLocator.getInstance().adsRepository
                .getAdIfExists(BannerPlacement.HOME, BannerPosition.INLINE) as AdItem.InlineBannerAdItem?)?.let { adItem ->
                mData.add(ViewFlowBlock(AdBanner(adItem)))
            }

            // Built with the hideRssMenu value set so far; later changes reach it through the
            // setter.
            mData.add(ViewFlowBlock(RssHeaderBlock(hideRssMenu)))

            preFetchDistance = -1
            // Starts fetching the first page of articles to follow the fixed cells.
            loadMore()
        }
    }

    /**
     * Only appends to mData, with no clearing or notifying; updateThumbnailSection does both
     * around the call. A newspaper with no latestIssues entry under its cid gets no section.
     */
    private fun addPublicationSections() {
        // The hotspot banner appears only when at least one newspaper exists and the feature flag
        // is on.
        if (publicationData.newspapers.isNotEmpty() && showHotspotBanner) {
            val hotspotBlock = HotspotBanner()
            mData.add(ViewFlowBlock(hotspotBlock))
        }
        for (newspaper in publicationData.newspapers) {
            publicationData.latestIssues[newspaper.newspaper.cid]?.let { issues ->
                mData.add(ViewFlowBlock(PublicationHeaderBlock(
                    SectionHeaderBlock.SectionType.NEWSPAPER,
                    newspaper.newspaper.title.orEmpty(),
                    newspaper.newspaper.cid,
                    newspaper.newspaper.latestIssueDate,
                    false
                )))
                // Each newspaper gets its own PublicationData holding only its issues, with the
                // shared thumbnail URL and an empty filter; an inline ad follows its block when
                // one is available.
                val data = PublicationData(
                    false,
                    publicationData.thumbnailUrl,
                    createEmptyFilter(),
                    emptyList(),
                    issues
                )
                mData.add(ViewFlowBlock(PublicationBlock(data)))
                (ServiceLocator.getInstance().adsRepository
                    .getAdIfExists(BannerPlacement.HOME, BannerPosition.INLINE) as AdItem.InlineBannerAdItem?)?.let { adItem ->
                    mData.add(ViewFlowBlock(AdBanner(adItem)))
                }
            }
        }

    }

    interface Listener {
        fun onCalendarPressed(view: View)
    }

    /**
     * Only on phones, an RSS section header shows its bottom divider just when the next item is an
     * article card without a top image. At the end of the list there is no next item, so the
     * divider is hidden.
     */
    fun bindSectionDivider(position: Int, holder: FlowItemViewHolder<*>) {
        val data = mData[position].data
        val isRssHeader = !isTablet && data is SectionHeaderBlock && data.sectionType == SectionHeaderBlock.SectionType.RSS
        if (holder is SectionHeaderBlockViewHolder && isRssHeader) {
            val nextPosition = position + 1
            val nextItemData = if (nextPosition < mData.size) mData[nextPosition].data else null
            val isNextArticleNoCover = nextItemData is ArticleCardView && nextItemData.article.topImage == null
            holder.setBottomDividerVisible(isNextArticleNoCover)
        }
    }

    /**
     * Null is treated as PublicationData.Empty, and data equal to what is already held changes
     * nothing.
     */
    fun updateThumbnailSection(data: PublicationData?) {
        val newData = data ?: PublicationData.Empty
        if (newData == publicationData) {
            return
        } else if (showFeed) {
            // In feed mode, only the shared block's contents change, so copying in place and
            // redrawing thumbnailSectionIndex is enough.
            publicationData.copyFrom(newData)
            notifyItemChanged(thumbnailSectionIndex)
        } else {
            // Without the feed, the whole list depends on the newspapers, so it is rebuilt and
            // fully redrawn.
            publicationData.copyFrom(newData)
            mData.clear()
            addPublicationSections()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: FlowItemViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after the base bind, so the header holder is already bound when its divider is set.
        bindSectionDivider(position, holder)
    }

    override fun onViewRecycled(holder: FlowItemViewHolder<*>) {
        super.onViewRecycled(holder)
        // Publication holders release their home view content when they are recycled.
        if (holder is PublicationBlockViewHolder) {
            holder.homeView.clear()
            holder.onRecycled()
        }
    }
}
