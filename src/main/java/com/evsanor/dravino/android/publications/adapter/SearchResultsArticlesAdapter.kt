/*
 * Shows search results in a RecyclerView by turning a SearchViewModel's LiveData streams into rows
 * of the inherited list mData. The rows keep a fixed order: publications header and carousel,
 * books pair, interests pair, then a stories header (all-results mode) or a sorting block
 * (articles-only mode), the article cards, and an optional load-stories button at the end.
 * Observers are registered on attach and removed on detach. Each Resource state adds or removes
 * its rows with matching notify calls, and fixedCellsCount moves in step with every header,
 * carousel or sorting row. Paging goes through loadMore, and the grown result comes back through
 * the articles observer.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Resource.Error
import com.evsanor.dravino.android.core.Resource.Loaded
import com.evsanor.dravino.android.core.Resource.Loading
import com.evsanor.dravino.android.core.Resource.Uninitialized
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCellBinder
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.EmptyDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.LoadingViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.SearchFlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingPlaceholder
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VariableFixedItemsAdapter
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * One instance serves either the all-results list or the articles-only list, chosen by
 * isShowingAllResults. Publications, interests, books and search-started streams are observed only
 * in all-results mode. isInterestSearchEnabled defaults to the view model's own setting, but a
 * caller can pass a different value.
 */
