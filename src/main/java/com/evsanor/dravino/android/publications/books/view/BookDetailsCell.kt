/*
 * Shows one labelled detail of a book as a title over a subtitle. bind picks the title text and a
 * localized subtitle for each detail kind, then hands both to bindBookDetails. Language,
 * publisher, ISBN and seller titles use a smaller text size, and only ISBN subtitles are set in
 * all caps. Language codes become display names through the available locales, and release dates
 * are reduced to a year.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes

import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.adapter.BookDetailsAdapter

import java.util.Calendar
import java.util.Locale

class BookDetailsCell : LinearLayout {

    lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView

    /**
     * Every constructor calls initView, so both text views are set before any bind.
     */
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Inflating into this cell attaches the layout, so the lookups search its children.
        LayoutInflater.from(context).inflate(R.layout.book_details_cell, this).also {
            titleTextView = it.findViewById(R.id.title_text_view)
            subtitleTextView = it.findViewById(R.id.subtitle_text_view)
        }
    }

    /**
     * Each branch sets its own size and caps values, either explicitly or through the defaults.
     */
    fun bind(bookDetailsItem: BookDetailsAdapter.BookDetailsItem) {
        when (bookDetailsItem) {
            is BookDetailsAdapter.BookDetailsItem.Pages -> {
                val title = bookDetailsItem.pages.toString()
                val subtitle = context.getString(R.string.books_details_pages)
                bindBookDetails(title, subtitle)
            }
            is BookDetailsAdapter.BookDetailsItem.Released -> {
                val title = toYear(bookDetailsItem)
                val subtitle = context.getString(R.string.books_details_released)
                bindBookDetails(title, subtitle)
            }
            is BookDetailsAdapter.BookDetailsItem.Language -> {
                val title = toName(bookDetailsItem)
                val subtitle = context.getString(R.string.books_details_language)
                bindBookDetails(title, subtitle, R.dimen.book_details_cell_title_text_size_small)
            }
            is BookDetailsAdapter.BookDetailsItem.Publisher -> {
                val title = bookDetailsItem.name
                val subtitle = context.getString(R.string.books_details_publisher)
                bindBookDetails(title, subtitle, R.dimen.book_details_cell_title_text_size_small)
            }
            is BookDetailsAdapter.BookDetailsItem.Isbn -> {
                val title = bookDetailsItem.code
                val subtitle = context.getString(R.string.books_details_isbn)
                bindBookDetails(title, subtitle, R.dimen.book_details_cell_title_text_size_small, true)
            }
            is BookDetailsAdapter.BookDetailsItem.Seller -> {
                val title = bookDetailsItem.name
                val subtitle = context.getString(R.string.books_details_seller)
                bindBookDetails(title, subtitle, R.dimen.book_details_cell_title_text_size_small)
            }
        }
    }

    /**
     * Size and caps are written on every call. A cell bound again therefore keeps nothing from its
     * previous item.
     */
    private fun bindBookDetails(
        title: String,
        subtitle: String,
        @DimenRes bookDetailsTextSize: Int = R.dimen.book_details_cell_title_text_size_default,
        subtitleAllCaps: Boolean = false,
    ) {
        titleTextView.apply {
            text = title
            // getDimension already returns pixels scaled for the display, so the pixel unit keeps
            // them from being scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(bookDetailsTextSize))
        }

        subtitleTextView.apply {
            text = subtitle
            isAllCaps = subtitleAllCaps
        }
    }

    /**
     * Returns the display name of the first available locale whose three-letter language code
     * equals langCode, and an empty string when none matches. That name belongs to the matched
     * locale, so it may include a region.
     */
    private fun toName(language: BookDetailsAdapter.BookDetailsItem.Language): String {
        return Locale.getAvailableLocales().firstOrNull {
            it.isO3Language == language.langCode
        }?.displayName ?: ""
    }

    /**
     * Reads the year through the default Calendar, so the time zone in use decides the year for
     * instants near the turn of a year.
     */
    private fun toYear(released: BookDetailsAdapter.BookDetailsItem.Released): String =
        Calendar.getInstance().run {
            time = released.date
            get(Calendar.YEAR).toString()
        }
}
