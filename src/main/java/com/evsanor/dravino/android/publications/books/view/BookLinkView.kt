/*
 * Renders one table-of-contents entry as a row with an indented title and a page number, and makes
 * the whole row clickable. bind is the public entry point and fills the row on every call. It
 * builds the title text itself, takes the color from getTitleTextColor and takes the page from
 * getPage. getPage finds the locator whose href matches the link and passes that locator's
 * position to the calculator.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.model.formattedHref

import io.flowpub.androidsdk.publication.Locator

import java.util.Locale

class BookLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both views are assigned in init right after inflation, and every call to bind writes to
     * them.
     */
    private val titleTextView: TextView
    private val pageTextView: TextView

    init {
        // Passing this view as the root attaches the layout's children to this ConstraintLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_book_link, this)

        titleTextView = findViewById(R.id.link_title_text_view)
        pageTextView = findViewById(R.id.link_page_text_view)
    }

    private fun getPage(
        bookLink: BookLink,
        positions: List<Locator>,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator
    ): Int {
        // The locator href must exactly equal the link's formatted href, and the first match wins.
        // If nothing matches, the page is 0 and the calculator is never called.
        val position = positions.find { it.href == bookLink.link.formattedHref }
        return if (position != null) {
            // A matched locator with no locations or no position counts as native position 0, and
            // that value still goes through the calculator.
            val nativeLocation =
                position.locations?.position ?: 0

            val result = bookReaderLocationCalculator.calculateLocation(
                nativeLocation,
                publicationSize
            )

            // Only the second element of the calculator's pair is shown, converted with toInt.
            // This return leaves getPage directly.
            return result.second.toInt()
        } else 0
    }

    private fun getTitleTextColor(
        context: Context,
        bookLink: BookLink,
        currentLocation: Locator?
    ): Int {
        // The row counts as current only when a location exists, its href is non-empty and that
        // href equals the link's formatted href. The empty check stops an empty href from matching
        // a link whose formatted href is also empty.
        val isCurrentPage = currentLocation != null && currentLocation.href.isNotEmpty() &&
                currentLocation.href == bookLink.link.formattedHref

        val isNested = bookLink.nestingLevel != 0

        return context.getColor(
            when {
                // The current-page check comes first, so a nested entry that is the current page
                // still gets the selected color.
                isCurrentPage -> {
                    R.color.book_reader_view_book_content_selected
                }
                isNested -> {
                    R.color.book_reader_view_book_content_nested
                }
                else -> {
                    R.color.book_reader_view_book_content_normal
                }
            }
        )
    }

    fun bind(
        bookLink: BookLink,
        currentLocation: Locator?,
        positions: List<Locator>,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        publicationSize: Int,
        onClick: (BookLink) -> Unit
    ) {
        // Indentation by nesting level, placed on the reading-direction start side
        val emptyString = "  ".repeat(bookLink.nestingLevel)
        // When the link has no title, the raw href is shown instead.
        val title = bookLink.link.title ?: bookLink.link.href
        titleTextView.apply {
            // The direction comes from the default locale, not from the view's own layout
            // direction. In RTL the spaces go after the title. For example, nesting level 2 gives
            // four spaces, so in LTR "Intro" becomes "    Intro".
            text = if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                title + emptyString
            } else {
                emptyString + title
            }

            // Top-level entries (nesting level 0) are bold and nested entries are normal.
            setTypeface(null, if (bookLink.nestingLevel != 0) Typeface.NORMAL else Typeface.BOLD)
            setTextColor(getTitleTextColor(context, bookLink, currentLocation))
        }

        pageTextView.text = getPage(bookLink, positions, publicationSize, bookReaderLocationCalculator).toString()

        // The listener is replaced on each bind, so a reused row reports the link it was last
        // bound to.
        setOnClickListener { onClick(bookLink) }
    }

}