class SearchResultsArticlesAdapter(
    articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    listener: FlowListener,
    viewModel: SearchViewModel,
    lifecycleOwner: LifecycleOwner,
    private val isBookSearchEnabled: Boolean,
    internal val isShowingAllResults: Boolean,
    private val isInterestSearchEnabled: Boolean = viewModel.isInterestSearchEnabled()
) : FlowAdapter(
    EmptyDataProvider(ServiceLocator.getInstance().serviceManager.preferredService),
    SearchFlowBlockViewHolderFactory(GlobalConfiguration.isTablet),
    listener,
    null,
    articlePreviewLayoutManager,
    FlowMode.Search,
    false,
    {},
    {},
    null
), VariableFixedItemsAdapter {
    // Pairs a sorting option with its display text.
    class SortingTypeItem(internal val sorting: ArticleSearchSorting, private val description: String) {
        /**
         * Returns the description, so any component that renders items through toString shows that
         * text instead of the sorting value.
         */
        override fun toString(): String {
            return description
        }

        fun getSorting() = sorting

        fun getDescription() = description
    }

    // Counts the leading non-article rows (headers, carousels, sorting block) currently in mData.
    // Every add and remove helper below adjusts it by exactly the rows it inserted or deleted, and
    // a new search resets it to 0.
    override var fixedCellsCount = 0
    // Called each time the publications header and carousel are freshly inserted at the top.
    private var onPublicationsCarouselAdded: (() -> Unit)? = null
    // Set once paging finds no further articles, so loadMore stops asking. A fresh first page with
    // items clears it again.
    private var isAtEnd = false

    // The view model and lifecycle owner are held weakly, so every observe, stop and lookup below
    // silently does nothing once either has been collected.
    internal val viewModelReference = WeakReference(viewModel)
    internal val lifecycleOwnerReference = WeakReference(lifecycleOwner)

    // Both are filled by the injection in init and must be set before onCreateViewHolder builds a
    // books carousel, which passes them to BooksAdapter.
    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BooksRepository
    // Shared with every BooksAdapter this adapter creates. It is cleared whenever the books rows
    // are removed.
    internal val booksSubscription = CompositeDisposable()

    // Runs during construction, so the lateinit dependencies are set before the adapter is
    // attached or asked for views.
    init {
        PublicationsControllerComponent.component.inject(this)
    }

    // Reacts to a new search starting in all-results mode by wiping every row.
    private val isSearchStartedObserver = Observer<Boolean> {
        if (it) {
            // Writing false back consumes the signal, so a later redelivery of the same value does
            // not wipe the list again.
            viewModelReference.get()?.isSearchStartedConsumable()?.value = false

            // The size is read before clear, because the removal notice needs the old count.
            with(mData) {
                val size = mData.size
                clear()
                notifyItemRangeRemoved(0, size)
            }
            fixedCellsCount = 0
        }
    }

    // Applies each articles result state to the list. Loaded results for a query that is no longer
    // current are ignored.
    private val articlesSearchResultObserver = Observer<Resource<ArticlesSearchResult>> {
        when (it) {
            is Loaded -> {
                val articlesSearchResult = it.data
                // isActual compares the result's query with the view model's latest query. This
                // keeps late responses from an earlier search out of the list.
                if (isActual(articlesSearchResult)) {
                    // Removing load more stories button
                    if (isShowingAllResults) {
                        removeLoadArticlesButtonIfNeeded()
                    }
                    // isLoading is raised only for the duration of the removal call and dropped
                    // right after, so the adapter ends in the not-loading state.
                    isLoading = true
                    removeLoadingCellIfNeeded()
                    isLoading = false
                    // A result carries the whole accumulated list, and startOffset marks where the
                    // newly fetched page begins.
                    val startOffset = articlesSearchResult.startOffset
                    val newArticleItems = articlesSearchResult.items

                    // A first page, or any page arriving while no article rows are shown, rebuilds
                    // the article section from scratch instead of appending.
                    if (startOffset == 0 || isNoArticlesInData()) {
                        if (newArticleItems?.isNotEmpty() == true) {
                            // Keeps the header or sorting block so addArticleHeaders finds it and
                            // adds nothing twice. Example: with publications present and a header
                            // kept, positionStart becomes 3.
                            removeArticleDataKeepingOtherViews(true)
                            val positionStart = mData.size
                            val offset = addArticleHeaders()
                            mData.addAll(prepareViewFlowBlocks(newArticleItems))
                            // Counts the header added by addArticleHeaders, if any, together with
                            // the cards. Both were appended from positionStart onward.
                            notifyItemRangeInserted(positionStart, newArticleItems.size + offset)
                            isAtEnd = false
                        } else {
                            // An empty first page also drops the header, so no section title is
                            // left over empty content.
                            removeArticleDataKeepingOtherViews(false)
                            isAtEnd = true
                        }
                    } else {
                        val insertPosition = mData.size
                        // Example: startOffset 20 with 30 items appends items 20 to 29 (ten rows).
                        // Twenty or fewer items means nothing new, so paging is marked finished.
                        if (newArticleItems == null || newArticleItems.size <= startOffset) {
                            isAtEnd = true
                            return@Observer
                        }
                        val actualNewItems = newArticleItems.subList(startOffset, newArticleItems.size)
                        mData.addAll(prepareViewFlowBlocks(actualNewItems))
                        notifyItemRangeInserted(insertPosition, actualNewItems.size)

                        // The analytics event fires only when the tab this adapter belongs to is
                        // the one currently selected in the view model.
                        val articlesTab = if (isShowingAllResults) SearchPagerAdapter.Tab.All else SearchPagerAdapter.Tab.Articles
                        if (viewModelReference.get()?.currentResultTab?.value == articlesTab) {
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Article_Loaded(newArticleItems.size, isShowingAllResults)
                        }
                    }
                }
            }
            is Uninitialized -> {
                // Clears loading and article rows while keeping publications, books and interests.
                isLoading = true
                removeLoadingCellIfNeeded()
                isLoading = false
                removeArticleDataKeepingOtherViews(false)
            }
            is Loading -> {
                // In all-results mode the stories header appears as soon as loading starts,
                // replacing any load-stories button.
                if (isShowingAllResults) {
                    removeLoadArticlesButtonIfNeeded()
                    val positionStart = mData.size
                    val offset = addArticleHeaders()
                    if (offset > 0) {
                        notifyItemRangeInserted(positionStart, offset)
                    }
                }
                when {
                    // With no current articles, three placeholders are appended and announced at
                    // their positions. Example: from 5 rows, positions 5 to 7.
                    !hasLoadedArticles() -> {
                        mData.add(LoadingPlaceholder())
                        mData.add(LoadingPlaceholder())
                        mData.add(LoadingPlaceholder())
                        notifyItemRangeInserted(mData.size - 3, 3)
                    }
                    // Loaded articles for the current query exist but no article rows are shown.
                    // The cards are restored from the cached result before the loading cell is
                    // added.
                    isNoArticlesInData() -> {
                        val articles = getLoadedArticles()
                        val positionStart = mData.size
                        val offset = addArticleHeaders()
                        mData.addAll(prepareViewFlowBlocks(articles))
                        notifyItemRangeInserted(positionStart, articles.size + offset)
                        addLoadingCell()
                    }
                    else -> {
                        addLoadingCell()
                    }
                }
            }
            is Error -> {
                // Errors clear the article section the same way as Uninitialized, then show a long
                // network error toast.
                if (isShowingAllResults) {
                    removeLoadArticlesButtonIfNeeded()
                }
                isLoading = true
                removeLoadingCellIfNeeded()
                isLoading = false
                removeArticleDataKeepingOtherViews(false)
                // The toast uses the service locator's context, not a view context.
                with(ServiceLocator.getInstance()) {
                    context.getString(R.string.error_network_error).also {
                        Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    // Publications rows exist only while a loaded result has at least one newspaper. Error and
    // Uninitialized remove them, and Loading leaves the list unchanged.
    private val publicationsSearchResultObserver = Observer<Resource<PublicationsSearchResult>> {
        when (it) {
            is Loaded -> {
                // A null list from data() counts as empty, so the rows are removed.
                val publicationInfos = it.data.newspapers.data()
                if (publicationInfos?.isNotEmpty() == true) {
                    // Whenever another section appears, a load-stories button is offered if
                    // articles have not been fetched for this query.
                    addPublicationViewsIfNeeded()
                    addLoadArticlesButtonIfNeeded()
                } else {
                    removePublicationViewsIfNeeded()
                }
            }
            is Error -> {
                removePublicationViewsIfNeeded()
            }
            is Uninitialized -> {
                removePublicationViewsIfNeeded()
            }
            else -> {}
        }
    }

    // Same pattern as publications: a non-empty loaded list shows the interests pair, and anything
    // else except Loading removes it.
    private val interestsSearchResultObserver = Observer<Resource<List<Interest>>> {
        when (it) {
            is Loaded -> {
                val data = it.data
                if (data.isNotEmpty()) {
                    addInterestsIfNeeded()
                    addLoadArticlesButtonIfNeeded()
                } else {
                    removeInterestsIfNeeded()
                }
            }
            is Error -> {
                removeInterestsIfNeeded()
            }
            is Uninitialized -> {
                removeInterestsIfNeeded()
            }
            else -> {}
        }
    }

    // Same pattern for books. Removing the rows also clears the books subscriptions.
    private val booksSearchResultObserver = Observer<Resource<List<Book>>> {
        when (it) {
            is Loaded -> {
                val data = it.data
                if (data.isNotEmpty()) {
                    addBooksIfNeeded()
                    addLoadArticlesButtonIfNeeded()
                } else {
                    removeBooksIfNeeded()
                }
            }
            is Error -> {
                removeBooksIfNeeded()
            }
            is Uninitialized -> {
                removeBooksIfNeeded()
            }
            else -> {}
        }
    }

    // Showing all means that it currently displays search results for all types
    private fun addArticleHeaders() : Int {
        // Appends a single section row at the end if missing, and returns how many rows were added
        // (0 or 1). This lets callers fold it into their insertion count.
        return if (isShowingAllResults) {
            if (mData.isEmpty() || !mData.any { isArticleHeader(it) }) {
                mData.add(ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_STORIES)))
                // The header counts as a fixed cell. In the other branch nothing is added, so the
                // count is left as it is.
                fixedCellsCount += 1
                1
            } else {
                fixedCellsCount += 0
                0
            }
        } else {
            if (mData.isEmpty() || !mData.any { isArticleSorting(it) }) {
                mData.add(ViewFlowBlock(SearchResultsArticlesView.SearchSortingFlowBlock()))
                fixedCellsCount += 1
                1
            } else {
                fixedCellsCount += 0
                0
            }
        }
    }

    // Each observe helper needs both weak references alive. The observer is tied to the owner's
    // lifecycle.
    private fun observeArticles() {
        lifecycleOwnerReference.get()?.let { owner ->
            viewModelReference.get()?.let { viewModel ->
                viewModel.getArticlesSearchResult()?.observe(owner, articlesSearchResultObserver)
            }
        }
    }

    private fun observeInterests() {
        lifecycleOwnerReference.get()?.let { owner ->
            viewModelReference.get()?.let { viewModel ->
                viewModel.getInterestsSearchResult()?.observe(owner, interestsSearchResultObserver)
            }
        }
    }

    private fun observePublications() {
        lifecycleOwnerReference.get()?.let { owner ->
            viewModelReference.get()?.let { viewModel ->
                viewModel.getPublicationsSearchResult()?.observe(owner, publicationsSearchResultObserver)
            }
        }
    }

    private fun observeBooks() {
        lifecycleOwnerReference.get()?.let { owner ->
            viewModelReference.get()?.let { viewModel ->
                viewModel.getBooksSearchResult()?.observe(owner, booksSearchResultObserver)
            }
        }
    }

    private fun observeIsSearchStarted() {
        lifecycleOwnerReference.get()?.let { owner ->
            viewModelReference.get()?.let { viewModel ->
                viewModel.isSearchStartedConsumable()?.observe(owner, isSearchStartedObserver)
            }
        }
    }

    // Each stop helper needs only the view model, since removeObserver does not take the owner.
    private fun stopObservingArticles() {
        viewModelReference.get()?.let { viewModel ->
            viewModel.getArticlesSearchResult()?.removeObserver(articlesSearchResultObserver)
        }
    }

    private fun stopObservingPublications() {
        viewModelReference.get()?.let { viewModel ->
            viewModel.getPublicationsSearchResult()?.removeObserver(publicationsSearchResultObserver)
        }
    }

    private fun stopObservingInterests() {
        viewModelReference.get()?.let { viewModel ->
            viewModel.getInterestsSearchResult()?.removeObserver(interestsSearchResultObserver)
        }
    }

    private fun stopObservingBooks() {
        viewModelReference.get()?.let { viewModel ->
            viewModel.getBooksSearchResult()?.removeObserver(booksSearchResultObserver)
        }
    }

    private fun stopObservingIsSearchStarted() {
        viewModelReference.get()?.let { viewModel ->
            viewModel.isSearchStartedConsumable()?.removeObserver(isSearchStartedObserver)
        }
    }

    // Mirrors onAttachedToRecyclerView exactly, so every observer registered there is removed here
    // under the same flags.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        stopObservingArticles()
        if (isShowingAllResults) {
            stopObservingPublications()
            if (isInterestSearchEnabled) {
                stopObservingInterests()
            }
            if (isBookSearchEnabled) {
                stopObservingBooks()
            }
            stopObservingIsSearchStarted()
        }
    }

    // Registration happens here rather than in init. Attaching delivers the LiveData's current
    // value at once, which rebuilds rows for an existing result.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        observeArticles()
        if (isShowingAllResults) {
            observePublications()
            if (isInterestSearchEnabled) {
                observeInterests()
            }
            if (isBookSearchEnabled) {
                observeBooks()
            }
            observeIsSearchStarted()
        }
    }

    // Scroll positions of nested carousels are saved before their holders are reused.
    override fun onViewRecycled(holder: FlowItemViewHolder<*>) {
        super.onViewRecycled(holder)
        saveStateIfNeeded(holder)
    }

    // Saves carousel states for every visible child. The cast requires each child holder to be a
    // FlowItemViewHolder.
    fun recyclerViewDetachedFromWindow(recyclerView: RecyclerView) {
        (0 until recyclerView.childCount).forEach {
            val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(it))
            saveStateIfNeeded(viewHolder as FlowItemViewHolder<*>)
        }
    }

    // Handles the three carousel view types built in onCreateViewHolder: publications section,
    // interests and books. It stores each layout state in the view model under a fixed key.
    private fun saveStateIfNeeded(viewHolder: FlowItemViewHolder<*>) {
        when (viewHolder.itemViewType) {
            19 -> {
                val view = viewHolder.itemView as PublicationsSectionView
                viewModelReference.get()?.savedViewStates?.put("publicationsCarousel", view.recyclerState)
            }
            21 -> {
                val recyclerView = viewHolder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
                // The key includes isShowingAllResults, so the all-results list and the
                // articles-only list keep separate interests and books scroll states.
                viewModelReference.get()?.savedViewStates?.put("interestsCarousel$isShowingAllResults"
                    , recyclerView.layoutManager?.onSaveInstanceState())
            }
            27 -> {
                val recyclerView = viewHolder.itemView.findViewById<RecyclerView>(R.id.nested_books_carousel)
                viewModelReference.get()?.savedViewStates?.put("booksCarousel$isShowingAllResults"
                    , recyclerView.layoutManager?.onSaveInstanceState())
            }
        }
    }

    // Publications always occupy positions 0 and 1. isPublicationBlockAdded checks only the first
    // row.
    private fun addPublicationViewsIfNeeded() {
        if (isPublicationBlockAdded().not()) {
            mData.add(0, ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS)))
            mData.add(1, ViewFlowBlock(SearchResultsArticlesView.PublicationsCarouselFlowBlock()))
            fixedCellsCount += 2
            notifyItemRangeInserted(0, 2)
            // The callback fires only on a real insertion, not when the rows already exist.
            onPublicationsCarouselAdded?.let { it() }
        }
    }

    // Removes positions 0 and 1, which the guard confirms begin with the publications header.
    private fun removePublicationViewsIfNeeded() {
        if (isPublicationBlockAdded()) {
            mData.removeAt(0)
            mData.removeAt(0)
            fixedCellsCount -= 2
            notifyItemRangeRemoved(0,2)
        }
    }

    // Interests go after publications and books. Example: with both present, the header lands at 4
    // and the carousel at 5.
    private fun addInterestsIfNeeded() {
        val positionStart = if (isPublicationBlockAdded()) 2 else 0
        val itemCount = (positionStart + (if (isBooksBlockAdded()) 2 else 0))
        var offset = 0
        if (mData.isEmpty() || !mData.any { isInterestsHeader(it) }) {
            mData.add(
                itemCount,
                ViewFlowBlock(
                    SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_INTERESTS)
                )
            )
            offset++
        }
        if (mData.isEmpty() || !mData.any { isInterestsCarousel(it) }) {
            // The carousel goes right after the interests header position
            mData.add(
                itemCount + 1,
                ViewFlowBlock(
                    SearchResultsArticlesView.InterestsCarouselFlowBlock()
                )
            )
            offset++
        }
        fixedCellsCount += offset
        // offset is 0, 1 or 2, depending on which of the two rows were missing.
        notifyItemRangeInserted(itemCount, offset)
    }

    // Removes the interests header and carousel wherever they sit, whether adjacent or not.
    private fun removeInterestsIfNeeded() {
        val interestsHeaderIdx = mData.indexOfFirst { isInterestsHeader(it) }
        val interestsCarouselIndex = mData.indexOfFirst { isInterestsCarousel(it) }

        // When the carousel directly follows the header, it is removed first so the header index
        // stays valid. Both are then announced as one range.
        if (interestsHeaderIdx >= 0 && interestsCarouselIndex == interestsHeaderIdx + 1) {
            // remove the nearest
            mData.removeAt(interestsCarouselIndex)
            mData.removeAt(interestsHeaderIdx)
            fixedCellsCount -= 2
            notifyItemRangeRemoved(interestsHeaderIdx, 2)
        } else {
            if (interestsHeaderIdx >= 0) {
                mData.removeAt(interestsHeaderIdx)
                fixedCellsCount -= 1
                notifyItemRemoved(interestsHeaderIdx)
            }

            // The carousel index is looked up again, because removing the header shifts later rows
            // down by one.
            mData.indexOfFirst { isInterestsCarousel(it) }.takeIf { it >= 0 }?.let {
                mData.removeAt(it)
                fixedCellsCount -= 1
                notifyItemRemoved(it)
            }
        }
    }

    // Books go right after publications, at 2 or 0. This pushes any interests rows further down.
    private fun addBooksIfNeeded() {
        val positionStart = if (isPublicationBlockAdded()) 2 else 0
        var offset = 0
        if (mData.isEmpty() || !mData.any { isBooksHeader(it) }) {
            mData.add(
                positionStart,
                ViewFlowBlock(
                    SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_BOOKS)
                )
            )
            offset++
        }
        if (mData.isEmpty() || !mData.any { isBooksCarousel(it) }) {
            mData.add(
                positionStart + 1,
                ViewFlowBlock(
                    SearchResultsArticlesView.BooksCarouselFlowBlock()
                )
            )
            offset++
        }
        fixedCellsCount += offset
        // The insertion starts at positionStart even if only the carousel was missing. offset
        // gives the true count.
        notifyItemRangeInserted(positionStart, offset)
    }

    // Same removal logic as removeInterestsIfNeeded, for the books pair.
    private fun removeBooksIfNeeded() {
        val booksHeaderIdx = mData.indexOfFirst { isBooksHeader(it) }
        val booksCarouselIdx = mData.indexOfFirst { isBooksCarousel(it) }

        if (booksHeaderIdx >= 0 && booksCarouselIdx == booksHeaderIdx + 1) {
            // remove the nearest
            mData.removeAt(booksCarouselIdx)
            mData.removeAt(booksHeaderIdx)
            fixedCellsCount -= 2
            notifyItemRangeRemoved(booksHeaderIdx, 2)
        } else {
            if (booksHeaderIdx >= 0) {
                mData.removeAt(booksHeaderIdx)
                fixedCellsCount -= 1
                notifyItemRemoved(booksHeaderIdx)
            }

            mData.indexOfFirst { isBooksCarousel(it) }.takeIf { it >= 0 }?.let {
                mData.removeAt(it)
                fixedCellsCount -= 1
                notifyItemRemoved(it)
            }
        }

        // Disposes pending book work from the books adapters while keeping the composite usable
        // for later carousels.
        booksSubscription.clear()
    }

    // The button is only ever appended at the end and never duplicated.
    private fun addLoadArticlesButtonIfNeeded() {
        // Offers loading stories when the articles result is missing or belongs to another query
        if (isShowingAllResults && canLoadArticles()) {
            if (mData.any { isLoadStories(it) }) {
                return
            }
            mData.add(ViewFlowBlock(SearchResultsArticlesView.SearchLoadStoriesFlowBlock()))
            notifyItemInserted(mData.size - 1)
        }
    }

    // Removes the first load-stories button if any. Missing is a no-op.
    private fun removeLoadArticlesButtonIfNeeded() {
        val loadStoriesIdx = mData.indexOfFirst { isLoadStories(it) }
        if (loadStoriesIdx != -1) {
            mData.removeAt(loadStoriesIdx)
            notifyItemRemoved(loadStoriesIdx)
        }
    }

    // Keeps the non-article rows and drops everything else, including articles, placeholders, the
    // loading cell and the load-stories button. The flag decides whether the stories header or
    // sorting block survives.
    private fun removeArticleDataKeepingOtherViews(keepArticlesHeader: Boolean) {
        if (isShowingAllResults) {
            // The survivors are gathered before clearing, since they are read from mData.
            val nonArticleItems = getNonArticleItemsIfAdded(keepArticlesHeader)
            if (!keepArticlesHeader) {
                mData.forEach {
                    if (isArticleHeader(it)) {
                        fixedCellsCount -= 1
                    }
                }
            }
            // Survivors always form a prefix of the rebuilt list, so the removed rows are
            // announced as a range directly after them.
            val removedCount = mData.size - nonArticleItems.size
            mData.clear()
            mData.addAll(nonArticleItems)
            if (removedCount > 0) {
                notifyItemRangeRemoved(nonArticleItems.size, removedCount)
            }
        } else {
            // In articles-only mode, dropping the sorting block leaves nothing, so the whole list
            // is cleared and fully refreshed.
            if (!keepArticlesHeader) {
                if (mData.any { isArticleSorting(it) }) {
                    fixedCellsCount -= 1
                }
                mData.clear()
                notifyDataSetChanged()
                return
            }
            // Otherwise only sorting rows survive and are moved to the front.
            val sortingItems = mData.filter { isArticleSorting(it) }
            val removedCount = mData.size - sortingItems.size
            mData.clear()
            mData.addAll(sortingItems)
            if (removedCount > 0) {
                notifyItemRangeRemoved(sortingItems.size, removedCount)
            }
        }
    }

    // Converts raw blocks through the base adapter, using the current query and tokens, then
    // applies this adapter's span sizes.
    private fun prepareViewFlowBlocks(items: List<FlowBlock>): List<ViewFlowBlock> {
        val searchQuery = viewModelReference.get()?.getSearchQuery() ?: ""
        val blocks = convertToViewFlowBlocks(items, searchQuery, viewModelReference.get()?.getSearchTokens())
        return setSpans(blocks)
    }

    // Rebinds the card whose article has the given base long id, so it refreshes without touching
    // other rows.
    fun invalidateArticle(articleId: String) {
        val articleIdx = mData.indexOfFirst {
            val data = it.data
            it is ArticleViewBlock && data is ArticleCardView && data.article.baseLongArticleId == articleId
        }
        if (articleIdx > 0 && articleIdx < mData.size) {
            notifyItemChanged(articleIdx)
        }
    }

    private fun isBooksHeader(it: ViewFlowBlock?): Boolean {
        return (it?.data as? SectionHeaderBlock)?.sectionType == SectionHeaderBlock.SectionType.SEARCH_BOOKS
    }

    private fun isBooksCarousel(it: ViewFlowBlock?): Boolean {
        return it?.data is SearchResultsArticlesView.BooksCarouselFlowBlock
    }

    private fun isLoadStories(it: ViewFlowBlock?): Boolean {
        return it?.data is SearchResultsArticlesView.SearchLoadStoriesFlowBlock
    }

    private fun isInterestsHeader(it: ViewFlowBlock?): Boolean {
        return (it?.data as? SectionHeaderBlock)?.sectionType == SectionHeaderBlock.SectionType.SEARCH_INTERESTS
    }

    private fun isInterestsCarousel(it: ViewFlowBlock?): Boolean {
        return it?.data is SearchResultsArticlesView.InterestsCarouselFlowBlock
    }

    private fun isArticleSorting(it: ViewFlowBlock?): Boolean {
        return it?.data is SearchResultsArticlesView.SearchSortingFlowBlock
    }

    private fun isArticleHeader(it: ViewFlowBlock?): Boolean {
        return (it?.data as? SectionHeaderBlock)?.sectionType == SectionHeaderBlock.SectionType.SEARCH_STORIES
    }

    // Relies on publications always being inserted at position 0.
    private fun isPublicationBlockAdded() = (mData.firstOrNull()?.data as? SectionHeaderBlock)?.sectionType == SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS

    // Presence is judged by the carousel alone.
    private fun isBooksBlockAdded(): Boolean {
        return if (mData.isEmpty()) false else mData.any { isBooksCarousel(it) }
    }

    // True when every row is a non-article row. Example: 5 kept rows of 7 gives false, and 5 of 5
    // gives true.
    private fun isNoArticlesInData(): Boolean {
        return getNonArticleItemsIfAdded(true).size >= mData.size
    }

    private fun hasLoadedArticles(): Boolean {
        return getLoadedArticles().isNotEmpty()
    }

    // True when no articles search ran yet, or the loaded result belongs to another query. Loading
    // and Error states give false.
    private fun canLoadArticles(): Boolean {
        val articleSearchResult: Resource<ArticlesSearchResult>? = viewModelReference.get()?.getArticlesSearchResult()?.value
        return articleSearchResult is Uninitialized
                || articleSearchResult is Loaded && !isActual(articleSearchResult.data)
    }

    // A missing view model yields a null query, which never equals the result's query, so no
    // result counts as current.
    private fun isActual(searchResult: ArticlesSearchResult): Boolean {
        val lastQuery: String? = viewModelReference.get()?.getSearchQuery()
        return searchResult.query == lastQuery
    }

    // Returns the cached article blocks only for the current query, and an empty list otherwise.
    private fun getLoadedArticles(): List<FlowBlock> {
        val articlesSearchResult: Resource<ArticlesSearchResult>? = viewModelReference.get()?.getArticlesSearchResult()?.value
        return articlesSearchResult?.data()?.takeIf { isActual(it) }?.items ?: arrayListOf()
    }

    // Collects the rows that survive an article reset, in display order: publications pair, books
    // pair, interests pair, then the stories header if asked. Example: [pub header, pub carousel,
    // books header, books carousel, stories header, a1, a2] gives the first five.
    private fun getNonArticleItemsIfAdded(includeHeader: Boolean): List<ViewFlowBlock> {
        val result = mutableListOf<ViewFlowBlock>()
        var lastIdx = 0
        if (isPublicationBlockAdded()) {
            result.add(mData[0])
            result.add(mData[1])
            lastIdx = 2
        }

        // A pair is picked up only when at least two rows remain past lastIdx, and only when both
        // its header and carousel exist.
        if (mData.size > lastIdx + 1) {
            val booksHeader = mData.firstOrNull { isBooksHeader(it) }
            val booksCarousel = mData.firstOrNull { isBooksCarousel(it) }
            if (booksHeader != null && booksCarousel != null) {
                result.add(booksHeader)
                result.add(booksCarousel)
                lastIdx += 2
            }
        }

        if (mData.size > lastIdx + 1) {
            val interestsHeader = mData.firstOrNull { isInterestsHeader(it) }
            val interestsCarousel = mData.firstOrNull { isInterestsCarousel(it) }
            if (interestsHeader != null && interestsCarousel != null) {
                result.add(interestsHeader)
                result.add(interestsCarousel)
                lastIdx += 2
            }
        }

        // The stories header is expected directly after the kept pairs. A header sitting elsewhere
        // is not kept.
        if (includeHeader && mData.size > lastIdx) {
            val viewsFlowBlock = mData[lastIdx]
            if (isArticleHeader(viewsFlowBlock)) {
                result.add(viewsFlowBlock!!)
            }
        }
        return result
    }

    // On tablets every row takes span 1. On phones every row takes span 2, and article cards are
    // widened to the layout manager's maximum width.
    override fun setSpans(result: MutableList<ViewFlowBlock>): MutableList<ViewFlowBlock> {
        if (GlobalConfiguration.isTablet) {
            result.forEach {
                it.spanSize = 1
            }
        } else {
            result.forEach {
                if (it.data is ArticleCardView) {
                    (it.data as ArticleCardView).width = mArticlePreviewLayoutManager.maxWidth
                }
                it.spanSize = 2
            }
        }

        return result
    }

    // Builds holders for this adapter's own view types and defers every other type to FlowAdapter.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> {
        val holder: FlowItemViewHolder<*>
        when(viewType) {
            22 -> {
                val view = with(parent.getLayoutInflater()) {
                    inflate(R.layout.search_load_stories, parent, false)
                }
                holder = LoadStoriesHolder(view, this)
            }
            -5 -> {
                // The placeholder's background animation is started once, when the holder is
                // created.
                val view = parent.getLayoutInflater().inflate(R.layout.article_placeholder, parent, false)
                (view.findViewById<View>(R.id.article_placeholder_image).background as AnimatedVectorDrawable).start()
                holder = LoadingViewHolder(view)
            }
            20 -> {
                val view = parent.getLayoutInflater().inflate(R.layout.sorting_item_for_articles, parent, false)
                holder = SortingFlowBlockHolder(view, this)
            }
            19 -> {
                val context = parent.context
                // An anonymous subclass of PublicationsSectionView, sized full width with wrapped
                // height.
                val view = object : PublicationsSectionView(context) {}.apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                holder = PublicationsCarouselViewHolder(view, this)
            }
            21 -> {
                // The interests carousel scrolls horizontally inside the vertical list, with
                // nested scrolling turned off on its container.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.viewpager2_nested_interests, parent, false)
                val interestsCarousel = view.findViewById<RecyclerView>(R.id.nested_interests_carousel).apply {
                    layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                }

                // Interest taps are forwarded to the view model and tracked. Images are decoded at
                // the requested width with original height.
                val binder = SearchResultsInterestCellBinder().apply {
                    listener = object : SearchResultsInterestCellBinder.Listener {
                        override fun loadImage(url: String, width: Int, callback: (Bitmap) -> Unit) {
                            // The bitmap goes to the callback only when ready, and clearing the
                            // load does nothing.
                            Glide.with(parent.context)
                                .asBitmap()
                                .load(url)
                                .into(object : CustomTarget<Bitmap>(width, Target.SIZE_ORIGINAL) {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        callback(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                        }

                        override fun onInterestClicked(interest: Interest) {
                            viewModelReference.get()?.onInterestClicked(interest)
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Interest_Click(true)
                        }
                    }
                }

                val searchResultsInterestsAdapter = SearchResultsInterestsAdapter(binder, true)
                interestsCarousel.adapter = searchResultsInterestsAdapter
                view.isNestedScrollingEnabled = false

                // Asks for more interests on each scroll event while 0 to 19 cells remain, so
                // several requests can follow one another.
                val scrollListener = object: RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        val cellsLeft = recyclerView.getCellsUntilEnd()
                        if (cellsLeft in 0..19) {
                            viewModelReference.get()?.loadMoreInterests()
                        }
                    }
                }
                interestsCarousel.addOnScrollListener(scrollListener)

                holder = InterestsCarouselViewHolder(view, this, interestsCarousel, searchResultsInterestsAdapter)
            }
            // The books carousel is horizontal with fixed spacing between cells.
            27 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.viewpager2_nested_books, parent, false)
                val booksCarousel = view.findViewById<RecyclerView>(R.id.nested_books_carousel).apply {
                    layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                }
                booksCarousel.addItemDecoration(HorizontalSpacesItemDecoration(parent.context.resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)))

                val booksListener = object : BooksAdapter.BooksListener {
                    override fun onBindItem(position: Int, itemCount: Int) {}

                    override fun onBookClicked(book: Book) {
                        viewModelReference.get()?.onBookClicked(book, true)
                    }
                }

                // Book cells use the publications cell width and height dimensions.
                val cellSize = Point(parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
                    parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height))
                // Gets the shared booksSubscription, so removeBooksIfNeeded can cancel its work.
                val booksCarouselAdapter = BooksAdapter(cellSize, false, booksListener,
                    booksSubscription, openBookHelper, booksRepository)
                booksCarousel.adapter = booksCarouselAdapter

                holder = BooksCarouselViewHolder(view, this, booksCarousel, booksCarouselAdapter)
            }
            else -> holder = super.onCreateViewHolder(parent, viewType)!!
        }
        return holder
    }

    // Requests the next articles page only when paging has not ended and the current result is
    // loaded, non-empty and for the latest query.
    override fun loadMore() {
        if (isAtEnd) {
            return
        }
        viewModelReference.get()?.let { viewModel ->
            val searchResultsLiveData = viewModel.getArticlesSearchResult().value
            if (searchResultsLiveData is Loaded) {
                // An empty or outdated result stops paging without changing isLoading.
                if (searchResultsLiveData.data.items.isNullOrEmpty() || !isActual(searchResultsLiveData.data)) return
                isLoading = true
                viewModel.searchMoreArticles()
                addLoadingCell()
            }
        }
    }

    // Returns the callback that setOnPublicationsCarouselAdded stores, and null if none was set.
    fun getOnPublicationsCarouselAdded() = onPublicationsCarouselAdded

    fun isBookSearchEnabled() = isBookSearchEnabled

    // The stored callback runs from addPublicationViewsIfNeeded, and passing null disables it.
    fun setOnPublicationsCarouselAdded(value: (() -> Unit)?) {
        onPublicationsCarouselAdded = value
    }
}
