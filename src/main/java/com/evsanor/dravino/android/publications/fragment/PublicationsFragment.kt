/*
 * Hosts the publications area as a router. When the view is created it sets either the online
 * catalog screen or the hub screen as root, chosen by a view-model flag, and writes the home flag
 * into the arguments it passes on. Clicks from child screens arrive through the Listener methods
 * and open order, book, puzzle, list or search screens through pageController. A router listener,
 * added in onViewCreated and removed in onDestroyView, clears search screens off the back stack
 * when this fragment is detached.
 */
package com.evsanor.dravino.android.publications.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanvinix.dravino.android.presentation.ui.screens.PublicationsCatalogFragment
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.vm.PublicationsActionRequest
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.LoadingStatusView
import timber.log.Timber

/**
 * Open so that a subclass can override isHomeScreen, which sets both the root's home flag and the
 * highlighted navigation button.
 */
open class PublicationsFragment : RouterFragment(), BasePublicationsFragment.Listener {

    lateinit var viewModelProvider: ViewModelProvider.Factory

    private lateinit var viewModel: PublicationsViewModel
    /**
     * Home when the arguments carry a true home flag (bindView writes the flag back into the same
     * bundle, so a restored local store holds false). Also home whenever the local store is
     * turned off.
     */
    private val homeScreen by lazy {
        args.getBoolean(ARG_IS_HOME)
            || !ServiceLocator.getInstance().appConfiguration.showLocalStore()
    }
    private val routerChangeListener = SimpleFragmentListener().apply {
        onDetached { _, fragment ->
            if (fragment == this@PublicationsFragment) {
                // Keep popping until every search screen found on the back stack has been removed
                var searchCount = backstack.count { it is SearchFragment }

                while (searchCount > 0) {
                    // The count drops only when the top screen is a search, so non-search screens
                    // above a search are popped too; with two searches under one other screen,
                    // three pops run.
                    if (backstack.last() is SearchFragment) {
                        searchCount--
                    }
                    try {
                        popBackStack()
                    } catch (e: Exception) {
                        Timber.e(e)
                        break
                    }
                }
            }
        }
    }

    private fun bindView() {
        // Returns when the router already holds screens, so a recreated view keeps its existing
        // stack instead of getting a new root.
        if (isNotEmpty) {
            return
        }

        // Without arguments a fresh bundle is used; otherwise the fragment's own arguments are
        // changed in place and then handed to the child.
        val args = arguments ?: Bundle()
        val fragment: BaseFragment = if(viewModel.isOnlineServiceCatalogEnabled()){
            args.putBoolean(ARG_IS_HOME, isHomeScreen())
            PublicationsCatalogFragment.newInstance(args)
        } else {
            args.putBoolean(ARG_IS_HOME, isHomeScreen())
            args.putString("product_id", args.getString("product_id"))
            PublicationsHubFragment.newInstance(args)
        }

        setRoot(fragment)
    }

    private fun handleRequest(request: PublicationsActionRequest) {
        when (request) {
            is PublicationsActionRequest.ReloadRoot -> popToRoot()
        }
    }

    private fun observeModel() = with(viewModel) {
        actionRequest.observe(viewLifecycleOwner, Observer { request ->
            request.take()?.let { handleRequest(request) }
        })

        loading.observe(viewLifecycleOwner, Observer { loading ->
            view?.findViewById<LoadingStatusView>(R.id.hub_loading_status_view)?.apply {
                visibility = if (loading) View.VISIBLE else View.GONE
            }
        })
    }

    companion object {
        const val ARG_IS_HOME = "IS_HOME"
        fun newInstance(arguments: Bundle?) = PublicationsFragment().apply { this.arguments = arguments }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Must run before onCreateView, which reads the injected viewModelProvider.
        PublicationsControllerComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment's own store, so the view model outlives a recreated view for as
        // long as the fragment lives.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsViewModel::class.java)
        observeModel()

        return inflater.inflate(R.layout.local_store_hub, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        // Pairs with addChangeListener in onViewCreated, so the listener is registered only while
        // a view exists.
        mainRouter?.removeChangeListener(routerChangeListener)

        super.onDestroyView()
    }

    override fun onFilterClicked(filter: NewspaperFilter, transitionView: View?) {
        when {
            // A filter with a cid opens a new order in the dialog router, whatever its type.
            filter.cid != null -> pageController.openNewOrder(dialogRouter, filter.cid!!, null)
            else                -> {
                // Here cid is always null, so isEnabled depends only on the two lists; with both
                // empty, openPublicationsList gets false and true.
                val isEnabled = (filter.cid != null || !filter.cidList.isEmpty() || !filter.featuredByHotSpotCidList.isEmpty())
                // Books go to the books list only when no booksFilter is set; a book filter that
                // has one falls through to the publications list.
                if (filter.type == Newspaper.NewspaperType.Book && filter.booksFilter == null) {
                    pageController.openBooksList(this, filter)
                } else if (filter.type == Newspaper.NewspaperType.Puzzle) {
                    pageController.openPuzzleList(this, filter)
                }else pageController.openPublicationsList(this, filter, isEnabled, !isEnabled)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result only to the first hub child; other children do not receive it.
        childFragmentManager?.fragments?.firstOrNull { it is PublicationsHubFragment }?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    open fun isHomeScreen(): Boolean {
        return homeScreen
    }

    override fun onResume() {
        super.onResume()

        if (isHomeScreen()) {
            // Runs on every resume, so the highlighted navigation button follows the home flag.
            navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOME)
        } else {
            navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.LOCAL_STORE)
        }
    }

    override fun onSearchClicked(filter: NewspaperFilter, transitionView: View?) {
        // Unlike onFilterClicked, featuredByHotSpotCidList is not counted; a filter with only that
        // list gives false here, so openSearch gets true as its last argument.
        val isEnabled = (filter.cid != null || !filter.cidList.isEmpty())
        pageController.openSearch(this, false, filter, !isEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root is set before the router listener is added and before the view model is told
        // the view is ready.
        bindView()
        mainRouter?.addChangeListener(routerChangeListener)
        viewModel.onViewReady()
    }
}
