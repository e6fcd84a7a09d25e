/*
 * Calls OfflineActionsDataProvider's private onNetworkAvailable through reflection with true,
 * which replays the queue on demand. A vote queued while the backend runs is gone after the
 * replay. The backend process is then destroyed, a second vote is queued and replayed, and exactly
 * one action remains.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline

import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteArticleAction
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Votes queued offline are replayed when the network returns, and one stays queued until its replay succeeds. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsReplayTest"])
class OfflineActionsReplayTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aQueuedVoteStaysUntilItsReplaySucceeds() {
        val service = server.startReader()
        // The lookup uses java.lang.Boolean, the boxed type, so it matches a method whose
        // parameter is Boolean rather than the primitive boolean.
        val replay = OfflineActionsDataProvider::class.java.getDeclaredMethod("onNetworkAvailable", java.lang.Boolean::class.java)
        replay.isAccessible = true

        OfflineActionsDataProvider.insertAndTrack(service, VoteArticleAction("a1", 1))
        replay.invoke(OfflineActionsDataProvider(), true)
        // loadActions(service, 0) reads the queue back. Zero entries means the first replay
        // removed the vote.
        assertEquals(0, OfflineActionsDataProvider.loadActions(service, 0).size)

        // The backend goes down: the replayed vote fails.
        (ReaderServerRule::class.java.getDeclaredField("process").apply { isAccessible = true }.get(server) as Process).apply { destroy() }.waitFor()
        OfflineActionsDataProvider.insertAndTrack(service, VoteArticleAction("a2", -1))
        replay.invoke(OfflineActionsDataProvider(), true)
        assertEquals(1, OfflineActionsDataProvider.loadActions(service, 0).size)
    }
}
