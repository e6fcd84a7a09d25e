package com.evsanor.dravino.android.deeplinking

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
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



}
