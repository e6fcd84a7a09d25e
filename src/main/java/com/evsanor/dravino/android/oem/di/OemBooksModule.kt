/*
 * Supplies a BooksRepository that is always a new FakeBooksRepository on each call.
 */
package com.evsanor.dravino.android.oem.di

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.repository.FakeBooksRepository

class OemBooksModule {

    fun provideBooksRepository() : BooksRepository = FakeBooksRepository()
}
