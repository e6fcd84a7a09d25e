/*
 * Shows a home news feed in a recycler list, building a HomeFlowAdapter over a
 * HomeFeedDataProvider and reacting to state and effects from HomeFeedViewModel. onViewCreated
 * sets up the views, starts collecting the view model's flows while the view is resumed, loads the
 * feed and configures search. The first visible position, its article id and its top offset are
 * saved in onSaveInstanceState, read back in onCreate and applied once by onLoadNewsCompleted
 * after the adapter finishes loading. navigateToTop asks the view model for the last token, and
 * the resulting effect scrolls to the item that holds it.
 */
package com.evsanor.dravino.android.flow.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerAction
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerContext
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerType
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.flow.R
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.databinding.ArticleFlowHomeFeedFragmentBinding
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Action.OnArticleItemClicked
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Action.OnLastTokenRequire
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Action.OnTrackAnalyticsEvent
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Effect
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Effect.OnHideOnBoardingBanner
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Effect.OnLastTokenProvided
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.State
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.State.ServiceProvidedState
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.HomeFlowAdapter
import com.evsanor.dravino.android.view.listview.CommonListItem

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import pdfdownload.PdfDocumentController

open class HomeFeedFragment : FlowFragment() {
    companion object {
        const val INJECT_ARTICLE_ID_KEY = "HomeFeedFragment.inject_article_id"
        const val FROM_WIDGET_KEY = "HomeFeedFragment.from_widget"
        private const val KEY_HOME_FEED_SCROLL_POSITION =
            "HomeFeedFragment.Home_feed_scroll_position"
        private const val KEY_HOME_FEED_SCROLL_ARTICLE_ID =
            "HomeFeedFragment.Home_feed_scroll_article_id"
        private const val KEY_HOME_FEED_SCROLL_OFFSET = "HomeFeedFragment.Home_feed_scroll_offset"
        private const val SCROLL_NO_ARTICLE_ID = ""
    }

    override var mode: FlowMode = FlowMode.TopNews

    /**
     * This is null when there are no arguments or the key is absent, and loadTopNews ignores it
     * for widget launches.
     */
    private val injectArticleId: String? by lazy {
        arguments?.getString(INJECT_ARTICLE_ID_KEY)
    }

