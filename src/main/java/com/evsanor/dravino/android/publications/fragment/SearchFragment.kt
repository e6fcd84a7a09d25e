/*
 * Shows the search screen: a search field, a suggestions list of trending terms or history, and a
 * tabbed results pager driven by a fragment-scoped SearchViewModel. Injection happens in onAttach;
 * initViews then builds the view model and its observers, and binds the pager, suggestions and
 * search field each time the book-search flag emits a non-null value. Because binding can repeat,
 * the pager's page callback and tab mediator are kept in fields and torn down before each rebind.
 * Tab changes flow to the view model through the page callback and to analytics through
 * onTabSelectedListener.
 */
package com.evsanor.dravino.android.publications.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import com.evsanor.dravino.android.publications.adapter.SearchPagerSeeAllListener
import com.evsanor.dravino.android.publications.databinding.FragmentSearchBinding
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.view.InterceptTouchListener
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.SearchView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.utils.applySingleLineEllipsizedLabels
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Also serves as the pager adapter's see-all listener, so result pages can switch this fragment's
 * tab.
 */
class SearchFragment : BaseBindingFragment<FragmentSearchBinding>(), SearchPagerSeeAllListener {

    /**
     * Set by the component in onAttach, before initViews hands it to the pager adapter.
     */
    @Inject
    lateinit var booksRepository: BooksRepository

    @Inject
    lateinit var openBookHelper: OpenBookHelper

    /**
     * Assigned in initViewModel; every observer and listener below reads it, so nothing may use it
     * before initViews runs.
     */
    private lateinit var viewModel: SearchViewModel

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Added to both the main and dialog routers in initViews.
     */
    private val routerChangeListener = SimpleFragmentListener().apply {
        onAttached { _, _, _ -> }
    }

    /**
     * Kept so the next bindSearchResults can unregister it; otherwise each emission of the books
     * flag would add another callback to the same pager.
     */
    private var resultsPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Kept so a rebind can detach the old mediator before a new one is attached to the same tab
     * layout and pager.
     */
    private var resultsTabLayoutMediator: TabLayoutMediator? = null

    /**
     * Injection must finish here, before the view exists, because initViews reads the injected
     * fields; the results screen event is sent on every attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        PublicationsControllerComponent.component.inject(this)
        ServiceLocator.getInstance().analyticsTracker.PR_Search_Results()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyTopAndBottomWindowInsets()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding =
        FragmentSearchBinding::inflate

    /**
     * getTabIndex gives null with no adapter and -1 when the adapter lacks that tab. For example,
     * with tabs [All, Articles], a see-all for Books switches nothing but still sends the book
     * see-all event.
     */
    override fun seeAll(destination: SearchPagerAdapter.Tab) {
        val tabIndex = getTabIndex(destination)
        if (tabIndex != null && tabIndex >= 0) {
            // The listener is detached around the programmatic switch so the resulting tab
            // selection isn't also counted as a tab click.
            binding.searchResultsTabLayout.removeOnTabSelectedListener(onTabSelectedListener)
            binding.viewPager.setCurrentItem(tabIndex, true)
            binding.searchResultsTabLayout.addOnTabSelectedListener(onTabSelectedListener)
        }
        val analyticsTracker = ServiceLocator.getInstance().analyticsTracker
        when (destination) {
            SearchPagerAdapter.Tab.Publications ->
                analyticsTracker.PR_Search_Publication_SeeAll_Click()
            SearchPagerAdapter.Tab.Articles ->
                analyticsTracker.PR_Search_Article_SeeAll_Click()
            SearchPagerAdapter.Tab.Interests ->
                analyticsTracker.PR_Search_Interest_SeeAll_Click()
            SearchPagerAdapter.Tab.Books ->
                analyticsTracker.PR_SearchBookSeeAllClick()
            else -> Unit
        }
    }

