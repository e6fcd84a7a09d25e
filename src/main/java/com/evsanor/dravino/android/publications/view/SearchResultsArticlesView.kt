/*
 * Shows article search results in a RecyclerView grid and acts as the ExtendedFlowListener that
 * turns the adapter's clicks into navigation, popups and "see all" tab switches. The init block
 * inflates the layout and fills the lateinit views, and bind must run before the view is used.
 * bind holds the view model, lifecycle owner and see-all listener only through weak references,
 * builds the adapter and grid, restores the saved scroll state and registers LiveData observers.
 * bind also stores the matching cleanup in onClear. On detach the grid state is saved under a key
 * derived from isShowingAllResults, and then onClear removes those observers and destroys the
 * popup presenter.
 */
package com.evsanor.dravino.android.publications.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.onboarding.animation.WaveZoomAnimationBuilder
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import com.evsanor.dravino.android.publications.adapter.SearchPagerSeeAllListener
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesDataProvider
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.MonitorDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock.SectionType
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model.Monitor
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.search.SearchParams
import com.evsanor.dravino.android.utils.ui.getVisibleRows
import com.evsanor.dravino.android.view.bind as bindLoadingStatus
import com.evsanor.dravino.android.view.decoration.SearchResultsArticlesItemDecoration
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The Activity is kept strongly and supplies the dialog and main routers. The Context handed to
 * FrameLayout is wrapped in the same theme that init and bind use.
 */
