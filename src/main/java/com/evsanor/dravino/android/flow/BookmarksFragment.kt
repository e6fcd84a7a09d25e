/*
 * Shows bookmarked articles and page sets in a list, optionally narrowed to one bookmark
 * collection, with separate tablet and phone layouts. Arguments built by newInstance are read in
 * onViewCreated, which binds the toolbar views, applies the layout for the device type, subscribes
 * to bus events and, when a profile id and service exist, creates the first adapter through
 * loadCollections. Choosing another collection from the home icon or the collections dialog goes
 * through selectCollection, which replaces the adapter instead of refiltering it. Bus events add
 * or delete items in the current adapter. updateViews then recomputes the empty placeholder, the
 * section header and the table-of-contents button.
 */
package com.evsanor.dravino.android.flow

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.events.BookmarkDeletedEvent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toInvisible
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.BookmarksDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.dialog.CollectionsDialog
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetAddedEvent
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetRemovedEvent
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.vh.BookmarkFlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.ViewUtils
import com.evsanor.dravino.android.view.decoration.BookmarkDividerItemDecoration
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class BookmarksFragment : FlowFragment() {

    /**
     * Read once when the instance is built, so every tablet or phone branch below stays fixed for
     * the fragment's life.
     */
    private val isTablet = GlobalConfiguration.isTablet()

    /**
     * Passed into each FlowAdapter built by createAdapter.
     */
    override var mode: FlowMode = FlowMode.Bookmarks

    /**
     * Filled in onAttach. selectCollection and updateViews read isEinkMode, so they must run after
     * attach.
     */
    @Inject
    lateinit var userSettings: UserSettings
    /**
     * Tablet shows this header in onViewCreated and phone hides it. Later its visibility follows
     * the collection and whether the list is empty. Once loadCollections has run, clicking it
     * opens the collections dialog.
     */
    private lateinit var mBookmarksSection: TextView
    private lateinit var mToolbarSearch: ImageView
    private lateinit var mToolbarTitle: TextView
    /**
     * Looked up on the toolbar rather than the root view. Its click handler is set in
     * loadCollections, and updateViews sets whether it is enabled.
     */
    private lateinit var mToolbarToc: ImageView
    private lateinit var mToolbarTitleEink: TextView
    private lateinit var mCategoryHeaderHolder: View


    companion object {
        /**
         * These keys are the same ones read back in onViewCreated.
         */
        private const val ARG_HAS_BACK_NAVIGATION = "hasBackNavigation"
        private const val ARG_PROFILE_ID = "profile"
        private const val ARG_SELECTED_COLLECTION = "selected_collection"
        private const val ARG_COLLECTIONS = "collections"

        /**
         * When profileId is null, onViewCreated builds no adapter, so the caller has to supply one
         * through initWithProvider. The selected collection and the list are read back with
         * getParcelable and getParcelableArrayList.
         */
        fun newInstance(hasBackNavigation: Boolean, profileId: String? = null, collections: List<Collection>? = null, selectedCollection: Collection? = null) = BookmarksFragment().apply {
            arguments = bundleOf(
                ARG_HAS_BACK_NAVIGATION to hasBackNavigation,
                ARG_PROFILE_ID to profileId,
                ARG_SELECTED_COLLECTION to selectedCollection,
                ARG_COLLECTIONS to collections
            )
        }
    }

    /**
     * Must run after onViewCreated: mToolbarTitle is lateinit and is assigned there. The adapter
     * is assigned before setupLayoutManager because the span lookup is built from it.
     */
    fun initWithProvider(dataProvider: AbstractDataProvider) {
        adapter = createAdapter(dataProvider)

        if (isTablet) {
            mToolbarTitle.text = dataProvider.title
            setupLayoutManager()
        } else {
            setTitle(dataProvider.title, null)
        }

        recyclerView?.adapter = adapter
    }

    /**
     * Injection happens after super.onAttach, so userSettings is ready before onViewCreated and
     * any bus event handler can run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        FlowComponent.component.inject(this)
    }


    /**
     * A null collection is passed through unchanged to BookmarksDataProvider.
     */
    private fun createAdapter(service: Service, profileId: String, collection: Collection?) =
        createAdapter(BookmarksDataProvider(service, profileId, collection))


    /**
     * The trailing lambda lets the adapter trigger updateViews itself, in addition to the calls
     * from the bus handlers.
     */
    private fun createAdapter(provider: DataProvider) =
        FlowAdapter(
            provider,
            BookmarkFlowBlockViewHolderFactory.create(),
            listener,
            pdfDocumentController,
            articlePreviewLayoutManager,
            mode,
            true,
            { updateViews() }
        )


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.article_flow_bookmarks_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBookmarksSection = view.findViewById(R.id.tv_bookmark_section)
        mToolbarSearch = view.findViewById<ImageView>(R.id.search).apply {
            setOnClickListener {
                openTabbedSearch()
            }
        }
        mToolbarTitle = view.findViewById(R.id.tv_title)
        mCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        // A missing flag makes getBoolean return false, so the back icon is hidden by default.
        homeIcon.apply {
            if (args.getBoolean(ARG_HAS_BACK_NAVIGATION)) {
                toVisible()
            } else {
                toGone()
            }
        }

        mToolbarToc = toolbar.findViewById(R.id.toolbar_menu_toc)
        mToolbarTitleEink = view.findViewById(R.id.toolbar_title)

        // On tablets, scrollFlags of 0 stops the collapsing toolbar from scrolling away. Clearing
        // both scrims removes the colour overlay it would otherwise draw when collapsed.
        if (isTablet) {
            val collapsingToolbar =
                view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
            val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            setTitle(null, null)

            params.scrollFlags = 0

            menuNav.toVisible()
            mCategoryHeaderHolder.toVisible()

            // The divider decoration is added only in the tablet layout.
            recyclerView?.addItemDecoration(
                BookmarkDividerItemDecoration(
                    view.context,
                    R.drawable.bookmarks_article_divider
                )
            )
            collapsingToolbar.contentScrim = null
            collapsingToolbar.statusBarScrim = null
            mToolbarSearch.toVisible()
            mBookmarksSection.toVisible()
        } else {
            // On phones the title starts as the generic bookmarks string. loadCollections does not
            // change it; only selectCollection or initWithProvider does.
            setTitle(homeIcon.resources.getString(R.string.bookmarks))
            mToolbarSearch.toVisible()
            mBookmarksSection.toGone()
            menuNav.toVisible()
            mToolbarToc.toVisible()
        }

        setupDropDownParams()

        ViewUtils.setMargins(recyclerView, 0, 0, 0, 0)

        searchView.toGone()

        mToolbarTitleEink.text = getString(R.string.bookmarks)

        view.applyWindowInsets(bottom = true)

        // Subscribed before any adapter exists here. The handlers dereference adapter, so events
        // are expected only after an adapter has been assigned.
        subscribeToUpdates()

        val profileId = args.getString(ARG_PROFILE_ID)
        // Both the profile id and a non-null service are needed. Otherwise no adapter is created
        // here. A missing collections list becomes empty, so the default collection falls back to
        // null unless one was selected.
        if (profileId != null) {
            val service = ServiceLocator.getInstance().service
            if (service != null) {
                val selectedCollection = args.getParcelable<Collection>(ARG_SELECTED_COLLECTION)
                loadCollections(
                    service,
                    profileId,
                    args.getParcelableArrayList<Collection>(ARG_COLLECTIONS) ?: emptyList(),
                    selectedCollection
                )
            }
        }
    }

    /**
     * Picks the starting collection and builds its adapter. It also wires the home icon to return
     * to that collection, and the section header and toc button to open the collections dialog.
     */
    private fun loadCollections(
        service: Service,
        profileId: String,
        collections: List<Collection>,
        selectedCollection: Collection?
    ) {
        // The selected collection wins. Otherwise the first entry with id "all" is used. Example:
        // selected null and collections [c1, all] gives the "all" entry; an empty list gives null.
        val defaultCollection = selectedCollection ?: collections.firstOrNull { it.id == "all" }

        homeIcon.setOnClickListener {
            selectCollection(service, profileId, defaultCollection)
        }

        adapter = createAdapter(service, profileId, defaultCollection)
        recyclerView?.adapter = adapter

        // Only tablets with a non-null default get the grid layout manager and header text here.
        if (defaultCollection != null && isTablet) {
            setupLayoutManager()

            if (defaultCollection.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text = homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.toVisible()
            } else {
                mToolbarTitle.text = defaultCollection.name
                // For a named collection the title is indented, while "all" gets zero padding.
                mToolbarTitle.setPadding(GlobalConfiguration.getDimensionSize(38), 0, 0, 0)
                mBookmarksSection.toGone()
            }
        }

        // One listener is shared, so the section header and the toc button both open the same
        // dialog.
        val listener = View.OnClickListener { onCollectionsDialogClick(service, profileId) }
        mBookmarksSection.setOnClickListener(listener)

        mToolbarToc.setOnClickListener(listener)
    }

    /**
     * Reads the column count from an integer resource; typedValue.data holds the resolved int.
     * Each call replaces the layout manager and builds a span lookup from the current adapter, so
     * the adapter must be set first.
     */
    fun setupLayoutManager() {
        val typedValue = TypedValue()
        resources.getValue(R.integer.rss_column_count, typedValue, true)
        layoutManager = GridLayoutManager(context, typedValue.data)
        layoutManager.spanSizeLookup = getSpanSizeLookup(isTablet, adapter, typedValue.data)
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * Rebuilds the adapter over a new provider for the chosen collection, then updates the title
     * and header. The home icon is hidden for null or "all" collections and shown otherwise, so it
     * acts as a way back.
     */
    private fun selectCollection(service: Service, profileId: String, collection: Collection?) {
        adapter = createAdapter(service, profileId, collection)
        recyclerView?.adapter = adapter

        if (isTablet) {
            setupLayoutManager()

            // A null collection falls into the else branch and gets an empty title.
            if (collection?.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text = homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.toVisible()
            } else {
                mToolbarTitle.text = collection?.name ?: ""
                mToolbarTitle.setPadding(GlobalConfiguration.getDimensionSize(38), 0, 0, 0)
                if (userSettings.isEinkMode) {
                    // In e-ink mode the header is made invisible so it keeps its space, rather
                    // than gone.
                    mBookmarksSection.toInvisible()
                } else {
                    mBookmarksSection.toGone()
                }
            }
        } else {
            setTitle(getCollectionName(collection))
        }

        val v = homeIcon

        // This uses isAll, while the title branch above compares the id with "all".
        if (collection == null || collection.isAll) {
            v.toGone()
        } else {
            v.toVisible()
        }
    }

    /**
     * Returns the bookmarks string for a null collection, an empty id or id "all". Any other
     * collection returns its name, which must be non-null.
     */
    private fun getCollectionName(collection: Collection?): String {
        return if (collection == null || TextUtils.isEmpty(collection.id) || collection.id == "all") {
            homeIcon.resources.getString(R.string.bookmarks)
        } else collection.name!!
    }

    @SuppressLint("CheckResult")
    private fun subscribeToUpdates() {
        // Each subscription goes into the shared subscription container. Events are observed on
        // the main thread because the handlers touch views.
        subscription.add(
            RxBus.getDefault()
                .observerFor(BookmarkDeletedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter.deleteItem(it.articleId)
                    updateViews()
                }
        )

        subscription.add(
            RxBus.getDefault()
                .observerFor(ArticleBookmarkEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    recyclerView?.scrollToPosition(0)
                    // The cast assumes the current adapter was built by the profile path.
                    val bookmarksProvider = adapter.provider as BookmarksDataProvider
                    val col = bookmarksProvider.collection
                    // Keeps or adds the article only if it still belongs to the shown collection.
                    // Example: shown collection c1 and article collections {c2} deletes it from
                    // this list.
                    if (needAddBookmarkToCollection(col, it.article.collections)) {
                        adapter.addArticle(it.article)
                    } else {
                        adapter.deleteItem(it.article.longArticleId)
                    }

                    updateViews()
                }
        )

        subscription.add(
            RxBus.getDefault()
                .observerFor(PageSetAddedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    recyclerView?.scrollToPosition(0)
                    // A page set already in the list is dropped only if it left the shown
                    // collection. An unknown one triggers a full reload instead of an insert.
                    if (adapter.contains(it.pageSet.id)) {
                        val bookmarksProvider = adapter.provider as BookmarksDataProvider
                        val col = bookmarksProvider.collection
                        if (!needAddBookmarkToCollection(col, it.collectionIds)) {
                            adapter.deleteItem(it.pageSet.id)
                        }
                        updateViews()
                    } else {
                        adapter.reload()
                    }
                }
        )

        subscription.add(
            RxBus.getDefault()
                .observerFor(PageSetRemovedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter.deleteItem(it.pageSet.id)
                    updateViews()
                }
        )
    }

    /**
     * Returns false for a null collection. Example: an "all" collection with {x} gives true, with
     * {} gives false; collection c with {c} gives true.
     */
    private fun needAddBookmarkToCollection(currentCollection: Collection?, collectionIds: Set<String>): Boolean {
        return (currentCollection != null &&
                (collectionIds.contains(currentCollection.id) || collectionIds.isNotEmpty() && currentCollection.isAll))
    }

    /**
     * An adapter with zero items also counts as empty, because all() over an empty range is true.
     */
    private fun updateViews() {
        val itemCount = adapter.itemCount
        // The list counts as empty when it holds only view types 12 and 6
        val isEmply = (0 until itemCount).all {
            adapter.getItemViewType(it).let { type -> type == 12 || type == 6 }
        }

        requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder).run {
            setText(R.string.bookmarks_view_empty)
            // setCompoundDrawables draws with the bounds as given, so they are set to 120 by 120
            // first.
            setCompoundDrawables(
                null, requireContext().getDrawable(R.drawable.ic_download_cloud_grey)
                    ?.apply {
                        setBounds(0, 0, 120, 120)
                    }, null, null
            )
            setTextColor(requireContext().getColor(R.color.colorTextSecondary))
            visibility = if (isEmply) View.VISIBLE else View.GONE
        }

        // The container is optional; layouts without it skip this step.
        requireView().findViewById<View?>(R.id.flPlaceholderContainer)?.let {
            it.visibility = if (isEmply) View.VISIBLE else View.GONE
        }

        // The safe cast means providers other than BookmarksDataProvider count as not "all".
        val isAllCollection = (adapter.provider as? BookmarksDataProvider)?.isAllCollection == true

        if (isAllCollection) {
            if (isEmply) {
                mBookmarksSection.toGone()
            } else {
                mBookmarksSection.toVisible()
            }
        } else {
            if (userSettings.isEinkMode) {
                mBookmarksSection.toInvisible()
            } else {
                mBookmarksSection.toGone()
            }
        }

        recyclerView?.let {
            if (isEmply) it.toGone() else it.toVisible()
        }

        // The button is disabled only when the "all" collection is empty. Example: "all" with no
        // items gives false; collection c1 with no items stays enabled.
        mToolbarToc.isEnabled = !isAllCollection || !isEmply
    }

    private fun setupDropDownParams() {
        // Centres the spinner inside its parent; the cast expects LinearLayout params.
        val params = spinner.layoutParams as LinearLayout.LayoutParams
        params.gravity = Gravity.CENTER
        spinner.layoutParams = params
    }

    private fun openTabbedSearch() {
        ServiceLocator.getInstance().navigationController.openTabbedSearch(mainRouter, false)
    }

    /**
     * The dialog gets the current provider's collection, and the chosen result is routed through
     * selectCollection, which builds a new adapter.
     */
    private fun onCollectionsDialogClick(service: Service, profileId: String) {
        val themeWrapper = ContextThemeWrapper(context, R.style.Theme_Dravino)
        val provider = adapter.provider as CollectionDataProvider
        val dialog = CollectionsDialog(themeWrapper, service, profileId, provider.collection)
        dialog.setOnSelected { selectedCollection -> selectCollection(service, profileId, selectedCollection) }
        dialog.show()
    }
}
