/*
 * Inflates the book cell layout into this LinearLayout and keeps references to its cover image and
 * title text.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanor.dravino.android.publications.books.R

class BookCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val bookCellCoverView: ImageView
    private val bookCellTitleView: TextView

    init {
        // Because this view is the root, the returned view is this cell, and the lookups search
        // the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.book_cell, this)
        bookCellCoverView = view.findViewById(R.id.book_cell_cover_view)
        bookCellTitleView = view.findViewById(R.id.book_cell_title_view)
    }
}
