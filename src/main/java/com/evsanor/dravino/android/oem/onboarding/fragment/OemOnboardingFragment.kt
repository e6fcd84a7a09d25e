/*
 * Runs an onboarding screen where the user picks publications from a grid, with a second grid for
 * search results, a tinted top bar and a continue button. onCreateView injects the factory,
 * inflates the layout, wires the widgets to forward input (search text, clicks, back) to the view
 * model, then creates the view model and observes it. From then on the view model's live data
 * drive the screen: the current screen picks the visible grid and toolbar mode, and the section
 * and search resources fill the two adapters. Newspaper updates refresh cells in both grids, the
 * continue state recolours the button, and a Finish action navigates and ends the fragment with a
 * result code.
 */
package com.evsanor.dravino.android.oem.onboarding.fragment

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.core.hasData
import com.evsanor.dravino.android.core.showDialog
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getColorCompat
import com.evsanor.dravino.android.extenstions.getTopCellToolbarOverlap
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.onboarding.adapter.OemOnboardingAdapter
import com.evsanor.dravino.android.oem.onboarding.adapter.OemOnboardingCellBinder
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingActionRequest
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingContinueState
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingItemView
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingScreen
import com.evsanor.dravino.android.oem.onboarding.view.PublicationsHeaderView
import com.evsanor.dravino.android.oem.onboarding.vm.OemOnboardingViewModel
import com.evsanor.dravino.android.onboarding.PublicationCellBinder
import com.evsanor.dravino.android.utils.ui.resolveAttributeColor
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.PRListAdapter
import com.evsanor.dravino.android.view.SearchView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration


import javax.inject.Inject

/**
 * Holds view references only as nullable fields filled by bindView, and reads every other piece of
 * state from the view model.
 */
class OemOnboardingFragment : BaseFragment() {
    /**
     * Filled by DependencyLocator in onCreateView and read once in initializeViewModel, so
     * injection has to come first.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Assigned in initializeViewModel and read by the scroll listeners, the search callbacks, the
     * click handlers and handleBack.
     */
    private lateinit var viewModel: OemOnboardingViewModel

    /**
     * These widget references stay null until bindView runs; most uses go through ?. so an unbound
     * widget is skipped rather than touched.
     */
    private var gridView: RecyclerView? = null
    private var searchGridView: RecyclerView? = null
    private var appBar: AppBarLayout? = null
    private var searchButton: View? = null
    private var searchView: SearchView? = null
    private var toolbar: Toolbar? = null
    private var continueButtonContainer: View? = null
    private var continueButton: Button? = null
    private var loadingStatusView: LoadingStatusView? = null

    /**
     * The order matters: injection supplies the factory that initializeViewModel needs, and
     * bindView must set the widget fields before the observers start writing to them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        DependencyLocator.component?.inject(this)
        val view = inflater.inflate(R.layout.oem_onboarding, container, false)!!
        bindView(view)
        initializeViewModel()
        return view
    }

    /**
     * The view model gets the first chance at a back press; only when it reports false does the
     * base class handle it.
     */
    override fun handleBack(): Boolean {
        if (viewModel.onBackClicked()) {
            return true
        }
        return super.handleBack()
    }

