/*
 * Presents a book item as an Issue. The cid is read from the book each time it is requested, and
 * the date methods return fixed values: the epoch Date(0L) and empty strings.
 */
package com.evsanor.dravino.android.core.mylibrary.book

import com.evsanor.dravino.android.core.layout.Issue

import java.util.Date
import java.util.Locale

class BookIssue(val book: MyLibraryBookItem) : Issue() {

    override fun getCid(): String {
        return book.cid
    }

    override fun getDate(): Date {
        return Date(0L)
    }

    override fun getDateString(): String {
        return ""
    }

    override fun getDateString(format: String?, locale: Locale?): String {
        return ""
    }
}
