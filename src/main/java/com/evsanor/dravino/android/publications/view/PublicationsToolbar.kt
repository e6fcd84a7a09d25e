/*
 * Builds a collapsing app bar for publication lists that holds a title, a search field or icon, a
 * web banner and a row of filter buttons, all inflated from one layout in the init block. The
 * offset listener moves and scales the title as the bar scrolls, using offsets loaded from
 * resources at init. bind decides which filter buttons show from the sizes of the lists it gets,
 * and wires each click to write a FilterEvent into the view model. Search input goes out through
 * Listener as a copy of the filter with the keyword set. bind must run after inflation, since it
 * relies on every lateinit view being assigned.
 */
package com.evsanor.dravino.android.publications.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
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
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.vm.FilterableViewModel
import com.evsanor.dravino.android.view.SearchView
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.WebViewerLayout

open class PublicationsToolbar(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    /**
     * The public lateinit views are assigned only in the init block, so reading them from a
     * subclass constructor that runs before inflation would throw.
     */
    lateinit var languagesButton: View
    lateinit var categoriesButton: View
    lateinit var countriesButton: View
    lateinit var regionsButton: View
    lateinit var bookCategoriesButton: View
    lateinit var customCategoriesButton: View
    private lateinit var publicationFiltersPaddingView: View
    lateinit var toolbarTools: Toolbar
    lateinit var toolbarTitle: TextView
    private lateinit var toolbarEdit: TextView
    private lateinit var expandedToolbar: View
    private lateinit var regionsButtonText: TextView
    lateinit var webViewBanner: WebViewerLayout
    /**
     * Fixed at true, so the base class clears the navigation icon in init unless a subclass
     * overrides isBackIconHidden.
     */
    private val backIconHidden = true
    /**
     * Read once at construction: when the resource says search is minimized to an icon, the full
     * search view mode is off and the icon path is used.
     */
    private val searchViewVisible = !context.resources.getBoolean(R.bool.publications_search_minimized_to_icon)
    private val alwaysCollapsed = context.resources.getBoolean(R.bool.publications_toolbar_always_collapsed)
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var topLevelFilters: FilterButtonsView
    private lateinit var viewBackgroundToHideFilters: View
    var listener: Listener? = null
    /**
     * Registered in init. It maps the scroll offset to a fraction of the total scroll range and
     * from that sets the title's position and scale. The title is pivoted on its left edge and
     * vertical center so that scaling keeps it anchored to the left.
     */
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
        if (!isAlwaysCollapsed()) {
            val total = appBar.totalScrollRange
            // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed). For a range
            // of 200 and an offset of -100 this gives 0.5. A zero range yields 0f instead of a NaN
            // from 0/0.
            val percentage = if (total != 0) Math.abs(verticalOffset.toFloat() / total.toFloat()) else 0f
            this.toolbarTitle.translationX = this.titleOffsetX * percentage
            if (this.isFiltersPanelVisible()) {
                // At 0.5 this shifts the title by -0.5 * titleOffsetY, and at full collapse (1.0)
                // it gives 0. The shift applies only while a filter panel is visible.
                this.toolbarTitle.translationY = this.titleOffsetY * (percentage - 1)
            }
            else {
                this.toolbarTitle.translationY = 0f
            }
            this.toolbarTitle.pivotX = 0f
            this.toolbarTitle.pivotY = (this.toolbarTitle.height / 2).toFloat()
            // Scale goes linearly from 1.0 when expanded to 0.6 when collapsed, e.g. 0.8 at
            // percentage 0.5.
            val scale = 0.6f + 0.4f * (1 - percentage)
            this.toolbarTitle.scaleX = scale
            this.toolbarTitle.scaleY = scale

            // For this build flag the title is held at a fixed scale of 0.6 instead, and it tracks
            // the bar directly.
            if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
                val titleScale = 0.6f
                this.toolbarTitle.translationX = this.titleOffsetX
                // With a scroll range of 200 and an offset of -50 this is -150. At full collapse
                // (offset -200) it becomes 0.
                this.toolbarTitle.translationY = -(this.totalScrollRange + verticalOffset).toFloat()
                this.toolbarTitle.pivotX = 0f
                this.toolbarTitle.pivotY = (this.toolbarTitle.height / 2).toFloat()
                this.toolbarTitle.scaleX = titleScale
                this.toolbarTitle.scaleY = titleScale
            }
        }
    }
    private var titleOffsetY: Float = 0f
    /**
     * Not loaded in init, so horizontal title movement stays at 0 until a caller sets this field.
     */
    var titleOffsetX: Float = 0f
    private var titleSmallFontSize: Float = 12f
    private var titleLargeFontSize: Float = 20f
    private var titlePadding: Float = 0f

    init {
        // Inflating with this as the root attaches the layout to the toolbar itself, so the
        // findViewById calls below search the toolbar's own hierarchy.
        @SuppressLint("InflateParams") val inflatedView = LayoutInflater.from(context).inflate(R.layout.publication_toolbar, this)
        inflatedView?.let {

            titleOffsetY = context.resources.getDimension(R.dimen.publications_title_offset_y)
            titleSmallFontSize = context.resources.getDimension(R.dimen.publications_title_small_font)
            titleLargeFontSize = context.resources.getDimension(R.dimen.publications_title_large_font)
            titlePadding = context.resources.getDimension(R.dimen.publications_title_padding_right)

            // The listener reads toolbarTitle and the filter buttons, which are assigned in the
            // lines that follow.
            this.addOnOffsetChangedListener(onOffsetChangedListener)
            topLevelFilters = it.findViewById(R.id.top_level_filters)
            categoriesButton = it.findViewById(R.id.categories)
            countriesButton = it.findViewById(R.id.countries)
            regionsButton = it.findViewById(R.id.regions)
            regionsButtonText = regionsButton.findViewById(R.id.title)
            languagesButton = it.findViewById(R.id.languages)
            bookCategoriesButton = it.findViewById(R.id.genres)
            customCategoriesButton = it.findViewById(R.id.custom_categories)
            toolbarEdit = it.findViewById(R.id.b_edit) as TextView
            collapsingToolbar = it.findViewById(R.id.publications_collapsing_toolbar_layout)
            toolbarTitle = it.findViewById(R.id.publication_toolbar_title)
            toolbarTools = it.findViewById(R.id.tools)
            webViewBanner = it.findViewById(R.id.webview)
            expandedToolbar = it.findViewById(R.id.expanded_toolbar)
            publicationFiltersPaddingView = it.findViewById(R.id.publication_filters_padding)
            viewBackgroundToHideFilters = it.findViewById(R.id.toolbar_background_to_hide_filters_below)

            if(isBackIconHidden()) {
                toolbarTools.setNavigationIcon(null)
            }
            // Default visibility of the filter row comes from resources. bind can later override
            // it.
            it.findViewById<FrameLayout>(R.id.filters_container)?.visibility =
                if (it.resources.getBoolean(R.bool.publications_show_filters)) View.VISIBLE else View.GONE

            val webViewContainer = it.findViewById<View>(R.id.web_view_container)
            webViewContainer.visibility = if( ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) View.VISIBLE else View.GONE

            if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
                // Stretch the background under the status bar
                val backgroundToHideFilters = viewBackgroundToHideFilters.layoutParams as CollapsingToolbarLayout.LayoutParams
                val statusBarHeight = GlobalConfiguration.getStatusBarHeight(context)
                // The negative top margin plus the added height extend the background by the
                // status bar height. The layout height therefore has to be a fixed size for += to
                // make sense.
                backgroundToHideFilters.topMargin = -statusBarHeight
                backgroundToHideFilters.height += statusBarHeight
                publicationFiltersPaddingView.visibility = View.GONE
            }
            // Called last, so subclass hooks can use every view field assigned above.
            init()
        }

        setBackgroundColor(context.resources.getColor(R.color.colorSecondary))
    }

    fun clearSearch() {
        // The SearchView listener is detached while the text is cleared and restored afterwards.
        // Without that, setText would call onTextChanged, and bindSearchButton's handler calls
        // this method again.
        findViewById<SearchView>(R.id.search).let { searchView ->
            val list = searchView.listener
            searchView.listener = null
            searchView.setText(String())
            searchView.clearSearchFocus(false)
            searchView.findViewById<View>(R.id.searchClose).visibility = View.GONE
            searchView.listener = list
        }
    }

    /**
     * Counts as visible when the container is VISIBLE and any one of the buttons or the top-level
     * row is not GONE. An INVISIBLE button still counts.
     */
    private fun isFiltersPanelVisible() : Boolean {
        val filtersContainer = findViewById<View>(R.id.filters_container)
        return (filtersContainer.visibility == VISIBLE
                && (categoriesButton.visibility != GONE
                || countriesButton.visibility != GONE
                || languagesButton.visibility != GONE
                || regionsButton.visibility != GONE
                || bookCategoriesButton.visibility != GONE
                || customCategoriesButton.visibility != GONE
                || topLevelFilters.visibility != GONE))
    }

    /**
     * Puts group entries ahead of the caller's items. For 3 countries and 1 language the result is
     * [countries group (type 6)] followed by topLevelFiltersList, with no languages entry. Types 6
     * and 7 are recognised by the click handler in bind.
     */
    private fun prepareTopLevelFilterList(
        countries: List<Country>,
        languages: List<Language>,
        topLevelFiltersList: List<LocalStoreFilterAdapter.Item>
    ): List<LocalStoreFilterAdapter.Item> {

        val fullTopLevelFiltersList = mutableListOf<LocalStoreFilterAdapter.Item>()

        // Item type 6: countries group
        if (countries.size >= 2) {
            fullTopLevelFiltersList.add(
                LocalStoreFilterAdapter.Item(6, resources.getString(R.string.countries_regions))
            )
        }

        // Item type 7: languages group
        if (languages.size >= 2) {
            fullTopLevelFiltersList.add(
                LocalStoreFilterAdapter.Item(7, resources.getString(R.string.languages))
            )
        }

        fullTopLevelFiltersList.addAll(topLevelFiltersList)

        return fullTopLevelFiltersList
    }

    /**
     * Can be called more than once: each call recomputes button visibility and replaces every
     * click listener. The new listeners capture this call's filter and lists.
     */
    open fun bind(
        model: FilterableViewModel,
        filter: NewspaperFilter,
        countries: List<Country>,
        categories: List<Category>,
        languages: List<Language>,
        regions: RegionsInfo? = null,
        topLevelFiltersList: List<LocalStoreFilterAdapter.Item>?,
        webContentType: WebContentType? = null,
        customCategories: List<Category>? = null,
        bookCategories: List<BookCategory> = emptyList(),
        hideFilters: Boolean = false
    ) {
        // Runs first, so forced collapse uses panel visibility from before this call's changes.
        adjustView()

        // hideFilters wins. If it is false and the build flag or groupData condition does not
        // apply, the container keeps whatever visibility it already had.
        if (hideFilters) {
            findViewById<View>(R.id.filters_container)?.visibility = View.GONE
        } else if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas && !filter.groupData){
            findViewById<View>(R.id.filters_container)?.visibility = View.VISIBLE
        }

        if (filter.allowDisplayFilterPanel) {
            val hasTopLevelFilters: Boolean

            val horizontalPadding: Int

            // A non-empty top-level list replaces the individual buttons: hasTopLevelFilters then
            // forces all six buttons to GONE below, and the filter row loses its left edge
            // padding.
            if (topLevelFiltersList.isNullOrEmpty()) {
                horizontalPadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                topLevelFilters.visibility = View.GONE
                hasTopLevelFilters = false
            } else {
                horizontalPadding = 0
                topLevelFilters.visibility = View.VISIBLE
                topLevelFilters.bind(prepareTopLevelFilterList(countries, languages, topLevelFiltersList).map { HubItem.Filter(it) })
                topLevelFilters.listener = object : FilterButtonsView.Listener {
                    override fun onItemClick(item: LocalStoreFilterAdapter.Item, itemView: View) {
                        var event: FilterEvent
                        // Types 6 and 7 open the country and language pickers with the full lists.
                        // Any other type sends the item's own filter.
                        event = when (item.type) {
                            6 -> FilterCountriesEvent(filter, countries, itemView)
                            7 -> FilterLanguagesEvent(filter, languages, itemView)
                            else -> FilterTopLevelEvent(item.filter, itemView)
                        }
                        // The event is written and then set back to null at once, so the model
                        // field holds null again once the click handler returns. Every click
                        // handler below follows the same pattern.
                        model.filterEvent.value = event
                        model.filterEvent.value = null
                    }
                }

                hasTopLevelFilters = true
            }

            findViewById<View>(R.id.filters).setPadding(horizontalPadding, 0, 0, 0)
            // A button needs at least two options, so a list with one entry shows nothing. For
            // example, 1 category hides the categories button, while 2 show it.
            categoriesButton.visibility =
                if (!hasTopLevelFilters && categories.size >= 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            countriesButton.visibility =
                if (!hasTopLevelFilters && countries.size >= 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            languagesButton.visibility =
                if (!hasTopLevelFilters && languages.size >= 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            regionsButton.visibility =
                if (!hasTopLevelFilters && countries.size < 2 && regions?.regions?.isNotEmpty() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            bookCategoriesButton.visibility =
                if (!hasTopLevelFilters && bookCategories.size >= 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            customCategoriesButton.visibility =
                if (!hasTopLevelFilters && customCategories?.isNotEmpty() == true && customCategories.size >= 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // A null regions value leaves the label text null.
            regionsButtonText.text = regions?.title
            categoriesButton.setOnClickListener { view ->
                model.filterEvent.value = FilterCategoriesEvent(filter, categories.map { HubItem.Category(it) }, view)
                model.filterEvent.value = null
            }
            countriesButton.setOnClickListener { view ->
                model.filterEvent.value = FilterCountriesEvent(filter, countries, view)
                model.filterEvent.value = null
            }
            languagesButton.setOnClickListener { view ->
                model.filterEvent.value = FilterLanguagesEvent(filter, languages, view)
                model.filterEvent.value = null
            }
            regionsButton.setOnClickListener { view ->
                regions?.let {
                    model.filterEvent.value = FilterRegionInfoEvent(filter, it, view)
                    model.filterEvent.value = null
                }
            }
            customCategoriesButton.setOnClickListener { view ->
                customCategories?.let { items ->
                    model.filterEvent.value = FilterCustomCategoriesEvent(
                        filter,
                        items.map { HubItem.Category(it) },
                        view
                    )
                    model.filterEvent.value = null
                }
            }
            bookCategoriesButton.setOnClickListener { view ->
                model.filterEvent.value = FilterBookCategoryEvent(filter, bookCategories, view)
                model.filterEvent.value = null
            }
        } else {
            // With the panel disallowed, the six buttons are hidden, but topLevelFilters keeps its
            // current visibility.
            categoriesButton.visibility = View.GONE
            countriesButton.visibility = View.GONE
            languagesButton.visibility = View.GONE
            regionsButton.visibility = View.GONE
            bookCategoriesButton.visibility = View.GONE
            customCategoriesButton.visibility = View.GONE
        }

        bindSearchButton(filter)

        // With no visible filters the collapsed bar gets a transparent scrim instead of the
        // content scrim color.
        if (!isFiltersPanelVisible()) {
            collapsingToolbar.setContentScrimColor(context.getColor(R.color.transparent))
        }
    }

    /**
     * Wires both search entry points. Tapping the icon sends the bound filter unchanged, while
     * typing sends a copy that carries the keyword.
     */
    fun bindSearchButton(filter: NewspaperFilter) {
        findViewById<View>(R.id.icon_search).setOnClickListener {
            listener?.onSearchClicked(filter)
        }

        findViewById<SearchView>(R.id.search).listener = object : SearchView.Listener {
            override fun onFocusCleared() {}

            override fun onClear() {}

            override fun onTextChanged(text: String) {

                // In smart edition mode an empty text is ignored. Otherwise any change, including
                // clearing the field, is sent.
                if (text.isNotEmpty() || !ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition) {

                    // The keyword is set on the object returned by clone, not on the filter bound
                    // to the toolbar.
                    val updatedFilter = filter.clone()

                    updatedFilter.filterKeyword = text

                    listener?.onSearchClicked(updatedFilter)

                    // Empties the field right after the text is handed off. clearSearch detaches
                    // this listener first, so this does not trigger another onTextChanged.
                    clearSearch()
                }
            }

            override fun onSubmit() {}
        }
    }

    /**
     * Only ever collapses: when isAlwaysCollapsed is false it does nothing and does not undo an
     * earlier forceCollapsed.
     */
    fun adjustView()
    {
        if(isAlwaysCollapsed())
        {
            forceCollapsed()
        }
    }

    fun forceCollapsed()
    {
        // 16 is passed to GlobalConfiguration.getDimensionSize when a filter panel is visible, and
        // 0 otherwise, to size the padding view under the filters.
        var heightDP = 0

        if(isFiltersPanelVisible()) {
            heightDP = 16
        }

        publicationFiltersPaddingView.layoutParams.height = GlobalConfiguration.getDimensionSize(heightDP)

        // Swaps the animated title for the fixed one, so the offset listener's title changes are
        // no longer seen.
        findViewById<View>(R.id.publication_toolbar_fixed_title).visibility = View.VISIBLE

        toolbarTitle.visibility = View.GONE
    }

    /**
     * Reports on the search container in full search view mode, and on the search icon otherwise.
     */
    fun isSearchIconVisible() : Boolean {

        if (isSearchViewVisible()) {
            return findViewById<View>(R.id.search_container).let {
                it.visibility == View.VISIBLE
            }
        }
        else {
            return findViewById<View>(R.id.icon_search).let {
                it.visibility == View.VISIBLE
            }
        }
    }

    /**
     * In full search view mode the icon and animated title are always hidden and the filter
     * padding is set to 16 whatever value is. Only the container's visibility follows value.
     */
    fun setSearchIconVisible(value: Boolean) {

        if (isSearchViewVisible()) {
            findViewById<View>(R.id.search_container).visibility = if(!value) View.GONE else View.VISIBLE
            findViewById<View>(R.id.icon_search).visibility = View.GONE
            toolbarTitle.visibility = View.GONE

            val dpValue = 16
            publicationFiltersPaddingView.layoutParams.height = GlobalConfiguration.getDimensionSize(dpValue)
        }
        else {
            findViewById<View>(R.id.icon_search).visibility = if(!value) View.GONE else View.VISIBLE
        }
    }

    /**
     * The three flags are open so subclasses can change the behaviour without changing the
     * resources.
     */
    open fun isAlwaysCollapsed() = alwaysCollapsed
    open fun isSearchViewVisible() = searchViewVisible
    open fun isBackIconHidden(): Boolean = backIconHidden

    // Hook for subclasses, called once the layout has been inflated
    open fun init() {}

    /**
     * onSearchClicked gets either the bound filter (icon tap) or a clone with filterKeyword set
     * (typed text).
     */
    interface Listener {
        fun onSearchClicked(filter: NewspaperFilter)
    }
}
