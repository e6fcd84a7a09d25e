/*
 * Shows a library screen as one grid list: a downloaded section header, a downloaded block,
 * optional ad banners, a bookmarks header and then bookmarked articles taken from a data provider.
 * initPublicationsList connects the adapter, the view model subscriptions, the layout manager and
 * the scroll listener to a RecyclerView. onCreateView calls it without forcing, so a kept adapter
 * is reused; onViewCreated then calls it with forcing when the account changed or reloadNeeded is
 * set, which replaces the provider and the adapter together. Bookmark events from RxBus and the
 * quick-bookmark action re-bind single article rows. ToolbarBackgroundOnScroll moves the toolbar
 * and toggles the sticky bookmarks header as the list scrolls.
 */
package com.evsanor.dravino.android.oem.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.removeAllDecoration
import com.evsanor.dravino.android.fragment.BaseMyLibraryFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView
import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.DownloadedBlock
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.NoBookmarksBlock
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.getOemHubFlowBlockViewHolderFactory
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.BookmarksDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.blocks.AdBanner
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.model.canBookmark
import com.evsanor.dravino.android.reading.nativeflow.model.quickBookmarkArticle
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.SectionHeaderBlockViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.utils.setMargin

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Date
import javax.inject.Inject
import kotlin.math.abs

class OemMyLibraryFragment : BaseMyLibraryFragment(), ExtendedFlowListener {

    /**
     * Injected in onAttach before super.onAttach; onCreateView uses it to build the top-fixed and
     * bottom banner views.
     */
    @Inject
    lateinit var advertisementViewBuilder: AdvertisementFramework
    /**
     * Set in onCreateView before initPublicationsList, which passes it to the adapter and the span
     * lookup.
     */
    private var isTablet = false
    private var isToolbarShown = false
    /**
     * Survives view recreation, so a non-forced initPublicationsList reattaches the same adapter,
     * with its loaded rows, to the new RecyclerView.
     */
    private var viewAdapter: OemMyLibraryFlowAdapter? = null
    lateinit var viewModel: OemDownloadedViewViewModel
    /**
     * Shared by the adapter, showArticle and the bookmark removal in showFullContextMenu. A forced
     * reload replaces it and rebuilds the adapter in the same call, so these keep working on one
     * provider.
     */
    private var dataProvider: DataProvider = BookmarksDataProviderFactory.createProvider()
    /**
     * Holds the header-refresh subscriptions for the current adapter and list; cleared before each
     * rewiring and in onDestroyView.
     */
    private val dataSubscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the edit-mode and bookmark-event subscriptions; cleared in onDestroyView.
     */
    private val disposable = CompositeDisposable()

    /**
     * Set when a bookmark event arrives while the fragment isn't added, or when "see all" is
     * opened; onViewCreated consumes it to force a fresh provider and adapter.
     */
    private var reloadNeeded = false

    /**
     * Snapshot taken when the fragment is constructed; isAccountChanged compares it with the
     * current account and overwrites it.
     */
    private var accountNumber: Long? = ServiceLocator.getInstance().service?.accountNumber

    /**
     * The provider must be replaced before the adapter is built, because the adapter receives it
     * in its constructor, and the span lookup can be set only once an adapter exists.
     */
    private fun initPublicationsList(
        forceFlowReload: Boolean,
        list: RecyclerView,
        toolbar: Toolbar,
        toolbarActions: ToolbarActionsView,
        sticky: View,
        banner: View
    ) {
        // A fresh provider starts without the bookmarks that were already loaded, so the list
        // fills again from the start.
        if (forceFlowReload) {
            dataProvider = BookmarksDataProviderFactory.createProvider()
        }

        viewModel.apply {
            toolbarActions.bind(this)
            // In edit mode the toolbar actions show and the banner gets a top margin of
            // toolbar_height; leaving edit mode hides the actions and resets the margin to 0.
            disposable.add(editMode.subscribe {
                if (it) {
                    toolbarActions.visibility = View.VISIBLE
                    banner.setMargin(top = banner.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height))
                } else {
                    toolbarActions.visibility = View.GONE
                    banner.setMargin(top = 0)
                }
            })
        }

