/*
 * Shows a collection of articles in a grid list with a toolbar, a loading/error view and a
 * collections menu. In onCreateView the dependencies are injected, the view model is initialised
 * and its live data observed, and the views are bound. The list is built only when the profile id
 * resource arrives as Loaded. Bookmark events from the bus and quick bookmarks from the feed
 * refresh the affected rows. The adapter and its data provider outlive view recreation, while the
 * view references are dropped in onDestroyView.
 */
package com.evsanor.dravino.android.oem.collection.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.removeAllDecoration
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.getOemHubFlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OemArticlePostProcessor
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Collections
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.model.canBookmark
import com.evsanor.dravino.android.reading.nativeflow.model.quickBookmarkArticle
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.FirstFromTopArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.HomeFeedItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

/**
 * Also acts as the FlowListener for the adapter it creates, so taps and actions on feed items come
 * back here.
 */
open class OemCollectionFragment : BaseFragment(), FlowListener {

    /**
     * Filled by DependencyLocator in onCreateView, which must run before initializeViewModel reads
     * it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: CollectionViewViewModel

    private var recyclerView: RecyclerView? = null
    private var loadingStatusView: LoadingStatusView? = null
    private var toolbar: Toolbar? = null

    /**
     * Read once when the fragment is constructed; its oemParams.selectBestFrontImage picks which
     * preview layout manager is used.
     */
    val appConfiguration = ServiceLocator.getInstance().appConfiguration
    /**
     * Captured at construction and used for both column count and span sizes.
     */
    private var isTablet = GlobalConfiguration.isTablet()

    /**
     * Created once on the first successful bind and kept after onDestroyView, so a recreated view
     * reuses the same adapter and loaded items.
     */
    private var viewAdapter: OemHubFlowAdapter? = null

    private var dataProvider: DataProvider? = null

    /**
     * Re-read from the argument bundle on every access; when "COLLECTION" is absent, a collection
     * is created from "latest-news".
     */
    private val collection: Collection
        get() = args.getParcelable("COLLECTION") ?: Collection.createCollection("latest-news")

    private val cid: String?
        get() = args.getString("CID")

    private val profileId: String?
        get() = args.getString("COLLECTION_PROFILE_ID")

    /**
     * Builds the data provider and adapter only when none exists yet, so repeated Loaded resources
     * keep the first profile id's provider. The profileId parameter comes from the view model's
     * resource, not from the argument of the same name. Decorations and scroll listeners are
     * cleared before adding new ones, so repeated calls do not stack them.
     */
    private fun bindRecyclerView(view: View, profileId: String?) {
        recyclerView?.let { recyclerView ->
            val context = view.context
            if (viewAdapter == null) {
                val manager = ServiceLocator.getInstance().service
                dataProvider = CollectionDataProvider(manager, profileId, viewModel.collection, true)
                dataProvider?.addArticlePostProcessor(OemArticlePostProcessor(context))
                val previewLayoutManager = if (appConfiguration.oemParams.selectBestFrontImage)
                    FirstFromTopArticlePreviewLayoutManager(context, 0, 0)
                else
                    ArticlePreviewLayoutManager(context, 0, 0)
                viewAdapter = OemHubFlowAdapter(isTablet, this, dataProvider, previewLayoutManager)
            }
            val value = TypedValue()
            // Resolves the integer resource into value.data, which then serves as the grid's span
            // count on every device.
            context.resources.getValue(R.integer.rss_column_count, value, true)
            // Only the decoration changes on phones: with a resource of 3, a phone gets a
            // decoration for 1 column while the grid still has 3 spans, and the span lookup
            // decides how wide each item is.
            val columnCount = if (isTablet) value.data else 1
            recyclerView.removeAllDecoration()
            recyclerView.addItemDecoration(HomeFeedItemDecoration(columnCount, 0))
            recyclerView.clearOnScrollListeners()
            toolbar?.let { toolbar ->
                recyclerView.addOnScrollListener(ToolbarBackgroundOnScroll(toolbar))
            }
            val layoutManager = GridLayoutManager(context, value.data)
            viewAdapter?.let { layoutManager.spanSizeLookup = getSpanSizeLookup(isTablet, it, value.data) }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = viewAdapter
            // Replaces the preview layout manager given to the constructor with one built from the
            // current view's context, so it tracks the view after recreation.
            viewAdapter?.setArticlePreviewLayoutManager(
                if (appConfiguration.oemParams.selectBestFrontImage)
                    FirstFromTopArticlePreviewLayoutManager(view.context, 0, 0)
                else
                    ArticlePreviewLayoutManager(view.context, 0, 0))
        }
    }

