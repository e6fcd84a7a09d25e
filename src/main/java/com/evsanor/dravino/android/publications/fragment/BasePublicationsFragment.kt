/*
 * Manages a publications screen's filter panel: it turns filter events from the view model into
 * either navigation or a bound, animated panel, and turns panel selections into new filters.
 * observeViewModel feeds each event to showFilter. Top-level events open a books, puzzle or
 * publications list. Every other event fills filterView and toggles it under its anchor. Each
 * selection in the panel clones the current filter, sets its sort, title and path, and passes it
 * to onFilterClicked. The parent fragment handles that filter when it implements Listener;
 * otherwise it goes to the page controller. filterAnchorView and the background focus lock are
 * shared between opening and closing the panel.
 */
package com.evsanor.dravino.android.publications.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.EmptyFragment
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.events.FilterBookCategoryEvent
import com.evsanor.dravino.android.publications.events.FilterCategoriesEvent
import com.evsanor.dravino.android.publications.events.FilterCountriesEvent
import com.evsanor.dravino.android.publications.events.FilterCustomCategoriesEvent
import com.evsanor.dravino.android.publications.events.FilterEvent
import com.evsanor.dravino.android.publications.events.FilterLanguagesEvent
import com.evsanor.dravino.android.publications.events.FilterRegionInfoEvent
import com.evsanor.dravino.android.publications.events.FilterTopLevelEvent
import com.evsanor.dravino.android.publications.model.Region
import com.evsanor.dravino.android.publications.view.PublicationsFilterView
import com.evsanor.dravino.android.publications.view.PublicationsToolbar
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

