/*
 * Feeds a hub screen's RecyclerView from a list of HubItemView entries. submitSections first
 * splits every PublicationsGrid into PublicationsRow entries of column-count items, then passes
 * the list to the base adapter's submitList, which compares items with DiffCallback.
 * getItemViewType returns each item's type number; onCreateViewHolder picks a view class by that
 * number, and onBindViewHolder casts the holder's view by the item's subclass and binds it. Clicks
 * inside child views go to the optional Listener. When section and book rows are recycled, their
 * inner scroll states are stored in recyclersStates under their filter and handed back on the next
 * bind.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.hotzone.ui.HotspotBannerView
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.featuredContentToHubItemView
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import com.evsanor.dravino.android.publications.view.BannersView
import com.evsanor.dravino.android.publications.view.BooksRowView
import com.evsanor.dravino.android.publications.view.CategoriesView
import com.evsanor.dravino.android.publications.view.FeaturedPublicationsHeaderView
import com.evsanor.dravino.android.publications.view.FilterButtonsView
import com.evsanor.dravino.android.publications.view.PublicationsFeaturedView
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.publications.view.PublicationsRowView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.view.PuzzlesRowView
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.utils.extensions.dpToPixel
import com.evsanor.dravino.android.view.AdWrapper
import com.evsanor.dravino.android.view.PRListAdapter
import javax.inject.Inject
import kotlin.math.min

/**
 * The view model is read on every bind for thumbnailUrl and categoriesImageUrl, so a rebind picks
 * up their current values.
 */
