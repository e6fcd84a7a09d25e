package com.evsanor.dravino.android.deeplinking

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A parsed deep link travels to the SDK's Main activity inside an Intent's extras, so every kind
 * must come back from a parcel as the same command with the same arguments.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkItemTest {

    private fun roundTrip(item: DeepLinkItem): DeepLinkItem? {
        val bundle = Bundle().apply { putParcelable("deep_link", item) }
        val parcel = Parcel.obtain()
        try {
            bundle.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val restored = parcel.readBundle(DeepLinkItem::class.java.classLoader)!!
            return restored.getParcelable("deep_link")
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun signInLinkKeepsEveryFieldInOrder() {
        val item = DeepLinkItem.Authorization("reader@localhost", "secret", "server-1", "google", "auth-key", true, "ext-key")

        val restored = roundTrip(item)

        assertEquals(item, restored)
        assertTrue((restored as DeepLinkItem.Authorization).isNewUser)
    }

    @Test
    fun hotspotMapCoordinatesAreNotSwapped() {
        val item = DeepLinkItem.HotSpotMap("cafe", "1.5", "2.5", "3.5", "4.5")

        assertEquals(item, roundTrip(item))
    }

    @Test
    fun singletonCommandsStayTheSameObjectAndKeepTheirPopupFlag() {
        val books = roundTrip(DeepLinkItem.BooksList)
        val games = roundTrip(DeepLinkItem.Games)

        assertSame(DeepLinkItem.BooksList, books)
        assertTrue(books!!.showPopupOnMissingContent)
        assertSame(DeepLinkItem.Games, games)
        assertFalse(games!!.showPopupOnMissingContent)
    }

    @Test
    fun libraryLinkKeepsItsDownloadFlags() {
        val item = DeepLinkItem.MyLibrary(cid = "daily", date = "2026-12-15", forceDownload = true, reloadCatalog = false)

        assertEquals(item, roundTrip(item))
    }
}
