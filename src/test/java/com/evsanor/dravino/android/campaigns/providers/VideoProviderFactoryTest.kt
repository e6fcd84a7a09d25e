package com.evsanor.dravino.android.campaigns.providers

import android.view.ViewGroup
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoProviderFactoryTest {

    private class Player : VideoProvider {
        override fun initView(container: ViewGroup, campaign: CampaignGiftItem, listener: VideoProvider.VideoProviderListener) = Unit
        override fun release() = Unit
    }

    @Test
    fun aCampaignWithoutAKnownProviderGetsNoPlayer() {
        assertNull(VideoProviderFactory.get(null))
        assertNull(VideoProviderFactory.get("no-such-provider"))
    }

    @Test
    fun aRegisteredProviderGivesANewPlayerEachTime() {
        VideoProviderFactory.register("test-player", object : VideoProvider.VideoProviderCreator {
            override fun create(): VideoProvider = Player()
        })
        val first = VideoProviderFactory.get("test-player")
        assertNotNull(first)
        assertNotSame(first, VideoProviderFactory.get("test-player"))
    }
}