    private fun bindView(view: View) {
        val gridView = view.findViewById<RecyclerView>(R.id.oem_onboarding_grid)
        val searchGridView = view.findViewById<RecyclerView>(R.id.oem_onboarding_grid_search)
        val toolbar = view.findViewById<Toolbar>(R.id.oem_onboarding_toolbar)

        this.gridView = gridView
        this.searchGridView = searchGridView
        this.appBar = view.findViewById(R.id.oem_onboarding_appbar)
        this.toolbar = view.findViewById(R.id.oem_onboarding_toolbar)
        this.searchButton = view.findViewById(R.id.oem_onboarding_search_button)
        this.searchView = view.findViewById(R.id.oem_onboarding_search_view)
        this.continueButtonContainer = view.findViewById(R.id.oem_onboarding_continue_button_container)
        this.continueButton = view.findViewById(R.id.oem_onboarding_continue_button)
        this.loadingStatusView = view.findViewById(R.id.oem_onboarding_loading_status_view)

        // The toolbar inset is the grid's side padding plus a cell's own padding, so the title
        // starts where cell content starts; with 16 px and 8 px that is a 24 px inset.
        val horizontalPadding = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding)
        val cellHorizontalPadding = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_horizontal_padding)
        val toolbarHorizontalPadding = horizontalPadding + cellHorizontalPadding
        toolbar.setContentInsetsAbsolute(toolbarHorizontalPadding, 0)
        // Clears the toolbar's own left and right padding so that only the content inset above
        // offsets the title.
        toolbar.setPadding(0, toolbar.paddingTop, 0, toolbar.paddingBottom)
        // The search view gets the same value as right padding, mirroring the toolbar inset on the
        // other side.
        searchView?.setPadding(searchView!!.paddingLeft, searchView!!.paddingTop, toolbarHorizontalPadding, searchView!!.paddingBottom)

        bindRecyclerView(gridView)
        bindRecyclerView(searchGridView)

        // Only the search grid gets a top gap of one cell spacing; bindRecyclerView leaves
        // paddingTop unchanged, so the main grid keeps the top padding from the layout.
        val topPadding = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing)
        searchGridView.setPadding(searchGridView.paddingLeft, topPadding, searchGridView.paddingRight, searchGridView.paddingBottom)

        // While the Publications screen is showing, every scroll recomputes the top bar tint from
        // how much of the top cell lies under the toolbar. Here toolbar is the non-null local
        // value.
        gridView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (viewModel.currentScreen.value == OemOnboardingScreen.Publications) {
                    updateTopBar(recyclerView.getTopCellToolbarOverlap(toolbar.height))
                }
            }
        })

        // Any vertical scroll of search results drops search focus. The dy check skips the 0,0
        // callback that RecyclerView sends after a layout pass.
        searchGridView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0 && viewModel.currentScreen.value == OemOnboardingScreen.PublicationsSearch) {
                    searchView?.clearSearchFocusIfNeeded()
                }
            }
        })

        // Only text changes reach the view model; clear, focus loss and submit are ignored because
        // results follow the typed text.
        searchView?.listener = object : SearchView.Listener {
            override fun onTextChanged(text: String) {
                viewModel.onSearchTextChanged(text)
            }

            override fun onClear() {
                // do nothing
            }

            override fun onFocusCleared() {
                // do nothing
            }

            override fun onSubmit() {
                // do nothing
            }
        }

        searchButton?.setOnClickListener(this::onSearchClick)

        // Tapping the magnifier icon acts like back; the Boolean from onBackClicked is discarded
        // here.
        searchView?.overrideMagIconClick {
            viewModel.onBackClicked()
        }

        // Tapping close keeps the field focused and empties it instead of leaving search.
        searchView?.overrideSearchCloseClick {
            searchView?.requestSearchFocus()
            searchView?.setText("")
        }

        continueButton?.setOnClickListener(this::onContinueClick)

        loadingStatusView?.button?.setOnClickListener(this::onTryAgainClick)
    }

    /**
     * Shared setup for both grids: side padding, bottom padding equal to the footer height,
     * spacing decoration and a grid layout.
     */
    private fun bindRecyclerView(recyclerView: RecyclerView) {
        val horizontalPadding = recyclerView.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding)
        val paddingBottom = recyclerView.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_footer_height)

        recyclerView.setPadding(horizontalPadding, recyclerView.paddingTop, horizontalPadding, paddingBottom)
        // With clipToPadding off, items draw into the bottom padding while scrolling, so the last
        // row can still scroll clear of the footer space.
        recyclerView.clipToPadding = false

        recyclerView.addItemDecoration(createVerticalSpaceDecorator(recyclerView))

        val columnCount = recyclerView.resources.getInteger(R.integer.oem_onboarding_column_count)
        val context = recyclerView.context
        recyclerView.layoutManager = GridLayoutManager(context, columnCount).apply {
            // The adapter is read on every call because updateData attaches it later; with no
            // adapter every position takes one span. With 3 columns a header takes 3 spans and a
            // cell takes 1.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = recyclerView.adapter
                    // view type 2 is a header that spans the whole row
                    return if (adapter != null && adapter.getItemViewType(position) == 2) {
                        columnCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    /**
     * The View parameter is unused; it only gives these handlers the shape a click listener needs,
     * so they can be passed as method references.
     */
    private fun onSearchClick(v: View) = viewModel.onSearchClicked()

    private fun onContinueClick(v: View) = viewModel.onContinueClicked()

    private fun onTryAgainClick(v: View) = viewModel.onTryAgainClicked()

    /**
     * The view model is scoped to this fragment's own store. After the view is recreated the same
     * instance comes back, and init runs again with the destination (default
     * DESTINATION_SCREEN_HOME) and the mode (default empty).
     */
    private fun initializeViewModel() {
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[OemOnboardingViewModel::class.java].apply {

            val dest = args.getString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME")
            val mode = args.getString("MODE_KEY", "")
            init(dest, mode)
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.currentScreen.observe(viewLifecycleOwner) {
            handleScreenChange()
        }
        // A dialog appears only when take() yields a non-null value, and showDialog is called on
        // the wrapper itself.
        viewModel.error.observe(viewLifecycleOwner) {
            if (it.take() != null) {
                it.showDialog(activity)
            }
        }
        // The same newspaper can appear in both grids, so both are refreshed: first the main grid,
        // then the search grid.
        viewModel.newspaperState.observe(viewLifecycleOwner) {
            it?.let { item ->
                handleItemChange(item, false)
                handleItemChange(item, true)
            }
        }
        viewModel.sectionsLiveData.observe(viewLifecycleOwner, this::onPublicationsResultChanged)
        viewModel.searchResultLiveData.observe(viewLifecycleOwner, this::onSearchResultChanged)
        // Applies the current continue state at once. When observe later delivers the same value,
        // the button already has its target tint, so needUpdate is false and nothing animates.
        viewModel.continueState.value?.let { updateContinueButton(it) }
        viewModel.continueState.observe(viewLifecycleOwner, this::onContinueStateChanged)
        viewModel.actionRequest.observe(viewLifecycleOwner) {
            if (it.take() != null) {
                handleAction(it)
            }
        }
    }

    /**
     * Returns early if the grids were never bound. Search mode focuses the field and shows a fully
     * opaque bar (1f); otherwise the keyboard is hidden and the tint follows the main grid's
     * scroll.
     */
    private fun handleScreenChange() {
        val grid = gridView ?: return

        updateToolbarElements()

        val inSearch = isSearchActive()

        if (inSearch) {
            searchView?.requestSearchFocus()
        } else {
            searchView?.hideKeyboard()
        }

        // With no toolbar to measure, the bar is treated as fully opaque.
        val toolbarTop = toolbar?.height
        val topAlpha = if (inSearch || toolbarTop == null) {
            1f
        } else {
            grid.getTopCellToolbarOverlap(toolbarTop)
        }

        updateTopBar(topAlpha)

        // INVISIBLE rather than GONE keeps both grids laid out while only one is shown.
        grid.isInvisible = inSearch
        searchGridView?.isInvisible = !inSearch
    }

    /**
     * Looks the grid up by id in the fragment's current view instead of using the fields, so it
     * returns null once the view is gone.
     */
    private fun getRecyclerView(isSearch: Boolean): RecyclerView? {
        val view = view ?: return null

        return if (isSearch) {
            view.findViewById(R.id.oem_onboarding_grid_search)
        } else {
            view.findViewById(R.id.oem_onboarding_grid)
        }
    }

    private fun isSearchActive(): Boolean {
        return viewModel.currentScreen.value == OemOnboardingScreen.PublicationsSearch
    }

    /**
     * Runs on screen changes and on section updates, because the search button needs both
     * conditions: not searching and sections that hold data.
     */
    private fun updateToolbarElements() {
        val isInSearch = isSearchActive()

        toolbar?.findViewById<TextView>(R.id.oem_onboarding_toolbar_title)?.isGone = isInSearch

        searchView?.isVisible = isInSearch
        searchButton?.isVisible = !isInSearch && viewModel.sectionsLiveData.value.hasData()
    }

    /**
     * The fraction blends from colour 0 (fully transparent) toward the target colours: 0 gives a
     * transparent bar and title, 1 gives R.color.colorSecondary behind a textColorPrimary title,
     * and 0.5 gives roughly half alpha. Elevation is set only at exactly 1f.
     */
    private fun updateTopBar(topCellHiddenPart: Float) {
        activity?.let { activity ->
            val colorPrimary = activity.getColorCompat(R.color.colorSecondary)
            val backgroundColor = (ArgbEvaluator().evaluate(topCellHiddenPart, 0, colorPrimary) as Int)

            val titleColor = activity.resolveAttributeColor(android.R.attr.textColorPrimary)
            val textColor = (ArgbEvaluator().evaluate(topCellHiddenPart, 0, titleColor) as Int)

            appBar?.setBackgroundColor(backgroundColor)
            appBar?.elevation = if (topCellHiddenPart == 1f) GlobalConfiguration.getDimensionSize(4).toFloat() else 0f

            toolbar
                ?.findViewById<TextView>(R.id.oem_onboarding_toolbar_title)
                ?.setTextColor(textColor)
        }
    }

    /**
     * Adds the cell spacing below each item, except when the next position is a big header;
     * PublicationsHeaderView items are passed to setIgnoredClasses.
     */
    private fun createVerticalSpaceDecorator(recyclerView: RecyclerView): RecyclerView.ItemDecoration {
        val padding = recyclerView.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing)

        return object : VerticalSpacesItemDecoration(padding) {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter as OemOnboardingAdapter
                // For the item at position 4 this checks isBigHeader(5); if it is true, outRect
                // keeps no added spacing.
                if (adapter.isBigHeader(position + 1).not()) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }.apply {
            setIgnoredClasses(arrayListOf<Class<*>>(PublicationsHeaderView::class.java))
        }
    }

    /**
     * A null resource is ignored; otherwise the results go to the search grid.
     */
    private fun onSearchResultChanged(resource: Resource<List<OemOnboardingItemView<*>>>?) {
        if (resource == null) return
        handleDataChange(resource, OemOnboardingScreen.PublicationsSearch)
    }

    /**
     * The toolbar is refreshed first because the search button's visibility depends on whether
     * sections have data.
     */
    private fun onPublicationsResultChanged(resource: Resource<List<OemOnboardingItemView<*>>>?) {
        if (resource == null) return
        updateToolbarElements()

        handleDataChange(resource, OemOnboardingScreen.Publications)
    }

    private fun onContinueStateChanged(state: OemOnboardingContinueState?) {
        if (state == null) return
        updateContinueButton(state)
    }

    /**
     * If the resource belongs to the screen on view, it is shown in full, including the loading
     * and empty status. Otherwise only the items of the hidden grid are replaced, and a resource
     * without data becomes an empty list. For example, sections arriving during search refill the
     * main grid without touching the status view.
     */
    private fun handleDataChange(resource: Resource<List<OemOnboardingItemView<*>>>, screen: OemOnboardingScreen) {
        val inSearch = screen == OemOnboardingScreen.PublicationsSearch
        if (viewModel.currentScreen.value == screen) {
            showData(resource, inSearch)
        } else {
            updateData(resource.data().orEmpty(), inSearch)
        }
    }

    /**
     * Search shows its own loading text and a query-based empty message; the main grid passes an
     * empty loading text and no empty message. An Uninitialized search resource also clears the
     * search field.
     */
    private fun showData(resource: Resource<List<OemOnboardingItemView<*>>>, isSearch: Boolean) {
        val loadingText = if (isSearch) activity?.getString(R.string.onboarding_searching_publications) else ""
        val emptyText = if (isSearch) getEmptySearchResultString() else null

        resource.bind(loadingStatusView, loadingText, emptyText)

        updateData(resource.data().orEmpty(), isSearch)

        if (resource is Resource.Uninitialized && isSearch) {
            searchView?.setText(null)
        }
    }

    /**
     * The adapter is created on the first data for each grid, with a cell binder that knows which
     * grid it serves. A non-empty search result is first reset with null, so the new list is
     * submitted against an empty list rather than the previous results.
     */
    private fun updateData(items: List<OemOnboardingItemView<*>>, isSearch: Boolean) {
        val recyclerView = getRecyclerView(isSearch) ?: return

        val adapter = recyclerView.adapter as? OemOnboardingAdapter

        if (adapter == null) {
            val cellBinder = createPublicationCellBinder(isSearch)
            val searchAdapter = OemOnboardingAdapter(cellBinder).apply { submitList(items) }
            recyclerView.adapter = searchAdapter
        } else {
            if (isSearch && items.isNotEmpty()) {
                adapter.submitList(null)
            }
            adapter.submitList(items)
        }
    }

    /**
     * The empty-result message is built by putting the view model's current search query into the
     * string resource.
     */
    private fun getEmptySearchResultString(): String {
        val queryText = getString(R.string.onboarding_error_searching_publications)
        return String.format(queryText, viewModel.searchQuery)
    }

    /**
     * Passes the adapter a lookup from adapter position to the bound view holder; for positions
     * not laid out the lookup gives null.
     */
    private fun handleItemChange(item: Newspaper, isSearch: Boolean) {
        val recyclerView = getRecyclerView(isSearch)

        recyclerView?.let {
            val onPublicationsAdapter = recyclerView.adapter as? PRListAdapter<*, *>
            if (onPublicationsAdapter is OemOnboardingAdapter) {
                onPublicationsAdapter.updateNewspaper(item) {
                    recyclerView.findViewHolderForAdapterPosition(it)
                }
            }
        }
    }

    /**
     * Invisible keeps the container's space (INVISIBLE, not GONE). For Active and Inactive,
     * colours animate only if the container was already visible; on first appearance it is shown
     * and the colours are set directly.
     */
    private fun updateContinueButton(state: OemOnboardingContinueState) {
        when (state) {
            is OemOnboardingContinueState.Invisible -> {
                continueButtonContainer?.isInvisible = true
            }

            is OemOnboardingContinueState.Inactive,
            is OemOnboardingContinueState.Active -> {
                // show and make ready
                val shouldAnimate = continueButtonContainer?.isVisible == true
                if (shouldAnimate.not()) {
                    continueButtonContainer?.isInvisible = false
                }

                setContinueButtonReady(state, shouldAnimate)
            }
        }
    }

    /**
     * Finish is the only action handled; it ends the onboarding with the requested destination.
     */
    private fun handleAction(action: OemOnboardingActionRequest) {
        when (action) {
            is OemOnboardingActionRequest.Finish -> {
                finish(action.destination, action.isSkipped)
            }
        }
    }

    /**
     * Opens the local store or home only when mainRouter is non-null; any other destination
     * navigates nowhere. The result code is RESULT_CANCELED for DESTINATION_SCREEN_BACK, 2 when
     * skipped, and RESULT_OK otherwise. For example, HOME with a skip opens home, returns 2 and
     * marks splash popups finished with true.
     */
    private fun finish(destination: String, isSkipped: Boolean) {
        val mainRouter = mainRouter
        val navigationController = ServiceLocator.getInstance().navigationController

        mainRouter?.let {
            when (destination) {
                "DESTINATION_SCREEN_LOCAL_STORE" -> navigationController.openLocalStore(it)
                "DESTINATION_SCREEN_HOME" -> navigationController.openHome(it)
            }
        }

        val resultCode = when (destination) {
            "DESTINATION_SCREEN_BACK" -> Activity.RESULT_CANCELED
            else -> {
                if (isSkipped)
                    2 // result code reported when the user skipped onboarding
                else Activity.RESULT_OK
            }
        }

        // The destination goes back to the target controller under the same DESTINATION_SCREEN_KEY
        // that the arguments use.
        val data = Intent().apply {
            putExtra("DESTINATION_SCREEN_KEY", destination)
        }
        finishWithTargetController(resultCode, data)

        // Splash popups are marked finished on RESULT_OK and on a skip. A backed-out onboarding
        // never reaches this call.
        if (resultCode == Activity.RESULT_OK || resultCode == 2) {
            activityAsBase?.splashPopupsFinished(isSkipped)
        }
    }

    /**
     * Each grid gets its own binder whose callbacks carry isSearch, so the view model knows which
     * grid a click came from. Each callback casts the publication to Newspaper.
     */
    private fun createPublicationCellBinder(isSearch: Boolean): PublicationCellBinder {
        return OemOnboardingCellBinder().apply {
            listener = object : PublicationCellBinder.Listener {
                override fun onPublicationClicked(publication: NewspaperIssueDescriptionLight) {
                    viewModel.onNewspaperClicked(isSearch, publication as Newspaper)
                }

                // Images are requested only while the fragment is attached to an activity;
                // otherwise the callback is never called.
                override fun loadImage(params: LoadIssueThumbnailParams, callback: (Bitmap) -> Unit) {
                    activity?.let { activity ->
                        viewModel.onImageRequested(activity, params, callback)
                    }
                }

                override fun isAdded(publication: NewspaperIssueDescriptionLight): Boolean {
                    return viewModel.isNewspaperAdded(publication as Newspaper)
                }
            }
        }
    }

    /**
     * Edit mode labels both states onboarding_done; otherwise Active reads continue_reading and
     * Inactive reads onboarding_authorization_skip.
     */
    private fun setContinueButtonReady(state: OemOnboardingContinueState, animated: Boolean = false) {
        val isActive = state is OemOnboardingContinueState.Active
        val continueButton = continueButton ?: return

        continueButton.setText(
            when {
                state is OemOnboardingContinueState.Active && state.isEditMode -> R.string.onboarding_done
                state is OemOnboardingContinueState.Inactive && state.isEditMode -> R.string.onboarding_done
                else -> {
                    if (isActive) {
                        R.string.continue_reading
                    } else {
                        R.string.onboarding_authorization_skip
                    }
                }
            }
        )

        // The current tint is compared with the target, so repeating the same state leaves the
        // colours alone; with no tint list set the value is null and an update always happens.
        val currentBackgroundColor = ViewCompat.getBackgroundTintList(continueButton)?.defaultColor
        val inactiveButtonColor = continueButton.context.getColor(R.color.colorOverlays)
        val activeButtonColor = continueButton.context.getColor(R.color.dravino_main_green)
        val activeTextColor = continueButton.context.getColor(R.color.white)
        val inactiveTextColor = continueButton.context.getColor(R.color.colorOnSecondary)
        // The start colours are the other state's colours, so the animation always runs as a
        // switch between the two states. Going Active fades the background from colorOverlays to
        // dravino_main_green over 200 ms.
        val startButtonColor = if (isActive) inactiveButtonColor else activeButtonColor
        val finishButtonColor = if (isActive) activeButtonColor else inactiveButtonColor

        val startTextColor = if (isActive) inactiveTextColor else activeTextColor
        val finishTextColor = if (isActive) activeTextColor else inactiveTextColor

        val needUpdate = currentBackgroundColor != finishButtonColor
        if (needUpdate) {
            if (animated) {
                val animatorButton = ValueAnimator.ofObject(ArgbEvaluator(), startButtonColor, finishButtonColor)
                val animatorText = ValueAnimator.ofObject(ArgbEvaluator(), startTextColor, finishTextColor)

                animatorButton.addUpdateListener { animator ->
                    ViewCompat.setBackgroundTintList(continueButton, ColorStateList.valueOf(animator.animatedValue as Int))
                }
                animatorText.addUpdateListener { animator ->
                    continueButton.setTextColor(ColorStateList.valueOf(animator.animatedValue as Int))
                }

                // The background and text sets each last 200 ms and start back to back, so the two
                // fades run together.
                val buttonAnimationSet = AnimatorSet()
                buttonAnimationSet.duration = 200
                buttonAnimationSet.play(animatorButton)
                buttonAnimationSet.start()

                val textAnimationSet = AnimatorSet()
                textAnimationSet.duration = 200
                textAnimationSet.play(animatorText)
                textAnimationSet.start()
            } else {
                // Without animation the final colours are applied directly.
                ViewCompat.setBackgroundTintList(continueButton, ColorStateList.valueOf(finishButtonColor))
                continueButton.setTextColor(ColorStateList.valueOf(finishTextColor))
            }
        }
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments, where initializeViewModel reads
         * DESTINATION_SCREEN_KEY and MODE_KEY.
         */
        fun newInstance(arguments: Bundle?): OemOnboardingFragment {
            return OemOnboardingFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
