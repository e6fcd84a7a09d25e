/*
 * Brings the stored library book items in line with the remote list of library entries. The zip
 * step pairs a catalog snapshot with the remote list, deletes local items missing remotely and
 * collects remote ids not stored yet. The flatMap step fetches details for those ids one at a
 * time, then saves each still-missing book to the database and the catalog under a lock. Any error
 * is logged and the Single still succeeds with Unit.
 */
package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.Observable
import timber.log.Timber
import kotlin.Pair

class UpdateMyLibraryBookItemsCatalog(
    private val booksRepository: BooksRepository,
    private val myLibraryCatalog: MyLibraryCatalog
) {

    /**
     * The insert block runs under this per-instance monitor, so overlapping invocations on one
     * object check and add items one at a time.
     */
    private val lock = Any()

    operator fun invoke(): Single<Unit> {
        // The snapshot is taken at subscription time, not when invoke is called.
        return Single.fromCallable { myLibraryCatalog.items.filterIsInstance<MyLibraryBookItem>() }
            .zipWith(booksRepository.getMyLibraryBookSingleItems(),
                BiFunction { myLibraryBooksItems: List<MyLibraryBookItem>,
                             myLibraryBookSingleItems: List<MyLibraryBookSingleItem> ->

                    // Remove local books that are no longer in the remote library and
                    // collect the ids of remote books that are not yet stored locally
                    val newBookIds = mutableSetOf<String>()
                    // Example: local cids "1" and "2" with remote ids 2 and 3 delete item "1" and
                    // give newBookIds {"3"}.
                    myLibraryBooksItems.forEach { item ->
                        val isDeleted = myLibraryBookSingleItems.any {
                            // Remote ids become strings to match cid; a local item with a null
                            // book matches nothing and is deleted.
                            it.bookId.toString() == item.book?.cid
                        }
                        if (!isDeleted) {
                            item.delete()
                        }
                    }
                    myLibraryBookSingleItems.forEach { item ->
                        val isNew = myLibraryBooksItems.all {
                            item.bookId.toString() != it.cid
                        }
                        if (isNew) {
                            newBookIds.add(item.bookId.toString())
                        }
                    }
                    return@BiFunction Pair(myLibraryBookSingleItems, newBookIds)
                })

            .flatMap { pair ->
                Observable.fromIterable(pair.second)
                    .concatMapMaybe { cid ->
                        booksRepository.getBookDetails(cid)
                            .toMaybe()
                            .onErrorComplete()
                    }
                    .toList()
                    .doOnSuccess { fetchedBooks ->
                        synchronized(lock) {
                            // A failed detail fetch is left out of this list, so one
                            // failure does not stop the other fetches.
                            fetchedBooks.forEach { book ->
                                val isNew = myLibraryCatalog.findItemsByCid(book.cid).isEmpty()
                                if (isNew) {
                                    val myLibraryBookItem = MyLibraryBookItem(book, null)
                                    // The item is a sample only if a remote entry flagged isSample
                                    // has the fetched book's id.
                                    myLibraryBookItem.isSample = pair.first.filter {
                                        it.isSample
                                    }.any { it.bookId == book.id }
                                    // The row id from the insert is stored on the item before it
                                    // joins the catalog.
                                    myLibraryBookItem.id = MyLibraryItemDbAdapter.insert(myLibraryBookItem)
                                    myLibraryCatalog.add(myLibraryBookItem, true)
                                }
                            }
                        }

                    }
                    .map {}
            }.onErrorResumeNext {
                Timber.e(it)
                // Per-book fetch errors were already dropped by onErrorComplete, so only other
                // failures reach here.
                Single.just(Unit)
            }
    }
}
