/*
 * Backs the local side of the books catalog. The get and set methods store and return nothing, so
 * only the cache reset has any effect. resetCacheIfNeeded compares the time since the reset
 * timestamp in UserSettings with the configured interval. When that interval has been reached, it
 * clears the catalog database adapter and writes the current time back as the new timestamp.
 */
package com.evsanor.dravino.android.core.catalog.books.data.dataSource

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategory
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings

import io.reactivex.Single
class BooksLocalDataSource(private val appConfiguration: AppConfiguration,
                                    private val userSettings: UserSettings,
                                    private val booksDbAdapter: BooksCatalogDbAdapter) {

    /**
     * The >= means an exact match counts as due. For example, with an interval of 1000 ms and a
     * last reset at 5000, a check at 6000 gives 1000 and returns true.
     */
    private fun needToResetCache(): Boolean {
        return System.currentTimeMillis() - userSettings.booksResetCacheTime >= appConfiguration.catalogSettings.booksResetInterval
    }


    /**
     * Called only after deleteAll. If the delete throws, the old timestamp stays and the next
     * check tries again.
     */
    private fun updateBooksLastResetTime() {
        userSettings.booksResetCacheTime = System.currentTimeMillis()
    }

    fun getBooks(limit: Int, continuationToken: String?, filter: NewspaperFilter): BookPagedResult {
        // No local cache: always an empty result
        return BookPagedResult()
    }

    fun getBooksByCategory(limit: Int): Single<List<BooksByCategory>> {
        // No local cache: always an empty list
        return Single.just(listOf())
    }

    fun setBooks(limit: Int, continuationToken: String?, filter: NewspaperFilter, bookPagedResult: BookPagedResult) {
        // No local cache: nothing is stored
    }

    fun setBooksByCategory(limit: Int, list: List<BooksByCategory>) {
        // No local cache: nothing is stored
    }

    /**
     * Returns true only when a reset actually ran, so callers can tell a fresh wipe from a no-op.
     */
    fun resetCacheIfNeeded(): Boolean {
        if (needToResetCache()) {
            booksDbAdapter.deleteAll()
            updateBooksLastResetTime()
            return true
        } else {
            return false
        }
    }
}
