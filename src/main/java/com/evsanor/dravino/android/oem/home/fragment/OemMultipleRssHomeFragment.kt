/*
 * Shows a home screen with one pager page and tab per collection from the view model. It also has
 * swipe-to-refresh, an optional publications strip, a collapsing toolbar whose title shrinks as it
 * collapses, and optional top and bottom banner ads that pad the pager. onAttach injects
 * dependencies, starts a connectivity subscription and creates the pager adapter; onViewCreated
 * reads font sizes, initialises the view model, binds the views and wires the pager, after which
 * observeViewModel feeds collections into the adapter and restores the last selected collection.
 * The menu opens a collections or channels dialog, whose result comes back through a fragment
 * result listener registered just before the dialog opens. Of the ExtendedFlowListener callbacks,
 * only requestAuthorization and onSectionHeaderLabelPressed do anything; the rest have empty
 * bodies.
 */
package com.evsanor.dravino.android.oem.home.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.home.view.PublicationsHomeView
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.home.adapter.OemMultipleRssPagerAdapter
import com.evsanor.dravino.android.oem.home.vm.OemHomeActionEvent
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.vh.PublicationHeaderBlockViewHolder
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.utils.setOnPageSelectedListener
import java.util.Date
import kotlin.math.abs

class OemMultipleRssHomeFragment : BaseOemHomeFragment(), ExtendedFlowListener {

    /**
     * Created in onAttach, so anything that touches it, including the connectivity callback and
     * the observers, must run after attach.
     */
    private lateinit var pagerAdapter: OemMultipleRssPagerAdapter

    /**
     * Assigned in onViewCreated; observers use safe calls, so events that arrive before it is set
     * just skip the refresh-indicator update.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Created in onViewCreated and added to the publications holder; it gets content only when the
     * publications observer receives loaded data.
     */
    private var publicationsHomeView: PublicationsHomeView? = null

