/*
 * Shows one publication as a list row. The ThumbnailView base inflates the layout named by
 * layoutId and then calls applyAfterInflate, which makes the row span its parent's width. Each
 * bind resets the row and then fills it from one ThumbnailViewVM: thumbnail, ribbon, title, date,
 * smart-layout icon and download progress. A tap on the row and a tap on the title or date both
 * reach the model's handleClick. They differ only in the boolean flag passed.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM

open class PublicationListItemView(context: Context, attrs: AttributeSet?) :
    ThumbnailView(context, attrs) {

    override val layoutId: Int get() {
        return R.layout.publication_list_item_view
    }

    override fun applyAfterInflate() {
        super.applyAfterInflate()
        // Replaces the row's layout params after the base setup: full parent width, height
        // wrapping the content.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(model: ThumbnailViewVM) {
        // clear() runs before every field below is written, so each bind starts from the state
        // clear() leaves.
        clear()
        bindThumbnail(model)
        bindRibbon(model)
        findViewById<TextView>(R.id.title).text = model.title
        // Library documents hide the date. The else branch sets VISIBLE explicitly because an
        // earlier bind of the same view may have hidden it.
        if (model.newspaper is MyLibraryDocumentItem) {
            findViewById<TextView>(R.id.date).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.date).visibility = View.VISIBLE
            findViewById<TextView>(R.id.date).text = model.getDateFormatted(context)
        }
        findViewById<View>(R.id.smart_layout_icon).visibility =
            if (model.isSmartEnabled) View.VISIBLE else View.GONE

        findViewById<DownloadProgressView>(R.id.download_progress).apply {
            visibility = View.VISIBLE
            bind(model.buildDownloadProgressVM())
        }

        // Title and date get their own listeners, so taps on them are handled there instead of by
        // the row. Those taps call handleClick with false, while the rest of the row passes true.
        setOnClickListener { view -> onItemClick(model, view) }
        listOf(
            findViewById<TextView>(R.id.title),
            findViewById<TextView>(R.id.date),
        ).forEach { it.setOnClickListener { view -> onTitleAndDateClick(model, view) } }
    }

    private fun onItemClick(model: ThumbnailViewVM, view: View) {
        model.handleClick(context, view, true)
    }

    private fun onTitleAndDateClick(model: ThumbnailViewVM, view: View) {
        model.handleClick(context, view, false)
    }
}