    /**
     * Must run after initializeViewModel, because setupToolbar reads viewModel straight away and
     * viewModel is lateinit.
     */
    private fun bindView(view: View) {
        toolbar = view.findViewById(R.id.collection_toolbar)
        loadingStatusView = view.findViewById(R.id.collection_loading_status_view)
        recyclerView = view.findViewById(R.id.collection_recycler_view)

        toolbar?.let { setupToolbar(it) }
        loadingStatusView?.button?.setOnClickListener { _ ->
            viewModel.onTryAgainPressed()
        }
        toolbar?.findViewById<ImageView>(R.id.collection_menu)?.setOnClickListener {
            openCollectionMenu(it)
        }
    }

    /**
     * The view check drops resources that arrive with no view. Every state is shown on the loading
     * status view, and only Loaded binds the list.
     */
    private fun handleProfileId(profileIdResource: Resource<String>) {
        view?.let { view ->
            profileIdResource.bind(loadingStatusView)
            if (profileIdResource is Resource.Loaded) {
                bindRecyclerView(view, profileIdResource.data)
            }
        }
    }

    private fun initializeViewModel() {
        // Scoped to this fragment's view model store, so the view model survives view recreation
        // while init is called again for each new view.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(CollectionViewViewModel::class.java)
        viewModel.init(collection, profileId, cid)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.run {
            // Observers are tied to the view lifecycle, so they are removed with the view and
            // registered again in the next onCreateView.
            profileIdLiveData.observe(viewLifecycleOwner, { resource ->
                resource?.let { handleProfileId(it) }
            })
            collectionsLiveData.observe(viewLifecycleOwner, { resource ->
                resource?.let { handleCollections(it) }
            })
            newspaperLiveData.observe(viewLifecycleOwner, { resource ->
                //Set newspaper name only when collection name empty
                resource?.data()?.let {
                    if (viewModel.collection?.name.isNullOrEmpty()) {
                        showNewspaperInToolbar(it)
                    }
                }
            })
        }
    }

