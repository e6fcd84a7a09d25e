package com.evsanor.dravino.android.books

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tappable name on the book details (an author, a category or a series) that opens the list of its books.
 * It is drawn underlined so that it reads as a link.
 */
open class BookLinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}

class BookAuthorTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BookLinkTextView(context, attrs)

class BookCategoryTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BookLinkTextView(context, attrs)

class BookSeriesTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BookLinkTextView(context, attrs)