class PublicationsAdapter(private val publicationsViewModel: PublicationsHubViewModel) :
    PRListAdapter<HubItemView<*>, PublicationsAdapter.ItemViewHolder>(
        DiffCallback
    ) {

    /**
     * Every forwarding callback reads this property with ?. when the click happens, not when the
     * view is bound, so clicks are dropped while it is null and a new listener applies without
     * rebinding.
     */
    var listener: Listener? = null

    /**
     * Filled by the inject call in init, so it is set before any bind; only AdBanner binding uses
     * it.
     */
    @Inject
    lateinit var advertisementViewBuilder: AdvertisementFramework

    /**
     * Width passed to each PublicationsRowView bind; it stays 0 until set, and
     * updatePublicationsRows rebinds existing rows so they receive a new value.
     */
    var contentWidth = 0

    /**
     * Keys are the filter objects stored as idObject, so lookups rely on the filters' equals and
     * hashCode. Entries are only overwritten on recycle or removed by clearStates, and a null
     * state may be stored.
     */
    private val recyclersStates = mutableMapOf<Any, Parcelable?>()

    init {
        PublicationsControllerComponent.component.inject(this)
    }

    /**
     * The number must match a case in onCreateViewHolder; any unmatched number gets a
     * PublicationsHeaderView, and onBindViewHolder's cast then throws ClassCastException unless
     * the item is a header kind.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type

    fun clearStates() {
        recyclersStates.clear()
    }

    /**
     * Positions refer to the submitted list after flattening, so a grid of 7 items shown in 3
     * columns occupies 3 positions.
     */
    fun getItemAt(position: Int): HubItemView<*> = getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context

        // Types 1 and 20 both build PublicationsFeaturedView; 20 passes an extra true argument.
        // Nested scrolling is turned off on inner scrolling views so they do not dispatch
        // nested-scroll events to the outer list.
        return when (viewType) {
            2 -> PublicationsSectionView(context, null).also {
                with(it.itemsRecycler) {
                    isNestedScrollingEnabled = false
                }
            }

            1 -> PublicationsFeaturedView(context, null).also {
                with(it.itemsRecycler) {
                    isNestedScrollingEnabled = false
                }
            }

            3 -> PublicationsRowView(context, null).also {
                // MATCH_PARENT width makes the row span the list, which bind's contentWidth and
                // column count split into cells.
                it.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }

            6 -> FilterButtonsView(context, null).apply {
                isNestedScrollingEnabled = false
            }

            7 -> CategoriesView(context, null).also {
                it.isNestedScrollingEnabled = false
            }

            13 -> {
                BooksRowView(context, null).also {
                    it.isNestedScrollingEnabled = false
                    it.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
            }

            29 -> {
                PuzzlesRowView(context)
            }

            18 -> BannersView(context, null).also {
                it.listener = object : BannersView.Listener {
                    override fun onBookBannerClicked() {
                        // A book banner click reuses the "see all" callback with a books filter,
                        // the same path header "see all" buttons take.
                        listener?.onSeeAllClicked(HubItem.NewspaperFilter(createBooksFilter()))
                    }

                    override fun onBrazeBannerClicked(id: String, url: String) {
                        listener?.onBrazeBannerClicked(id, url)
                    }
                }
            }

            // An empty container; binding casts it to ViewGroup and replaces its children each
            // time.
            25 -> AdWrapper(context)

            27 -> CoBrandingBannerView(context).apply {
                // 16 dp converted to pixels, then applied as left and right margins only.
                val margin = this.context.dpToPixel(16).toInt()
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(margin, 0, margin, 0)
                }
            }

            20 -> PublicationsFeaturedView(context, null, true).also {
                with(it.itemsRecycler) {
                    isNestedScrollingEnabled = false
                }
            }

            24 -> FeaturedPublicationsHeaderView(context, null).also {
                it.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }

            28 -> HotspotBannerView(context)

            // Any other type is shown as a header
            else -> PublicationsHeaderView(context, null).also {
                it.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        }.let {
            // Every branch yields a View, and a single holder class wraps it; the concrete view
            // class is recovered by casts in bind and recycle.
            ItemViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        when (val item = getItem(position)) {
            is HubItemView.PublicationsSection -> {
                val itemView = holder.itemView as PublicationsSectionView
                val filter = item.filter
                itemView.idObject = filter
                // True when the filter has a cid even if the item says it has no issues; for
                // example a non-null cid with haveIssues false still gives true.
                itemView.haveIssues = item.filter.cid != null || item.haveIssues
                val path = item.filter.path
                // A section counts as a linked service when its path has the "linked_service."
                // prefix or its filter mode is Favorites; grid rows built in transformList check
                // the prefix only.
                itemView.isLinkedService = path.startsWith("linked_service.") || item.filter.mode == NewspaperFilter.Mode.Favorites
                // recyclersStates[filter] is null the first time this filter is shown and holds
                // the saved scroll position after its view has been recycled once.
                itemView.bind(
                    item.items.toHubItemViewPublications(),
                    publicationsViewModel.thumbnailUrl ?: "",
                    recyclersStates[filter],
                    item.filter.mode
                )
            }

            is HubItemView.FeaturedPublications -> {
                val itemView = holder.itemView as PublicationsFeaturedView
                val filter = item.filter
                itemView.idObject = filter
                itemView.haveIssues = item.haveIssues
                // Featured rows get saved state here but are not saved in onViewRecycled, so their
                // lookup finds an entry only if a section view stored one under the same filter.
                itemView.bind(
                    item.items.toHubItemViewPublications(),
                    publicationsViewModel.thumbnailUrl ?: "",
                    recyclersStates[filter],
                    item.filter.mode
                )
            }

            is HubItemView.FeaturedContentRow -> {
                val itemView = holder.itemView as PublicationsFeaturedView
                val filter = item.filter
                itemView.idObject = filter
                itemView.haveIssues = item.haveIssues
                // Same view class as FeaturedPublications, but the items go through
                // featuredContentToHubItemView instead of toHubItemViewPublications.
                itemView.bind(
                    item.items.featuredContentToHubItemView(),
                    publicationsViewModel.thumbnailUrl ?: "",
                    recyclersStates[filter],
                    item.filter.mode
                )
            }

            is HubItemView.Filters -> {
                val itemView = holder.itemView as FilterButtonsView
                itemView.bind(item.items)

                // A new listener object replaces the previous one on every bind, so a recycled
                // view never forwards clicks for an older item.
                itemView.listener = object : FilterButtonsView.Listener {
                    override fun onItemClick(item: LocalStoreFilterAdapter.Item, itemView: View) {
                        listener?.onFilterClicked(item, itemView)
                    }
                }
            }

            is HubItemView.Categories -> {
                val itemView = holder.itemView as CategoriesView
                itemView.listener = object : CategoriesView.Listener {
                    override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                        listener?.onCategoryClicked(category, filter)
                    }
                }
                itemView.bind(item.items, publicationsViewModel.categoriesImageUrl)
            }

            is HubItemView.PublicationsHeader -> {
                val itemView = holder.itemView as PublicationsHeaderView
                itemView.bind(item.title, item.needShowSeeAll, item.new,
                    item.standout, item.description)
                itemView.listener = object : PublicationsHeaderView.Listener {
                    override fun onSeeAllClicked() {
                        // firstItem() runs at click time on the item captured by this bind; a
                        // later bind replaces the listener and with it the captured item.
                        listener?.onSeeAllClicked(item.firstItem())
                    }
                }
            }

            is HubItemView.FeaturedPublicationsHeader -> {
                val itemView = holder.itemView as FeaturedPublicationsHeaderView
                itemView.bind(item.featuredTitle,item.title,item.needShowSeeAll)
                itemView.listener = object : FeaturedPublicationsHeaderView.Listener {
                    override fun onSeeAllClicked() {
                        listener?.onSeeAllClicked(item.firstItem())
                    }
                }
            }

            is HubItemView.TextHeader -> {
                val itemView = holder.itemView as PublicationsHeaderView
                // TextHeader shares PublicationsHeaderView but uses the one-argument bind and sets
                // no listener, so any earlier "see all" listener stays on the view.
                itemView.bind(item.firstItem().text)
            }

            is HubItemView.PublicationsRow -> {
                val itemView = holder.itemView as PublicationsRowView
                // Same resource integer that transformList uses to cut grids, so each row receives
                // at most this many items.
                val columnCount: Int = itemView.resources.getInteger(R.integer.publications_column_count)
                itemView.isLinkedService = item.isLinkedService
                itemView.haveIssues = item.haveIssues
                itemView.bind(contentWidth, item.items, columnCount, publicationsViewModel.thumbnailUrl ?: "")
            }

            is HubItemView.Books -> {
                val itemView = holder.itemView as BooksRowView
                // Cell size comes from dimension resources in pixels and is passed as Point(width,
                // height).
                val height = itemView.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                val width = itemView.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
                itemView.idObject = item.filter
                itemView.bind(
                    Point(width, height), item.items, item.standout,
                    { book: Book -> listener?.onBookClicked(book) },
                    recyclersStates[item.filter]
                )
                // Fires each time the inner list reports reaching its end; the token may be null,
                // and the listener decides what that means.
                itemView.booksRowListener = object : BooksRowView.Listener {
                    override fun onRecyclerViewAtTheEnd() {
                        listener?.loadMoreBooks(item.continuationToken)
                    }
                }
            }

            is HubItemView.Puzzles -> {
                val itemView = holder.itemView as PuzzlesRowView
                itemView.bind(item.items) { puzzle, issue -> listener?.onPuzzleClicked(puzzle, issue) }
            }

            is HubItemView.BannerSection -> {
                val itemView = holder.itemView as BannersView
                itemView.isNestedScrollingEnabled = false
                itemView.bind(item.items)
            }

            is HubItemView.AdBanner -> {
                val itemView = holder.itemView as ViewGroup
                val ctx = itemView.context
                // Clearing first keeps a recycled wrapper holding just the current banner rather
                // than stacking banners from earlier binds.
                itemView.removeAllViews()
                itemView.addView(advertisementViewBuilder.buildBanner(ctx, item.adItem))
            }

            is HubItemView.CoBranding -> {
                val itemView = holder.itemView as CoBrandingBannerView
                // Tablet devices get the TABLET_CATALOG style; all others get DEFAULT.
                itemView.bind(
                    item.coBrandingConfigurationItem,
                    if (GlobalConfiguration.isTablet()) CoBrandingBannerView.Style.TABLET_CATALOG else CoBrandingBannerView.Style.DEFAULT
                )
            }

            else -> {}
        }
    }

    /**
     * Only section and book rows save their scroll state, under the idObject set during bind,
     * before being cleared; publication rows are cleared without saving.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)

        when (val itemView = holder.view) {
            is PublicationsSectionView -> {
                // No state is stored when the view was never given a filter.
                itemView.idObject?.let {
                    recyclersStates[it] = itemView.recyclerState
                }
                itemView.clear()
            }

            is PublicationsRowView -> {
                itemView.clear()
            }

            is BooksRowView -> {
                itemView.idObject?.let {
                    recyclersStates[it] = itemView.recyclerState
                }
                itemView.clear()
            }
        }
    }

    /**
     * A null list goes to submitList as null; otherwise grids are flattened on every submit, with
     * the context supplying the column count.
     */
    fun submitSections(list: List<HubItemView<*>>?, context: Context) {
        super.submitList(list?.transformList(context))
    }

    // Splits each publications grid into rows of column-count items
    private fun List<HubItemView<*>>.transformList(ctx: Context): MutableList<HubItemView<*>> {
        val newList = mutableListOf<HubItemView<*>>()

        forEach { type ->
            if (type is HubItemView.PublicationsGrid) {
                // Read once per grid; with 7 items and 3 columns, idx takes 0, 3 and 6, producing
                // rows of 3, 3 and 1 items.
                val columnCount: Int = ctx.resources.getInteger(R.integer.publications_column_count)
                (0 until type.items.size step columnCount).forEach { idx ->
                    val subItems = type.items.subList(idx, min(idx + columnCount, type.items.size))
                    newList.add(
                        HubItemView.PublicationsRow(
                            subItems, type.filter.cid != null || type.haveIssues,
                            type.filter.path.startsWith("linked_service.")
                        )
                    )
                }
            } else {
                // Every other entry is kept as is and in order.
                newList.add(type)
            }
        }

        return newList
    }

    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Finds each unbroken run of PublicationsRow items and notifies it as changed, so rows rebind
     * with the current contentWidth and thumbnailUrl. Example: Header, Row, Row, Header, Row gives
     * ranges (1, 2) and (4, 1).
     */
    fun updatePublicationsRows() {
        val size = itemCount

        var start = -1

        for (i in 0 until size) {
            if (getItem(i) is HubItemView.PublicationsRow) {
                if (start == -1) {
                    start = i
                }
            } else {
                if (start != -1) {
                    // i is the first position after the run, so i - start is its length.
                    notifyItemRangeChanged(start, i - start)
                    start = -1
                }
            }
        }

        if (start != -1) {
            // A run reaching the end of the list was not closed inside the loop, so it is notified
            // here up to itemCount.
            notifyItemRangeChanged(start, itemCount - start)
        }
    }

    fun updateTopRows() {
        val size = itemCount
        // Rebinds the first four positions only when the list has 4 to 6 items; shorter or longer
        // lists get no notification.
        if (size in 4..6) {
            notifyItemRangeChanged(0, 4)
        }
    }

    interface Listener {
        fun loadMoreBooks(continuationToken: String?)

        fun onBookClicked(book: Book)

        fun onSeeAllClicked(filter: HubItem.NewspaperFilter)

        fun onCategoryClicked(category: Category, filter: NewspaperFilter?)

        fun onFilterClicked(filter: LocalStoreFilterAdapter.Item, view: View)

        fun onPuzzleClicked(puzzle: GameTitleDto, issue: GameIssueDto)

        fun onBrazeBannerClicked(id: String, url: String)
    }

    companion object {
        @JvmStatic
        val DiffCallback = object : DiffUtil.ItemCallback<HubItemView<*>>() {

            // Relies on the items' equals, so any field difference causes a rebind.
            override fun areContentsTheSame(oldCellInfo: HubItemView<*>, newCellInfo: HubItemView<*>): Boolean =
                oldCellInfo == newCellInfo

            // equalsByIds decides whether two items are the same entry, letting the list diff
            // report a change rather than a remove and insert.
            override fun areItemsTheSame(oldCellInfo: HubItemView<*>, newCellInfo: HubItemView<*>): Boolean =
                oldCellInfo.equalsByIds(newCellInfo)
        }
    }
}
