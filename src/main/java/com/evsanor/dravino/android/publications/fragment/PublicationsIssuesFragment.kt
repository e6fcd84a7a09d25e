/*
 * Shows the issues for a publication filter passed in the fragment arguments. When the search
 * result carries a keyword, they appear as a flat grid of newspapers; otherwise they appear as a
 * RecyclerView driven by PublicationsIssuesAdapter. onCreateView injects dependencies, gets the
 * view model, binds views and starts observing, in that order, because bindView and the observers
 * read the view model. Each searchResult emission rebinds the toolbar and reruns showNewspapers,
 * which also passes the resource state to the loading status view.
 */
package com.evsanor.dravino.android.publications.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationsIssuesAdapter
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.publications.view.PublicationsListView
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import javax.inject.Inject

/**
 * Implements SeeAllListener so rows of the issues adapter can open a list narrowed to one
 * category.
 */
class PublicationsIssuesFragment : BasePublicationsFragment(),
    PublicationsIssuesAdapter.SeeAllListener {

    override val viewModel: PublicationsIssuesViewModel
        get() = publicationsIssuesViewModel

    /**
     * Assigned in initializeViewModel; reading viewModel before onCreateView throws because this
     * is still uninitialized.
     */
    private lateinit var publicationsIssuesViewModel: PublicationsIssuesViewModel

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Both view references are nullable and are cleared in onDestroyView, so they are only valid
     * while the view exists.
     */
    private var publicationsListView: PublicationsListView? = null
    private var publicationsIssuesList: RecyclerView? = null

    private fun bindPublicationsIssuesList(publicationsIssuesList: RecyclerView) {
        with(publicationsIssuesList) {
            layoutManager = LinearLayoutManager(activity)
            // The adapter observes with viewLifecycleOwner so its observations end with the view;
            // a fresh adapter is created on every call, that is, on each loaded result without a
            // keyword.
            adapter = PublicationsIssuesAdapter(publicationsIssuesViewModel, viewLifecycleOwner, this@PublicationsIssuesFragment)
        }
    }

    private fun bindView(view: View) {
        val toolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        mainToolbar = toolbar
        filterView = view.findViewById(R.id.filter_view)
        publicationsIssuesList = view.findViewById(R.id.publications_issues_list)
        // haveIssues is copied once here and is not refreshed when the view model changes later.
        publicationsListView = view.findViewById<PublicationsListView>(R.id.publications_list_view)?.apply {
            setMode(ViewMode.Grid)
            haveIssues = publicationsIssuesViewModel.haveIssues
        }

        toolbar.setSearchViewVisible(false)

        // Runs after the toolbar is laid out; the list view and the RecyclerView get the same top
        // offset, and the RecyclerView keeps its other paddings.
        toolbar.doOnLayoutCompat {
            val offset = it.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            publicationsListView?.setTopOffset(offset)
            publicationsIssuesList?.run {
                setPadding(paddingLeft, offset, paddingRight, paddingBottom)
            }
        }

        toolbar.setOnBackClickListener {
            routerFragment?.popBackStack()
        }

        view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)?.run {
            button?.setOnClickListener {
                publicationsIssuesViewModel.onTryAgainPressed()
            }
        }

        toolbar.setDetailsListener(object : PublicationsListToolbar.Listener {
            override fun onSearchClicked(filter: NewspaperFilter) {
                // True when either a single category id or a non-empty id list is set; for
                // example, cid "x" gives true, and false is passed as the last argument of
                // openSearch.
                val expandFilters = filter.cid != null || filter.cidList.isNotEmpty()
                pageController.openSearch(routerFragment, false, filter, !expandFilters)
            }

            override fun onSortChanged(filter: NewspaperFilter) = Unit
            override fun onViewModeChanged(mode: ViewMode) = Unit
        })
    }

    private fun initializeViewModel() {
        publicationsIssuesViewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsIssuesViewModel::class.java)
        // init runs only when the arguments hold a filter under KEY_FILTER; otherwise the view
        // model keeps whatever state it already has.
        args.getParcelable<NewspaperFilter>(KEY_FILTER)?.also { publicationsIssuesViewModel.init(it) }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Renders a result that the view model may already hold, before any observer callback
        // arrives.
        showNewspapers()

        publicationsIssuesViewModel.filterLiveData.observe(viewLifecycleOwner) {
            bindToolbar(null)
        }
        publicationsIssuesViewModel.searchResult.observe(viewLifecycleOwner) {
            bindToolbar(null)

            showNewspapers()
        }
    }

    private fun showNewspapers() {
        val view = view ?: return
        val result = publicationsIssuesViewModel.searchResult.value

        // Null or Uninitialized results return early and leave the loading status view untouched.
        if (result == null || result is Resource.Uninitialized) return

        if (result is Resource.Loaded) {

            // A null or empty keyword falls through to the sectioned RecyclerView; any non-empty
            // keyword shows the flat newspaper grid.
            if (result.data()?.filter?.filterKeyword.orEmpty().isNotEmpty()) {
                val newspapers = result.data()?.newspapers.orEmpty()
                publicationsListView?.bind(newspapers, publicationsIssuesViewModel.baseUrl, publicationsIssuesViewModel.filter.mode)
            } else {
                publicationsIssuesList?.let { bindPublicationsIssuesList(it) }
            }

            // track action
            AnalyticsHelper.trackAction(requireActivity(), publicationsIssuesViewModel.filter)
        }
        // Loading, error and loaded states all reach the status view; only null or Uninitialized
        // are skipped above.
        result.bind(view.findViewById(R.id.publications_list_loading_status_view))
    }

    /**
     * With a held result, the toolbar is built from the result's own filter and facets, and
     * top-level filters pass through only when forceTopLevelFilters is true.
     */
    override fun bindToolbar(topLevelFilters: List<LocalStoreFilterAdapter.Item>?, forceTopLevelFilters: Boolean) {
        val result = publicationsIssuesViewModel.searchResult.value
        if (result == null || result is Resource.Uninitialized) {
            super.bindToolbar(topLevelFilters, forceTopLevelFilters)
        } else {
            result.data()?.let { searchResult ->
                mainToolbar?.bind(
                    viewModel,
                    searchResult.filter,
                    searchResult.countries,
                    searchResult.categories,
                    searchResult.languages,
                    searchResult.regions,
                    if (forceTopLevelFilters) topLevelFilters else null,
                    customCategories = searchResult.customCategories
                )
            }
        }

        // Fallback for results that have no data: the toolbar is bound from the view model's
        // filter with an empty list, and this also runs after the super call in the uninitialized
        // case.
        val toolbar = mainToolbar as? PublicationsListToolbar
        if (viewModel.searchResult.value?.data() != null || toolbar == null) {
            return
        }

        toolbar.bind(publicationsIssuesViewModel, publicationsIssuesViewModel.filter, emptyList())
    }

    override val categoriesImageUrl: String?
        get() = publicationsIssuesViewModel.categoriesImageUrl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        PublicationsControllerComponent.component.inject(this)
        return inflater.inflate(R.layout.fragment_publications_issues, container, false).apply {
            initializeViewModel()
            bindView(this)
            observeViewModel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        publicationsListView = null
        publicationsIssuesList = null
    }

    override fun onSeeAllClicked(cid: String, title: String) {
        // Cloned so that setting title and category does not change the view model's filter.
        val filter = publicationsIssuesViewModel.filter.clone()

        filter.title = title

        // Emptying cidList leaves cid as the only category constraint on the new list.
        filter.cidList = listOf()
        filter.cid = cid

        ServiceLocator.getInstance()
            .navigationController
            .openPublicationsList(
                routerFragment,
                filter,
                true,
                false
            )
    }

    /**
     * The search view is hidden in bindView, so there is no search focus to clear.
     */
    override fun clearSearchFocusIfNeeded() {
        // Do nothing
    }

    companion object {
        const val KEY_FILTER = "filter"

        /**
         * The bundle becomes the fragment arguments; its KEY_FILTER entry is read by
         * initializeViewModel.
         */
        fun newInstance(args: Bundle): PublicationsIssuesFragment {
            val fragment = PublicationsIssuesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
