/*
 * Refreshes the stored book data of library items. It collects the cid of each book entry, fetches
 * those books from the repository, writes each fetched book into the matching catalog item and
 * persists that item. Any error is turned into a plain Unit result.
 */
package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.Single

class UpdateSponsoredBooksUseCase(
    private val booksRepository: BooksRepository
) {
    operator fun invoke(items: List<MyLibraryItem>): Single<Unit> = Single.just(items)
        .flatMap { myLibraryItems ->
            val books = myLibraryItems.filterIsInstance<MyLibraryBookItem>().map { it.cid }
            booksRepository.getBooks(BooksId(books)).flatMap { books ->
                for (book in books) {
                    val item =
                        ServiceLocator.getInstance().myLibraryCatalog.findItem(book.issueId)
                    if (item is MyLibraryBookItem) {
                        item.book = book
                        MyLibraryItemDbAdapter.update(item)
                    }
                }
                Single.just(Unit)
            }
        }.onErrorResumeNext { _: Throwable -> Single.just(Unit) }
}
