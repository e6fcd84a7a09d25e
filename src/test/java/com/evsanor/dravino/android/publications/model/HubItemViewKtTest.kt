/*
 * Checks the helpers that turn featured-content entities into hub models. A featured publication
 * converts to a catalog newspaper that carries its cid, title, latest-issue date and preview size.
 * A list of featured items converts to row views, one per item.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HubItemViewKtTest {

    /**
     * Builds a publication in which only the latest issue varies. The other constructor arguments
     * are fixed, and the tests below check the cid "cid-1" and the title "Daily".
     */
    private fun publication(latestIssue: FeaturedContentEntity.Publication.LatestIssue?) = FeaturedContentEntity.Publication(
        1, "cid-1", "Newspaper", "Daily", null, "daily", "es", false, false, false, 1, latestIssue, null, null
    )

    @Test
    fun aFeaturedPublicationBecomesACatalogNewspaperWithItsLatestIssue() {
        val date = Date(1_700_000_000_000)
        val newspaper = publication(
            FeaturedContentEntity.Publication.LatestIssue(date, FeaturedContentEntity.Publication.LatestIssue.Page(600, 800))
        ).toNewspaper()
        assertEquals("cid-1", newspaper.cid)
        assertEquals("Daily", newspaper.title)
        assertEquals(date, newspaper.latestIssueDate)
        assertEquals(600, newspaper.previewWidth)
        assertEquals(800, newspaper.previewHeight)
    }

    @Test
    fun withoutALatestIssueThePreviewIsEmpty() {
        // A null latest issue gives a null date and a preview size of zero by zero rather than an
        // exception.
        val newspaper = publication(null).toNewspaper()
        assertNull(newspaper.latestIssueDate)
        assertEquals(0, newspaper.previewWidth)
        assertEquals(0, newspaper.previewHeight)
    }

    @Test
    fun emptyFeaturedContentKeepsItsPlaceInTheRow() {
        val views = listOf(HubItem.FeaturedContent(FeaturedContentEntity.Empty)).featuredContentToHubItemView()
        assertEquals(1, views.size)
        assertTrue(views[0] is HubItemView.FeaturedContentPlaceholder)
    }
}
