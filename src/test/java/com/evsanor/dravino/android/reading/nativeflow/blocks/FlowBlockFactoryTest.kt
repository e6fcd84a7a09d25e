/*
 * Parses a JSON flow object whose data carries a campaignId but no token, and checks that the
 * factory still returns a CampaignGiftBlock holding that id with a null token.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import android.app.Application
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowBlockFactoryTest {

    @Test
    fun aGiftWithoutATokenIsStillBuilt() {
        val gift = FlowBlockFactory().createFlowObject(JsonParser.parseString("{\"type\":22,\"data\":{\"campaignId\":\"c1\"}}").asJsonObject)
        assertEquals("c1", (gift as CampaignGiftBlock).data.mCampaignId)
        assertNull(gift.token)
    }
}
