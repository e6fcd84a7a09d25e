/*
 * Shows publications in a RecyclerView as a grid, a vertical list or a horizontal carousel, and
 * tells a listener when scrolling comes near the end. setMode swaps the layout manager, the
 * spacing decorations and the adapter type. bind waits for layout so the measured width can size
 * grid thumbnails before the first adapter is built; later binds only submit a new list to that
 * adapter. Every adapter built here shares this view's CompositeDisposable, which is cleared when
 * the view leaves the window.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationListAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PublicationsListView : FrameLayout {

    /**
     * Can be called many times in a row, once per scroll event or scroll-state change, while the
     * end stays within range.
     */
    interface Listener {
        fun onRecyclerViewAtTheEnd(view: PublicationsListView)
    }

    lateinit var itemsRecycler: RecyclerView

    /**
     * Passed to every adapter built in bindWhenMeasured, so all their work can be cancelled
     * together in onDetachedFromWindow.
     */
    private val subscription = CompositeDisposable()
    private val verticalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    private val horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    var listener: Listener? = null
    /**
     * Read only when bindWhenMeasured builds a new adapter, so a later change does not reach an
     * adapter that already exists.
     */
    var haveIssues = false
    @Inject
    lateinit var openBookHelper: OpenBookHelper

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Injection runs before inflation, so openBookHelper is set before any bind can build an
        // adapter with it.
        PublicationsControllerComponent.component.inject(this)
        LayoutInflater.from(context).inflate(R.layout.publications_list_view, this)?.also { root ->
            itemsRecycler = root.findViewById(R.id.publications_detailed_items_view)
            // default view mode = grid
            setMode(ViewMode.Grid)
            // No adapter is attached yet, so setMode's reloadAdapter does nothing here; the
            // adapter first appears on bind.
            addOnScrollListener()
        }
    }

    private fun addOnScrollListener() {
        itemsRecycler.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            // Both callbacks run the same check, so the near-end test also runs when scrolling
            // settles, not only while it moves.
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

    private fun handleScroll(recyclerView: RecyclerView) {
        val cellsUntilEnd = recyclerView.getCellsUntilEnd()
        // A negative count is ignored, and the listener fires only with 0 to 4 cells left; for
        // example, 3 fires and 5 does not.
        if (cellsUntilEnd < 0 || cellsUntilEnd >= CELLS_TO_END_EDGE) {
            return
        }
        listener?.onRecyclerViewAtTheEnd(this)
    }

    /**
     * Builds the new adapter from the current one so its type matches the new layout manager; does
     * nothing while no PublicationAdapter is attached.
     */
    private fun reloadAdapter(viewMode: ViewMode) {
        (itemsRecycler.adapter as? PublicationAdapter)?.also { adapter ->
            itemsRecycler.adapter = when (viewMode) {
                // Only Grid gets the grid adapter; List, Carousel and any other mode get the list
                // adapter.
                ViewMode.Grid -> PublicationGridAdapter(adapter)
                else -> PublicationListAdapter(adapter)
            }
        }
    }

    private fun bindWhenMeasured(newspapers: List<HubItemView<*>>, baseUrl: String, mode: NewspaperFilter.Mode) {
        if (itemsRecycler.adapter !is PublicationAdapter) {
            val colums = resources.getInteger(R.integer.publications_column_count)
            // One spacing per column is taken off. With width 1000, paddings 40 and 20, spacing 10
            // and 3 columns: (1000 - 40 - 20 - 30) / 3 = 303 wide, and 303 * 1.29 gives 390 high.
            val imagesWidth = (measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight - (horizontalItemSpacing * colums)) / colums
            val thumbnailSize = Point(imagesWidth, (imagesWidth * 1.29f).toInt())

            (PublicationGridAdapter(
                    baseUrl = baseUrl,
                    pageSize = thumbnailSize,
                    isLinearLayout = false,
                    subscription = subscription,
                    mode = mode,
                    openBookHelper = openBookHelper
            ).apply {
                // Set before submitList, so the first items the adapter binds already see the
                // flag.
                haveIssues = this@PublicationsListView.haveIssues
                submitList(newspapers)
            }).also {
                itemsRecycler.adapter = it
            }

        } else {
            (itemsRecycler.adapter as PublicationAdapter).submitList(newspapers)
        }
    }

    /**
     * An empty list detaches the adapter at once, so the screen empties and the deferred step
     * builds a fresh adapter with the current baseUrl, mode and haveIssues. With a non-empty list
     * the existing adapter is kept, and those arguments have no effect.
     */
    fun bind(newspapers: List<HubItemView<*>>, baseUrl: String, mode: NewspaperFilter.Mode) {
        if (newspapers.isEmpty()) {
            itemsRecycler.adapter = null
        }
        // Deferred until layout because the thumbnail width comes from measuredWidth, which is
        // still zero before the first measure.
        doOnLayoutCompat {
            bindWhenMeasured(newspapers, baseUrl, mode)
        }
    }

    fun setMode(viewMode: ViewMode) {
        //clear old decorations if exists
        while (itemsRecycler.itemDecorationCount > 0)
            itemsRecycler.removeItemDecorationAt(0)
        //setup new dependencies based on view mode
        when (viewMode) {
            ViewMode.Grid -> {
                val column = resources.getInteger(R.integer.publications_column_count)
                itemsRecycler.layoutManager = GridLayoutManager(context, column).apply {
                    orientation = LinearLayoutManager.VERTICAL
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // view types 16 and 27 take the whole row
                        override fun getSpanSize(position: Int): Int = when (itemsRecycler.adapter?.getItemViewType(position)) {
                            16, 27 -> column
                            else -> 1
                        }
                    }
                }
                itemsRecycler.addItemDecoration(VerticalSpacesItemDecoration(verticalItemSpacing))
                val edgePadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                // Right padding is one spacing smaller than the left. For example, edge 32 and
                // spacing 8 give left 32 and right 24.
                itemsRecycler.setPadding(edgePadding, itemsRecycler.paddingTop, edgePadding - horizontalItemSpacing, itemsRecycler.paddingBottom)
            }

            ViewMode.List -> {
                itemsRecycler.layoutManager = LinearLayoutManager(context)
                // The list mode uses the horizontal spacing value as the vertical gap between
                // rows.
                itemsRecycler.addItemDecoration(VerticalSpacesItemDecoration(horizontalItemSpacing))
            }

            ViewMode.Carousel -> {
                itemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemsRecycler.addItemDecoration(HorizontalSpacesItemDecoration(horizontalItemSpacing))
            }

            else -> {}
        }
        // The adapter is swapped last, after the layout manager and decorations for the new mode
        // are in place.
        reloadAdapter(viewMode)
    }

    fun setTopOffset(offset: Int) {
        itemsRecycler.setPadding(
                itemsRecycler.paddingLeft,
                offset,
                itemsRecycler.paddingRight,
                itemsRecycler.paddingBottom
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose, so the same CompositeDisposable still accepts new work if the
        // view is attached again.
        subscription.clear()
    }

    companion object {
        /**
         * handleScroll notifies the listener once fewer than this many cells are left.
         */
        const val CELLS_TO_END_EDGE = 5
    }
}