    private val fromWidget: Boolean by lazy {
        arguments?.getBoolean(FROM_WIDGET_KEY, false) ?: false
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The view model is scoped to this fragment and built by the injected factory, so the
     * injection in onCreate must happen before its first use.
     */
    private val viewModel: HomeFeedViewModel by viewModels(ownerProducer = { this },
        factoryProducer = { viewModelProvider })

    /**
     * A value of -1 means there is no position to restore. It matches the -1 that
     * findFirstVisibleItemPosition returns when no item is visible.
     */
    private var scrollPosition = -1
    private var scrollArticleId: String? = SCROLL_NO_ARTICLE_ID
    private var scrollOffset = 0

    private var binding: ArticleFlowHomeFeedFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injection runs before any use of viewModel, because the factoryProducer reads
        // viewModelProvider.
        FlowComponent.component.inject(this)
        // These values are only consumed in onLoadNewsCompleted, once the newly created adapter
        // reports that it has finished loading.
        savedInstanceState?.run {
            scrollPosition = getInt(KEY_HOME_FEED_SCROLL_POSITION)
            scrollArticleId = getString(KEY_HOME_FEED_SCROLL_ARTICLE_ID)
            scrollOffset = getInt(KEY_HOME_FEED_SCROLL_OFFSET)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ArticleFlowHomeFeedFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy. Every
        // later binding access uses ?., so it does nothing.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            val recyclerLayoutManager = recyclerView?.layoutManager as LinearLayoutManager?
            if (recyclerLayoutManager != null) {
                // For example, if item 3 is first visible with its top 25px above the list, the
                // fragment saves position 3, that item's article id and offset -25. The offset is
                // written only when the item's view is found.
                val position = recyclerLayoutManager.findFirstVisibleItemPosition()
                val article = if (position != -1) adapter.getArticleFromLayout(position) else null
                val articleId = if (article != null) article.mLongArticleId else ""
                putInt(KEY_HOME_FEED_SCROLL_POSITION, position)
                putString(KEY_HOME_FEED_SCROLL_ARTICLE_ID, articleId)
                val view = if (position != -1) recyclerLayoutManager.findViewByPosition(position) else null
                view?.top?.let {
                    putInt(KEY_HOME_FEED_SCROLL_OFFSET, it)
                }
            }
        }
        // The scroll keys are written before super.onSaveInstanceState is called.
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up first, then the collectors start, and loadTopNews then creates and
        // attaches the first adapter.
        initViews()
        initViewModel()
        loadTopNews()
        setUpConfiguration()
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume and is cancelled on pause, so states are not
            // handled while paused. collectLatest cancels work on a value once a newer one
            // arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.viewState.collectLatest {
                    processViewState(it)
                }
            }
        }

        // Effects use a second coroutine, so both flows are collected at the same time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.effect.collectLatest {
                    processViewEffect(it)
                }
            }
        }
    }

    private fun initViews() {
        searchView.setIconifiedByDefault(false)
        homeIcon.toGone()
        searchView.setIconifiedByDefault(false)

        binding?.articleFlowPullableRecyclerView?.swipeContainer?.run {
            // A pull to refresh builds a fresh adapter, and the refresh indicator is turned off in
            // that adapter's completion callback inside setUpAdapter.
            setOnRefreshListener {
                isRefreshing = true
                setUpAdapter()
            }
        }
    }

    private fun processViewState(state: State) {
        when (state) {
            is ServiceProvidedState -> onServiceAdded(state.service)
            // Nothing has happened yet in the idle state.
            State.Idle -> Unit
        }
    }

    private fun processViewEffect(event: Effect) {
        when (event) {
            // This effect leads to showOnBoardingFinishedBannerIfNeeded, which may show the banner
            // and reload the feed.
            OnHideOnBoardingBanner -> {
                showOnBoardingFinishedBannerIfNeeded()
            }

            is OnLastTokenProvided -> {
                onLastTokenProvided(event.lastToken)
            }
        }
    }

    /**
     * This method is open so a subclass can wrap the listener differently. tokenOf finds the
     * loaded ArticleCardView whose article is the same instance (===, not equals) and yields null
     * when none matches.
     */
    open fun createHomeFeedAdapterListener(originalListener: FlowListener): FlowListener {
        val tokenOf = { article: Article ->
            adapter.provider.loadedData.filterIsInstance<ArticleCardView>().firstOrNull { it.article === article }?.token
        }
        return HomeFeedAdapterListener(originalListener, tokenOf) { articleId, token ->
            viewModel.run {
                setAction(
                    OnArticleItemClicked(
                        articleId,
                        token,
                    )
                )
            }
        }
    }

    fun removeOnBoardingFinishedCell() {
        (adapter as? HomeFlowAdapter)?.removeOnboardingFinishedCell()
    }

    private fun onServiceAdded(serviceAdded: ServiceAdded) {
        val provider = adapter.provider as HomeFeedDataProvider
        // The service is set before reset, so the reload uses the new service. The
        // onboarding-finished cell is removed before the adapter reloads.
        provider.setService(serviceAdded.service)
        provider.reset()
        removeOnBoardingFinishedCell()
        adapter.reload()
    }

    private fun onLastTokenProvided(lastToken: String) {
        // An empty token leaves the scroll position unchanged.
        if (lastToken.isEmpty()) return

        //Search position of lastToken in adapter
        var position = -1
        // This is a linear scan, and the first item whose data token matches wins.
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItemAtPosition(i)
            if (item != null && item.data != null && lastToken == item.data?.token) {
                position = i
                break
            }
        }

        //Scroll
        if (position >= 0 && position > layoutManager.findLastVisibleItemPosition()) {
            val manager = recyclerView?.layoutManager
            if (manager is LinearLayoutManager) {
                manager.scrollToPositionWithOffset(position, 0)
            } else {
                manager?.scrollToPosition(position)
            }
        }
    }

    override fun navigateToTop() {
        // The reply comes back as an OnLastTokenProvided effect, which is handled by
        // onLastTokenProvided.
        viewModel.setAction(OnLastTokenRequire)
    }

    private fun setUpConfiguration() {
        // When this is not a smart edition, the search text cannot take focus. Returning true
        // consumes every touch, and only ACTION_UP opens the tabbed search.
        if (!viewModel.isSmartEdition()) {
            searchView.textView.run {
                isFocusable = false
                isFocusableInTouchMode = false
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        pageController.openTabbedSearch(mainRouter, false)
                    }
                    true
                }
            }
        }
    }

    /**
     * The refresh passes a null article id, so it never re-injects the article from the arguments.
     * The adapter field is replaced at once, but the RecyclerView switches to it only when loading
     * completes.
     */
    private fun setUpAdapter() {
        createAdapter(
            HomeFeedDataProvider(null),
            createHomeFeedAdapterListener(listener),
            pdfDocumentController,
            articlePreviewLayoutManager,
            mode
        ) {
            recyclerView?.adapter = adapter
            binding?.articleFlowPullableRecyclerView?.swipeContainer?.isRefreshing = false
        }.run {
            adapter = this
        }
    }

    open fun createAdapter(
        provider: DataProvider,
        listener: FlowListener,
        pdf: PdfDocumentController?,
        layoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode,
        doOnComplete: Runnable?,
    ): HomeFlowAdapter {
        return HomeFlowAdapter(
            provider,
            listener,
            pdf,
            layoutManager,
            mode,
            true,
            doOnComplete
        )
    }

    private fun showOnBoardingFinishedBannerIfNeeded() {
        // The same destination string is used for both the check and the presenter. After the
        // banner is shown, a Presented event is tracked and the feed is reloaded.
        if (viewModel.needShowBanner("DESTINATION_SCREEN_HOME")) {
            OnboardingFinishedBannerPresenter(requireContext()).showBanner(
                dialogRouter,
                "DESTINATION_SCREEN_HOME"
            )
            viewModel.setAction(
                OnTrackAnalyticsEvent(
                    BannerType.PersonalizationCompleted,
                    BannerAction.Presented,
                    BannerContext.ForYou
                )
            )
            loadTopNews()
        }
    }

    override fun getMenuNavItems(): ArrayList<CommonListItem> {
        return super.getMenuNavItems().apply {
            // The edit-interests entry is added only when the view model enables it. Tapping it
            // dismisses the action window first and then opens the editor.
            if (viewModel.isInterestEditEnabled()) {
                add(
                    CommonListItem(
                        0, R.drawable.ic_interests_list,
                        getString(R.string.onboarding_edit_interests),
                        null
                    ) { _, _, _ ->
                        mActionWindow.dismiss()
                        listener.showEditInterests()
                    }
                )
            }
        }
    }

    fun loadTopNews() {
        // Widget launches ignore any injected article id.
        val articleId = if (fromWidget) null else injectArticleId
        createAdapter(
            HomeFeedDataProvider(articleId),
            createHomeFeedAdapterListener(listener),
            pdfDocumentController,
            articlePreviewLayoutManager,
            mode
        ) {
            // Scroll restoration waits for loading to complete, because positions are meaningless
            // before the adapter holds its items.
            onLoadNewsCompleted()
        }.run {
            adapter = this
            // Unlike setUpAdapter, this path attaches the adapter to the RecyclerView immediately.
            recyclerView?.adapter = adapter
            recyclerView?.overScrollMode = View.OVER_SCROLL_ALWAYS
            menuNav.toVisible()
        }
    }

    private fun onLoadNewsCompleted() {
        val linearLayoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // A saved article id takes precedence over the saved position and scrolls with offset 0. A
        // resulting position of 0 leaves the list where it is.
        if (scrollArticleId != SCROLL_NO_ARTICLE_ID) {
            val pos = adapter.getArticleLayoutPosition(Article().apply {
                setLongArticleId(scrollArticleId)
            })

            if (pos != 0) {
                linearLayoutManager.scrollToPositionWithOffset(pos, 0)
            }
            // All three values are cleared, so a later reload does not restore the scroll again.
            scrollArticleId = SCROLL_NO_ARTICLE_ID
            scrollPosition = -1
            scrollOffset = 0
        } else if (scrollPosition != -1 && scrollPosition < adapter.itemCount) {
            linearLayoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset)
            scrollPosition = -1
            scrollOffset = 0
        }
    }
}
