/*
 * Builds the pages of a tabbed search screen, one RecyclerView page per search category, from a
 * sorted set of enabled tabs. The constructor flags pick the starting tabs. The init block then
 * observes the view model's per-category results so that, when empty tabs are hidden, a tab is
 * dropped when its loaded results are empty and added back when results arrive. Positions, view
 * types and titles all come from that one sorted set. Each created view binds itself to the view
 * model in onBindViewHolder.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.publications.view.SearchResultsBooksView
import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView
import com.evsanor.dravino.android.publications.view.SearchResultsPublicationsView
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import timber.log.Timber
import java.util.TreeSet

class SearchPagerAdapter(
    private val activity: NavigationActivity,
    private val currentRouterFragment: RouterFragment,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: SearchViewModel,
    private val searchPagerSeeAllListener: SearchPagerSeeAllListener,
    val hasAll: Boolean,
    val hasPublications: Boolean,
    val hasArticles: Boolean,
    val hasInterests: Boolean,
    val hasBooks: Boolean,
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: BooksRepository,
    // show all tabs even if there are no results
    private val isShowingEmptyTabs: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declaration order is the tab order, because the TreeSet below sorts enum values by ordinal.
     * The ordinal is also the RecyclerView view type, so reordering or adding constants changes
     * both.
     */
    enum class Tab {
        All,
        Publications,
        Books,
        Articles,
        Interests
    }

    /**
     * Live set of visible tabs. Adapter position n is the n-th element in ordinal order, found by
     * iterating, so every change to the set must be followed by the matching notify call.
     */
    val tabs = TreeSet<Tab>()

    init {
        if (hasAll) {
            tabs.add(Tab.All)
        }
        if (hasPublications) {
            tabs.add(Tab.Publications)
        }
        if (hasArticles) {
            tabs.add(Tab.Articles)
        }
        if (hasInterests) {
            tabs.add(Tab.Interests)
        }
        // Books is added last but still sorts before Articles: with all flags true the order is
        // All, Publications, Books, Articles, Interests.
        if (hasBooks) {
            tabs.add(Tab.Books)
        }

        // Registers observers bound to viewLifecycleOwner, so the adapter must be built while that
        // owner's lifecycle is usable; LiveData drops them when it is destroyed.
        listenOnResultsToUpdateTabs()
    }

    private fun createSearchResultsArticlesView(isShowingAllResults: Boolean): SearchResultsArticlesView {
        return SearchResultsArticlesView(activity).apply {
            // Tells the All page apart from the Articles page, which share this view class.
            this.isShowingAllResults = isShowingAllResults
            currentRouterFragment = this@SearchPagerAdapter.currentRouterFragment
        }
    }

    private fun createSearchResultsBooksView(): SearchResultsBooksView {
        return SearchResultsBooksView(
            activity as Context,
            openBookHelper,
            booksRepository
        ).apply {
            val resources = this.context.resources
            topOffset =
                resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            bottomOffset =
                resources.getDimensionPixelOffset(R.dimen.footer_button_container_height)
        }
    }

    private fun createSearchResultsInterestsView() = SearchResultsInterestsView(activity)

    private fun createSearchResultsPublicationsView() =
        SearchResultsPublicationsView(activity as Context).apply {
            bottomOffset =
                this.context.resources.getDimensionPixelOffset(R.dimen.footer_button_container_height)
        }

    private fun listenOnResultsToUpdateTabs() {
        if (hasArticles) {
            // Later pages (startOffset above 0) are ignored, so loading more results never toggles
            // the tab.
            viewModel.articlesSearchResult.observe(viewLifecycleOwner, { resource ->
                // react only to the first page of loaded results
                if (resource is Resource.Loaded && resource.data()?.startOffset == 0) {
                    setTabVisibilityForResult(resource.data()?.items, Tab.Articles)
                }
            })
        }
        if (hasPublications) {
            viewModel.publicationsSearchResult.observe(viewLifecycleOwner, { resource ->
                if (resource is Resource.Loaded) {
                    // Only the newspapers list decides whether the Publications tab shows.
                    setTabVisibilityForResult(resource.data.newspapers.data(), Tab.Publications)
                }
            })
        }
        if (hasInterests) {
            viewModel.interestsSearchResult.observe(viewLifecycleOwner, { resource ->
                if (resource is Resource.Loaded) {
                    setTabVisibilityForResult(resource.data, Tab.Interests)
                }
            })
        }
        if (hasBooks) {
            viewModel.booksSearchResult.observe(viewLifecycleOwner, { resource ->
                if (resource is Resource.Loaded) {
                    setTabVisibilityForResult(resource.data, Tab.Books)
                }
            })
        }
    }

    private fun setTabVisibilityForResult(result: List<*>?, tab: Tab) {
        // With the default true, tabs stay fixed to the constructor flags and results never change
        // them.
        if (isShowingEmptyTabs) return // do nothing

        if (result.isNullOrEmpty()) {
            // The tab the search was requested on stays, even when it is empty.
            if (viewModel.searchRequestedOnResultTab.value != tab) {
                // The index is taken before removal, because notifyItemRemoved needs the old
                // position.
                val index = tabs.indexOf(tab)
                if (index >= 0) {
                    tabs.remove(tab)
                    notifyItemRemoved(index)
                }
            }
        } else {
            if (!tabs.contains(tab)) {
                tabs.add(tab)
                // The index is read after adding, which gives the sorted slot: with All,
                // Publications and Articles present, re-adding Books notifies position 2.
                notifyItemInserted(tabs.indexOf(tab))
            }
        }
    }

    override fun getItemCount() = tabs.size

    /**
     * Builds a list on every call; onCreateViewHolder maps the returned ordinal back to a view.
     */
    override fun getItemViewType(position: Int) = tabs.toList()[position].ordinal

    fun getPageTitle(position: Int): CharSequence {
        val res = (activity as Context).resources
        // Uses the same sorted order as getItemViewType, so each title lines up with its page.
        return when (tabs.toList()[position]) {
            Tab.All ->
                res.getString(R.string.all)
            Tab.Publications ->
                res.getString(R.string.local_store_title)
            Tab.Articles ->
                res.getString(R.string.stories)
            Tab.Interests ->
                res.getString(R.string.userinterests_title)
            Tab.Books ->
                res.getString(R.string.books)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        // Dispatches on the view class rather than the position, so the All and Articles pages
        // both take the articles branch.
        when (itemView) {
            is SearchResultsPublicationsView -> itemView.bind(
                viewLifecycleOwner,
                viewModel,
                true
            )
            is SearchResultsArticlesView -> itemView.bind(
                viewLifecycleOwner,
                viewModel,
                searchPagerSeeAllListener,
                hasBooks
            )
            is SearchResultsInterestsView -> itemView.bind(viewLifecycleOwner, viewModel)
            is SearchResultsBooksView -> itemView.bind(viewLifecycleOwner, viewModel, true)
            else -> Timber.tag("SearchPagerAdapter").e("Bind unknown view type: ${itemView.javaClass.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = when (viewType) {
            Tab.Publications.ordinal -> createSearchResultsPublicationsView()
            // All reuses the articles view with all-results mode on.
            Tab.All.ordinal -> createSearchResultsArticlesView(true)
            Tab.Articles.ordinal -> createSearchResultsArticlesView(false)
            Tab.Interests.ordinal -> createSearchResultsInterestsView()
            Tab.Books.ordinal -> createSearchResultsBooksView()

            else -> {
                Timber.tag("SearchPagerAdapter").e("Create unknown view type: $viewType")
                // Unknown types get a blank view instead of throwing.
                View(parent.context)
            }
        }
        // Every page fills its parent in both directions.
        itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

}
