package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Catalog
import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader.CustomCatalogLoadedEvent
import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader.Publication
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A first page that returned a full page of dates leads to loading the rest, whatever extra entries it shows. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK keeps its graph in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.publications.repository.LatestIssuesRepositoryTest"])
class LatestIssuesRepositoryTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aFullFirstPageWithANightEditionLoadsTheRest() {
        var catalog: Catalog? = null
        RxBus.getDefault().observerFor(CustomCatalogLoadedEvent::class.java).subscribe { catalog = it.catalog }
        val service = server.startReader()
        SdkStart.waitFor(60) { catalog != null }
        // the catalogue view names 1001, whose latest issue is newer, as the night edition of 2001
        RxBus.getDefault().postEvent(CustomCatalogLoadedEvent(catalog!!, listOf(Publication("2001", "", listOf(), listOf(), listOf(), "1001"))))
        val provider = ServiceLocator.getInstance().newspaperProvider
        SdkStart.waitFor(30) { provider.getNewspaper("2001")?.nightEdition != null }
        val repository = LatestIssuesRepository(1)
        val key = service to "2001"

        repository.loadFirstPageOfLatestIssues(key)
        SdkStart.waitFor(30) { repository.obtainLatestIssuesResource(key) is Resource.Loaded }

        assertEquals(listOf("1001", "2001"), repository.obtainLatestIssuesResource(key)?.data()?.map { it.cid })
        assertTrue(repository.loadAllLatestIssues(key))
    }
}
