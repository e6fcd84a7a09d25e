/*
 * Shows the home screen as a grid RecyclerView fed by a DataProvider, under a collapsing app bar
 * with a sticky RSS header, optional banner ads and a hotspot button. onAttach injects
 * dependencies and subscribes to connectivity, adapter-insert and bookmark events. onViewCreated
 * reads sizes and the tablet flag, initializes the view model, then bindView wires the recycler,
 * header and toolbar before ads, hotspot and widget handling. observeViewModel pushes publication,
 * onboarding, action and collection-count state into the loading view and adapter, while flow
 * callbacks route to page and navigation controllers. All Rx subscriptions share
 * compositeDisposable, which onDestroy clears.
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
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.VideoCarouselAnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.extenstions.removeAllDecoration
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.dravino.android.oem.home.adapter.OemHomeFlowAdapter
import com.evsanor.dravino.android.oem.home.view.ToolbarBackgroundOnScroll
import com.evsanor.dravino.android.oem.home.vm.OemHomeActionEvent
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.RssHeaderBlockViewHolder
import com.evsanor.dravino.android.publications.calendar.view.CalendarPopup
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.EmptyDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.canBookmark
import com.evsanor.dravino.android.reading.nativeflow.model.quickBookmarkArticle
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.FirstFromTopArticlePreviewLayoutManager
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.WebContentType

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.Date

import kotlin.math.abs

/**
 * Home fragment that also acts as the ExtendedFlowListener for its adapter, so taps inside feed
 * rows come back to the callbacks below; many of those callbacks are left empty.
 */
class OemHomeFragment : BaseOemHomeFragment(), ExtendedFlowListener {

  /**
   * Created once in bindRecyclerView and reused if the view is rebuilt, so the adapter outlives
   * any single RecyclerView.
   */
  private var viewAdapter: OemHomeFlowAdapter? = null
  private var recyclerView: RecyclerView? = null
  private var swipeRefreshLayout: SwipeRefreshLayout? = null

  /**
   * Gates the haveMultiplePublications observer in observeViewModel; that observer is registered
   * only while this is true.
   */
  private var isSupplementsSpecificToolbarAllowed: Boolean = false
  private var hotSpotFloatingButton: HotSpotFloatingButton? = null

  /**
   * Decided on first access and then fixed: an online feed provider only when not reopening
   * without feed and the feed API mode is not None, otherwise an EmptyDataProvider bound to the
   * primary service. The adapter's feed flag below uses the same condition, so both agree.
   */
  private val dataProvider: DataProvider by lazy {
    if (!isReopeningWithoutFeed && appConfiguration.oemParams.newsFeedApi != AppConfiguration.NewsFeedAPIMode.None) {
      OnlineFeedDataProviderFactory.createProvider()
    } else {
      EmptyDataProvider(serviceManager.primaryService)
    }
  }

  /**
   * Requires recyclerView to be assigned already; requireNotNull throws if it is null, because its
   * context feeds the preview layout managers and the grid.
   */
  private fun bindRecyclerView() {
    val featurePanelLayoutId = requireNotNull(recyclerView?.context)

    // The adapter is built only on the first call, so later calls just reattach it to a new
    // RecyclerView with a fresh GridLayoutManager.
    if (viewAdapter == null) {
      viewAdapter = OemHomeFlowAdapter(
        isTablet, dataProvider,
        if (!appConfiguration.oemParams.selectBestFrontImage) {
          // Picks the preview layout manager from selectBestFrontImage: the first-from-top variant
          // when it is true, the plain one otherwise.
          ArticlePreviewLayoutManager(featurePanelLayoutId, 0, 0)
        } else {
          FirstFromTopArticlePreviewLayoutManager(featurePanelLayoutId, 0, 0)
        },
        this,
        !isReopeningWithoutFeed && appConfiguration.oemParams.newsFeedApi != AppConfiguration.NewsFeedAPIMode.None,
        { swipeRefreshLayout?.isRefreshing = false }
      ).apply {
        listener = (object : OemHomeFlowAdapter.Listener {
          override fun onCalendarPressed(view: View) {
            this@OemHomeFragment.onCalendarPressed(view)
          }
        })
      }
    }

    // Resolves the integer resource rss_column_count; its value in data becomes the span count,
    // e.g. 2 gives a two-span grid whose item widths come from the span size lookup.
    val widthSpecification = TypedValue()
    featurePanelLayoutId.resources.getValue(
      R.integer.rss_column_count,
      widthSpecification,
      true
    )

    // Existing decorations are stripped only when the adapter shows the feed, so rebinding does
    // not stack duplicate dividers.
    viewAdapter?.let {
      if (it.showFeed) {
        recyclerView?.removeAllDecoration()
      }
    }

    recyclerView?.apply {
      layoutManager = GridLayoutManager(context, widthSpecification.data).also {
        it.spanSizeLookup = getSpanSizeLookup(isTablet, requireNotNull(viewAdapter), widthSpecification.data)
      }
      adapter = viewAdapter
    }
  }