    /**
     * Runs with the binding as receiver, so suggestionsView, searchView and searchResultsContainer
     * are binding views.
     */
    override fun FragmentSearchBinding.initViews() {
        mainRouter?.addChangeListener(routerChangeListener)
        dialogRouter?.addChangeListener(routerChangeListener)
        initViewModel()
        // Nothing is bound until the flag is non-null, and every later value rebinds the pager,
        // suggestions and search field.
        viewModel.isBookSearchEnabled.observe(viewLifecycleOwner) { isBooksEnabled ->
            if (isBooksEnabled != null) {
                bindSearchResults(isBooksEnabled)
                bindSuggestionsView(suggestionsView)
                bindSearchView(searchView)
                // Runs after bindSearchView; a non-empty initial query is applied only while the
                // view model holds no query.
                setInitialQuery()
            }
        }
        // Returning false leaves every touch to the results; a finger lift while results are shown
        // only drops the search field's focus.
        searchResultsContainer.setInterceptTouchListener(object : InterceptTouchListener {
            override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
                if (viewModel.searchResultVisibility.value == true) {
                    if (event?.action == MotionEvent.ACTION_UP) {
                        searchView.clearSearchFocusIfNeeded()
                    }
                }
                return false
            }
        })
    }

    private fun initViewModel() {
        // Scoped to this fragment's own store, so the view model and its query live as long as the
        // fragment rather than the activity.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[SearchViewModel::class.java]
        // A missing argument counts as false; init must come before observeViewModel, which reads
        // isTrendingReplacedByHistory.
        viewModel.init(args.getBoolean("opened_from_downloaded", false))
        observeViewModel()
    }

    private fun observeViewModel() {
        // Exactly one source feeds the suggestions list, chosen once per view: history with
        // suggestions, or trending terms.
        if (viewModel.isTrendingReplacedByHistory) {
            viewModel.historyAndSuggestionsResult.observe(viewLifecycleOwner) {
                showSearchHistory()
            }
        } else {
            viewModel.trendingResult.observe(viewLifecycleOwner) {
                showTrendings()
            }
        }
        // The tab strip also stays visible while results are hidden if a tab other than All was
        // last selected. Example: current tab Articles and results hidden gives tabs shown, pager
        // gone, suggestions shown.
        viewModel.searchResultVisibility.observe(viewLifecycleOwner) { isSearchResultVisible ->
            val isOnArticleOrAllTab =
                viewModel.currentResultTab.value != null && viewModel.currentResultTab.value != SearchPagerAdapter.Tab.All
            binding.searchResultsTabLayout.visibility =
                if (isSearchResultVisible || isOnArticleOrAllTab) View.VISIBLE else View.GONE
            binding.viewPager.visibility = if (isSearchResultVisible) View.VISIBLE else View.GONE
            binding.suggestionsView.visibility = if (isSearchResultVisible) View.GONE else View.VISIBLE
        }
        // Reset to null after handling so each scroll event drops focus once; the null emission
        // itself is ignored.
        viewModel.onResultsScrolled.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.searchView.clearSearchFocusIfNeeded()
                viewModel.onResultsScrolled.value = null
            }
        }
        viewModel.isSearchInProgress.observe(viewLifecycleOwner) { inProgress ->
            binding.searchView.setInProgress(inProgress)
        }
        viewModel.showErrorRequest.observe(viewLifecycleOwner) { errorRequest ->
            if (errorRequest.isNotNullNorEmpty()) {
                viewModel.showErrorRequest.value = null
            }
        }
        // The request is cleared before navigating, so re-observing after the view is rebuilt does
        // not reopen the same book.
        viewModel.openBookRequest.observe(viewLifecycleOwner) { book ->
            if (book != null) {
                viewModel.openBookRequest.value = null
                val args = Bundle()
                args.putString("book_id", book.cid)
                ServiceLocator.getInstance().navigationController.openBookDetailsFragment(dialogRouter, args)
            }
        }
    }

    private fun setInitialQuery() {
        // orEmpty turns a missing argument into an empty string, which fails the check below.
        val query: String = args.getString("initial_query").orEmpty()
        if (query.isNotNullNorEmpty() && viewModel.getSearchQuery().isNullOrEmpty()) {
            binding.searchView.setText(query)
        }
    }

    private fun bindSearchView(searchView: SearchView) {
        if (viewModel.isInterestSearchEnabled) {
            searchView.setHint(R.string.publications_stories_interests)
        } else {
            searchView.setHint(R.string.publications_stories)
        }
        // Restores any query the view model already holds when the view is rebuilt.
        searchView.setText(viewModel.getSearchQuery())
        // The magnifier icon becomes a back arrow, and its click is routed to the activity's back
        // press below.
        searchView.findViewById<ImageView>(R.id.search_mag_icon)?.let {
            it.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        }
        searchView.listener = object : SearchView.Listener {
            override fun onTextChanged(text: String) {
                viewModel.onSearchTextChanged(text)
            }

            override fun onSubmit() {
                viewModel.searchArticlesIfNeeded()
            }

            override fun onFocusCleared() = Unit

            override fun onClear() = Unit

        }
        searchView.showBackIcon = true
        searchView.forceShowBackIcon = true
        searchView.overrideMagIconClick {
            activity?.onBackPressed()
        }
        searchView.overrideSearchCloseClick {
            viewModel.onSearchCloseButtonClicked()
        }
        searchView.requestSearchFocus()
    }

    /**
     * Returns without binding anything when there is no router fragment or the activity is not the
     * main activity.
     */
    private fun bindSearchResults(isBooksTabEnabled: Boolean) {
        val routerFragment = routerFragment ?: return
        val viewPager = binding.viewPager
        val tabLayout = binding.searchResultsTabLayout
        activityAsMain?.let {
            val adapter = SearchPagerAdapter(
                activity = it,
                currentRouterFragment = routerFragment,
                viewLifecycleOwner = viewLifecycleOwner,
                viewModel = viewModel,
                searchPagerSeeAllListener = this,
                hasPublications = viewModel.showPublicationsTab,
                hasAll = viewModel.showPublicationsTab,
                hasArticles = true,
                hasInterests = viewModel.isInterestSearchEnabled,
                hasBooks = isBooksTabEnabled,
                openBookHelper = openBookHelper,
                booksRepository = booksRepository
            )
            // Old callback and mediator are removed before the new adapter is set, so exactly one
            // of each stays attached.
            resultsPageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
            resultsPageChangeCallback = null
            resultsTabLayoutMediator?.detach()
            resultsTabLayoutMediator = null
            // Keeps every tab page alive off-screen, so switching tabs does not rebuild result
            // pages.
            viewPager.offscreenPageLimit = adapter.tabs.size
            viewPager.adapter = adapter

            val tabIndex = getTabIndex(viewModel.currentResultTab.value)
            // Index 0 is skipped because a fresh adapter already starts there; an index beyond
            // itemCount is ignored when the tab set has shrunk.
            if (tabIndex != null && tabIndex > 0 && tabIndex < adapter.itemCount) {
                viewPager.setCurrentItem(tabIndex)
            }

            // Registered after the restore above, so the restored position is not reported through
            // this callback.
            val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

                // Starts at All, so the first selection of Articles counts as a change and starts
                // an article search.
                var selectedTab: SearchPagerAdapter.Tab = SearchPagerAdapter.Tab.All

                // Held weakly so the pager's callback list does not keep the view model reachable.
                val vm = WeakReference(viewModel)

                override fun onPageSelected(position: Int) {
                    // Page positions map one-to-one onto the adapter's tabs in order.
                    val tab = adapter.tabs.toList()[position]
                    if (tab != selectedTab) {
                        if (tab == SearchPagerAdapter.Tab.Articles) {
                            vm.get()?.searchArticlesIfNeeded()
                        }
                    }
                    selectedTab = tab
                    // Posted rather than set, so the view model's tab updates on a later
                    // main-thread pass.
                    vm.get()?.currentResultTab?.postValue(tab)
                }
            }

            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            resultsPageChangeCallback = pageChangeCallback
            // Attach needs the adapter set first, which is why this follows viewPager.adapter.
            val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = adapter.getPageTitle(position)
            }
            tabLayoutMediator.attach()
            resultsTabLayoutMediator = tabLayoutMediator
            tabLayout.applySingleLineEllipsizedLabels()
            tabLayout.addOnTabSelectedListener(onTabSelectedListener)
        }
    }

    private fun bindSuggestionsView(suggestionsView: SearchSuggestionsView) {
        suggestionsView.clickedListener = object : SearchSuggestionsView.Listener {
            override fun onItemClicked(name: String, isHistoryItem: Boolean) {
                binding.searchView.setText(name)
                binding.searchView.clearSearchFocusIfNeeded()
                // The search is posted so it runs after the setText above has been handled.
                if (viewModel.isOnArticlesTab()) {
                    binding.searchView.post { viewModel.searchArticlesIfNeeded() }
                }
                if (isHistoryItem) {
                    ServiceLocator.getInstance().analyticsTracker.PR_Search_History_Term_Click()
                }
            }

            override fun onClearClicked() {
                viewModel.onClearHistoryClicked()
            }
        }
    }

    /**
     * Returns null for a null tab or a pager without a SearchPagerAdapter, and -1 when the adapter
     * does not contain the tab; callers check both.
     */
    private fun getTabIndex(tab: SearchPagerAdapter.Tab?): Int? {
        val position =
            if (tab != null) {
                val adapter = binding.viewPager.adapter as? SearchPagerAdapter
                val tabs = adapter?.tabs
                tabs?.indexOf(tab)
            } else {
                null
            }
        return position
    }

    private fun showTrendings() {
        val view = view ?: return
        val resource = viewModel.trendingResult.value ?: return
        // A loaded but empty list shows a no-trending message instead of binding the resource.
        if (isTrendingResultEmpty()) {
            val emptyMsg = getString(R.string.search_no_trending)
            view.findViewById<LoadingStatusView>(R.id.search_loading_status_view)?.showText(emptyMsg)
        } else {
            resource.bind(view.findViewById(R.id.search_loading_status_view))
            resource.data()?.let { binding.suggestionsView.bind(it) }
        }
    }

    private fun isTrendingResultEmpty(): Boolean{
        val value = viewModel.trendingResult.value
        // The cast is only reached for a Loaded value, whose data holds the trending list.
        return value is Resource.Loaded && (value.data as List<*>).isEmpty()
    }

    /**
     * Unlike trending, an empty history is bound as is, with no special message.
     */
    private fun showSearchHistory() {
        val view = view ?: return
        val resource = viewModel.historyAndSuggestionsResult.value ?: return
        resource.bind(view.findViewById(R.id.search_loading_status_view))
        resource.data()?.let { binding.suggestionsView.bind(it) }
    }

    /**
     * Search focus is cleared for any tab selection, but analytics are sent only for positions 1
     * and up; position 0 or a null tab, which gives -1, returns early.
     */
    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            binding.searchView.clearSearchFocusIfNeeded()
            val adapter = binding.viewPager.adapter as? SearchPagerAdapter ?: return
            val pos = tab?.position ?: -1
            if (pos <= 0 || pos >= adapter.tabs.size) return
            val analyticsTracker = ServiceLocator.getInstance().analyticsTracker
            when (adapter.tabs.toList()[pos]) {
                SearchPagerAdapter.Tab.Publications -> analyticsTracker.PR_Search_Publication_Tab_Click()
                SearchPagerAdapter.Tab.Articles -> analyticsTracker.PR_Search_Article_Tab_Click()
                SearchPagerAdapter.Tab.Interests -> analyticsTracker.PR_Search_Interest_Tab_Click()
                SearchPagerAdapter.Tab.Books -> analyticsTracker.PR_SearchBookTabClick()
                else -> Unit
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    companion object {

        /**
         * The arguments may carry "opened_from_downloaded" and "initial_query", both read once the
         * view is created.
         */
        fun newInstance(args: Bundle?) = SearchFragment().apply { arguments = args }
    }

}
