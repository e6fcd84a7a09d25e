/*
 * Appends a "load more" page of books to every Books section and publishes the merged list to
 * sectionsFlow as Loaded; other sections pass through unchanged.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView

/** Handles a successful "load more books" result by updating the ViewModel sections. */
internal class MoreBooksResultHandler(
    private val sections: List<HubItemView<*>>,
    private val viewModel: PublicationsHubViewModel,
) : Function1<BookPagedResult, Unit> {

  override operator fun invoke(value: BookPagedResult) {
    val newSections =
        sections.map { item ->
          if (item is HubItemView.Books) {
            // A null token means paging is finished, so no Loader item is appended.
            val hasNoMoreBooksToLoad = value.continuationToken == null
            // Old items are filtered down to SingleBook to drop the previous Loader. For example,
            // 3 books plus a Loader, with 2 new books and a token, give 5 books and one Loader.
            // The filter is reset, while standout is kept.
            HubItemView.Books(
                item.items.filterIsInstance<HubItem.SingleBook>() +
                    value.booksOrEmpty.map { HubItem.SingleBook(it) } +
                    if (hasNoMoreBooksToLoad) {
                      emptyList()
                    } else {
                      listOf(HubItem.Loader)
                    },
                createBooksFilter(),
                value.continuationToken,
                item.standout,
            )
          } else {
            item
          }
        }
    viewModel.sectionsFlow.value = Resource.Loaded(newSections)
  }
}
