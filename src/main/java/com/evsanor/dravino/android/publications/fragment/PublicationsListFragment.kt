/*
 * Hosts a list of publications for one filter taken from the fragment arguments, with its toolbar,
 * filter view, loading status and a floating hotzone button. The view model is created and
 * observed before the views are bound, so the first render finds no list view and binds nothing to
 * it. Later search results, filter changes and co-branding updates rebind the toolbar and rebuild
 * the list. User actions from the toolbar and list go back to the view model, to the page
 * controller, or to a parent listener. The hotzone subscription lives from view creation until
 * onDestroyView disposes it.
 */
package com.evsanor.dravino.android.publications.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationsFilterView
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.publications.view.PublicationsListView
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class PublicationsListFragment: BasePublicationsFragment() {
    companion object {
        /**
         * Argument keys read by initializeViewModel and showPopupOnMissingContent; the caller puts
         * them into the Bundle given to newInstance.
         */
        const val KEY_FILTER = "filter"
        const val KEY_HAVE_ISSUES = "haveIssues"
        const val KEY_SHOW_ONLY_TITLES = "onlyTitles"
        const val KEY_SHOW_POPUP_ON_MISSING_CONTENT = "showPopupOnMissingContent"

        fun newInstance(args: Bundle) = PublicationsListFragment().apply {
            arguments = args
        }
    }

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var hotzoneController: HotzoneController

    /**
     * These view references are cleared in onDestroyView so the fragment does not hold onto a
     * destroyed view hierarchy.
     */
    private var hotSpotFloatingButton: HotSpotFloatingButton? = null
    private var hotzoneSubscription: Disposable? = null
    /**
     * Remembers the last mode chosen in the toolbar, starting at Grid, so each new search result
     * is shown again in that mode.
     */
    private var viewMode: ViewMode = ViewMode.Grid
    override lateinit var viewModel: PublicationsListViewModel
    private var publicationsListView: PublicationsListView? = null

    override fun onDestroyView() {
        super.onDestroyView()

        publicationsListView = null
        hotSpotFloatingButton = null

        // Disposing stops the hotzone observer, whose closure holds the old view, from running
        // after the view is gone.
        hotzoneSubscription?.dispose()
        hotzoneSubscription = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection has to run here, before onViewCreated reads viewModelProvider,
        // hotzoneController and appConfiguration; a lateinit property read before that throws.
        PublicationsControllerComponent.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View =
            inflater.inflate(R.layout.fragment_publications_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyWindowInsets(bottom = true)

        // Must come before bindView, which reads viewModel.haveIssues and viewModel.filter; the
        // lateinit viewModel would throw if it were not assigned yet.
        initializeViewModel()

        if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
            bindToolbar(null)
        }

        bindView(view)
    }

    override fun clearSearchFocusIfNeeded() {
        // Intentionally empty
    }

    override fun bindToolbar(topLevelFilters: List<LocalStoreFilterAdapter.Item>?, forceTopLevelFilters: Boolean) {
        val searchResult = viewModel.searchResult.value
        // Loaded toolbar data is used only when a result exists, is past Uninitialized and carries
        // data; otherwise the base class binds the toolbar.
        if (searchResult != null && searchResult !is Resource.Uninitialized) {
            searchResult.data()?.let { vm ->
                mainToolbar?.bind(
                        viewModel,
                        vm.filter,
                        vm.countries,
                        vm.categories,
                        vm.languages,
                        vm.regions,
                        topLevelFilters.takeIf { forceTopLevelFilters },
                        if (parentFragment?.arguments?.containsKey("IS_HOME") == true) WebContentType.HOME else WebContentType.EXPLORE,
                        vm.customCategories,
                        vm.bookCategories.orEmpty(),
                        vm.hideFilters
                )
            }
        } else {
            super.bindToolbar(topLevelFilters, forceTopLevelFilters)
        }
    }

    private fun bindView(view: View) {
        val toolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        mainToolbar = toolbar
        filterView = view.findViewById<PublicationsFilterView>(R.id.filter_view)

        publicationsListView = view.findViewById(R.id.publications_list_view)
        publicationsListView?.haveIssues = viewModel.haveIssues == true
        publicationsListView?.listener = object : PublicationsListView.Listener {
            override fun onRecyclerViewAtTheEnd(view: PublicationsListView) {
                viewModel.onPublicationsEndReached()
            }
        }
        val isFeatureEnable = view.context.resources.getBoolean(R.bool.publications_toolbar_show_search_in_categories)
        // Search is hidden only when the resource flag is off and a category filter is applied.
        // For example, flag false with a category filter gives false, and the icon stays hidden
        // whatever the second flag says.
        val isSearchAllowed = isFeatureEnable || !isCategoryFilterApplied(viewModel.filter)
        toolbar.setSearchIconVisible(isSearchAllowed && view.resources.getBoolean(R.bool.publications_details_search_enabled))

        // The top offset is applied after the toolbar has been laid out; the value comes from a
        // dimension resource, not from the toolbar's measured height.
        toolbar.doOnLayoutCompat {
            val topPadding = it.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            publicationsListView?.setTopOffset(topPadding)
        }

        toolbar.setOnBackClickListener {
            routerFragment?.popBackStack()
        }

        val loadingStatusView = view.findViewById<LoadingStatusView?>(R.id.publications_list_loading_status_view)
        loadingStatusView?.button?.setOnClickListener(tryAgainClickListener)

        with(toolbar) {
            // The toolbar's current listener is captured here, before setDetailsListener runs, so
            // the search click can still be forwarded to it.
            listener.also { listener ->
                setDetailsListener(object : PublicationsListToolbar.Listener {
                    override fun onSearchClicked(filter: NewspaperFilter) {
                        if (parentFragment != null && parentFragment is BasePublicationsFragment.Listener) {
                            listener?.onSearchClicked(filter)
                        } else {
                            // With no cid and an empty cidList, hasCID is false and true is passed
                            // as the last openSearch argument.
                            val hasCID = filter.cid != null || !filter.cidList.isEmpty()
                            pageController.openSearch(
                                routerFragment,
                                false,
                                filter,
                                !hasCID,
                            )
                        }
                    }

                    override fun onSortChanged(filter: NewspaperFilter) {
                        // Sort and view mode changes are ignored while the view model reports
                        // books mode.
                        if (!viewModel.isBooksMode()) {
                            viewModel.onSortChanged(filter)
                        }
                    }

                    override fun onViewModeChanged(mode: ViewMode) {
                        if (!viewModel.isBooksMode()) {
                            showNewspapers(mode)
                            publicationsListView?.setMode(mode)
                        }
                    }
                })
            }
        }
        hotSpotFloatingButton = view.findViewById(R.id.hotSpot)
        // The banner and button are updated only when the pair's flag is true and the app runs as
        // a smart edition; an ACTIVE status hides the banner and any other status shows it.
        hotzoneSubscription = hotzoneController.registerObserver { pair: Pair<StatusItem, Boolean> ->
            if (pair.second && appConfiguration.appMode.isSmartEdition) {
                val hotSpotBanner = view.findViewById<View>(R.id.hotspot_banner)
                hotSpotBanner.visibility = if (pair.first.status == StatusItem.StatusValue.ACTIVE) View.GONE else View.VISIBLE
                hotSpotFloatingButton?.initResource(pair.first)
            }
        }
        // Seeds the button with the controller's last known status, so it has a state before the
        // observer first fires.
        hotSpotFloatingButton?.initResource(hotzoneController.lastStatus)
    }

    private fun initializeViewModel() {
        // The provider is scoped to this fragment's viewModelStore, so the same view model
        // instance is returned while that store lives.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsListViewModel::class.java)

        // init is called only when a filter argument is present; the two flags default to false
        // when their keys are missing.
        args.getParcelable<NewspaperFilter?>(KEY_FILTER)?.let { filter ->
            viewModel.init(filter, args.getBoolean(KEY_HAVE_ISSUES), args.getBoolean(KEY_SHOW_ONLY_TITLES))
        }

        observeViewModel()
    }

    private fun showNewspapers(viewMode: ViewMode) {
        this.viewMode = viewMode
        val view = view
        val searchResult = viewModel.searchResult.value
        if (view != null && searchResult != null && searchResult !is Resource.Uninitialized) {
            // The new list is built as the co-branding item (if the result has a configuration),
            // then the adapter's current items without those of type 16, then the result's
            // newspapers. For example, a configuration, 3 current items and 2 newspapers give 6
            // items.
            if (searchResult is Resource.Loaded) {
                // Items of type 16 are dropped; the co-branding header is rebuilt from the result
                val publications = (publicationsListView?.itemsRecycler?.adapter as? PublicationAdapter)?.currentList
                        ?.filterNot { it.type == 16 }

                val coBrandingItems = searchResult.data()?.coBrandingConfiguration?.let { listOf(HubItemView.CoBranding(it)) }
                val headerItems = coBrandingItems.orEmpty() + publications.orEmpty()
                val newspapersItems = headerItems + searchResult.data()?.newspapers.orEmpty()
                publicationsListView?.bind(newspapersItems, viewModel.baseUrl, viewModel.filter.mode)

                AnalyticsHelper.trackAction(requireActivity(), viewModel.filter)

                // The popup appears only when the built list is empty and the caller asked for it;
                // the dialog cannot be cancelled, so OK is the only way out, and it opens the
                // local store.
                if (newspapersItems.isEmpty() && showPopupOnMissingContent()) {
                    AlertDialog.Builder(requireActivity())
                            .setCancelable(false)
                            .setMessage(getString(R.string.deeplink_content_not_found))
                            .setPositiveButton(requireActivity().getString(R.string.btn_ok)) { di, _ ->
                                di.dismiss()
                                ServiceLocator.getInstance().navigationController.openLocalStore(routerFragment)
                            }
                            .show()
                }
            }

            // The status view is bound only for a first page (offset 0); a result without data
            // gives a null offset and skips this.
            if (searchResult.data()?.offset == 0) {
                searchResult.bind(view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view))
            }
        }
    }

    private fun showPopupOnMissingContent() = args.getBoolean(KEY_SHOW_POPUP_ON_MISSING_CONTENT, false)

    /**
     * Reads the lateinit viewModel, so it must not be read before initializeViewModel has run.
     */
    override val categoriesImageUrl: String? get() = viewModel.categoriesImageUrl

    override fun observeViewModel() {
        super.observeViewModel()
        // Renders whatever result the view model already holds, without waiting for the next
        // LiveData emission.
        showNewspapers(viewMode)
        viewModel.filterLiveData.observe(viewLifecycleOwner) {
            bindToolbar(null)
        }
        viewModel.searchResult.observe(viewLifecycleOwner) {
            bindToolbar(null)
            showNewspapers(viewMode)
        }

        // Puts the co-branding item in front of the current list, without the type 16 items,
        // unless the first item is already co-branding; with an empty adapter the list holds only
        // the co-branding item.
        viewModel.coBrandingConfigurationLiveDate.observe(viewLifecycleOwner) { item ->
            (publicationsListView?.itemsRecycler?.adapter as? PublicationAdapter)
                ?.currentList
                ?.filterNot { it.type == 16 }
                .let { publications ->
                    if (publications?.firstOrNull() !is HubItemView.CoBranding) {
                        publicationsListView?.bind(listOf(HubItemView.CoBranding(item)) + publications.orEmpty(), viewModel.baseUrl, viewModel.filter.mode)
                    }
                }
        }
    }

    /**
     * Set at construction, so it is ready before bindView attaches it to the status view's retry
     * button.
     */
    private val tryAgainClickListener: View.OnClickListener =
            View.OnClickListener {
                viewModel.onTryAgainPressed()
            }
}
