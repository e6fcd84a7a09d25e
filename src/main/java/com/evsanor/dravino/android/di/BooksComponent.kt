/*
 * Injection point for the book reader fragment, held in a lateinit companion field that must be
 * assigned before it is read.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment

interface BooksComponent {

    fun inject(fragment: BookReaderFragment)

    companion object {
        lateinit var component: BooksComponent
    }
}
