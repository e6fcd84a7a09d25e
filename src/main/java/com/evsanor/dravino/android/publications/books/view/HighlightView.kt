/*
 * Shows one book highlight as a row with three texts: the highlighted passage on its stored
 * colour, a creation label, and a page number. The three text views are looked up once in init,
 * and every later bind call refills them. bind also sets a click listener that passes the same
 * highlight back to the caller. The page is worked out from the highlight's start locator using
 * the supplied BookReaderLocationCalculator and publication size.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.utils.isToday
import com.evsanor.dravino.android.core.utils.isYesterday
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R

import java.text.SimpleDateFormat

class HighlightView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val pageTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_highlight, this)
        titleTextView = findViewById(R.id.highlight_title_text_view)
        subtitleTextView = findViewById(R.id.highlight_subtitle_text_view)
        pageTextView = findViewById(R.id.highlight_page_text_view)
    }

    /**
     * The span runs from 0 to the text length, so the whole passage gets the background.
     * Color.parseColor throws IllegalArgumentException if the stored colour string is not a format
     * it accepts, such as "#RRGGBB".
     */
    private fun getHighlightedTitle(singleHighlight: BookSingleHighlight): SpannableString {
        return SpannableString(singleHighlight.text).apply {
            setSpan(
                    BackgroundColorSpan(Color.parseColor(singleHighlight.color)),
                    0,
                    singleHighlight.text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun getPage(
            singleHighlight: BookSingleHighlight,
            publicationSize: Int,
            bookReaderLocationCalculator: BookReaderLocationCalculator
    ): String {
        // Falls back to position 0 when the locator has no locations or no position, so the
        // calculator always gets a number.
        val currentPagePosition = singleHighlight.start.toLocator().locations?.position ?: 0
        // Only the second value of the returned pair is shown, and toInt drops any fraction. For
        // example, 12.7 is displayed as "12".
        return bookReaderLocationCalculator.calculateLocation(
                currentPosition = currentPagePosition,
                maxPosition = publicationSize
        ).second.toInt().toString()
    }

    /**
     * The today and yesterday checks run before the date pattern is used, so only older highlights
     * show a formatted date. A new SimpleDateFormat is created on each call and uses the default
     * locale.
     */
    private fun getSubtitle(singleHighlight: BookSingleHighlight): String {
        return when {
            isToday(singleHighlight.createdAt.time) -> context.getString(R.string.today)
            isYesterday(singleHighlight.createdAt.time) -> context.getString(R.string.yesterday)
            else -> SimpleDateFormat(SUBTITLE_DATE_FORMAT).format(singleHighlight.createdAt)
        }
    }

    fun bind(
            singleHighlight: BookSingleHighlight,
            publicationSize: Int,
            bookReaderLocationCalculator: BookReaderLocationCalculator,
            onClick: (BookSingleHighlight) -> Unit
    ) {
        titleTextView.text = getHighlightedTitle(singleHighlight)
        subtitleTextView.text = getSubtitle(singleHighlight)
        pageTextView.text = getPage(singleHighlight, publicationSize, bookReaderLocationCalculator)
        // Setting the listener replaces any earlier one, so a reused view always reports the
        // highlight from its latest bind.
        setOnClickListener { onClick(singleHighlight) }
    }

    companion object {

        private const val SUBTITLE_DATE_FORMAT = "MMM d, yyyy"
    }
}
