/*
 * Provides a full-screen filter panel with a title, a close icon, a tappable background and one
 * RecyclerView. Each public bind method retitles the panel and resets its dividers through the
 * private bind. It then installs a fresh adapter for categories, countries, custom categories,
 * languages, regions or book genres. Every adapter callback and both close targets report to the
 * single Listener. That listener is read at tap time, so it can be assigned before or after a
 * bind. isPopup inspects the container's layout params to tell a popup-sized container from a
 * stretched one.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BookCategoryAdapter
import com.evsanor.dravino.android.publications.adapter.CategoryAdapter
import com.evsanor.dravino.android.publications.adapter.CountryAdapter
import com.evsanor.dravino.android.publications.adapter.CustomCategoryAdapter
import com.evsanor.dravino.android.publications.adapter.LanguageAdapter
import com.evsanor.dravino.android.publications.adapter.RegionAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.Region
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.view.decoration.VerticalDividerItemDecoration

class PublicationsFilterView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    var listener: Listener? = null

    var container: ViewGroup? = null

    private var backgroundView: View? = null

    /**
     * Returns true when the container or its layout params are missing, or when neither width nor
     * height is MATCH_PARENT. For example, width MATCH_PARENT with height WRAP_CONTENT gives
     * false.
     */
    val isPopup: Boolean
        get() {
            val lp = container?.layoutParams
            return lp == null || (lp.width != LayoutParams.MATCH_PARENT && lp.height != LayoutParams.MATCH_PARENT)
        }

    init {
        // Inflating with this view as root attaches the layout here and returns this view. Inside
        // apply, findViewById and layoutParams therefore act on the filter view itself.
        LayoutInflater.from(context).inflate(R.layout.publications_filter_view, this)?.apply {
            container = findViewById(R.id.publications_filter_view_container)
            backgroundView = findViewById(R.id.publications_filter_view_background)

            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

            findViewById<View>(R.id.close_icon)
                .setOnClickListener { listener?.onCloseClicked() }
            // A tap on the background outside the content closes the panel the same way the close
            // icon does.
            backgroundView?.setOnClickListener { listener?.onCloseClicked() }

            findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
                // The layout manager is set once here. Each bind only swaps the adapter and
                // decorations on this same RecyclerView.
                layoutManager = LinearLayoutManager(context)
            }
        }
    }


    /**
     * Shared first step of every public bind. It sets the title, clears old decorations and adds
     * dividers for the new content. Passing null means no divider at all, as the category binds
     * do.
     */
    private fun bind(filterTitle: String, itemDividerItemDecoration: RecyclerView.ItemDecoration?) {
        findViewById<TextView>(R.id.title).text = filterTitle

        val itemRecyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            // Removes every decoration left by an earlier bind, because the same
            // RecyclerView is reused across filter types.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            // The requested divider is added only on phones. On tablets the list gets no divider
            // from this argument.
            itemDividerItemDecoration?.let {
                if (!GlobalConfiguration.isTablet()) {
                    addItemDecoration(it)
                }
            }
        }

        // In e-ink mode, an extra divider built with an additional argument is added on any device
        // whenever a divider was requested. On an e-ink phone both dividers are present.
        if (itemDividerItemDecoration != null) {
            if (ServiceLocator.getInstance().userSettings.isEinkMode) {
                itemRecyclerView.addItemDecoration(VerticalDividerItemDecoration(context,
                    resources.getColor(R.color.colorDivider), 1f, 35f))
            }
        }
    }

    fun bindCategories(
        categories: List<HubItem.Category>,
        filter: NewspaperFilter,
        imageUrl: String?
    ) {
        bind(
            resources.getString(R.string.categories),
            null
        )

        // Every call creates a new adapter with a new anonymous listener, so nothing from an
        // earlier bind stays attached. toList() hands the adapter its own list.
        findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            adapter = CategoryAdapter(
                categories.toList(),
                imageUrl,
                filter,
                -1,
                GlobalConfiguration.getDimensionSize(120),
                GlobalConfiguration.getDimensionSize(8)
            ).also { newAdapter ->
                newAdapter.listener = object : CategoryAdapter.Listener {
                    // Unlike the other callbacks, the filter here may be null, and it is passed on
                    // unchanged.
                    override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                        this@PublicationsFilterView.listener?.onCategoryClicked(category, filter)
                    }
                }
            }
        }
    }

    fun bindCountries(countries: List<Country>, filter: NewspaperFilter) {
        bind(
            resources.getString(R.string.countries_regions),
            VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f)
        )

        findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            // The country adapter also receives the app configuration from ServiceLocator.
            adapter = CountryAdapter(
                countries.toList(),
                filter,
                ServiceLocator.getInstance().appConfiguration
            ).also { newAdapter ->
                newAdapter.listener = object : CountryAdapter.Listener {
                    override fun onCountryClicked(country: Country, filter: NewspaperFilter) {
                        this@PublicationsFilterView.listener?.onCountryClicked(country, filter)
                    }
                }
            }
        }
    }

    fun bindCustomCategories(categories: List<HubItem.Category>, filter: NewspaperFilter) {
        bind(
            resources.getString(R.string.categories),
            null
        )

        findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            adapter = CustomCategoryAdapter(
                categories.toList(),
                filter
            ).also { newAdapter ->
                newAdapter.listener = object : CustomCategoryAdapter.Listener {
                    // Custom categories are reported through onCategoryClicked, the same callback
                    // as regular categories, so the listener receives both kinds the same way.
                    override fun onCustomCategoryClicked(category: Category, filter: NewspaperFilter) {
                        val resultFilter = filter.copy(category = filter.category)
                        this@PublicationsFilterView.listener?.onCategoryClicked(category, resultFilter)
                    }
                }
            }
        }
    }

    fun bindLanguages(languages: List<Language>, filter: NewspaperFilter) {
        bind(
            resources.getString(R.string.languages),
            VerticalDividerItemDecoration(
                context,
                resources.getColor(R.color.colorDivider),
                1f)
        )

        findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            adapter = LanguageAdapter(
                languages.toList(),
                filter
            ).also { newAdapter ->
                newAdapter.listener = object : LanguageAdapter.Listener {
                    override fun onLanguageClicked(language: Language, filter: NewspaperFilter) {
                        this@PublicationsFilterView.listener?.onLanguageClicked(language, filter)
                    }
                }
            }
        }
    }

    fun bindRegions(regionsInfo: RegionsInfo) {
        // The title comes from regionsInfo instead of a string resource. The region callback
        // carries no filter.
        bind(
            regionsInfo.title,
            VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f)
        )

        findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            adapter = RegionAdapter(regionsInfo.regions.toList()).also { newAdapter ->
                newAdapter.listener = object : RegionAdapter.Listener {
                    override fun onRegionClicked(region: Region) {
                        this@PublicationsFilterView.listener?.onRegionClicked(region)
                    }
                }
            }
        }
    }

    /**
     * An overload told apart from the HubItem version only by its BookCategory element type. It is
     * titled with the genres string and reports through onBookCategoryClicked. Here the list is
     * passed on without a toList() copy.
     */
    fun bindCategories(categories: List<BookCategory>, filter: NewspaperFilter) {
        bind(
            resources.getString(R.string.genres),
            VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f)
        )

        findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            adapter = BookCategoryAdapter(categories, filter).also { newAdapter ->
                newAdapter.listener = object : BookCategoryAdapter.Listener {
                    override fun onCategoryClicked(category: BookCategory, filter: NewspaperFilter) {
                        this@PublicationsFilterView.listener?.onBookCategoryClicked(category, filter)
                    }
                }
            }
        }
    }

    /**
     * Receives one callback per filter kind plus close. Callbacks come from adapter item taps, the
     * close icon and the background.
     */
    interface Listener {
        fun onCategoryClicked(category: Category, filter: NewspaperFilter?)
        fun onCountryClicked(country: Country, filter: NewspaperFilter)
        fun onLanguageClicked(language: Language, filter: NewspaperFilter)
        fun onRegionClicked(region: Region)
        fun onBookCategoryClicked(bookCategory: BookCategory, filter: NewspaperFilter)
        fun onCloseClicked()
    }
}
