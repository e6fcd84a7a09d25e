/*
 * Shows a publication search screen. It reads a filter and a titles-only flag from the fragment
 * arguments and passes them to the view model. Each text change in the search field is sent to the
 * view model as a search action. The view model's state stream is drawn either as the publications
 * list or as progress or a message in the status view, and its effect stream is used only to
 * navigate back. The state and effect streams are collected only while the view lifecycle is
 * RESUMED. The search field loses focus when the list scrolls vertically or when a fragment
 * attaches through the dialog router.
 */
package com.evsanor.dravino.android.publications.ui.search

import timber.log.Timber

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.databinding.FragmentPublicationsSearchBinding
import com.evsanor.dravino.android.publications.vm.SearchResultVM
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.SearchView
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PublicationsSearchFragment : BaseBindingFragment<FragmentPublicationsSearchBinding>() {

    companion object {

        const val KEY_FILTER = "filter"
        const val KEY_SHOW_ONLY_TITLES = "onlyTitles"

        /**
         * The bundle is stored as is and may be null. initializeViewModel reads KEY_FILTER and
         * KEY_SHOW_ONLY_TITLES from it and falls back to a Mode.All filter and false.
         */
        fun newInstance(bundle: Bundle?) =
            PublicationsSearchFragment().apply {
                arguments = bundle
            }
    }

    /**
     * Set by the component injection in onAttach, which must run before initializeViewModel builds
     * the view model with it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private lateinit var viewModel: PublicationsSearchViewModel

    /**
     * Registered in initViews and removed in onDestroyView, so it only touches binding while a
     * view exists.
     */
    private val dialogRouterChangeListener = SimpleFragmentListener().apply {
        onAttached { _, _, _ ->
            binding.searchSearch.clearSearchFocusIfNeeded()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPublicationsSearchBinding
        get() = FragmentPublicationsSearchBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before any view is created, so viewModelProvider is ready when
        // initViews runs.
        PublicationsControllerComponent.component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the add in initViews, so the router stops calling back into the binding of a
        // destroyed view.
        dialogRouter?.removeChangeListener(dialogRouterChangeListener)
    }

    override fun FragmentPublicationsSearchBinding.initViews() {
        // Must come first, because bindSearchView reads the query from viewModel and would fail on
        // an uninitialized lateinit.
        initializeViewModel()
        searchPublicationsView.setTopOffset(
            resources.getDimensionPixelOffset(
                R.dimen.publications_start_section_spacing
            )
        )
        addOnScrollListener()
        bindSearchView()
        dialogRouter?.addChangeListener(dialogRouterChangeListener)
    }

    private fun addOnScrollListener() {
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only vertical movement counts. Callbacks with dy equal to zero, such as
                // horizontal scrolls or RecyclerView's post-layout call with 0 and 0, leave focus
                // alone.
                if (dy != 0) {
                    binding.searchSearch.clearSearchFocusIfNeeded()
                }
            }
        }
        binding.searchPublicationsView.itemsRecycler.addOnScrollListener(scrollListener)
    }

    private fun bindSearchView() {
        with(binding.searchSearch){
            // Restores the query the view model already holds before focus is requested, so a
            // recreated view shows the earlier text.
            setText(viewModel.getSearchQuery())
            requestSearchFocus()
            listener = object : SearchView.Listener {
                override fun onClear() {}

                override fun onTextChanged(text: String) {
                    // The whole current text is sent on every change, not just the newly typed
                    // character.
                    viewModel.setAction(PublicationSearchContract.Action.SearchCharacter(text))
                }

                override fun onSubmit() {}
                override fun onFocusCleared() {}
            }
            showBackIcon = true
            // Both the magnifier icon, shown here as a back icon, and the close button only send
            // OnBackPressed. The actual back navigation happens when processViewEffect receives
            // NavigateBack.
            overrideMagIconClick {
                viewModel.setAction(PublicationSearchContract.Action.OnBackPressed)
            }
            overrideSearchCloseClick {
                viewModel.setAction(PublicationSearchContract.Action.OnBackPressed)
            }
        }
    }

    private fun handleEmptySearchResult() {
        // The current query is inserted into the error string resource through String.format.
        val message = String.format(
            getString(R.string.onboarding_error_searching_publications),
            viewModel.getSearchQuery()
        )
        val searchPublicationsView = binding.searchPublicationsView
        // Binding an empty list clears earlier results, but the publications view is not hidden
        // here. Only the status view text changes.
        searchPublicationsView.bind(
            emptyList(),
            viewModel.baseUrl,
            viewModel.filter.mode
        )
        binding.searchLoadingStatusView.showText(message)
    }

    private fun handleSearchResult(result: SearchResultVM) {
        val items = result.newspapers
        binding.searchLoadingStatusView.hideElements()
        binding.searchPublicationsView.apply {
            bind(items, viewModel.baseUrl, viewModel.filter.mode)
            toVisible()
        }
    }

    private fun initializeViewModel() {
        // Scoped to this fragment's own viewModelStore, so the same instance is returned when the
        // view is created again.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(PublicationsSearchViewModel::class.java)

        val filter = args.getParcelable<NewspaperFilter>(KEY_FILTER) ?: NewspaperFilter(
            NewspaperFilter.Mode.All
        )
        // Runs on every initViews, so each new view hands the argument filter and flag to the view
        // model again.
        viewModel.init(
            filter,
            args.getBoolean(KEY_SHOW_ONLY_TITLES, false)
        )
        val state = viewModel.viewState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest drops the rendering of an older state if a newer one arrives
                // first. repeatOnLifecycle stops collection on pause and starts it again on
                // resume.
                state.collectLatest { viewState ->
                    processViewState(viewState)
                }
            }
        }

        val effect = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effect.collectLatest { viewEffect ->
                    processViewEffect(viewEffect)
                }
            }
        }

        val searchResult = viewModel.searchResult
        // This observer only logs. Search results reach the UI through viewState.
        searchResult.observe(this){
            Timber.v("Search observing start")
        }
    }

    private fun processViewEffect(effect: PublicationSearchContract.Effect) {
        // Any other effect is ignored.
        if (effect == PublicationSearchContract.Effect.NavigateBack) {
            activity?.onBackPressed()
        }
    }

    private fun processViewState(state: PublicationSearchContract.State) {
        // Tracked on every state emission, including Loading and Idle, before the state is drawn.
        AnalyticsHelper.trackAction(requireActivity(), viewModel.filter, viewModel.getSearchQuery())
        when (state) {
            PublicationSearchContract.State.Loading -> {
                binding.searchPublicationsView.toGone()
                binding.searchLoadingStatusView.showProgress()
            }
            is PublicationSearchContract.State.SearchError -> {
                binding.searchPublicationsView.toGone()
                binding.searchLoadingStatusView.showText(state.error, state.canTryAgain)
            }
            is PublicationSearchContract.State.SearchResultProvided -> {
                // An empty newspaper list returns early, so the status view shows the no-results
                // message instead of being hidden.
                if (state.result.newspapers.isEmpty()) {
                    handleEmptySearchResult()
                    return
                }
                handleSearchResult(state.result)
                binding.searchLoadingStatusView.hideElements()
            }
            PublicationSearchContract.State.Idle -> {
                binding.searchLoadingStatusView.hideElements()
            }
        }
    }
}