class SearchResultsArticlesView(private val activity: NavigationActivity) :
    FrameLayout(applyDarkTheme(activity as Context)), ExtendedFlowListener {

    /**
     * Router used for category, similar-article and section navigation. When it is null, the
     * activity's main router or NavigationController's main router is used instead.
     */
    var currentRouterFragment: RouterFragment? = null

    /**
     * Set this before bind and keep it unchanged until detach. It picks the adapter mode, which
     * status LiveData is observed and later removed, the value posted on scroll, and the
     * saved-state key.
     */
    var isShowingAllResults = false
    /**
     * These are weak references, so every use goes through get() with ?. and is silently skipped
     * once the referent has been collected or before bind has run.
     */
    private var viewModelReference = WeakReference<SearchViewModel>(null)
    private var lifeCycleOwnerReference = WeakReference<LifecycleOwner>(null)
    private var searchPagerSeeAllListenerReference = WeakReference<SearchPagerSeeAllListener?>(null)

    private var viewAdapter: SearchResultsArticlesAdapter? = null

    /**
     * Remembered so that a second bind removes the earlier listener before adding a new one.
     * Without this, both listeners would post scroll events.
     */
    private var boundScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Created in bind and destroyed by onClear. While it is null, every popup call below is a
     * no-op.
     */
    private var popupPresenter: ArticlePopupPresenter? = null

    /**
     * Assigned in init from the inflated layout, so it is ready before bind reads it.
     */
    private lateinit var itemsRecycler: RecyclerView
    private lateinit var loadingStatusView: SearchResultsAllStatusView
    /**
     * Cleanup closure built by bind. It captures the exact observer instances, because LiveData
     * can only remove an observer by that same reference. It runs once on detach and is then
     * nulled.
     */
    var onClear: (() -> Unit)? = null

    /**
     * Wires the list to the view model. It can be called again after detach, because it replaces
     * the adapter, the layout manager, the decoration, the scroll listener and the observers.
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel,
        searchPagerSeeAllListener: SearchPagerSeeAllListener,
        isBooksSearchEnabled: Boolean
    ) {
        viewModelReference = WeakReference(viewModel)
        lifeCycleOwnerReference = WeakReference(lifecycleOwner)
        searchPagerSeeAllListenerReference = WeakReference(searchPagerSeeAllListener)

        val themeContext = applyDarkTheme(context)
        val layoutManager = ArticlePreviewLayoutManager(themeContext, 0, 0)
        val adapter = SearchResultsArticlesAdapter(
            layoutManager,
            this,
            viewModel,
            lifecycleOwner,
            isBooksSearchEnabled,
            isShowingAllResults
        ).also {
            viewAdapter = it
        }
        // Registered before the adapter is attached to the RecyclerView, so the first batch of
        // inserted results is animated as well.
        registerInsertionAnimation(adapter, itemsRecycler)

        val isLarge = GlobalConfiguration.isTablet()
        // The integer resource is read raw into a TypedValue, and its data field holds the column
        // count. The grid below always uses that count as its span count.
        val columns = TypedValue().also { value ->
            context.resources.getValue(
                R.integer.rss_column_count, value, true
            )
        }
        val cols = if (isLarge) columns.data else 1

        for (index in 0 until itemsRecycler.itemDecorationCount) {
            itemsRecycler.removeItemDecorationAt(index)
        }
        itemsRecycler.addItemDecoration(SearchResultsArticlesItemDecoration(columnCount = cols))

        // The span lookup from getSpanSizeLookup then decides how many of these spans each cell
        // covers.
        val gridLayoutManager = GridLayoutManager(context, columns.data)

        viewAdapter?.let {
            gridLayoutManager.spanSizeLookup = getSpanSizeLookup(isLarge, it, columns.data)
        }
        itemsRecycler.layoutManager = gridLayoutManager

        // The all-results and articles-tab instances save under different keys, so each keeps its
        // own position. When nothing was saved the state is null and no position is restored.
        val viewState = viewModelReference.get()?.getSavedViewStates()?.get(getViewStateKey())
        gridLayoutManager.onRestoreInstanceState(viewState)

        // Only real vertical movement is reported. RecyclerView also calls onScrolled with zero
        // deltas after a layout, and those calls are ignored here. postValue delivers the event on
        // the main thread.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0) {
                    viewModelReference.get()?.getOnResultsScrolled()?.postValue(isShowingAllResults)
                }
            }
        }
        boundScrollListener?.let { itemsRecycler.removeOnScrollListener(it) }
        boundScrollListener = scrollListener
        itemsRecycler.addOnScrollListener(scrollListener)

        // Jump back to the top while the scroll listener is detached
        viewAdapter?.setOnPublicationsCarouselAdded {
            // Detaching the listener means the programmatic jump to position 0 is not reported as
            // a user scroll. The scroll is skipped while the grid is not attached to a window.
            itemsRecycler.removeOnScrollListener(scrollListener)
            if (gridLayoutManager.isAttachedToWindow) {
                itemsRecycler.scrollToPosition(0)
            }
            itemsRecycler.addOnScrollListener(scrollListener)
        }

        // The adapter is attached only after the layout manager, the span lookup and the listeners
        // are in place.
        itemsRecycler.adapter = viewAdapter

        // A non-null request opens the section and then resets the LiveData to null. Without the
        // reset, the same section would reopen when the observer becomes active again and receives
        // the last value.
        val showSectionObserver = Observer<HomeFeedSection?> { section ->
            section?.let {
                showSection(section)
                viewModelReference.get()?.getShowSectionRequest()?.value = null
            }
        }
        viewModel.getShowSectionRequest().observe(lifecycleOwner, showSectionObserver)

        // The loading-status view is driven by whichever search status matches the current mode,
        // using the localized "searching" label.
        val searchStatusObserver = Observer<Resource<Boolean>> { result ->
            result.bindLoadingStatus(
                loadingStatusView,
                context.resources.getString(R.string.searching)
            )
        }
        if (isShowingAllResults) {
            viewModel.getAllResultsSearchStatus().observe(lifecycleOwner, searchStatusObserver)
        } else {
            viewModel.getArticlesSearchStatus().observe(lifecycleOwner, searchStatusObserver)
        }

        createPopupPresenter()
        // The status view's button retries the article search through the view model, if the view
        // model is still alive.
        loadingStatusView.getButton().apply {
            setOnClickListener { viewModelReference.get()?.searchArticlesIfNeeded() }
        }

        onClear = {
            OpenNewspaperHelper.clear()
            popupPresenter?.destroy()
            viewModelReference.get()?.getShowSectionRequest()?.removeObserver(showSectionObserver)
            if (isShowingAllResults) {
                viewModelReference.get()?.getAllResultsSearchStatus()
                    ?.removeObserver(searchStatusObserver)
            } else {
                viewModelReference.get()?.getArticlesSearchStatus()
                    ?.removeObserver(searchStatusObserver)
            }
        }
    }

    /**
     * The grid state is saved before onClear runs, while the view model reference is still usable.
     * Because onClear is nulled afterwards, a second detach without a new bind does not repeat the
     * cleanup.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewAdapter?.recyclerViewDetachedFromWindow(itemsRecycler)
        viewModelReference.get()?.savedViewStates?.put(
            getViewStateKey(),
            itemsRecycler.layoutManager?.onSaveInstanceState()
        )
        onClear?.invoke()
        onClear = null
    }

    /**
     * Opens the article in the dialog router with an optional translation. The article view gets
     * its own SearchResultsArticlesDataProvider, which receives the same weak references, so it
     * does not keep the view model alive. The click is tracked with the current mode.
     */
    internal fun showArticle(article: Article, translation: TranslationLanguages.Translation?) {
        ServiceLocator.getInstance().navigationController.openArticleView(
            activity.dialogRouter,
            translation,
            null,
            false,
            false,
            article,
            null,
            SearchResultsArticlesDataProvider(
                ServiceLocator.getInstance().serviceManager.primaryService,
                lifeCycleOwnerReference,
                viewModelReference
            ),
            false
        )
        ServiceLocator.getInstance().analyticsTracker.PR_Search_Article_Click(isShowingAllResults)
    }

    override fun showArticle(article: Article) {
        showArticle(article, null)
    }

    /**
     * Both this and the context-menu methods delegate to the popup presenter and do nothing before
     * bind has created it.
     */
    override fun showArticleComments(article: Article, postId: String?) {
        popupPresenter?.showComments(article, postId, false)
    }

    override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
        // do nothing.
    }

    override fun showContextMenu(article: Article, anchor: View) {
        popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, false)
    }

    override fun removeOnboardingFinishedBanner() {
        // do nothing.
    }

    /**
     * Builds a rate-sorted filter for the category. Auto-refresh is on when the filter carries any
     * category id, a category id list or a featured id list. The fourth argument is always the
     * opposite of autoRefresh.
     */
    override fun openPublicationCategory(category: Category) {
        val categoryFilter = createCategoryFilter(category, NewspaperFilter.SortType.Rate)
        val autoRefresh =
            categoryFilter.cid != null || categoryFilter.cidList.isNotEmpty() || categoryFilter.featuredByHotSpotCidList.isNotEmpty()
        val fragment = currentRouterFragment ?: NavigationController.getMainRouter(context)
        ServiceLocator.getInstance().navigationController.openPublicationsList(
            fragment,
            categoryFilter,
            autoRefresh,
            !autoRefresh
        )
    }

    /**
     * Maps the four search section header types to their pager tabs through the weakly held
     * see-all listener. Any other header type is ignored.
     */
    override fun onSectionHeaderLabelPressed(
        type: SectionType,
        view: View,
        cid: String?,
        title: String?,
        latestIssueDate: Date?
    ) {
        when (type) {
            SectionType.SEARCH_PUBLICATIONS ->
                searchPagerSeeAllListenerReference.get()?.seeAll(SearchPagerAdapter.Tab.Publications)

            SectionType.SEARCH_STORIES ->
                searchPagerSeeAllListenerReference.get()?.seeAll(SearchPagerAdapter.Tab.Articles)

            SectionType.SEARCH_INTERESTS ->
                searchPagerSeeAllListenerReference.get()?.seeAll(SearchPagerAdapter.Tab.Interests)

            SectionType.SEARCH_BOOKS ->
                searchPagerSeeAllListenerReference.get()?.seeAll(SearchPagerAdapter.Tab.Books)

            else -> {}
        }
    }

    override fun onSectionHeaderImagePressed(type: SectionType, view: View) {
        // do nothing
    }

    override fun requestPostComment(article: Article, comment: Comment?) {
        // do nothing.
    }

    override fun back() {
        // do nothing.
    }

    override fun resetHistory(mode: FlowMode) {
        // do nothing.
    }

    override fun showEditInterests() {
        // do nothing.
    }

    override fun showEditFavouritePublications() {
        // do nothing.
    }

    /**
     * Similar articles open in the current router, or in the activity's main router when none is
     * set.
     */
    override fun showSimilar(article: Article) {
        ServiceLocator.getInstance().navigationController.openArticleSimilarArticles(
            currentRouterFragment ?: activity.mainRouter,
            article
        )
    }

    override fun showRadio(article: Article) {
        // do nothing.
    }

    /**
     * Authorization opens in the dialog router with both flags false and no extra argument.
     */
    override fun requestAuthorization() {
        ServiceLocator.getInstance().navigationController.openAuthorization(
            activity.dialogRouter,
            false,
            false,
            null
        )
    }

    override fun showOnboarding(onlyAddInterests: Boolean) {
        // do nothing.
    }

    override fun showMonitor(dataProvider: AbstractDataProvider) {
        // do nothing.
    }

    override fun showContextMenu(pageSet: PageSet, anchor: View) {
        popupPresenter?.showArticlePopupForPageSet(pageSet, anchor, 0, 0)
    }

    override fun showTranslationDialog() {
        // do nothing.
    }

    /**
     * This differs from showContextMenu only in the last flag passed to showArticlePopup, which is
     * true here.
     */
    override fun showFullContextMenu(article: Article, anchor: View?) {
        popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, true)
    }

    /**
     * Only section types 6 and 7 are handled, and every other type is ignored.
     */
    override fun showSection(section: HomeFeedSection) {
        when (section.type) {
            6 -> {
                ServiceLocator.getInstance().navigationController.openArticleCategory(
                    currentRouterFragment ?: activity.mainRouter,
                    section
                )
            }

            7 -> {
                // For type 7 the id is split on underscores with no limit, and the second piece is
                // parsed as the monitor id. For example, "m_42" splits into ["m", "42"] and gives
                // 42L.
                val id = Regex("_").split(section.id, 0).toTypedArray()
                showMonitor(
                    MonitorDataProvider(
                        ServiceLocator.getInstance().serviceManager.primaryService,
                        Monitor(id[1].toLong(), section.title)
                    )
                )
            }
        }
    }

    override fun showSingleArticle(article: Article) {
        ServiceLocator.getInstance().navigationController.openSingleArticle(
            activity.dialogRouter,
            article,
            null
        )
    }

    private fun addPreloadedDataFromProvider() {
        viewAdapter?.addPreloadedDataFromProvider((viewAdapter?.fixedCellsCount ?: 0))
    }

    /**
     * Each insertion adds a one-shot pre-draw listener. By the time it fires, the new children
     * have been laid out. The listener removes itself so it runs once, and it returns true so that
     * frame is drawn.
     */
    private fun registerInsertionAnimation(
        adapter: RecyclerView.Adapter<*>?, recyclerView: RecyclerView
    ) {
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Animate the new cells once they are laid out
                recyclerView.viewTreeObserver?.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                            animateInsertedCells(recyclerView, positionStart, itemCount)
                            return true
                        }
                    }
                )
            }
        })
    }

    /**
     * Does nothing when the list has no children yet.
     */
    internal fun animateInsertedCells(
        recyclerView: RecyclerView,
        positionStart: Int,
        itemCount: Int
    ) {
        if (recyclerView.childCount == 0) {
            return
        }

        val animatorSet = AnimatorSet()
        animatorSet.play(
            createCellsAppearAnimator(
                recyclerView,
                positionStart,
                itemCount
            )
        )
        animatorSet.start()
    }

    private fun createCellsAppearAnimator(
        recyclerView: RecyclerView,
        positionStart: Int,
        itemCount: Int
    ): AnimatorSet {
        // Only the rows in the inserted range that are currently visible are animated. The
        // wave-zoom builder turns those cells into a single AnimatorSet.
        val cells = recyclerView.getVisibleRows(positionStart, itemCount)
        val animator = WaveZoomAnimationBuilder(0.6f, 0f, 0.6f, 0f, 0f, 0f)
        return animator.buildAnimatorSet(cells, 150)
    }

    /**
     * Marker blocks for the adapter's fixed cells. Each block returns a constant type and has no
     * token. Its itemId comes from the identity hashCode, so separate instances usually get
     * different ids.
     */
    class SearchSortingFlowBlock : FlowBlock {
        override val itemId: Long
            get() = hashCode().toLong()

        override val token: Nothing?
            get() = null

        override val type: Int
            get() = 20
    }

    class SearchLoadStoriesFlowBlock : FlowBlock {
        override val itemId: Long
            get() = hashCode().toLong()

        override val token: Nothing?
            get() = null

        override val type: Int
            get() = 22
    }

    class PublicationsCarouselFlowBlock : FlowBlock {
        override val itemId: Long
            get() = hashCode().toLong()

        override val token: Nothing?
            get() = null

        override val type: Int
            get() = 19
    }

    class InterestsCarouselFlowBlock : FlowBlock {
        override val itemId: Long
            get() = hashCode().toLong()

        override val token: Nothing?
            get() = null

        override val type: Int
            get() = 21
    }

    class BooksCarouselFlowBlock : FlowBlock {
        override val itemId: Long
            get() = hashCode().toLong()

        override val token: Nothing?
            get() = null

        override val type: Int
            get() = 27
    }

    /**
     * The listener wires the popup actions back to this view. A changed comment count redraws that
     * article's cell. A chosen translation reopens the article with that translation. Opening the
     * page view opens the article's issue at that article.
     */
    private fun createPopupPresenter() {
        popupPresenter = ArticlePopupPresenter(context).also {
            it.setService(ServiceLocator.getInstance().serviceManager.primaryService)
            it.setListener(object : ArticlePopupPresenter.Listener {
                override fun onUpdateArticleCommentsCount(articleId: String?, count: Int) {
                    articleId?.let { viewAdapter?.invalidateArticle(articleId) }
                }

                override fun showTranslationDialog(article: Article?, anchor: View?) {
                    // The dialog's callback argument is the selected translation. It is handed to
                    // showArticle together with the popup's article, and nothing happens if that
                    // article is null.
                    TranslationLanguagesDialogBuilder(context, null)
                        .setArticle(article)
                        .setSmartFlowMode(getMode())
                        .setListener {
                            article?.let { articleSafe ->
                                showArticle(articleSafe, it)
                            }
                        }
                        .build()
                }

                override fun onSearchArticle(searchParams: SearchParams?) {
                    // do nothing
                }

                override fun getMode(): FlowMode {
                    return FlowMode.Search
                }

                override fun getRadioSharedObject(): Any? {
                    return null
                }

                override fun onTextViewClicked(article: Article?) {
                    // do nothing
                }

                override fun onPageViewClicked(article: Article?) {
                    if (article == null) return
                    val newspaperInfo = NewspaperInfo.fromIssue(article.issue?.id)
                    newspaperInfo.articleId = article.longArticleId
                    // The newspaper is opened from the hosting activity found through the context,
                    // and the open waits for the issue to be ready.
                    OpenNewspaperHelper.openNewspaper(
                        NavigationController.getActivity(context) as BaseActivity,
                        OrderHelperBuilder.Options(newspaperInfo)
                            .setWaitForReady(true)
                            .setLongPaymentFlow(true)
                    )
                }
            })
        }
    }

    /**
     * Produces "articlesTabtrue" or "articlesTabfalse", so the all-results and articles-tab
     * instances save under different keys.
     */
    private fun getViewStateKey() = "articlesTab${isShowingAllResults}"

    companion object {
        /**
         * Wraps a context in the Theme_Dravino_Base_DayNight style. It is used by the constructor,
         * init and bind, so the inflated views and the layout manager share one theme.
         */
        fun applyDarkTheme(context: Context): ContextThemeWrapper =
            ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight)
    }

    /**
     * Inflates the layout into this FrameLayout and assigns the lateinit views. Turning off
     * clip-to-padding lets the children draw into the padding area.
     */
    init {
        LayoutInflater.from(applyDarkTheme(context))
            .inflate(R.layout.search_results_articles_view, this)?.apply {
                loadingStatusView = findViewById(R.id.search_results_articles_loading_status_view)
                itemsRecycler = findViewById(R.id.search_results_articles_items_view)
            }
        setClipToPadding(false)
    }
}