    /**
     * Needs the adapter. For one article it looks up that article's position and skips it when it
     * falls outside the adapter. For example, with 10 items a position of -1 or 10 does nothing. A
     * null article refreshes every item.
     */
    private fun refreshBookmarkedArticlesList(bookmarkedArticle: Article?) {
        val adapter = this.viewAdapter
        if (adapter != null) {
            if (bookmarkedArticle != null) {
                val position = adapter.getArticleLayoutPosition(bookmarkedArticle)
                if (position in 0 until adapter.itemCount) {
                    val vh = this.recyclerView?.findViewHolderForAdapterPosition(position)
                    // A visible flow holder is rebound in place. Any other case goes through
                    // notifyItemChanged so the row is redrawn when the list next lays it out.
                    if (vh is FlowItemViewHolder<*>) {
                        // This will update more than needed (not just bookmark bar)
                        adapter.onBindViewHolder(vh, position)
                    } else {
                        adapter.notifyItemChanged(position)
                    }
                }
            } else {
                if (adapter.itemCount > 0) {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
        }
    }

    /**
     * The title shows the collection name up to the first '/', so "Sports/Football" becomes
     * "Sports" and a name without '/' stays whole. When needShowLogo is true, the logo is shown
     * and the title hidden; otherwise the reverse.
     */
    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.findViewById<TextView>(R.id.toolbar_title)
            .apply {
                text = viewModel.collection?.name?.substringBefore('/')
                visibility = viewModel.needShowLogo.takeIf { it }?.let { View.GONE } ?: run { View.VISIBLE }
            }
        toolbar.findViewById<View>(R.id.collection_logo)
            .apply {
                visibility = viewModel.needShowLogo.takeIf { it }?.let { View.VISIBLE } ?: run { View.GONE }
            }
        toolbar.findViewById<View>(R.id.collection_back)
            .setOnClickListener { routerFragment?.handleBack() }
    }

    private fun showNewspaperInToolbar(newspaper: Newspaper) {
        (toolbar?.findViewById(R.id.toolbar_title) as? TextView)?.also {
            ArticleViewHelper.bindSourceImage(subscription, newspaper, it, true)
        }
    }

    /**
     * The menu button is visible only when the resource is Loaded and its data is non-empty.
     * Loading, error and empty lists all hide it. Open so subclasses can change this.
     */
    open fun handleCollections(collectionsResource: Resource<Collections>) {
        (toolbar?.findViewById(R.id.collection_menu) as? ImageView)?.also {
            it.visibility = collectionsResource.takeIf { it is Resource.Loaded }
                ?.let { ((it as Resource.Loaded<*>).data as kotlin.collections.Collection<*>).isNotEmpty().takeIf { it }?.let { View.VISIBLE } } ?: run { View.GONE }
        }
    }

    override fun requestAuthorization() {
        pageController.openAuthorization(activityAsMain?.dialogRouter)
    }

    /**
     * These FlowListener callbacks have no behaviour on this screen; an empty body simply ignores
     * the action.
     */
    override fun showContextMenu(mArticle: Article, anchor: View) {}
    override fun showContextMenu(pageSet: PageSet, anchor: View) {}

    override fun showMonitor(dataProvider: AbstractDataProvider) {}

    override fun removeOnboardingFinishedBanner() {}

    override fun showEditFavouritePublications() {}

    override fun showEditInterests() {}

    override fun showOnboarding(onlyAddInterests: Boolean) {}

    override fun resetHistory(mode: FlowMode) {}

    /**
     * Hands the list's own data provider to the article view together with the article.
     */
    override fun showArticle(article: Article) {
        pageController.openArticleView(activityAsMain?.dialogRouter,
            article = article,
            dataProvider = dataProvider)
    }

    override fun showSingleArticle(article: Article) {
        pageController.openSingleArticle(activityAsMain?.dialogRouter, article, null)
    }

    override fun showArticleComments(article: Article, postId: String?) {}

    override fun requestPostComment(article: Article, comment: Comment?) {}

    /**
     * Does not open a menu. When the primary service can bookmark, the article is
     * quick-bookmarked; otherwise, including when there is no primary service, authorization is
     * opened. The row is refreshed from the bookmark callback and again on success or error, and
     * an error also shows a toast if the fragment still has a context.
     */
    override fun showFullContextMenu(article: Article, anchor: View?) {
        ServiceLocator.getInstance().serviceManager.primaryService?.takeIf { it.canBookmark() }?.let { service ->
            service.quickBookmarkArticle(article) {
                refreshBookmarkedArticlesList(article)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshBookmarkedArticlesList(article)
                }, {
                    //Handle bookmarks error
                    refreshBookmarkedArticlesList(article)
                    context?.let { Toast.makeText(it, R.string.error_network_error, Toast.LENGTH_SHORT).show() }
                })
        } ?: run { pageController.openAuthorization(activityAsMain?.dialogRouter, false, false, null) }
    }

    override fun showTranslationDialog() {}

    override fun back() {}

    override fun showSimilar(article: Article) {}

    override fun showRadio(article: Article) {}

    override fun showSection(section: HomeFeedSection) {}

    override fun openPublicationCategory(category: Category) {}

