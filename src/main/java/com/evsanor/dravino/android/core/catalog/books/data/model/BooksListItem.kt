/*
 * Models each section of a book catalog list as a subclass of one sealed type, so a when over
 * BooksListItem must cover every section kind. Each section carries its books, a paging token and
 * the filter that produced it. The category, series and author variants also hold the entity they
 * group by, and CoBranding holds only a configuration item.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

sealed class BooksListItem(
    val items: List<Book>,
    val continuationToken: String?,
    val filter: NewspaperFilter
) {
    /**
     * True when a continuation token is present; a null token means there are no further pages to
     * fetch.
     */
    val hasMoreToLoad get() = continuationToken != null

    class MoreFromCategory(
        val bookCategory: BookCategory,
        books: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(books, continuationToken, filter)

    class MoreFromSeries(
        val bookSeries: BookSeries,
        books: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(books, continuationToken, filter)

    class MoreFromAuthor(
        val bookContributor: BookContributor,
        books: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(books, continuationToken, filter)

    class NewReleases(
        newReleases: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(newReleases, continuationToken, filter)

    class Featured(
        featured: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(featured, continuationToken, filter)

    class JustAdded(
        justAdded: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(justAdded, continuationToken, filter)

    class Category(
        val bookCategory: BookCategory,
        categoryBooks: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(categoryBooks, continuationToken, filter)

    /**
     * Passes no books, a null token and an empty filter, so hasMoreToLoad is always false for this
     * section.
     */
    class CoBranding(
        val coBrandingConfigurationItem: CoBrandingConfigurationItem
    ) : BooksListItem(emptyList(), null, createEmptyFilter())
}
