/*
 * Lays out one row of newspaper thumbnails in a horizontal LinearLayout, with fixed-width spacers
 * between cells, and pools thumbnails and spacers for reuse across binds. bind first clears the
 * row, which returns every child to the pools and cancels the shared subscription. It then sizes
 * the cells from the content width and column count and builds one view model per newspaper. The
 * row height is the cell height plus the thumbnail control panel height.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space

import androidx.core.view.children

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.applyViewOptions
import com.evsanor.dravino.android.v2.thumbnail.view.isOnlyTitle

import io.reactivex.disposables.CompositeDisposable

open class PublicationsRowView : FrameLayout {

    /**
     * Shared by every PublicationNewspaperVM built here and cleared on each clear(), including the
     * one at the start of bind.
     */
    val subscription = CompositeDisposable()
    /**
     * Filled by moveChildrenToReuse and drained from the front by takeChild and takeSpace.
     */
    private val reusedChilds = ArrayList<ThumbnailView>()
    private val reusedSpacers = ArrayList<Space>()
    private lateinit var linearLayout: LinearLayout

    private val childs = ArrayList<ThumbnailView>()
    private val spaces = ArrayList<Space>()

    private var itemWidth = 0
    private var itemHeight = 0
    var haveIssues = false
    /**
     * Passed into each view model, so it must be set before bind to take effect.
     */
    var isLinkedService = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.publications_row_view, this)?.also { root ->
            linearLayout = root.findViewById(R.id.list)
        }
    }

    /**
     * Each child is pooled by type and each ThumbnailView is cleared; then all children are
     * detached in one call so they can be added again.
     */
    private fun moveChildrenToReuse() {
        linearLayout.children.forEach { child ->
            addChildToReuse(child)
            ((child as? ThumbnailView))?.clear()
        }
        linearLayout.removeAllViews()
    }

    /**
     * Takes a pooled thumbnail if there is one; otherwise creates a new one and records it in
     * childs.
     */
    private fun takeChild() = reusedChilds.firstOrNull()?.also {
        reusedChilds.removeAt(0)
    } ?: createChild().also {
        childs.add(it)
    }

    private fun createChild() = ThumbnailView(context, null).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun addChildToReuse(view: View) {
        if (view is ThumbnailView) {
            reusedChilds.add(view)
        } else if (view is Space) {
            reusedSpacers.add(view)
        }
    }

    private fun takeSpace() = reusedSpacers.firstOrNull()?.also {
        reusedSpacers.removeAt(0)
    } ?: Space(context).apply {
        // Width 0 is only a placeholder that bind overwrites; weight 0 keeps spacers from
        // stretching.
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0f)
    }.also {
        spaces.add(it)
    }

    /**
     * Reads itemWidth and itemHeight, so it must run after bind has computed them.
     */
    private fun createPublicationVM(newspaper: Newspaper, baseUrl: String) =
        PublicationNewspaperVM(
            newspaper = newspaper,
            subscription = subscription,
            baseUrl = baseUrl,
            pageWidth = itemWidth,
            pageHeight = itemHeight,
            isIssue = haveIssues,
            false,
            isLinkedService = isLinkedService
        )

    open fun bind(
        contentWidth: Int,
        newspapers: List<HubItem.Newspaper>,
        columnCount: Int,
        baseUrl: String
    ) {
        // Clears first so the previous views and subscriptions are released before the children
        // are reused.
        clear()
        val space = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        //remove space between cells count 2 cells - 1 spaces
        var width = contentWidth - (columnCount - 1) * space
        width -= linearLayout.paddingLeft
        width -= linearLayout.paddingRight
        itemWidth = width / columnCount
        itemHeight = (itemWidth * 1.29f).toInt()

        newspapers.forEachIndexed { index, newspaper ->
            val child = takeChild()
            child.applyViewOptions(newspaper)
            child.bind(createPublicationVM(newspaper.newspaper, baseUrl))
            linearLayout.addView(child)

            // Spacers go only between cells, so n newspapers get n - 1 spacers.
            if (index != newspapers.lastIndex) {
                val cellSpace = takeSpace()
                (cellSpace.layoutParams as LinearLayout.LayoutParams).also {
                    it.width = space
                    cellSpace.layoutParams = it
                }
                linearLayout.addView(cellSpace)
            }
        }
        // The first newspaper decides the panel height; an empty list counts as not title-only.
        val controlPanelHeight = ThumbnailView.calculateControlPanelHeight(context, newspapers.firstOrNull()?.isOnlyTitle() ?: false)
        linearLayout.layoutParams.height = itemHeight + controlPanelHeight
    }

    /**
     * Public, and also called at the start of bind.
     */
    fun clear() {
        moveChildrenToReuse()
        subscription.clear()
    }
}