    /**
     * The order matters: injection supplies the factory the view model needs, and the view model
     * must exist before bindView sets up the toolbar. Bookmark events are delivered on the main
     * thread and refresh the matching row.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedViewState: Bundle?): View {
        DependencyLocator.component?.inject(this)

        val view = inflater.inflate(R.layout.fragment_collection, container, false)

        initializeViewModel()
        bindView(view)

        subscription.add(RxBus.getDefault()
            .observerFor(ArticleBookmarkEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshBookmarkedArticlesList(it.article)
            })

        return view
    }

    /**
     * Drops the view references so destroyed views are not kept; viewAdapter and dataProvider stay
     * for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        OpenNewspaperHelper.clear()

        toolbar = null
        loadingStatusView = null
        recyclerView = null
    }

    /**
     * Jumps straight to the top when the list is scrolled more than five view heights and scrolls
     * smoothly otherwise. For a height of 1000 px, an offset of 6000 jumps and 3000 scrolls
     * smoothly.
     */
    override fun onNavigateUp() {
        recyclerView?.let { rv ->
            if (rv.computeVerticalScrollOffset() > rv.height * 5) {
                rv.scrollToPosition(0)
            } else {
                rv.smoothScrollToPosition(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks HOME as the active navigation button each time this fragment resumes.
        ServiceLocator.getInstance().navBarController.apply {
            setNavigationButtonActive(this@OemCollectionFragment, NavigationBarController.NavigationBarButtonName.HOME)
        }
    }

    /**
     * The bundle is filled only when collections have already loaded; otherwise the collections
     * screen opens with empty arguments. The result listener for "collections" is registered
     * before opening, and it replaces any earlier listener for that key.
     */
    open fun openCollectionMenu(view: View) {
        val args = Bundle()

        (viewModel.collectionsLiveData.value as? Resource<Collections>)?.data()
            ?.let { collections ->
                args.putString("COLLECTIONS_CID", viewModel.cid)
                args.putParcelableArrayList("COLLECTIONS", collections)
                args.putString("COLLECTIONS_PROFILE_ID", collections.profileId)
            }

        dialogRouter?.setFragmentResultListener("collections") { requestKey, result ->
            val cid = result.getString("COLLECTIONS_CID")
            val collection = result.getParcelable<Collection>("SELECTED_COLLECTION")
            val profileId = result.getString("SELECTED_COLLECTION_PROFILE_ID")

            // Opening the chosen collection needs both the collection and its profile id, while
            // cid may be null.
            if (collection != null && profileId != null) {
                pageController.openCollectionView(dialogRouter, cid, collection, profileId)
            }
        }

        pageController.openCollections(dialogRouter, args)
    }

    override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
        // Waiting for readiness follows openOnReady, and the long payment flow is always turned
        // on.
        val options = OrderHelperBuilder.Options(newspaperInfo)
            .setWaitForReady(openOnReady)
            .setLongPaymentFlow(true)
        OpenNewspaperHelper.openNewspaper(activityAsBase, options)
    }

    companion object {
        /**
         * The given bundle becomes the fragment's arguments, from which collection, CID and
         * profile id are read.
         */
        fun newInstance(args: Bundle?): OemCollectionFragment {
            return OemCollectionFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * On tablets, every block gets a span size of 1 so it fills one grid cell; on phones, span
     * sizes come from FlowAdapter. Construction passes -1 to setPreFetchDistance and then calls
     * loadMore, so loading starts as soon as the adapter is created.
     */
    class OemHubFlowAdapter(private val isTablet: Boolean, listener: FlowListener, dataProvider: DataProvider?, articlePreviewLayoutManager: ArticlePreviewLayoutManager
    ) : FlowAdapter(dataProvider, getOemHubFlowBlockViewHolderFactory(isTablet), listener,
        null, articlePreviewLayoutManager, FlowMode.TopNews) {
        override fun setSpans(result: MutableList<ViewFlowBlock>): MutableList<ViewFlowBlock> {
            return if (isTablet) {
                result.onEach { it.spanSize = 1 }
            } else super.setSpans(result)
        }

        init {
            setPreFetchDistance(-1)
            loadMore()
        }
    }
}