  /**
   * Does nothing once the view is gone. With several publications the text title replaces the
   * logo; with one, the logo is shown and the app bar is pinned to action-bar height.
   */
  private fun bindSingleTitleToolbarDelayed(hasMultiplePublications: Boolean) {
    view?.let { view ->
      val appBar = view.findViewById<AppBarLayout>(R.id.appbar)
      if (hasMultiplePublications) {
        appBar.findViewById<View>(R.id.toolbar_logo).visibility = View.GONE
        appBar.findViewById<View>(R.id.toolbar_title).visibility = View.VISIBLE
      } else {
        appBar.findViewById<View>(R.id.toolbar_logo).visibility = View.VISIBLE
        appBar.findViewById<View>(R.id.toolbar_title).visibility = View.GONE

        stopExpanding(appBar)
      }
    }
  }

  /**
   * Sets the logo tint, the title or logo choice, edit button visibility, the collapse-driven
   * title animation and, when reopening without feed, a back arrow.
   */
  private fun bindToolbar(toolbar: Toolbar, appBarLayout: AppBarLayout) {
    val isTabsHidden = viewModel.isSingleTitleMode
    val hasEnabledEditState = userSettings.onboardingState
    val titleTv = appBarLayout.findViewById<TextView>(R.id.toolbar_title)
    val logoTv = appBarLayout.findViewById<ImageView>(R.id.toolbar_logo)
    if (appConfiguration.oemParams.useBlackAndWhiteLogos)
      logoTv.setColorFilter(requireContext().getColor(R.color.colorOnSecondary))
    if (isReopeningWithoutFeed) {
      logoTv.visibility = View.GONE
      titleTv.setText(R.string.other_issues)
      titleTv.visibility = View.VISIBLE
    } else {
      logoTv.visibility = View.VISIBLE
      titleTv.visibility = View.GONE
    }
    val editBtn = toolbar.findViewById<TextView>(R.id.edit_button)

    // The edit button shows only outside single-title mode and when the onboarding state is true.
    editBtn.visibility = if (isTabsHidden || !hasEnabledEditState) {
      View.GONE
    } else {
      View.VISIBLE
    }

    editBtn.setOnClickListener { viewModel.onEditPressed() }
    val maxToolbarExpand = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)

