/*
 * Shows one search hit as a row with a section title, a lowercase excerpt that highlights the
 * query, and a page number, and forwards clicks to the caller. bind fills all three views. The
 * title comes from the publication's resolveAbsolutePosition at the start of the hit's link. The
 * page comes from adding the hit's relative offset to that start and passing the sum to the
 * calculator.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity

import io.flowpub.androidsdk.publication.Publication

import java.util.Locale

class BookSearchEntityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val pageTextView: TextView

    init {
        // This view was passed as the parent, so the inflated root is this view and the lookups
        // find the children inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_book_search_result, this)

        titleTextView = view.findViewById(R.id.search_result_title_text_view)
        subtitleTextView = view.findViewById(R.id.search_result_subtitle_text_view)
        pageTextView = view.findViewById(R.id.search_result_page_text_view)
    }

    private fun getHighlightedText(text: String, query: String): SpannableString {
        // The excerpt is lowercased with the default locale, trimmed and then prefixed with "...".
        // The search below runs on this same string, so the index it finds already includes the
        // three-character prefix.
        val formattedText = "..." + text.lowercase((Locale.getDefault())).trim()
        val formattedSpannable = SpannableString(formattedText)
        // Both sides are lowercased, so the match ignores case, and only the first occurrence is
        // highlighted. For example, text "Cat sat" and query "SAT" give "...cat sat", index 7 and
        // a span from 7 to 10.
        val startedTextIndex = formattedSpannable.toString().indexOf(query.lowercase((Locale.getDefault())))

        // With no match, indexOf returns -1 and the excerpt stays unstyled.
        if (startedTextIndex >= 0) formattedSpannable.setSpan(
            BackgroundColorSpan(context.getColor(R.color.dravino_main_green)),
            startedTextIndex,
            startedTextIndex + query.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return formattedSpannable
    }

    private fun getPage(
        bookSearchEntity: BookSearchEntity,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator
    ): String {
        // The hit's absolute native position is the start of its link plus its offset inside that
        // link. For example, 1200 + 35 gives 1235.
        val nativeLocation =
            bookSearchEntity.bookLinkStartPosition + bookSearchEntity.searchQueryRelativePosition

        val result = bookReaderLocationCalculator.calculateLocation(
            nativeLocation,
            publicationSize
        )

        // Only the second value of the calculator's result is displayed, converted with toInt.
        return result.second.toInt().toString()
    }

    fun bind(
        bookSearchEntity: BookSearchEntity,
        publication: Publication?,
        query: String,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (BookSearchEntity) -> Unit
    ) {
        // A null publication or an unresolved position sets an empty title, which clears any title
        // left from an earlier bind.
        titleTextView.text = publication?.resolveAbsolutePosition(bookSearchEntity.bookLinkStartPosition)?.title ?: ""
        subtitleTextView.text = getHighlightedText(bookSearchEntity.text, query)
        pageTextView.text = getPage(bookSearchEntity, publicationSize, bookReaderLocationCalculator)

        setOnClickListener { onClick(bookSearchEntity) }
    }

}