abstract class BasePublicationsFragment : BaseFragment() {
    /**
     * Assigning a toolbar hooks its search clicks to the parent fragment, and only when the parent
     * implements Listener; otherwise the click is dropped. Assigning null clears the field and
     * attaches nothing.
     */
    var mainToolbar: PublicationsToolbar? = null
        set(value) {
            field = value
            value ?: return
            value.listener = object : PublicationsToolbar.Listener {
                override fun onSearchClicked(filter: NewspaperFilter) {
                    (parentFragment as? Listener)?.onSearchClicked(filter, null)
                }
            }
        }
    /**
     * Each selection first runs this fragment's handler, which builds the new filter and routes
     * it, and only then starts closing the panel. A close click only closes it.
     */
    var filterView: PublicationsFilterView? = null
        set(value) {
            field = value
            value ?: return
            value.listener = object : PublicationsFilterView.Listener {
                override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                    this@BasePublicationsFragment.onCategoryClicked(category, filter)
                    closeFilterView()
                }

                override fun onCountryClicked(country: Country, filter: NewspaperFilter) {
                    this@BasePublicationsFragment.onCountryClicked(country, filter)
                    closeFilterView()
                }

                override fun onLanguageClicked(language: Language, filter: NewspaperFilter) {
                    this@BasePublicationsFragment.onLanguageClicked(language, filter)
                    closeFilterView()
                }

                override fun onRegionClicked(region: Region) {
                    this@BasePublicationsFragment.onRegionClicked(region)
                    closeFilterView()
                }

                override fun onCloseClicked() {
                    closeFilterView()
                }

                override fun onBookCategoryClicked(bookCategory: BookCategory, filter: NewspaperFilter) {
                    this@BasePublicationsFragment.onBookCategoryClicked(bookCategory, filter)
                    closeFilterView()
                }
            }
        }
    /**
     * The button that last opened the panel, kept so closeFilterView can restore its e-ink arrow
     * and background.
     */
    private var filterAnchorView: View? = null
    /**
     * Registered with the dialog router in onAttach and removed in onDetach; it reacts only when
     * the attached fragment is an EmptyFragment.
     */
    private val dialogControllerChangeListener = SimpleFragmentListener().apply {
        onAttached { _, fragment, _ ->
            if (fragment is EmptyFragment) {
                clearSearchFocusIfNeeded()
            }
        }
    }

    /**
     * Passed only to the panel's plain category binding in showFilter, not to custom or book
     * categories.
     */
    abstract val categoriesImageUrl: String?

    abstract val viewModel: BasePublicationsFilterableViewModel

    /**
     * Called when an EmptyFragment gets attached to the dialog router
     */
    abstract fun clearSearchFocusIfNeeded()

    /**
     * adjustView runs even when no filter data exists yet, but bind is skipped until
     * filterLiveData holds a value. That value must be a FilterData or null, because the cast is
     * not a safe cast.
     */
    open fun bindToolbar(topLevelFilters: List<LocalStoreFilterAdapter.Item>?, forceTopLevelFilters: Boolean = false) {
        mainToolbar?.adjustView()
        val filterData =
                viewModel.filterLiveData.value as BasePublicationsFilterableViewModel.FilterData?
                        ?: return
        mainToolbar?.bind(viewModel, createEmptyFilter(), filterData.countries, filterData.categories, filterData.languages, filterData.regions, topLevelFilters)
    }

    /**
     * A top-level event navigates and returns without touching the panel. Every other event binds
     * its data into filterView and records its anchor before the panel is toggled.
     */
    private fun showFilter(filterEvent: FilterEvent) {
        var anchor: View? = null
        when (filterEvent) {
            is FilterTopLevelEvent -> {
                // True when a single cid or a cid list is set, and passed together with its
                // negation. For example, cid null with an empty cidList gives false and true.
                val searchQuery = filterEvent.filter.cid != null || filterEvent.filter.cidList.isNotEmpty()
                when (filterEvent.filter.type) {
                    Newspaper.NewspaperType.Book -> {
                        ServiceLocator.getInstance().navigationController.openBooksList(routerFragment, filterEvent.filter)
                        return
                    }
                    Newspaper.NewspaperType.Puzzle -> {
                        ServiceLocator.getInstance().navigationController.openPuzzleList(routerFragment, filterEvent.filter)
                        return
                    }
                    else ->
                        ServiceLocator.getInstance().navigationController.openPublicationsList(routerFragment, filterEvent.filter, searchQuery, !searchQuery)
                }
                // Needed so the generic publications branch, like the book and puzzle ones, never
                // reaches the panel toggle below.
                return
            }
            is FilterCategoriesEvent -> {
                anchor = filterEvent.anchor
                filterView?.bindCategories(filterEvent.categories, filterEvent.filter, categoriesImageUrl)
            }
            is FilterCustomCategoriesEvent -> {
                anchor = filterEvent.anchor
                filterView?.bindCustomCategories(filterEvent.categories, filterEvent.filter)
            }
            is FilterCountriesEvent -> {
                anchor = filterEvent.anchor
                filterView?.bindCountries(filterEvent.countries, filterEvent.filter)
            }
            is FilterLanguagesEvent -> {
                anchor = filterEvent.anchor
                filterView?.bindLanguages(filterEvent.languages, filterEvent.filter)
            }
            is FilterRegionInfoEvent -> {
                anchor = filterEvent.anchor
                filterView?.bindRegions(filterEvent.regionsInfo)
            }
            is FilterBookCategoryEvent -> {
                anchor = filterEvent.anchor
                filterView?.bindCategories(filterEvent.categories, filterEvent.filter)
            }
        }
        // The panel is toggled before the new anchor is stored. If it was open, closeFilterView
        // resets the previous anchor's e-ink visuals first, and only then is the anchor replaced.
        showFilterView(anchor)
        filterAnchorView = anchor
    }

    /**
     * The parent listener returns Unit, never null, so the page controller is used only when the
     * parent is not a Listener.
     */
    fun onSearchClicked(filter: NewspaperFilter, view: View?) {
        (parentFragment as? Listener)?.onSearchClicked(filter, view)
                ?: pageController.openPublicationsSearch(mainRouter, filter)
    }

    fun onFilterClicked(filter: NewspaperFilter, view: View?) {
        (parentFragment as? Listener)?.onFilterClicked(filter, view)
                ?: pageController.openPublicationsFilter(routerFragment, filter)
    }

    /**
     * A call while the panel is open closes it through closeFilterView. Only the popup variant is
     * placed under the anchor. The animation below runs for either variant.
     */
    private fun showFilterView(anchor: View?) {
        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val filterView = filterView
        var isPopup = false
        if (filterView != null) {
            if (filterView.isVisible) {
                closeFilterView()
                return
            }
            isPopup = filterView.isPopup
            if (anchor != null && isPopup) {
                // x is the anchor's position inside its parent, while y comes from window
                // coordinates minus the status bar height, plus an 8-unit gap. For example, window
                // y 300, height 48, a gap of 16 and a status bar of 60 give a top margin of 304.
                val x = anchor.x.toInt()
                val location = IntArray(2)
                anchor.getLocationInWindow(location)
                val y = location[1] + anchor.height + GlobalConfiguration.getDimensionSize(8) -
                        GlobalConfiguration.getStatusBarHeight(filterView.context)
                (filterView.container?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = x
                (filterView.container?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = y
                // In e-ink mode the button's arrow is flipped and its background is marked
                // selected; closeFilterView undoes both.
                if (ServiceLocator.getInstance().userSettings.isEinkMode) {
                    anchor.findViewById<ImageView>(R.id.image)?.rotation = 180f
                    anchor.findViewById<FrameLayout>(R.id.filterSelectable)
                            ?.setBackgroundResource(R.drawable.filter_button_selected_bg)
                }
                filterView.findViewById<View>(R.id.publications_filter_items_view).requestFocus()
            }
            // The visible case returned above, so this toggle always shows the panel.
            filterView.isVisible = !filterView.isVisible
        }
        // Focus is locked out of the background containers so that keyboard or remote focus stays
        // in the panel. The request is posted so it runs after the newly shown panel is laid out.
        if (filterView?.isVisible == true) {
            setBackgroundFocusBlocked(true)
            filterView.findViewById<View>(R.id.publications_filter_items_view)
                    ?.let { view ->
                        view.isFocusable = true
                        view.isFocusableInTouchMode = true
                        view.post { view.requestFocus() }
                    }
        }
        // The popup fades in over 150 ms while sliding down over 250 ms from 50 units above. The
        // full variant slides up from the fragment view's height.
        if (isPopup) {
            val alphaAnimator = ObjectAnimator.ofFloat(filterView, "alpha", 0f, 1f)
            alphaAnimator.setDuration(150L).interpolator = LinearInterpolator()
            val translationAnimator = ObjectAnimator.ofFloat(filterView, "translationY", -GlobalConfiguration.getDimensionSize(50).toFloat(), 0f)
            translationAnimator.setDuration(250L).interpolator = DecelerateInterpolator()
            AnimatorSet().apply {
                play(translationAnimator).with(alphaAnimator)
                start()
            }
        } else {
            ObjectAnimator.ofFloat(filterView, "translationY", view?.height?.toFloat() ?: 0f, 0f)
                    .apply {
                        duration = 250L
                        interpolator = AccelerateDecelerateInterpolator()
                    }.start()
        }
    }

    /**
     * Null events are skipped. This uses viewLifecycleOwner, so it must be called only once the
     * fragment's view exists.
     */
    open fun observeViewModel() {
        viewModel.filterEvent.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            showFilter(event)
        }
    }

    /**
     * Returns true only when a close animation was started. The panel is hidden and background
     * focus is unblocked only in onAnimationEnd, so the panel stays visible, and isVisible stays
     * true, while the animation runs.
     */
    fun closeFilterView(): Boolean {
        val filterView = filterView
        if (filterView != null && filterView.isVisible) {
            val closeAnimationListener = object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    filterView.isVisible = false
                    setBackgroundFocusBlocked(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }
            // This mirrors the opening animation: the popup fades out over 150 ms while sliding up
            // 50 units, and the full variant slides down by its own height.
            if (filterView.isPopup) {
                val alphaAnimator = ObjectAnimator.ofFloat(filterView, "alpha", 1f, 0f)
                alphaAnimator.setDuration(150L).interpolator = LinearInterpolator()
                val translationAnimator = ObjectAnimator.ofFloat(filterView, "translationY", 0f, -GlobalConfiguration.getDimensionSize(50).toFloat())
                translationAnimator.setDuration(250L).interpolator = AccelerateInterpolator()
                AnimatorSet().apply {
                    play(translationAnimator).with(alphaAnimator)
                    addListener(closeAnimationListener)
                    start()
                }
            } else {
                ObjectAnimator.ofFloat(filterView, "translationY", 0f, filterView.height.toFloat())
                        .apply {
                            duration = 250L
                            interpolator = AccelerateDecelerateInterpolator()
                            addListener(closeAnimationListener)
                        }.start()
            }
            // The e-ink anchor visuals are restored at once, not at the end of the animation. The
            // background comes from the theme attribute, with the default drawable as a fallback.
            if (ServiceLocator.getInstance().userSettings.isEinkMode) {
                filterAnchorView?.findViewById<ImageView>(R.id.image)?.rotation = 0f
                filterAnchorView?.findViewById<FrameLayout>(R.id.filterSelectable)?.let { selectable ->
                    selectable.setBackgroundResource(
                            selectable.context.resolveAttributeResourceId(R.attr.filterButtonBg, R.drawable.filter_button_bg))
                }
            }
            return true
        }
        return false
    }

    /**
     * The same call under another name; it returns the same true or false.
     */
    fun dismissFilterViewIfVisible() = closeFilterView()

    /**
     * The filter is cloned, so the caller's filter is not changed. A country with isoCode "de"
     * gives the path "country.de", which isCategoryFilterApplied recognises.
     */
    fun onCountryClicked(country: Country, filter: NewspaperFilter) {
        val newFilter = filter.clone()
        newFilter.sort = NewspaperFilter.SortType.Rate
        newFilter.country = country
        newFilter.title = country.name
        newFilter.path = "country." + country.isoCode
        onFilterClicked(newFilter, null)
    }

    /**
     * With a null filter, it starts from an empty filter instead of a clone.
     */
    fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
        val newFilter = filter?.clone() ?: createEmptyFilter()
        newFilter.sort = NewspaperFilter.SortType.Rate
        newFilter.category = category
        newFilter.title = category.displayName
        newFilter.path = "category." + category.slug
        onFilterClicked(newFilter, null)
    }

    fun onLanguageClicked(language: Language, filter: NewspaperFilter) {
        val newFilter = filter.clone()
        newFilter.sort = NewspaperFilter.SortType.Rate
        newFilter.language = language
        newFilter.title = language.name
        newFilter.path = "language." + language.isoName
        // Only for book filters that lack books settings, it adds a BooksFilter of type ALL;
        // otherwise the existing value is kept.
        newFilter.booksFilter = if (newFilter.type == Newspaper.NewspaperType.Book && newFilter.booksFilter == null)
            NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.ALL) else newFilter.booksFilter
        onFilterClicked(newFilter, null)
    }

    /**
     * Starts from a clone of the region's own filter, not from the current screen filter; the path
     * uses that filter's category slug.
     */
    fun onRegionClicked(region: Region) {
        val filter = region.filter.clone()
        filter.sort = NewspaperFilter.SortType.Rate
        filter.category = region.filter.category
        filter.title = region.title
        filter.path = "category." + region.filter.category?.slug
        onFilterClicked(filter, null)
    }

    /**
     * An existing BooksFilter keeps its type and gets only the new category id; without one, an
     * ALL filter with that id is created. A null category name gives an empty title.
     */
    fun onBookCategoryClicked(bookCategory: BookCategory, filter: NewspaperFilter) {
        val new = filter.clone()
        new.title = bookCategory.name ?: ""
        new.booksFilter = new.booksFilter?.copy(categoryId = bookCategory.id)
                ?: NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.ALL, bookCategory.id)

        // The path is prefixed with "books." so that isCategoryFilterApplied matches it.
        new.path = "books.${new.booksFilter?.path}"
        onFilterClicked(new, null)
    }

    /**
     * These prefixes are the ones built by the click handlers above; region selections also use
     * "category.". Any other path returns false.
     */
    fun isCategoryFilterApplied(filter: NewspaperFilter): Boolean {
        return filter.path.startsWith("category.") || filter.path.startsWith("language.")
                || filter.path.startsWith("country.") || filter.path.startsWith("books.")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nothing is registered when there is no dialog router; onDetach removes the listener
        // before calling super.
        dialogRouter?.addChangeListener(dialogControllerChangeListener)
    }

    override fun onDetach() {
        dialogRouter?.removeChangeListener(dialogControllerChangeListener)
        super.onDetach()
    }

    /**
     * Only the containers present in the current layout are changed; the others return null and
     * are skipped. Nothing happens when the fragment has no view.
     */
    fun setBackgroundFocusBlocked(toBlock: Boolean) {
        // FOCUS_BLOCK_DESCENDANTS when blocked, FOCUS_AFTER_DESCENDANTS otherwise
        val public_catalog = if (toBlock) 393216 else 262144
        view?.apply {
            listOf(
                    findViewById<ViewGroup>(R.id.publications_container_coordinator_layout),
                    findViewById<ViewGroup>(R.id.publications_list_root),
                    findViewById<ViewGroup>(R.id.books_catalog_root)
            ).forEach { it?.descendantFocusability = public_catalog }
        }
    }

    /**
     * A parent fragment implements this to take over filter and search navigation from this
     * fragment.
     */
    interface Listener {
        fun onFilterClicked(filter: NewspaperFilter, view: View?)

        fun onSearchClicked(filter: NewspaperFilter, view: View?)
    }

    override fun onDestroyView() {
        // References are cleared once the view is gone; the setters return early on null, so no
        // listener is attached.
        super.onDestroyView()
        filterView = null
        mainToolbar =  null
    }
}
