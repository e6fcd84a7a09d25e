/*
 * Deletes the selected library items one at a time, skips locked ones and reports completion as a
 * single Unit. An empty or all-locked selection completes at once.
 */
package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import io.reactivex.Observable
import io.reactivex.Single

class DeleteMyLibraryItemsUseCase(private val booksRepository: BooksRepository) {

    operator fun invoke(selectedItems: Set<MyLibraryItem>): Single<Unit> {
        // Locked items are kept
        return Observable.fromIterable(selectedItems.filter { !it.isPreventCleanup })
            .concatMapSingle {
                // Book items are removed from the repository before their own delete runs, and if
                // that removal fails, delete is not called for that item.
                if (it is MyLibraryBookItem)
                    booksRepository.deleteBookFromMyLibrary(it)
                        .map { _ -> it.delete() }
                        // A failed book removal does not stop the remaining deletions
                        .onErrorResumeNext { Single.just(Unit) }
                else Single.fromCallable { it.delete() }
            }
            .toList()
            .map { }
    }
}
