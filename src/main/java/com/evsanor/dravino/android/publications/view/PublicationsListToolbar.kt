/*
 * Adds a tools popup for sorting and list/grid view modes to the base PublicationsToolbar, for a
 * publications list. bind() sets the titles and rebuilds the shared actionMenuData list, and each
 * tap on the tools icon creates a popup that shows that list. Choosing an entry dismisses the
 * popup and writes the new sort into the filter or the new mode into this view. It then rebuilds
 * the menu so the checked entry moves and reports the change through the details listener. When
 * book categories are passed, the other filter buttons are hidden and a book-category button posts
 * a filter event to the view model.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.events.FilterBookCategoryEvent
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.vm.FilterableViewModel
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.RadioListItemBaseAdapter

class PublicationsListToolbar : PublicationsToolbar {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var backClickListener: (() -> Unit)? = null

    private var isBackIconHidden = false
    private var isSearchViewVisible = false
    private val actionMenuData = ArrayList<CommonListItem>()
    private var actionWindow: ListPopupWindowEx? = null

    /**
     * The tools icon is shown only when this is true and the menu is not empty (see
     * updateContextMenu).
     */
    private var isToolsMenuEnabled = true

    /**
     * View mode is kept only in this view and starts at grid; it is not stored in the filter.
     */
    private var mode: ViewMode = ViewMode.Grid

    override fun init() {
        titleOffsetX = context.resources.getDimension(R.dimen.publications_title_offset_x)

        toolbarTools.setNavigationOnClickListener { backClickListener?.invoke() }

        findViewById<View>(R.id.icon_tools).apply {
            setOnClickListener {
                // Every tap creates a new popup and adapter over the current actionMenuData, and
                // the popup is kept in actionWindow so the menu entry callbacks can dismiss it.
                val actionWindow = ListPopupWindowEx.createThemed(context).also {
                    it.setAdapter(RadioListItemBaseAdapter(context, actionMenuData))
                    it.setAnchorView(this)
                }
                actionWindow.show()
                this@PublicationsListToolbar.actionWindow = actionWindow
            }
        }
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        backClickListener = listener
    }

    override fun isSearchViewVisible(): Boolean {
        return isSearchViewVisible
    }

    fun setSearchViewVisible(isSearchViewVisible: Boolean) {
        this.isSearchViewVisible = isSearchViewVisible
    }

    override fun bind(
        model: FilterableViewModel,
        filter: NewspaperFilter,
        countries: List<Country>,
        categories: List<Category>,
        languages: List<Language>,
        regions: RegionsInfo?,
        topLevelFiltersList: List<LocalStoreFilterAdapter.Item>?,
        webContentType: WebContentType?,
        customCategories: List<Category>?,
        bookCategories: List<BookCategory>,
        hideFilters: Boolean
    ) {
        super.bind(
            model,
            filter,
            countries,
            categories,
            languages,
            regions,
            topLevelFiltersList,
            webContentType,
            customCategories,
            bookCategories,
            hideFilters
        )
        // Passes an empty book-category list, so this path never shows the book-category button,
        // even when bookCategories is not empty.
        bind(model, filter, emptyList(), webContentType)
    }

    fun bind(
        model: FilterableViewModel,
        filter: NewspaperFilter,
        bookCategories: List<BookCategory>,
        webContentType: WebContentType? = null
    ) {
        if (isAlwaysCollapsed()) {
            forceCollapsed()
        }

        toolbarTitle.text = filter.title
        findViewById<TextView>(R.id.publication_toolbar_fixed_title).text = filter.title

        // Rebuilds the menu from the filter's current sort each time the toolbar is bound.
        updateContextMenu(filter)

        if (bookCategories.isNotEmpty()) {
            // Sets only the left padding, to the edge padding; top, right and bottom become zero.
            findViewById<View>(R.id.filters).setPadding(
                resources.getDimensionPixelOffset(R.dimen.publications_edge_padding),
                0,
                0,
                0
            )
            showCategoriesButton(model, filter, bookCategories)
        }

        // The web banner loads only for the build flagged isKyoskoymas, and only when a content
        // type is given.
        if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas && webContentType != null) {
            webViewBanner.loadPageContent(webContentType)
        }
    }

    private fun showCategoriesButton(
        model: FilterableViewModel,
        filter: NewspaperFilter,
        bookCategories: List<BookCategory>
    ) {
        // Hides every other filter button, so the book-category button is the only filter shown.
        categoriesButton.visibility = View.GONE
        countriesButton.visibility = View.GONE
        languagesButton.visibility = View.GONE
        regionsButton.visibility = View.GONE
        customCategoriesButton.visibility = View.GONE

        bookCategoriesButton.apply {
            visibility = View.VISIBLE
            // Each tap sets the filter event with the tapped view, then resets the value to null
            // right away so the event is not left as the current value.
            setOnClickListener { view ->
                model.filterEvent.value = FilterBookCategoryEvent(filter, bookCategories, view)
                model.filterEvent.value = null
            }
        }
    }

    override fun isBackIconHidden() = isBackIconHidden

    fun setDetailsListener(value: Listener?) {
        listener = value
    }

    fun getDetailsListener(): Listener? {
        // Returns null when the listener set on the base toolbar is not a details Listener, and
        // sort and view-mode changes then go unreported.
        return listener as? Listener
    }

    private fun supportSorting() = resources.getBoolean(R.bool.publications_details_show_sorting)
    private fun supportViewModes() = resources.getBoolean(R.bool.publications_details_show_view_modes)

    /**
     * Clears and refills actionMenuData. With both resource flags on it holds 7 entries: a type-1
     * label entry and 3 sort options, then a type-1 label entry and 2 view options.
     */
    private fun updateContextMenu(filter: NewspaperFilter) {
        actionMenuData.clear()
        if (supportSorting()) {
            addSortingMenuOptions(filter)
        }
        if (supportViewModes()) {
            addViewModeMenuOptions(filter)
        }
        // The icon is hidden when the menu is disabled, or when both resource flags are off and
        // the list is left empty.
        findViewById<View>(R.id.icon_tools).visibility = if (
            isToolsMenuEnabled && actionMenuData.isNotEmpty()
        ) View.VISIBLE else View.GONE
    }

    private fun addSortingMenuOptions(filter: NewspaperFilter) {
        // Label entries pass 1 and a null checked state; option entries pass 0, an icon, a checked
        // flag and a click callback.
        actionMenuData.add(
            CommonListItem(
                1,
                0,
                context.getString(R.string.sorting),
                null,
                null
            )
        )
        actionMenuData.add(
            CommonListItem(
                0,
                R.drawable.am_sorting_alphabet,
                context.getString(R.string.sort_alphabet),
                null,
                filter.sort == NewspaperFilter.SortType.Title,
                { _, _, _ ->
                    actionWindow?.dismiss()
                    // Changes the bound filter in place, then rebuilds the menu so the Title entry
                    // becomes the checked one before the listener receives the filter.
                    filter.sort = NewspaperFilter.SortType.Title
                    updateContextMenu(filter)
                    getDetailsListener()?.onSortChanged(filter)
                }
            )
        )
        actionMenuData.add(
            CommonListItem(
                0,
                R.drawable.am_sorting_popular,
                context.getString(R.string.most_popular),
                null,
                filter.sort == NewspaperFilter.SortType.Rate,
                { _, _, _ ->
                    actionWindow?.dismiss()
                    filter.sort = NewspaperFilter.SortType.Rate
                    updateContextMenu(filter)
                    getDetailsListener()?.onSortChanged(filter)
                }
            )
        )
        actionMenuData.add(
            CommonListItem(
                0,
                R.drawable.ic_sorting_recent_black_24dp,
                context.getString(R.string.most_current),
                null,
                filter.sort == NewspaperFilter.SortType.Date,
                { _, _, _ ->
                    actionWindow?.dismiss()
                    filter.sort = NewspaperFilter.SortType.Date
                    updateContextMenu(filter)
                    getDetailsListener()?.onSortChanged(filter)
                }
            )
        )
    }

    private fun addViewModeMenuOptions(filter: NewspaperFilter) {
        actionMenuData.add(
            CommonListItem(
                1,
                0,
                context.getString(R.string.view),
                null,
                null
            )
        )
        actionMenuData.add(
            CommonListItem(
                0,
                R.drawable.am_view_list,
                context.getString(R.string.list),
                null,
                mode == ViewMode.List,
                { _, _, _ ->
                    actionWindow?.dismiss()
                    // Changes the mode first, so the rebuild marks List as checked and the
                    // listener receives the new value.
                    mode = ViewMode.List
                    updateContextMenu(filter)
                    getDetailsListener()?.onViewModeChanged(mode)
                }
            )
        )
        actionMenuData.add(
            CommonListItem(
                0,
                R.drawable.am_view_grid,
                context.getString(R.string.grid),
                null,
                mode == ViewMode.Grid,
                { _, _, _ ->
                    actionWindow?.dismiss()
                    mode = ViewMode.Grid
                    updateContextMenu(filter)
                    getDetailsListener()?.onViewModeChanged(mode)
                }
            )
        )
    }

    /**
     * Extends the base listener; setDetailsListener must be given an implementation of this
     * interface for the sort and view-mode callbacks to arrive.
     */
    interface Listener : PublicationsToolbar.Listener {
        fun onSortChanged(filter: NewspaperFilter)
        fun onViewModeChanged(mode: ViewMode)
    }
}
