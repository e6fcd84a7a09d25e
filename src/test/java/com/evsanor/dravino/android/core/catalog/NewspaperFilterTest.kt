/*
 * Checks NewspaperFilter's setters and paths directly: the single service property rewrites the
 * service list, fixed modes override a given path, and a books shelf filter rebuilds itself from
 * its own path.
 */
package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.core.Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Catalog lists are queried with a NewspaperFilter; its service and book shelf travel with it. */
@RunWith(RobolectricTestRunner::class)
class NewspaperFilterTest {

    /**
     * Distinct ids let the assertions tell which service the filter kept.
     */
    private fun service(id: Long) = Service().apply { this.id = id; name = "s$id" }

    @Test
    fun settingTheServiceMakesItTheOnlyOne() {
        val filter = NewspaperFilter(NewspaperFilter.Mode.All, "All", NewspaperFilter.SortType.Title)
        filter.services = listOf(service(1), service(2))

        // Two services are set first, then one: the list ends as just [3], not three entries.
        filter.service = service(3)
        assertEquals(listOf(3L), filter.services.map { it.id })
        assertEquals(3L, filter.service?.id)

        filter.service = null
        assertTrue(filter.services.isEmpty())
        assertNull(filter.servicesIds)
    }

    @Test
    fun fixedModesUseTheirOwnPath() {
        // Favorites ignores the path passed in and reports "favorites", while All keeps "x".
        val favorites = NewspaperFilter(NewspaperFilter.Mode.Favorites, "Mine", NewspaperFilter.SortType.Title, path = "x")
        assertEquals("favorites", favorites.path)
        assertEquals("x", NewspaperFilter(NewspaperFilter.Mode.All, "All", NewspaperFilter.SortType.Title, path = "x").path)
    }

    @Test
    fun aBookShelfSurvivesItsPath() {
        val shelf = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.FEATURED, categoryId = 3, contributorRole = "author", contributorId = 9)
        assertEquals(shelf, NewspaperFilter.BooksFilter.createFromPath(shelf.path))
        // A path that can't be parsed falls back to the ALL type.
        assertEquals(NewspaperFilter.BooksFilter.Type.ALL, NewspaperFilter.BooksFilter.createFromPath("bad").type)
    }
}