        // The adapter is built only when none exists or a reload is forced; otherwise the existing
        // one is kept.
        if (viewAdapter == null || forceFlowReload) {
            viewAdapter =
                OemMyLibraryFlowAdapter(isTablet, dataProvider, list.context, this, viewModel)
        }
        // Subscriptions from an earlier call still point at the old list, so they are dropped
        // before the new ones are added.
        dataSubscriptions.clear()
        viewAdapter?.run {
            // Newly inserted rows can change whether an ArticleCardView follows the bookmarks
            // header, so the divider is evaluated again. The holder is null while the header is
            // off screen; onBindViewHolder sets the divider when the header is bound later.
            dataSubscriptions.add(rangeInserted.subscribe {
                val holder = list.findViewHolderForAdapterPosition(bookmarsHeaderPosition)

                holder?.let { viewAdapter?.bindBookmarksHeaderDivider(it as FlowItemViewHolder<*>) }
            })
            // The downloaded header label compares items with visibleItems, so a change to either
            // value re-binds it on the main thread.
            dataSubscriptions.add(viewModel.items.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val holder = list.findViewHolderForAdapterPosition(downloadedHeaderPosition)
                    holder?.let { viewAdapter?.bindDownloadedHeader(it as FlowItemViewHolder<*>) }
                })
            dataSubscriptions.add(viewModel.visibleItems.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val holder = list.findViewHolderForAdapterPosition(downloadedHeaderPosition)
                    holder?.let { viewAdapter?.bindDownloadedHeader(it as FlowItemViewHolder<*>) }
                })
        }

        // For an integer resource, outValue.data receives the integer itself, here used as the
        // grid column count.
        val outValue = TypedValue()
        list.resources.getValue(R.integer.rss_column_count, outValue, true)

        // Decorations and scroll listeners are removed first so that repeated initialisation of
        // the same list doesn't add them again.
        list.removeAllDecoration()
        list.clearOnScrollListeners()
        // A new listener is added on each call, so its totalScrolled count starts again at 0.
        list.addOnScrollListener(ToolbarBackgroundOnScroll(toolbar, sticky, banner))

        val layoutManager = GridLayoutManager(list.context, outValue.data)
        if (viewAdapter != null) {
            layoutManager.spanSizeLookup =
                getSpanSizeLookup(isTablet, viewAdapter!!, outValue.data)
        }

        list.layoutManager = layoutManager

        list.adapter = viewAdapter
    }

    /**
     * Has a side effect: the stored number is replaced, so a second call returns false until the
     * account changes again. Null to null counts as unchanged, and null to a number counts as
     * changed.
     */
    private fun isAccountChanged(): Boolean {
        val oldAccountNumber = accountNumber
        val newAccountNumber = ServiceLocator.getInstance().service?.accountNumber
        accountNumber = newAccountNumber
        return oldAccountNumber != newAccountNumber
    }

    /**
     * With an article, only that article's row is refreshed; without one, every row after the
     * fixed cells is notified. Example: fixedCellsBeforeArticles 4 and itemCount 10 notify a range
     * from 4 with a count of 6.
     */
    internal fun refreshBookmarkedArticlesList(article: Article? = null) {
        viewAdapter?.let {
            if (article != null) {
                val position = it.getArticleLayoutPosition(article)
                // Only positions 1 to itemCount - 1 are refreshed, so position 0 (the downloaded
                // header) and positions outside the list are skipped. With itemCount 8 the
                // accepted range is 1..7.
                if (IntRange(1, it.itemCount - 1).contains(position)) {
                    // it's important to refresh ViewHolder because this mechanism is use to update bookmark button states.
                    val holder: RecyclerView.ViewHolder? =
                        view?.findViewById<RecyclerView?>(R.id.recycler_view)
                            ?.findViewHolderForAdapterPosition(position)

                    // A holder that is on screen is bound again at once; otherwise
                    // notifyItemChanged lets RecyclerView rebind the row when it needs it.
                    if (holder is FlowItemViewHolder<*>) {
                        it.onBindViewHolder(holder, position)
                    } else {
                        it.notifyItemChanged(position)
                    }
                }
            } else {
                // Nothing is notified when the list holds only fixed cells.
                it.takeIf { it.itemCount > it.fixedCellsBeforeArticles }
                    ?.let { nonNullIt ->
                        nonNullIt.notifyItemRangeChanged(
                            nonNullIt.fixedCellsBeforeArticles,
                            nonNullIt.itemCount - nonNullIt.fixedCellsBeforeArticles
                        )
                    }
            }
        }
    }

    /**
     * Scroll listener that moves the toolbar with the list and shows the sticky bookmarks header
     * once the real header scrolls away. It also sets a top margin on the banner while the sticky
     * header is shown.
     */
    class ToolbarBackgroundOnScroll(
        private val toolbar: Toolbar,
        private val sticky: View,
        private val banner: View
    ) : RecyclerView.OnScrollListener() {
        /**
         * Sum of every dy since this listener was attached; used as the distance from the top when
         * picking the toolbar colour.
         */
        private var totalScrolled = 0
        private val fillThreshold = GlobalConfiguration.getDimensionSize(16)

        /**
         * The sticky header shows once the bookmarks header position or later is first visible and
         * the bookmarks header cell sits at or above the list top. A header cell that isn't laid
         * out counts as covered.
         */
        private fun shouldDisplaySticky(recyclerView: RecyclerView): Boolean {
            // The cast relies on initPublicationsList always installing a GridLayoutManager.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            // Uses the adapter's own header position; 2 is the fallback when the adapter is of
            // another type.
            val headerPosition =
                (recyclerView.adapter as? OemMyLibraryFlowAdapter)?.bookmarsHeaderPosition ?: 2
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val secondCell = layoutManager.findViewByPosition(headerPosition)
            val isCoveredBySticky = secondCell?.run {
                top <= 0
            } ?: true
            return firstVisibleItemPosition >= headerPosition && isCoveredBySticky
        }

        /**
         * Scrolling down moves the toolbar up by dy, with no bound in this branch. Scrolling up
         * first clamps translationY to -toolbarHeight and then moves it down, capped at 0.
         * Example: height 56, translationY -80, dy -10 gives -56 and then -46. A toolbar at 0
         * stays at 0, and the background colour changes only on this upward branch.
         */
        private fun updateToolbarOnScroll(dy: Int) {
            val toolbarHeight = toolbar.height.toFloat()
            if (dy > 0) {
                toolbar.translationY = toolbar.translationY - dy
            } else {
                // Toolbar should always move translationY being inside given boundary (0, -toolbarHeight]
                val yAbs = abs(toolbar.translationY)
                if (yAbs > toolbarHeight) {
                    toolbar.translationY = -toolbarHeight
                }

                if (toolbar.translationY < 0) {
                    toolbar.translationY =
                        (toolbar.translationY - dy).coerceAtMost(0F)
                }
                toolbar.setBackgroundResource(
                    if (totalScrolled < fillThreshold) R.color.colorSecondary else R.color.colorSecondaryVariant
                )
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Accumulated before the checks below, so the colour choice sees this event's dy.
            totalScrolled += dy

            val shouldDisplaySticky = shouldDisplaySticky(recyclerView)

            sticky.visibility = if (shouldDisplaySticky) View.VISIBLE else View.INVISIBLE

            // The banner gets the toolbar_height top margin while the sticky header shows and 0
            // otherwise.
            if (shouldDisplaySticky) {
                banner.setMargin(top = banner.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height))
            } else {
                banner.setMargin(top = 0)
            }

            // While the sticky header shows, the toolbar keeps its current translation.
            if (!shouldDisplaySticky) {
                updateToolbarOnScroll(dy)
            }
        }
    }

    /**
     * Cells are added to mData in a fixed order: downloaded header at 0, an optional top banner,
     * the downloaded block, an optional inline banner, and the bookmarks header. Articles follow
     * them, and getArticlePosition offsets article positions by the number of fixed cells.
     */
    class OemMyLibraryFlowAdapter(
        private val isTablet: Boolean,
        provider: DataProvider,
        context: Context,
        listener: FlowListener,
        private val downloadedViewModel: OemDownloadedViewViewModel
    ) : FlowAdapter(
        provider,
        getOemHubFlowBlockViewHolderFactory(isTablet),
        listener,
        null,
        ArticlePreviewLayoutManager(context, 0, 0),
        FlowMode.Bookmarks,
        false,
        null,
        null,
        NoBookmarksBlock()
    ) {
        /**
         * 0 because the downloaded header is the first block added in init.
         */
        val downloadedHeaderPosition: Int = 0
        private val amountOfBannersInConfig = ServiceLocator.getInstance().adsRepository
            .getAmountOfBannersInConfig(
                BannerPlacement.DOWNLOADED to BannerPosition.TOP,
                BannerPlacement.DOWNLOADED to BannerPosition.INLINE
            )

        val fixedCellsBeforeArticles: Int // downloaded header + downloaded block + bookmarks header + added banners
        /**
         * The bookmarks header is the last fixed cell, one before the first article. With two
         * banners added it is at 4, and fixedCellsBeforeArticles is 5.
         */
        val bookmarsHeaderPosition: Int
        /**
         * When this is false, no banner cells are added; the bookmarks header then sits at 2 and
         * fixedCellsBeforeArticles is 3.
         */
        private val shouldShowAdmobAds =
            !ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas

        init {
            mData.add(ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.DOWNLOADED)))
            if (shouldShowAdmobAds) {
                (ServiceLocator.getInstance().adsRepository.getAdIfExists(
                    BannerPlacement.DOWNLOADED,
                    BannerPosition.TOP
                ) as AdItem.BannerAdItem?)?.let {
                    mData.add(
                        ViewFlowBlock(AdBanner(it))
                    )
                }
            }
            mData.add(ViewFlowBlock(DownloadedBlock(downloadedViewModel)))
            if (shouldShowAdmobAds) {
                (ServiceLocator.getInstance().adsRepository.getAdIfExists(
                    BannerPlacement.DOWNLOADED,
                    BannerPosition.INLINE
                ) as AdItem.InlineBannerAdItem?)?.let {
                    mData.add(
                        ViewFlowBlock(AdBanner(it))
                    )
                }
            }
            // Read after the optional banners and before the header is added, so the header's
            // index equals the current size.
            bookmarsHeaderPosition = mData.size
            fixedCellsBeforeArticles = bookmarsHeaderPosition + 1
            mData.add(ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.BOOKMARKS)))
            setPreFetchDistance(-1)
            loadMore()
        }

        /**
         * On tablets every block takes one column; on phones the span sizes come from FlowAdapter.
         */
        override fun setSpans(result: MutableList<ViewFlowBlock>): MutableList<ViewFlowBlock> {
            return if (isTablet) {
                result.apply {
                    for (item in this) {
                        item.spanSize = 1
                    }
                }
            } else {
                super.setSpans(result)
            }
        }

        override fun isUsingCompositeLayouts(): Boolean = false

        /**
         * After the base binding, the two header cells get extra state that depends on the view
         * model and on neighbouring cells.
         */
        override fun onBindViewHolder(holder: FlowItemViewHolder<*>, position: Int) {
            super.onBindViewHolder(holder, position)
            if (position == downloadedHeaderPosition) bindDownloadedHeader(holder)

            if (position == bookmarsHeaderPosition) bindBookmarksHeaderDivider(holder)
        }

        /**
         * The label is visible only when both counts are present and items exceeds visibleItems: 7
         * items with 4 visible shows it, 3 with 4 hides it. The type checks skip any holder or
         * block that isn't the downloaded header.
         */
        fun bindDownloadedHeader(holder: FlowItemViewHolder<*>) {
            val flowBlock = mData[downloadedHeaderPosition].data
            if (holder is SectionHeaderBlockViewHolder && flowBlock is SectionHeaderBlock && flowBlock.sectionType == SectionHeaderBlock.SectionType.DOWNLOADED) {
                holder.setLabelVisible(
                    downloadedViewModel.items.value != null && downloadedViewModel.visibleItems.value != null &&
                            (downloadedViewModel.items.value?.size ?: 0) >
                            (downloadedViewModel.visibleItems.value ?: 2)
                )
            }
        }

        /**
         * Phones only: the divider shows when the cell right after the bookmarks header is an
         * ArticleCardView, and is hidden when another block follows or nothing follows.
         */
        fun bindBookmarksHeaderDivider(holder: FlowItemViewHolder<*>) {
            val flowBlock = mData[bookmarsHeaderPosition].data
            if (!isTablet && holder is SectionHeaderBlockViewHolder && flowBlock is SectionHeaderBlock && flowBlock.sectionType == SectionHeaderBlock.SectionType.BOOKMARKS) {
                holder.setBottomDividerVisible(if ((bookmarsHeaderPosition + 1) < mData.size) mData[bookmarsHeaderPosition + 1].data is ArticleCardView else false)
            }
        }

        /**
         * Adds the fixed cells to the base position; a base position of 0 with 3 fixed cells gives
         * 3.
         */
        override fun getArticlePosition(article: Article?): Int =
            fixedCellsBeforeArticles + super.getArticlePosition(article)
    }

    /**
     * The analytics event depends on the feature flags: bookmarks and source events when bookmarks
     * or favourites are enabled, otherwise the downloaded event. No event is sent while activity
     * is null.
     */
    override fun onAttach(context: Context) {
        DependencyLocator.component?.inject(this)
        val appConfig = ServiceLocator.getInstance().appConfiguration
        activity?.run {
            if (appConfig.features.isBookmarksEnabled || appConfig.features.isFavouriteEnabled) {
                ServiceLocator.getInstance().analyticsTracker.PR_Bookmarks(this, Collection.ALL());
                ServiceLocator.getInstance().analyticsTracker.PR_SourceAndFeed();
            } else {
                ServiceLocator.getInstance().analyticsTracker.PR_Downloaded(this)   // downloaded pages view event
            }
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // Without a toolbar, the app bar and toolbar are hidden, the list padding is removed and
        // its scrolling behaviour is dropped. The Kyoskoymas branch then shows the app bar and web
        // view again and restores ScrollingViewBehavior.
        val rootView = inflater.inflate(R.layout.fragment_oem_mylibrary, container, false)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)

        if (!isToolbarShown) {
            rootView.findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
            rootView.findViewById<View>(R.id.toolbar).visibility = View.GONE
            recyclerView.setPadding(0, 0, 0, 0)
            (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
        }

        // kyoskoymas feature configuration
        if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
            rootView.findViewById<View>(R.id.appbar).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.my_library_webView).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.collapsing_toolbar_layout).visibility =
                if (isToolbarShown) View.VISIBLE else View.GONE
            (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                AppBarLayout.ScrollingViewBehavior()
        }

        // A separate holder bound to the BOOKMARKS type, with this fragment as listener and no
        // divider; the scroll listener shows and hides its container.
        val sticky = rootView.findViewById<View>(R.id.sticky_header)
        val sectionHeaderBlockViewHolder = SectionHeaderBlockViewHolder(sticky)
        sectionHeaderBlockViewHolder.apply {
            bind(SectionHeaderBlock.SectionType.BOOKMARKS, this@OemMyLibraryFragment)
            setBottomDividerVisible(false)
        }
        // Must be set before initPublicationsList reads it.
        isTablet = GlobalConfiguration.isTablet()

        val banner = rootView.findViewById<FrameLayout>(R.id.banner_holder)
        var toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        val toolbarActions = rootView.findViewById<ToolbarActionsView>(R.id.toolbar_actions)
        val stickyContainer = rootView.findViewById<View>(R.id.sticky_container)
        // Not forced: an adapter kept from an earlier view is reused.
        initPublicationsList(
            false,
            recyclerView,
            toolbar,
            toolbarActions,
            stickyContainer,
            banner
        )

        (ServiceLocator.getInstance().adsRepository.getAdIfExists(
            BannerPlacement.DOWNLOADED,
            BannerPosition.TOPFIXED
        ) as AdItem.BannerAdItem?)?.let {
            // Once the banner reports its height, the list's top margin becomes that height and
            // the banner's own margin is reset to 0.
            banner.addView(
                advertisementViewBuilder.buildBanner(this.requireActivity(), it,
                    { _, height ->
                        recyclerView.setMargin(top = GlobalConfiguration.getDimensionSize(height))
                        banner.setMargin(top = 0)
                    })
            )
        }
        (ServiceLocator.getInstance().adsRepository.getAdIfExists(
            BannerPlacement.DOWNLOADED,
            BannerPosition.BOTTOM
        ) as AdItem.BannerAdItem?)?.let {
            val bottomBanner = rootView.findViewById<FrameLayout>(R.id.banner_holder_bottom)

            // The list's bottom padding is set to the bottom banner's height once that height is
            // known.
            bottomBanner.addView(
                advertisementViewBuilder.buildBanner(this.requireActivity(), it,
                    { _, height ->
                        recyclerView.setPadding(
                            recyclerView.paddingStart,
                            recyclerView.paddingTop,
                            recyclerView.paddingEnd,
                            GlobalConfiguration.getDimensionSize(height)
                        )
                    })
            )
        }

        // While the fragment isn't added, only the reload flag is set; otherwise the affected
        // article row is refreshed on the main thread.
        disposable.add(RxBus.getDefault().observerFor(ArticleBookmarkEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!isAdded) {
                    reloadNeeded = true
                } else {
                    refreshBookmarkedArticlesList(it.article)
                }
            })
        return rootView
    }

    /**
     * clear, unlike dispose, leaves both CompositeDisposable containers usable when a new view
     * subscribes again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        OpenNewspaperHelper.clear()
        disposable.clear()
        dataSubscriptions.clear()
    }

    /**
     * Beyond five list heights the list jumps to the top; nearer than that it scrolls smoothly.
     * Example: height 1000 and offset 6000 jump at once.
     */
    override fun onNavigateUp() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.run {
            if (computeVerticalScrollOffset() > height * 5) {
                recyclerView.scrollToPosition(0)
            } else {
                smoothScrollToPosition(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.getInstance().getNavBarController().setNavigationButtonActive(
            this,
            NavigationBarController.NavigationBarButtonName.MY_LIBRARY
        )
    }

    /**
     * Only the downloaded label is handled: the reload flag is set so the list is rebuilt the next
     * time the view is created, and then "see all" opens.
     */
    override fun onSectionHeaderLabelPressed(
        type: SectionHeaderBlock.SectionType,
        view: View,
        cid: String?,
        title: String?,
        latestIssueDate: Date?
    ) {
        when (type) {
            SectionHeaderBlock.SectionType.DOWNLOADED -> {
                reloadNeeded = true
                ServiceLocator.getInstance().navigationController.openMyLibrarySeeAll(routerFragment)
            }
            else -> Unit
        }
    }

    /**
     * Runs after onCreateView, so a forced initialisation replaces the adapter built there.
     * isAccountChanged runs first, so the stored account is refreshed even when reloadNeeded is
     * already true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAccountChanged() || reloadNeeded) {
            reloadNeeded = false
            initPublicationsList(
                true,
                view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.toolbar_actions),
                view.findViewById(R.id.sticky_container),
                view.findViewById(R.id.banner_holder),
            )
        }

        // The preview layout manager is recreated with the new view's context, also for a kept
        // adapter.
        viewAdapter?.apply {
            setArticlePreviewLayoutManager(ArticlePreviewLayoutManager(view.context, 0, 0))
        }

        val webView = view.findViewById<KyMWebViewerLayout>(R.id.my_library_webView)
        webView?.loadPageContent(WebContentType.LIBRARY)
    }

    override fun back() {
        // Do nothing
    }

    /**
     * Opens through the long payment flow and waits for the issue to be ready only when
     * openOnReady is true.
     */
    override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
        OpenNewspaperHelper.openNewspaper(
            activityAsBase,
            OrderHelperBuilder.Options(newspaperInfo)
                .setWaitForReady(openOnReady)
                .setLongPaymentFlow(true)
        )
    }

    override fun openPublicationCategory(category: Category) {
        // Do nothing
    }

    override fun requestAuthorization() {
        pageController.openAuthorization(dialogRouter)
    }

    /**
     * Passes the shared provider, the same one the adapter reads.
     */
    override fun showArticle(article: Article) {
        pageController.openArticleView(
            dialogRouter,
            article = article,
            dataProvider = dataProvider
        )
    }

    /**
     * When a primary service exists and can bookmark, the bookmark is toggled. An article left
     * with no collections is removed from the provider, and its row is refreshed on both success
     * and error, with a toast on error if a context is available. In every other case
     * authorization opens.
     */
    override fun showFullContextMenu(article: Article, anchor: View?) {
        ServiceLocator.getInstance().serviceManager.primaryService?.let {
            if (it.canBookmark()) {
                it.quickBookmarkArticle(article) {
                    if (article.collections.isEmpty()) dataProvider.removeArticle(
                        article
                    )

                    refreshBookmarkedArticlesList(article)
                }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshBookmarkedArticlesList(article)
                    }, {
                        refreshBookmarkedArticlesList(article)
                        context?.let { ctx ->
                            Toast.makeText(
                                ctx,
                                R.string.error_network_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                // Skips the authorization fallback below.
                return
            }
        }
        ServiceLocator.getInstance().navigationController.openAuthorization(dialogRouter, false, false, null)
    }

    override fun showContextMenu(mArticle: Article, anchor: View) {
        // Do nothing
    }

    override fun resetHistory(mode: FlowMode) {
        // Do nothing
    }


    override fun removeOnboardingFinishedBanner() {
        // Do nothing
    }

    override fun requestPostComment(article: Article, comment: Comment?) {
        // Do nothing
    }

    override fun showArticleComments(article: Article, postId: String?) {
        // Do nothing
    }

    override fun showEditFavouritePublications() {
        // Do nothing
    }

    override fun showEditInterests() {
        // Do nothing
    }

    override fun showMonitor(dataProvider: AbstractDataProvider) {
        // Do nothing
    }

    override fun showOnboarding(onlyAddInterests: Boolean) {
        // Do nothing
    }

    override fun showRadio(article: Article) {
        // Do nothing
    }

    override fun showSection(section: HomeFeedSection) {
        // Do nothing
    }

    override fun showSimilar(article: Article) {
        // Do nothing
    }

    /**
     * The router is null when the activity isn't a main activity.
     */
    override fun showSingleArticle(article: Article) {
        pageController.openSingleArticle(activityAsMain?.dialogRouter, article, null)
    }

    override fun showTranslationDialog() {
        // Do nothing
    }

    override fun showContextMenu(pageSet: PageSet, anchor: View) {
        // Do nothing
    }

    override fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View) {
        // Do nothing
    }

    companion object {

        /**
         * The arguments bundle is attached before the fragment is returned.
         */
        fun newInstance(args: Bundle?) = OemMyLibraryFragment().apply {
            arguments = args
        }
    }
}
