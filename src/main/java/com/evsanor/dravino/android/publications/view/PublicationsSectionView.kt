/*
 * Shows publications in a RecyclerView that scrolls horizontally by default or, when a subclass
 * turns isLinear off, as a grid of gridSpanCount columns. Construction inflates layoutId and sets
 * up the layout manager, spacing and scroll tracking. bind then sizes cells from itemWidth,
 * itemHeight and adjustItemSize, builds the adapter through createAdapter and restores a saved
 * scroll state. update swaps the list inside that adapter, and the subscription is shared with
 * every adapter the view creates until clear empties it.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.Mode
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.extenstions.cellsUntilEnd
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import io.reactivex.disposables.CompositeDisposable

open class PublicationsSectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Called from handleScroll, possibly many times in a row while the end stays in reach, so
     * implementations must tolerate repeated calls.
     */
    interface ScrollListener {

        fun onRecyclerViewAtTheEnd(view: PublicationsSectionView)
    }

    /**
     * These open properties are read inside init while the superclass part is still being built,
     * so overrides must not rely on fields a subclass sets in its own constructor.
     */
    open val isLinear: Boolean
        get() = true

    open val gridSpanCount: Int
        get() = 2

    open val gridEdgePadding: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)

    open val layoutId: Int
        @LayoutRes
        get() {
            return R.layout.publications_carousel_view
        }

    /**
     * Layout manager state to pass back later as bind's state argument; null when no layout
     * manager is set.
     */
    val recyclerState: Parcelable?
        get() = itemsRecycler.layoutManager?.onSaveInstanceState()

    val subscription = CompositeDisposable()
    lateinit var itemsRecycler: RecyclerView
    var scrollListener: ScrollListener? = null

    /**
     * Copied onto each new adapter in createAdapter, so a change takes effect only at the next
     * bind.
     */
    var haveIssues = false
    var isLinkedService = false
    var idObject: Any? = null

    init {
        inflate(context, layoutId, this)?.let { view ->
            itemsRecycler = view.findViewById(R.id.publications_carousel_items_view)

            if (isLinear) {
                itemsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                itemsRecycler.addItemDecoration(HorizontalSpacesItemDecoration(itemSpacing()))
            } else {
                itemsRecycler.layoutManager = GridLayoutManager(context, gridSpanCount)
                itemsRecycler.addItemDecoration(VerticalSpacesItemDecoration(itemSpacing()))

                val recyclerEdgePadding = gridEdgePadding

                val cellSpacing = view.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

                // Right padding is the edge padding minus one cell spacing, e.g. edge 16 and
                // spacing 8 give left 16 and right 8; top and bottom keep the layout's values.
                itemsRecycler.setPadding(recyclerEdgePadding, itemsRecycler.paddingTop,
                        recyclerEdgePadding - cellSpacing, itemsRecycler.paddingBottom)
            }
            itemsRecycler.isNestedScrollingEnabled = false
            addOnScrollListener()
        }
    }

    private fun addOnScrollListener() {
        itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                handleScroll(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleScroll(recyclerView)
            }
        })
    }

    // Notifies the listener once fewer than five cells are left before the end
    private fun handleScroll(recyclerView: RecyclerView) {
        val cellsUntilEnd = recyclerView.cellsUntilEnd
        // Negative counts fall outside the range and never notify. Both scroll callbacks land
        // here, so every scroll step inside the last five cells calls the listener again.
        if (cellsUntilEnd in 0..4) {
            scrollListener?.onRecyclerViewAtTheEnd(this)
        }
    }

    /**
     * Disposes what adapters added to the shared subscription; a cleared CompositeDisposable stays
     * usable for the next bind.
     */
    open fun clear() {
        subscription.clear()
    }

    fun bind(newspapers: List<HubItemView<*>>,
             baseUrl: String,
             state: Parcelable?) {
        bind(newspapers, baseUrl, state, Mode.All)
    }

    open fun bind(newspapers: List<HubItemView<*>>,
                  baseUrl: String,
                  state: Parcelable?,
                  mode: Mode) {
        // A new adapter is built on every bind, and the saved state is restored last, once that
        // adapter and its list are in place.
        val adapter = createAdapter(baseUrl, adjustItemSize(itemWidth(), itemHeight()), mode)
        adapter.submitList(newspapers)
        itemsRecycler.adapter = adapter
        onAdapterReady(adapter)
        itemsRecycler.layoutManager?.onRestoreInstanceState(state)
    }

    /**
     * Tablets keep the given size. On phones the width is capped at half of the shorter screen
     * side minus four spacings and the height scales by the same ratio, e.g. short side 1080,
     * spacing 8 and size 600x800 give min(600, 524) = 524 wide and 524*800/600 = 698 high.
     * itemWidth must not be zero, since it divides the height.
     */
    open fun adjustItemSize(itemWidth: Int, itemHeight: Int): Point {
        if (GlobalConfiguration.isTablet()) {
            return Point(itemWidth, itemHeight)
        }
        val screenSize = GlobalConfiguration.getRealScreenSize(context)
        val maxWidth = Math.min(screenSize.x, screenSize.y)
        val newWidth = Math.min(itemWidth, (maxWidth - itemSpacing() * 4) / 2)
        val newHeight = (newWidth * itemHeight) / itemWidth

        return Point(newWidth, newHeight)
    }

    open fun onAdapterReady(adapter: PublicationGridAdapter) {

    }

    open fun createAdapter(baseUrl: String, pageSize: Point, mode: Mode)
            : PublicationGridAdapter {
        return PublicationGridAdapter(baseUrl, pageSize, isLinear, subscription, mode).also {
            it.haveIssues = haveIssues
            it.isLinkedService = isLinkedService
        }
    }


    open fun itemHeight(): Int =
        context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)

    open fun itemSpacing(): Int =
        context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    // On tablets the cell width is stretched or shrunk slightly when the leftover row space is near a full cell or almost none
    open fun itemWidth(): Int {
        val resources = context.resources
        val adjustWidth = resources.getBoolean(R.bool.publication_auto_adjust_item_width)
        val width = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)

        // One cell takes width plus a spacing, and the remainder left after fitting whole cells
        // into screen width minus nav_bar_bottom_fixed_size picks the case. E.g. width 200 and
        // spacing 10 give 210 per cell: 1260 available leaves 0, below 42, so 180; 1400 leaves
        // 140, between 42 and 199.5, so 200.
        return if (adjustWidth && GlobalConfiguration.isTablet()) {
            val screenWidth = GlobalConfiguration.getRealScreenWidth(context)
            val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.nav_bar_bottom_fixed_size)
            val cellDefaultMaxWidth = width + itemSpacing()
            val widthForCells = screenWidth - horizontalPadding
            val restOfWidth = widthForCells % cellDefaultMaxWidth
            if (restOfWidth > 0.95 * cellDefaultMaxWidth) {
                (width * 1.05).toInt()
            } else if (restOfWidth < 0.20 * cellDefaultMaxWidth) {
                (width * 0.9).toInt()
            } else {
                width
            }
        } else {
            width
        }
    }


    fun update(newspapers: List<HubItemView<*>>) {
        // Must follow bind, since with no adapter set the cast throws.
        val adapter = itemsRecycler.adapter as PublicationGridAdapter
        adapter.submitList(newspapers)
    }
}