    // Added once per bindToolbar call. It reads the title font sizes, so onViewCreated must set
    // them before bindView runs.
    appBarLayout.addOnOffsetChangedListener(
      AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        val totalScrollRange = layout.totalScrollRange
        // 0 when fully expanded, 1 when fully collapsed
        val collapseRatio = if (totalScrollRange != 0) {
          // Example: totalScrollRange 200 and verticalOffset -100 give ratio 0.5; a zero range is
          // treated as expanded to avoid dividing by zero.
          abs(verticalOffset.toFloat() / totalScrollRange)
        } else {
          0f
        }
        val title = layout.findViewById<TextView>(R.id.toolbar_title)
        if (title.visibility == View.VISIBLE) {
          // Interpolates pixel size between the two fonts: with large 30 and small 20, ratio 0.5
          // gives 30-20 times 0.5 plus 20, i.e. 25px.
          title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (titleLargeFontSize - titleSmallFontSize) * (1 - collapseRatio) + titleSmallFontSize
          )
        }
        if (isReopeningWithoutFeed) {
          // Only on the reopened screen the title slides right as the bar collapses, reaching the
          // full toolbar offset when fully collapsed.
          title.translationX = collapseRatio * maxToolbarExpand
        }
      }
    )

    if (isReopeningWithoutFeed) {
      toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_white_24dp)
      // Back delegates to the router fragment and is silently ignored when routerFragment is null.
      toolbar.setNavigationOnClickListener { routerFragment?.handleBack() }
    }
  }

  /**
   * Order matters: recyclerView must be found before bindRecyclerView, and the adapter must exist
   * before the showFeed check further down.
   */
  private fun bindView(rootView: View) {
    openOnboardingContainer = rootView.findViewById(R.id.home_open_onboarding_container)
    loadingStatusView = rootView.findViewById(R.id.home_loading_status_view)
    recyclerView = rootView.findViewById(R.id.recycler_view)
    swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.apply {
      // Pull-to-refresh reuses the same retry action as the loading view button.
      setOnRefreshListener { viewModel.onTryAgainPressed() }
    }
    bindRecyclerView()

    val stickyHeader = RssHeaderBlockViewHolder(rootView.findViewById<View>(R.id.sticky_header))
    stickyHeader.bind(SectionHeaderBlock.SectionType.RSS, this)
    stickyHeader.setBottomDividerVisible(false)
    // A missing collection count is treated as 0, so zero or one collection counts as single.
    val haveSingleCollection = (viewModel.collectionsAmount.value ?: 0) <= 1
    // Receives true when there is a single collection or the toolbar type is not Sticky.
    stickyHeader.updateImageRes(haveSingleCollection || appConfiguration.oemParams.homeToolbarType != AppConfiguration.HomeToolbarType.Sticky)

    val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
    val appBar = rootView.findViewById<AppBarLayout>(R.id.appbar)
    bindToolbar(toolbar, appBar)

    // Toolbar-type extras apply only when the feed is shown: Sticky tints the toolbar on scroll,
    // Fixed reveals a menu icon that opens the RSS picker.
    if (viewAdapter?.showFeed == true) {
      when (appConfiguration.oemParams.homeToolbarType) {
        AppConfiguration.HomeToolbarType.Sticky -> {
          val container = rootView.findViewById<FrameLayout>(R.id.sticky_container)
          recyclerView?.addOnScrollListener(ToolbarBackgroundOnScroll(toolbar, container))
        }
        AppConfiguration.HomeToolbarType.Fixed -> {
          rootView.findViewById<ImageView>(R.id.toolbar_menu).apply {
            visibility = View.VISIBLE
          }.setOnClickListener { onRSSMenuPresed() }
        }
        else -> Unit
      }
    }

    loadingStatusView?.button?.setOnClickListener { viewModel.onTryAgainPressed() }
  }

  override fun requestAuthorization() {
    pageController.openAuthorization(dialogRouter)
  }

  override fun showArticle(article: Article) {
    // Passes this fragment's dataProvider so the article view works against the same feed source
    // as the list.
    pageController.openArticleView(activityAsMain?.dialogRouter, article = article, dataProvider = dataProvider)
  }

  override fun showContextMenu(mArticle: Article, anchor: View) {}

  override fun showSection(section: HomeFeedSection) {}

  override fun showContextMenu(pageSet: PageSet, anchor: View) {
  }

  /**
   * Bookmarks in one step when a primary service exists and allows it; otherwise opens the
   * authorization screen instead.
   */
  override fun showFullContextMenu(article: Article, anchor: View?) {
    val service = serviceManager.primaryService
    if (service != null && service.canBookmark()) {
      // The article row is refreshed from the callback, on success and on error, so its bookmark
      // state redraws whatever the outcome; the error toast is shown only while the fragment still
      // has a context.
      service.quickBookmarkArticle(article) { refreshBookmarkedArticlesList(article) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { refreshBookmarkedArticlesList(article) },
          {
            refreshBookmarkedArticlesList(article)
            context?.let { Toast.makeText(it, R.string.error_network_error, Toast.LENGTH_SHORT).show() }
          }
        )
    } else {
      pageController.openAuthorization(dialogRouter, false, false, null)
    }
  }

  override fun showEditFavouritePublications() {}

  override fun showEditInterests() {}

  override fun back() {}

  override fun showTranslationDialog() {}

  override fun showRadio(article: Article) {
  }

  override fun showSingleArticle(article: Article) {
    val videoId = article.iframeVideoMarkup.videoId
    // Logs the carousel tap with the video and article ids before opening the web view.
    analyticsTracker.videoFeedTapped(
      videoId,
      article.longArticleId,
      VideoCarouselAnalyticsTracker.ScreenSource.CAROUSEL
    )
    (navigationController).openWebViewFragment(dialogRouter, article)
  }

  override fun showOnboarding(onlyAddInterests: Boolean) {}

  override fun showMonitor(dataProvider: AbstractDataProvider) {
  }

  override fun removeOnboardingFinishedBanner() {}

  override fun showSimilar(article: Article) {
  }

  override fun onNavigateUp() {
    recyclerView?.apply {
      // Far scrolls jump and short ones animate: with a height of 1000px and an offset of 6000px
      // it jumps straight to the top, while an offset of 3000px smooth-scrolls.
      if (computeVerticalScrollOffset() > height * 5) {
        scrollToPosition(0)
      } else {
        smoothScrollToPosition(0)
      }
    }
  }

  override fun requestPostComment(article: Article, comment: Comment?) {
  }

  override fun showArticleComments(article: Article, postId: String?) {
  }

  override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
  }

  override fun openPublicationCategory(category: Category) {
  }

  override fun resetHistory(mode: FlowMode) {
  }

  override fun onAttach(context: Context) {
    // Injected before super.onAttach so that injected fields are set for the base class and for
    // the code below.
    DependencyLocator.component?.inject(this)
    super.onAttach(context)
    navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOME)
    if (appConfiguration.oemParams.newsFeedApi == AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed) {
      analyticsTracker.PR_SourceAndFeed()
    }
    // distinctUntilChanged means only connectivity transitions trigger a full adapter rebind, not
    // repeated identical states.
    compositeDisposable.add(
      NetworkConnectionManager.get().distinctUntilChanged()
        .subscribe { isConnected ->
          viewAdapter?.notifyDataSetChanged()
        }
    )
    // Subscribes only when an adapter already exists from an earlier view; on the first attach
    // viewAdapter is still null here. Each range insert rebinds the section divider of the row at
    // rssPosition if that row is on screen.
    viewAdapter?.apply {
      compositeDisposable.add(
        rangeInserted.subscribe { _ ->
          recyclerView?.findViewHolderForAdapterPosition(rssPosition)?.let {
            viewAdapter?.bindSectionDivider(rssPosition, it as FlowItemViewHolder<*>)
          }
        }
      )
    }

    // Bookmark events posted from other screens refresh the matching row on the main thread.
    compositeDisposable.add(
      RxBus.getDefault()
        .observerFor(ArticleBookmarkEvent::class.java)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { articleBookmarkEvent ->
          refreshBookmarkedArticlesList(
            articleBookmarkEvent.article
          )
        }
    )
  }


  override fun observeViewModel() {
    viewModel.needShowOnboarding.observe(viewLifecycleOwner) {
      // Shows the onboarding card only when the resource carries data equal to true; null or
      // missing data hides it.
      setOpenOnboardingCardVisible(it?.data() == true)
    }
    viewModel.publicationLiveData.observe(viewLifecycleOwner) { resource ->
      swipeRefreshLayout?.isRefreshing = false
      if (resource != null) {
        loadingStatusView?.let { statusView ->
          val data = resource.data()
          // Empty only when data exists and issues, latest issues and newspapers are all empty;
          // with null data isEmpty is false, so a Loading resource with no data is passed to bind
          // rather than showProgress.
          val isEmpty = data != null && data.issues?.isEmpty() == true &&
            data.latestIssues.isEmpty() && data.newspapers.isEmpty()
          if (resource is Resource.Loading && isEmpty) {
            statusView.showProgress()
          } else {
            resource.bind(statusView)
          }
        }
        // The thumbnail section is updated only from loaded resources, so loading and error states
        // leave the current thumbnails in place.
        if (resource.isLoaded()) {
          viewAdapter?.updateThumbnailSection(resource.data())
        }
      }
    }
    viewModel.actionLiveData.observe(viewLifecycleOwner) {
      (it?.take() as OemHomeActionEvent?)?.let(::handleAction)
    }
    // The multi-publication toolbar swap applies only in single-title mode, off the reopened
    // screen and with the flag above set.
    if (isSupplementsSpecificToolbarAllowed && viewModel.isSingleTitleMode && !isReopeningWithoutFeed) {
      viewModel.haveMultiplePublications.observe(viewLifecycleOwner) { hasMultiplePublications ->
        bindSingleTitleToolbarDelayed(hasMultiplePublications)
      }
    }
    viewModel.collectionsAmount.observe(viewLifecycleOwner) {
      viewAdapter?.apply {
        // The RSS menu is hidden for zero or one collection, with a missing count treated as 0.
        hideRssMenu = (it ?: 0) <= 1
      }
    }
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_home, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops subscriptions made in onAttach; clear, unlike dispose, keeps the container usable for
    // a later attach.
    compositeDisposable.clear()
  }

  override fun onSectionHeaderLabelPressed(
    type: SectionHeaderBlock.SectionType,
    view: View,
    cid: String?,
    title: String?,
    latestIssueDate: Date?,
  ) {
    // Only NEWSPAPER and VIDEOS labels react; other section types are ignored.
    when (type) {
      SectionHeaderBlock.SectionType.NEWSPAPER -> openPublicationDetails(type, cid, latestIssueDate)
      SectionHeaderBlock.SectionType.VIDEOS -> {
        navigationController.openVideos(dialogRouter)
      }
      else -> {}
    }
  }

  override fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View) {
    when (type) {
      SectionHeaderBlock.SectionType.NEWSPAPER -> onCalendarPressed(view)
      SectionHeaderBlock.SectionType.RSS -> onRSSMenuPresed()
      else -> {}
    }
  }

  private fun onCalendarPressed(view: View) {
    // The popup is shown before binding; if calendarViewModel is null it stays unbound.
    val popup: CalendarPopup = CalendarPopup(view.context, routerFragment)
    popup.showAsDropDown(view)
    viewModel.calendarViewModel?.let {
      popup.bind(it)
    }
  }

  private fun onRSSMenuPresed() {
    // In PublicationsRSSFeed mode the picker lists channels, otherwise collections.
    if (viewModel.newsFeedApi() == AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed) {
      showChannels()
    } else {
      showCollections()
    }
  }

  override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
    super.onViewCreated(rootView, savedInstanceState)
    // Font sizes and the tablet flag must be set before bindView, since the toolbar listener and
    // the adapter and span lookup read them.
    titleSmallFontSize = requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
    titleLargeFontSize = requireActivity().resources.getDimension(R.dimen.publications_title_large_font)
    isTablet = GlobalConfiguration.isTablet()
    // Initialized before bindView, which reads isSingleTitleMode and collectionsAmount from the
    // view model.
    initializeViewModel()
    bindView(rootView)

    // Tabbed search button
    val labsTabbedSearchButton = rootView.findViewById<View>(R.id.icon_search)
    labsTabbedSearchButton.apply {
      isVisible = appConfiguration.oemParams.enableTabbedSearch
    }.setOnClickListener { navigationController.openTabbedSearch(routerFragment, false) }

    // For this build the home web content is loaded, the collapsing toolbar is shown, the expanded
    // margin is hidden and the my_library_webView view is removed from the app bar when present.
    if (appConfiguration.appBuild.isKyoskoymas) {
      val appBar = requireView().findViewById<AppBarLayout>(R.id.appbar)
      val webViewerView = requireView().findViewById<KyMWebViewerLayout>(R.id.webView)
      webViewerView.loadPageContent(WebContentType.HOME)
      appBar.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.VISIBLE
      appBar.findViewById<View>(R.id.v_expanded_toolbar_margin).visibility = View.GONE
      appBar.findViewById<View>(R.id.my_library_webView)?.let {
        appBar.removeView(it)
      }
    }
    initAds(rootView)
    hotSpotFloatingButton = rootView.findViewById(R.id.hotSpot)
    // Acts only when the pair's second value is true; the banner is shown when hotspots are
    // enabled and the status is not ACTIVE, and the adapter reloads to add or drop it.
    hotzoneController.registerObserver { pair ->
      if (pair.second) {
        viewAdapter?.showHotspotBanner =
          appConfiguration.features.isHotspotsEnable && pair.first.status != StatusItem.StatusValue.ACTIVE
        viewAdapter?.reload()
        hotSpotFloatingButton?.initResource(pair.first)
      }
    }

    if (fromWidget) {
      // An empty widget collection id falls back to homeCollectionId, e.g. "" opens the home
      // collection while a non-empty id opens that one.
      val collectionId = appConfiguration.oemParams.widgetToOpenCollectionId.takeIf {
        it.isNotEmpty()
      } ?: appConfiguration.oemParams.homeCollectionId

      pageController.openCollectionView(dialogRouter, null, Collection.createCollection(collectionId), appConfiguration.oemParams.publisherChannel)
    }

    if (appConfiguration.oemParams.videoCollectionId.isNotNullNorEmpty()){
      analyticsTracker.videoFeedCarouselView()
    }
  }

  private fun initAds(rootView: View) {
    // The Kyoskoymas build gets no banners. Each banner is added only if the repository has one
    // for that position.
    if (!appConfiguration.appBuild.isKyoskoymas) {
      (adsRepository.getAdIfExists(BannerPlacement.HOME, BannerPosition.BOTTOM) as AdItem.BannerAdItem?)
        ?.let { bannerAdItem ->
          val adView = advertisementViewBuilder.buildBanner(requireActivity(), bannerAdItem, { _, state ->
            rootView.findViewById<RecyclerView>(R.id.recycler_view).apply {
              // The bottom banner's size callback sets the list's bottom padding to match, so the
              // last rows stay reachable above the banner.
              setPadding(paddingStart, paddingTop, paddingEnd, GlobalConfiguration.getDimensionSize(state))
            }
          })
          val holder = rootView.findViewById<FrameLayout>(R.id.banner_holder_bottom)
          holder.addView(adView)
        }
      (adsRepository.getAdIfExists(BannerPlacement.HOME, BannerPosition.TOPFIXED) as AdItem.BannerAdItem?)
        ?.let { bannerAdItem ->
          val adView = advertisementViewBuilder.buildBanner(requireActivity(), bannerAdItem, { _, state ->
            rootView.findViewById<RecyclerView>(R.id.recycler_view).apply {
              // The fixed top banner likewise drives the list's top padding.
              setPadding(paddingStart, GlobalConfiguration.getDimensionSize(state), paddingEnd, paddingBottom)
            }
          })
          val holder = rootView.findViewById<FrameLayout>(R.id.banner_holder)
          if (GlobalConfiguration.isTablet()) {
            // On tablets the top holder gets extra top padding of
            // GlobalConfiguration.getDimensionSize(16).
            holder.setPadding(0, GlobalConfiguration.getDimensionSize(16), 0, 0)
          }
          holder.addView(adView)
        }
    }
  }

  private fun handleAction(action: OemHomeActionEvent) {
    // Only onboarding, feed reload and permission requests are handled; every other action is
    // ignored.
    when (action) {
      is OemHomeActionEvent.OpenOnboarding -> openOnboarding(true)
      is OemHomeActionEvent.ReloadFeed -> reloadFeed()
      is OemHomeActionEvent.RequestPermissions -> requestPermissions(action.permissions)
      else -> Unit
    }
  }

  /**
   * A null article refreshes every row after the fixed cells: with itemCount 10 and 3 fixed cells,
   * rows 3 to 9 (seven items) are notified; with 3 or fewer items nothing happens.
   */
  private fun refreshBookmarkedArticlesList(bookmarkedArticle: Article?) {
    viewAdapter?.apply {
      if (bookmarkedArticle == null) {
        if (itemCount > fixedCellsBeforeArticles) {
          notifyItemRangeChanged(fixedCellsBeforeArticles, itemCount - fixedCellsBeforeArticles)
        }
        return
      }

      val bookmarkedArticlePosition = getArticleLayoutPosition(bookmarkedArticle)
      // Only positions from 1 up to itemCount minus 1 are refreshed; position 0 and out-of-range
      // results are ignored.
      if (bookmarkedArticlePosition >= 1 && bookmarkedArticlePosition < itemCount) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(bookmarkedArticlePosition)
        // A visible flow holder is rebound directly; a row that is off screen or of another holder
        // type is marked changed instead.
        if (holder is FlowItemViewHolder<*>) {
          onBindViewHolder(holder, bookmarkedArticlePosition)
        } else {
          notifyItemChanged(bookmarkedArticlePosition)
        }
      }
    }
  }

  private fun reloadFeed() {
    // Without a primary service nothing happens; otherwise the provider is switched to it, reset
    // and the adapter reloaded.
    serviceManager.primaryService?.let { currentService ->
      dataProvider.setService(currentService)
      viewAdapter?.provider?.reset()
      viewAdapter?.reload()
    }
  }

  private fun showChannels() {
    // Channel cids are added only when the view model has loaded them; otherwise the extras stay
    // empty.
    val extras = Bundle().apply {
      val channels = viewModel.titlesWithChannels.value?.data()
      channels?.let {
        putStringArrayList("CHANNEL_CIDS", ArrayList(it))
      }
    }

    // The result listener is registered before the picker opens so its result is caught; a
    // selected cid closes the popups and opens that collection.
    dialogRouter?.setFragmentResultListener("channels") { key, result ->
      result.getString("SELECTED_CID")?.let { cid ->
        dialogRouter?.closePopupFragments()
        dialogRouter?.let {
          pageController.openCollectionView(it, cid)
        }
      }
    }
    pageController.openChannels(dialogRouter, extras)
  }

  private fun showCollections() {
    dialogRouter?.setFragmentResultListener("collections") { key, result ->
      val collectionsCid = result.getString("COLLECTIONS_CID")
      val collection: Collection? = result.getParcelable("SELECTED_COLLECTION")
      val profileId: String? = result.getString("SELECTED_COLLECTION_PROFILE_ID")
      // The collection view opens only when both the collection and its profile id came back;
      // collectionsCid may be null.
      if (collection != null && profileId != null) {
        dialogRouter?.let {
          it.closePopupFragments()
          pageController.openCollectionView(it, collectionsCid, collection, profileId)
        }
      }
    }

    pageController.openCollections(dialogRouter, Bundle())
  }

  companion object {
    /**
     * Stores the given extras, possibly null, as the fragment's arguments.
     */
    fun newInstance(extras: Bundle?): OemHomeFragment {
      return OemHomeFragment().apply {
        arguments = extras
      }
    }
  }

  private fun stopExpanding(appBarLayout: AppBarLayout) {
    val tv = TypedValue()
    // If actionBarSize cannot be resolved the app bar is left as it is; otherwise its layout
    // height becomes that size in pixels plus one.
    if (activity?.theme?.resolveAttribute(android.R.attr.actionBarSize, tv, true) == true) {
      val actionBarHeightDp: Int = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
      val aParams = appBarLayout.layoutParams

      aParams.height = actionBarHeightDp + 1
    }
  }
}
