package com.evsanor.dravino.android.radio.v2.service

import android.media.MediaPlayer
import com.evsanor.dravino.android.radio.player.RadioPlayer
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** The radio's media session: an issue picked from the media browser's list plays in a player of its own, at the speed a controller sets. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the reader's SDK keeps its graph in statics (RadioPlaybackTest signs in with its own)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.radio.v2.service.MediaSessionConnectorTest"])
class MediaSessionConnectorTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun pickingAnotherIssueReleasesThePlayerOfTheLastOne() {
        server.startReader()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val service = Robolectric.buildService(RadioService::class.java).create().get()
        val connector = ReflectionHelpers.getField<MediaSessionConnector>(service, "sessionConnector")
        fun mediaPlayer(): MediaPlayer = ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(connector, "player"), "mediaPlayer")

        // the car's list: an issue picked, then another one
        connector.MediaSessionCallback().onPlayFromMediaId("1001|20261215|", null)
        val first = mediaPlayer()
        connector.MediaSessionCallback().onPlayFromMediaId("1002|20261215|", null)

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        assertNotSame(first, mediaPlayer())
    }

    @Test
    fun aControllersPlaybackSpeedIsThePlayersPercentRate() {
        server.startReader()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val service = Robolectric.buildService(RadioService::class.java).create().get()
        val connector = ReflectionHelpers.getField<MediaSessionConnector>(service, "sessionConnector")
        connector.MediaSessionCallback().onPlayFromMediaId("1001|20261215|", null)

        connector.MediaSessionCallback().onSetPlaybackSpeed(1.5f)

        assertEquals(150, ReflectionHelpers.getField<RadioPlayer>(connector, "player").getSpeechRate())
    }
}
