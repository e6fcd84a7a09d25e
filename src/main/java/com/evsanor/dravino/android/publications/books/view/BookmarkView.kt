/*
 * Shows one saved bookmark as a row with its title, a shortened excerpt of the bookmarked text and
 * a page number, and forwards clicks to the caller. bind fills the three views. The excerpt comes
 * from getFormattedText, and the page comes from passing the bookmark's start position to the
 * calculator.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R

class BookmarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val pageTextView: TextView

    init {
        // This view was passed as the parent, so the returned root is this view and the children
        // are found inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_bookmark, this)

        titleTextView = view.findViewById(R.id.bookmark_title_text_view)
        subtitleTextView = view.findViewById(R.id.bookmark_subtitle_text_view)
        pageTextView = view.findViewById(R.id.bookmark_page_text_view)
    }

    private fun getFormattedText(singleBookmark: BookSingleBookmark): String {
        // Text over 100 characters is cut to its first 100 characters with "..." appended, and
        // shorter text also ends in "...". For example, a 150-character text shows 100 characters
        // plus "...", while a text of exactly 100 characters is kept whole.
        val maxLength = 100
        // Trimming runs before the length check, so leading and trailing whitespace does not count
        // toward the limit.
        val text = singleBookmark.text.trim().toString()
        return if (text.length > maxLength) {
            text.substring(0, maxLength) + "..."
        } else {
            "$text..."
        }
    }

    private fun getPage(
        singleBookmark: BookSingleBookmark,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator
    ): String {
        // The page is computed from the bookmark's start location position. The second value of
        // the result is displayed after toInt.
        val result = bookReaderLocationCalculator.calculateLocation(
            singleBookmark.startLocation.position,
            publicationSize
        )

        return result.second.toInt().toString()
    }

    fun bind(
        singleBookmark: BookSingleBookmark,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (BookSingleBookmark) -> Unit
    ) {
        titleTextView.text = singleBookmark.title
        subtitleTextView.text = getFormattedText(singleBookmark)
        pageTextView.text = getPage(singleBookmark, publicationSize, bookReaderLocationCalculator)

        // The listener is replaced on each bind, so it reports the bookmark bound last.
        setOnClickListener { onClick(singleBookmark) }
    }

}
