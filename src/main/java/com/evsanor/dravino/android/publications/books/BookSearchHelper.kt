/*
 * Narrows loaded book search results to the hits inside the visible range, which is given as a
 * start and an end Locator. It records each returned hit's id in shownSearchHighlight, so a hit is
 * returned only once until clear() is called. The range may lie in one resource, or it may span
 * two. When it spans two, the tail of the first resource and the head of the second are checked.
 */
package com.evsanor.dravino.android.publications.books

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult

import io.flowpub.androidsdk.publication.Locator

class BookSearchHelper {

    /**
     * Serves as a set of hit ids that were already returned. The Unit values carry nothing.
     */
    val shownSearchHighlight = mutableMapOf<String, Unit>()

    fun clear() {
        shownSearchHighlight.clear()
    }

    fun getBookSearchResult(
        resource: Resource<BookSearchResult>?,
        location: List<Locator>
    ): BookSearchResult {
        // A null, unloaded or empty resource gives an empty result and leaves the shown-id map
        // unchanged.
        if (resource is Resource.Loaded && resource.data.result.isNotEmpty()) {
            return getBookSearchResult(resource.data, location)
        }
        return BookSearchResult()
    }

    private fun getBookSearchResult(
        searchResult: BookSearchResult,
        location: List<Locator>
    ): BookSearchResult {
        // Any list other than exactly a start and an end locator gives an empty result.
        if (location.size != 2)
            return BookSearchResult()

        // When both locators are in the same resource, a hit qualifies if its relative position
        // lies between the two positions, inclusive. A missing position counts as 0.
        if (location[0].href == location[1].href) {
            val list = mutableListOf<BookSearchEntity>()
            searchResult.result.forEach {
                val startPositionPage = location[0].href
                val startPosition = location[0].locations?.relativePosition ?: 0
                val endPosition = location[1].locations?.relativePosition ?: 0

                val isSamePage = it.href == startPositionPage
                val isItemInsideSelectedPagePieces =
                    it.searchQueryRelativePosition in startPosition..endPosition
                val wasItemAlreadyShown = shownSearchHighlight.containsKey(it.id)

                val isCurrentHighlight =
                    isSamePage && isItemInsideSelectedPagePieces && !wasItemAlreadyShown

                if (isCurrentHighlight) {
                    shownSearchHighlight[it.id] = Unit
                }

                if (isCurrentHighlight) {
                    list.add(it)
                }
            }
            return BookSearchResult(searchResult.query, list)
        } else {
            val list = mutableListOf<BookSearchEntity>()
            searchResult.result.forEach {
                val startPositionPage = location[0].href
                val endPositionPage = location[1].href
                val startPosition = location[0].locations?.relativePosition ?: 0
                // The first resource's range runs from the start position to its resourceSize, and
                // the second's runs from 0 to the end position. For example, start 800 with size
                // 1000 and end 150 accepts a hit at 900 in the first resource or at 100 in the
                // second.
                val endPositionFirstPage = location[0].resourceSize ?: 0
                val endPosition = location[1].locations?.relativePosition ?: 0

                val wasItemAlreadyShown = shownSearchHighlight.containsKey(it.id)

                var isCurrentHighlight =
                    (it.href == startPositionPage) &&
                            (it.searchQueryRelativePosition in startPosition..endPositionFirstPage) &&
                            !wasItemAlreadyShown
                if (!isCurrentHighlight) {
                    isCurrentHighlight =
                        (it.href == endPositionPage) &&
                                (it.searchQueryRelativePosition in 0..endPosition) &&
                                !wasItemAlreadyShown
                }
                if (isCurrentHighlight) {
                    shownSearchHighlight[it.id] = Unit
                }

                if (isCurrentHighlight) {
                    list.add(it)
                }
            }
            return BookSearchResult(searchResult.query, list)
        }
    }
}
