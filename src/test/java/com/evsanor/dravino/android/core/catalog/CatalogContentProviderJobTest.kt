package com.evsanor.dravino.android.core.catalog

import android.database.Cursor
import android.net.Uri
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Another app reads the reader's catalog through the provider the manifest declares. Its first query
 * finds the SDK not yet started (the app starts it lazily) and starts it; once the catalog is loaded from the
 * backend stand-in, the countries of its titles come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.android.core.catalog.CatalogContentProviderJobTest"])
class CatalogContentProviderJobTest {
    @get:Rule val server = ReaderServerRule()

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    private fun rows(path: String): List<String> =
        resolver.query(Uri.parse("content://com.kubo.web.catalogprovider/$path"), null, null, null, null)!!.use { c: Cursor ->
            generateSequence { if (c.moveToNext()) c.getString(0) + " " + c.getString(1) else null }.toList()
        }

    @Test
    fun anotherAppReadsTheCountriesOfTheCatalog() {
        SdkStart.initWorkManager(RuntimeEnvironment.getApplication())
        rows("countries")
        val oem = DraviNoOem.instance
        assertTrue(SdkStart.waitFor(20) { oem.isCatalogLoaded })

        assertEquals(listOf("co Colombia", "us United States"), rows("countries"))
        assertEquals(listOf("co Colombia"), rows("countries/co"))
        assertEquals(3, rows("newspapers").size)
        // only the catalog's read routes answer
        assertThrows(IllegalStateException::class.java) { rows("service") }
        assertThrows(UnsupportedOperationException::class.java) {
            resolver.insert(Uri.parse("content://com.kubo.web.catalogprovider/newspapers"), null)
        }
    }

    @Test
    // A sandbox of its own: the removed catalog leaves the service's catalog statics to no other test.
    @Config(instrumentedPackages = ["com.evsanor.dravino.android.core.catalog.RemovedCatalogJob"])
    fun aCatalogRemovedWhileItUpdatesIsDeletedOnceTheUpdateEnds() {
        SdkStart.initWorkManager(RuntimeEnvironment.getApplication())
        rows("countries")
        assertTrue(SdkStart.waitFor(20) { DraviNoOem.instance.isCatalogLoaded })
        val service = ServiceLocator.getInstance().serviceManager.primaryService
        val catalog = CatalogManager.get(service)
        catalog.update()
        assertTrue(catalog.isUpdating)

        CatalogManager.remove(service)
        assertTrue(SdkStart.waitFor(20) { !catalog.isUpdating && catalog.isEmpty })
    }
}