    /**
     * Shows the logo in normal mode, or the "other issues" title with a back arrow when reopening
     * without a feed, then links title size and position to the app bar's collapse.
     */
    private fun bindToolbar(toolbar: Toolbar, appBarLayout: AppBarLayout) {
        val toolbarTitle = appBarLayout.findViewById<TextView>(R.id.toolbar_title)
        val toolbarLogo = appBarLayout.findViewById<ImageView>(R.id.toolbar_logo)
        // Tints the logo with the on-secondary colour when black-and-white logos are configured.
        if (appConfiguration.oemParams.useBlackAndWhiteLogos) {
            toolbarLogo.setColorFilter(requireContext().getColor(R.color.colorOnSecondary))
        }
        if (isReopeningWithoutFeed) {
            toolbarLogo.visibility = View.GONE
            toolbarTitle.setText(R.string.other_issues)
            toolbarTitle.visibility = View.VISIBLE
        } else {
            toolbarLogo.visibility = View.VISIBLE
            toolbarTitle.visibility = View.GONE
        }

        val toolbarOffset = resources
            .getDimension(R.dimen.publication_details_masthead_toolbar_offset)

        // progress runs from 0 (fully expanded) to 1 (fully collapsed), e.g. offset -50 with a
        // scroll range of 200 gives 0.25. The zero-range check avoids dividing 0 by 0, which would
        // give NaN.
        appBarLayout.addOnOffsetChangedListener { appBarLayoutOnOffChanged, offset ->
            var progress =
                if (appBarLayoutOnOffChanged.totalScrollRange != 0)
                    abs(offset.toFloat() / appBarLayoutOnOffChanged.totalScrollRange)
                else
                    0f

            val title = appBarLayoutOnOffChanged.findViewById<TextView>(R.id.toolbar_title)
            // Shrink the title from the large to the small font size as the app bar collapses
            if (title.visibility == View.VISIBLE) {
                // With progress 0.25 the size is small + (large - small) * 0.75, three quarters of
                // the way back toward the large size.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    titleSmallFontSize + (titleLargeFontSize - titleSmallFontSize)
                            * (1 - progress))
            }
            if (isReopeningWithoutFeed) {
                // Only in reopening mode, where the back arrow occupies the left, does the title
                // slide right, by up to toolbarOffset when fully collapsed.
                title.translationX = toolbarOffset * progress
            }
        }
        if (isReopeningWithoutFeed) {
            // The back arrow and its handler are installed only in reopening mode and delegate to
            // the activity's back handling.
            toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener {
                activityAsBase?.onBackPressed()
            }
        }
    }

    /**
     * Fills the base-class container and status views, then binds the sticky header as a newspaper
     * section with this fragment as listener, so label presses reach onSectionHeaderLabelPressed.
     */
    private fun bindView(view: View) {
        openOnboardingContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)
        val stickyHeader = view.findViewById<View>(R.id.sticky_header)
        val stickyHeaderViewHolder = PublicationHeaderBlockViewHolder(stickyHeader)
        stickyHeaderViewHolder.bind(SectionHeaderBlock.SectionType.NEWSPAPER, this)
        stickyHeaderViewHolder.setBottomDividerVisible(false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
        bindToolbar(toolbar, appBarLayout)
        // The status view's button retries loading through the view model.
        loadingStatusView?.button?.setOnClickListener {
            viewModel.onTryAgainPressed()
        }
    }

    /**
     * Maps each view-model action event to its handler; ReloadFeed only refreshes the pager pages.
     */
    private fun handleAction(action: OemHomeActionEvent) {
        when (action) {
            is OemHomeActionEvent.OpenOnboarding -> {
                openOnboarding(true)
            }
            is OemHomeActionEvent.ReloadFeed -> {
                reloadFeed()
            }
            is OemHomeActionEvent.RequestPermissions -> {
                requestPermissions(action.permissions)
            }
        }
    }

    override fun back() {
        // do nothing
    }

    override fun showMonitor(dataProvider: AbstractDataProvider) {
        // do nothing
    }

    override fun showRadio(article: Article) {
        // do nothing
    }

    override fun showSingleArticle(article: Article) {
        // do nothing
    }

    override fun requestAuthorization() {
        // Authorization is opened through the dialog router rather than handled in place.
        pageController.openAuthorization(dialogRouter)
    }

    /**
     * The "collections" result listener is registered on the dialog router before the dialog
     * opens, so the selection can be delivered back; when dialogRouter is null no listener is set.
     */
    private fun showCollections() {
        val argument = Bundle()
        dialogRouter?.setFragmentResultListener(
            "collections"
        ) { key, bundle ->
            val selectedCollection = bundle.getParcelable<Collection>("SELECTED_COLLECTION")
            // Stored on the view model so the collections observer can return to this collection
            // after a reload.
            viewModel.lastSelectedCollection = selectedCollection

            // Stays 0 only when the adapter has no collections list; otherwise indexOfFirst's
            // result, -1 when no id matches, is what reaches setCurrentItem.
            var pagerPosition = 0
            view?.findViewById<ViewPager>(R.id.pager)?.let {
                pagerAdapter.collections?.indexOfFirst { coll ->
                    coll.id == selectedCollection?.id
                }?.let { index ->
                    pagerPosition = index
                }
                it.setCurrentItem(pagerPosition, true)
            }
        }
        pageController.openCollections(dialogRouter, argument)
    }

    override fun showEditFavouritePublications() {
        // do nothing
    }

    override fun showEditInterests() {
        // do nothing
    }

    /**
     * Registers all observers against the view lifecycle, so they stop with the view and are
     * re-registered when it is recreated.
     */
    override fun observeViewModel() {
        viewModel.collectionsLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource.isLoaded()) {
                swipeRefreshLayout?.isRefreshing = false
                // The adapter's list is replaced and notified so the pager rebuilds its pages and
                // tabs from the new data.
                pagerAdapter.collections = resource.data()
                pagerAdapter.notifyDataSetChanged()
                // After every load the pager jumps to the stored collection; the ?: 0 fallback
                // applies only when the adapter's list is null, while an unmatched id yields -1.
                view?.let { v ->
                    v.findViewById<ViewPager>(R.id.pager)?.let { pager ->
                        val incomingPosition = pagerAdapter.collections?.indexOfFirst { coll ->
                            coll.id == viewModel.lastSelectedCollection?.id
                        } ?: 0

                        pager.setCurrentItem(incomingPosition, true)
                    }
                }
            }
        }
        // The publications strip is observed only when the configuration enables publications for
        // multiple RSS.
        if (appConfiguration.oemParams.showPublicationsForMultipleRSS) {
            viewModel.publicationLiveData.observe(viewLifecycleOwner) { resource ->
                swipeRefreshLayout?.isRefreshing = false
                resource?.run {
                    loadingStatusView?.let {
                        val publicationData = data()
                        // True only when data exists and all three lists are empty; null issues
                        // count as not empty, so with null issues the value is false even if the
                        // other lists are empty.
                        val isEmpty = publicationData != null &&
                                (publicationData.issues?.isEmpty() ?: false) &&
                                publicationData.latestIssues.isEmpty() &&
                                publicationData.newspapers.isEmpty()

                        // The spinner shows only while loading with nothing to display; every
                        // other state, including loading with cached content, is bound to the
                        // status view.
                        if (this is Resource.Loading && isEmpty) {
                            it.showProgress()
                        } else {
                            bind(it)
                        }
                    }
                    // On loaded data the sticky header becomes visible and the publications view
                    // is rebound with items, filter, single-title flag and the thumbnail URL, or
                    // an empty string when there is no thumbnail.
                    if (isLoaded()) {
                        view?.findViewById<View>(R.id.sticky_container)?.visibility = View.VISIBLE
                        publicationsHomeView?.let { publicationsHomeView ->
                            data()?.run {

                                val pates = this.getData()
                                publicationsHomeView.isSingleTitle = isSingleTitle

                                publicationsHomeView.idObject = filter
                                val listItems = pates.toHubItemViewPublications()

                                val headerImgUrl = thumbnailUrl ?: ""
                                publicationsHomeView.bind(listItems, headerImgUrl, null, NewspaperFilter.Mode.All)
                            }
                        }
                    }
                }
            }
        }
        // The onboarding card is shown only when the resource's data is exactly true; null or
        // false hide it.
        viewModel.needShowOnboarding.observe(viewLifecycleOwner) { resource ->
            setOpenOnboardingCardVisible(resource?.data() == true)
        }
        // The action is handled only when take() returns non-null; handleAction receives the event
        // object itself, not take()'s result.
        viewModel.actionLiveData.observe(viewLifecycleOwner) { action ->
            action?.take()?.let { handleAction(action) }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before the base
        // class's attach logic.
        DependencyLocator.component?.inject(this)
        super.onAttach(context)
        navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOME)
        // The analytics event fires only in PublicationsRSSFeed mode.
        if (ServiceLocator.getInstance().appConfiguration.oemParams.newsFeedApi == AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed) {
            ServiceLocator.getInstance().analyticsTracker.PR_SourceAndFeed()
        }
        // Each change in connectivity state, with repeats dropped by distinctUntilChanged,
        // refreshes the pager; the subscription is held in compositeDisposable until onDestroy
        // clears it.
        compositeDisposable.add(
            NetworkConnectionManager.get()
                .distinctUntilChanged()
                .subscribe { pagerAdapter.notifyDataSetChanged() },
        )
        pagerAdapter = OemMultipleRssPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.viewcontroller_multiple_rss_home, container, false)
    }

    /**
     * Drops the stored view references and disposes the subscriptions; clear() disposes them while
     * leaving the container reusable.
     */
    override fun onDestroy() {
        super.onDestroy()

        loadingStatusView = null
        openOnboardingContainer = null
        compositeDisposable.clear()
    }

    /**
     * Up navigation returns the pager to its first collection.
     */
    override fun onNavigateUp() {
        view?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(0, true)
    }

    /**
     * In PublicationsRSSFeed mode the menu opens the channels dialog; in every other mode it opens
     * the collections dialog.
     */
    fun onRSSMenuPressed() {
        if (viewModel.newsFeedApi() == AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed) {
            showChannels()
        } else {
            showCollections()
        }
    }

    override fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View) {
        // do nothing
    }

    /**
     * Opens details from the section type, cid and latest issue date; the title is not used.
     */
    override fun onSectionHeaderLabelPressed(type: SectionHeaderBlock.SectionType, view: View, cid: String?, title: String?, latestIssueDate: Date?) {
        openPublicationDetails(type, cid, latestIssueDate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Font sizes are read here, before bindView attaches the app bar listener that
        // interpolates between them.
        titleSmallFontSize = requireActivity().resources
            .getDimension(R.dimen.publications_title_small_font)
        titleLargeFontSize = requireActivity().resources
            .getDimension(R.dimen.publications_title_large_font)

        isTablet = GlobalConfiguration.isTablet()

        initializeViewModel()

        bindView(view)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        val searchIcon = view.findViewById<View>(R.id.icon_search)
        // Created in code with a null attribute set and added to its holder, so it exists before
        // the publications observer first binds it.
        publicationsHomeView = PublicationsHomeView(requireContext(), null)
        view.findViewById<ViewGroup>(R.id.publications_holder).addView(publicationsHomeView)
        searchIcon.visibility = if (appConfiguration.oemParams.enableTabbedSearch) View.VISIBLE else View.GONE;
        searchIcon.setOnClickListener {
            ServiceLocator.getInstance().navigationController.openTabbedSearch(routerFragment, false)
        }

        // A pull to refresh reloads collections; the collections or publications observer later
        // turns the indicator off.
        swipeRefreshLayout?.setOnRefreshListener {
            viewModel.reloadCollections()
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val pager = view.findViewById<ViewPager>(R.id.pager)

        pager.setOnPageSelectedListener {
            // Records the collection by page position so a later reload can return to the same
            // page.
            viewModel.lastSelectedCollection = pagerAdapter.collections?.get(pager.currentItem)
        }

        // Tabs are built from the adapter's titles, so they change whenever the adapter is
        // notified.
        pager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(pager)
        // Keeps up to two pages on each side of the current one alive.
        pager.offscreenPageLimit = 2

        // Hamburger-only mode hides the tabs; the pager itself stays in place.
        if (appConfiguration.oemParams.homeLayoutMode == AppConfiguration.HomeLayoutMode.MULTIPLE_RSS_ONLY_HAMBURGER) {
            tabLayout.visibility = View.GONE
        }

        // A fixed top banner, when one exists, goes into the top holder; tablets get an extra top
        // padding of getDimensionSize(16). The size callback sets the pager's top padding to the
        // banner's height so pages start below it.
        ServiceLocator.getInstance().adsRepository
            .getAdIfExists<AdItem.BannerAdItem>(BannerPlacement.HOME, BannerPosition.TOPFIXED)?.let { ad ->
                val topBanner = view.findViewById<FrameLayout>(R.id.banner_holder)
                if(GlobalConfiguration.isTablet()) {
                    topBanner.setPadding(
                        0,
                        GlobalConfiguration.getDimensionSize(16),
                        0,
                        0
                    )
                }
                advertisementViewBuilder.buildBanner(requireActivity(), ad,
                    { _, height ->
                        pager.setPadding(
                            pager.paddingStart,
                            GlobalConfiguration.getDimensionSize(height),
                            pager.paddingEnd,
                            pager.paddingBottom
                        )
                    }).let { adBanner ->
                    topBanner.addView(adBanner)
                }
            }

        // The bottom banner works the same way but sets only the pager's bottom padding, leaving
        // the top padding from the top banner untouched.
        ServiceLocator.getInstance().adsRepository.getAdIfExists<AdItem.BannerAdItem>(BannerPlacement.HOME, BannerPosition.BOTTOM)?.let { ad ->
            val bottomBanner = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
            advertisementViewBuilder.buildBanner(requireActivity(), ad,
                { _, height ->
                    pager.setPadding(
                        pager.paddingStart,
                        pager.paddingTop,
                        pager.paddingEnd,
                        GlobalConfiguration.getDimensionSize(height)
                    )
                }).let { adBanner ->
                bottomBanner.addView(adBanner)
            }
        }
    }

    /**
     * Passes the channel cids when the view model has them, then listens for a "channels" result;
     * a selected cid closes the popups and opens that collection's view.
     */
    private fun showChannels() {
        val args = Bundle()
        viewModel.titlesWithChannels.value?.data()?.let {
            args.putStringArrayList("CHANNEL_CIDS", ArrayList(it))
        }
        dialogRouter?.setFragmentResultListener(
            "channels"
        ) { key, bundle ->
            bundle.getString("SELECTED_CID")?.let { cid ->
                dialogRouter?.closePopupFragments()
                dialogRouter?.let { router ->
                    pageController.openCollectionView(router, cid)
                }
            }
        }
        pageController.openChannels(dialogRouter, args)
    }

    /**
     * Only notifies the adapter; the collection list itself is not reloaded.
     */
    private fun reloadFeed() {
        pagerAdapter.notifyDataSetChanged()
    }

    override fun showContextMenu(pageSet: PageSet, anchor: View) {
        // do nothing
    }

    override fun showContextMenu(mArticle: Article, anchor: View) {
        // do nothing
    }

    override fun showFullContextMenu(mArticle: Article, anchor: View?) {
        // do nothing
    }

    override fun showArticle(article: Article) {
        // do nothing
    }

    override fun showArticleComments(article: Article, postId: String?) {
        // do nothing
    }

    override fun showOnboarding(onlyAddInterests: Boolean) {
        // do nothing
    }

    override fun requestPostComment(article: Article, comment: Comment?) {
        // do nothing
    }

    override fun showSimilar(article: Article) {
        // do nothing
    }

    override fun showTranslationDialog() {
        // do nothing
    }

    override fun removeOnboardingFinishedBanner() {
        // do nothing
    }

    override fun showSection(section: HomeFeedSection) {
        // do nothing
    }

    override fun resetHistory(mode: FlowMode) {
        // do nothing
    }

    override fun openPublicationCategory(category: Category) {
        // do nothing
    }

    override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
        // do nothing
    }

    companion object {
        /**
         * Builds the fragment and attaches the given arguments, which may be null.
         */
        fun newInstance(args: Bundle?): OemMultipleRssHomeFragment {
            return OemMultipleRssHomeFragment().apply {
                arguments = args
            }
        }
    }
}
