/*
 * Queues three collection creations, then replays the queue through the private onNetworkAvailable
 * while a planted Timber tree watches the log. When the third message starting with POST
 * collections appears, the tree destroys the backend process. The first two creations succeed and
 * the third fails, so the queue read back should hold only Travel.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline

import com.evsanor.dravino.android.reading.nativeflow.offline.model.CreateCollectionAction
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

/** Collections created offline are created when the network returns, and each leaves the queue once it is created. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.offline.OfflineCollectionsReplayTest"])
class OfflineCollectionsReplayTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun collectionsCreatedBeforeAFailedOneLeaveTheQueue() {
        val service = server.startReader()
        val replay = OfflineActionsDataProvider::class.java.getDeclaredMethod("onNetworkAvailable", java.lang.Boolean::class.java)
        replay.isAccessible = true
        listOf("Sport", "Culture", "Travel").forEach { OfflineActionsDataProvider.insertAndTrack(service, CreateCollectionAction(it, false)) }

        // The backend goes down as the third collection is about to be sent.
        var posts = 0
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // ++posts counts only matching messages, so the kill happens on the third one,
                // before that request reaches the backend.
                if (message.startsWith("POST collections") && ++posts == 3) {
                    (ReaderServerRule::class.java.getDeclaredField("process").apply { isAccessible = true }.get(server) as Process).apply { destroy() }.waitFor()
                }
            }
        }
        Timber.plant(tree)
        try {
            // runCatching swallows whatever the failing replay throws; through reflection that
            // arrives as an InvocationTargetException.
            runCatching { replay.invoke(OfflineActionsDataProvider(), true) }
        } finally {
            // Uprooted in finally, so the tree stops counting messages even if the replay throws.
            Timber.uproot(tree)
        }
        assertEquals(listOf("Travel"), OfflineActionsDataProvider.loadActions(service, 8).map { (it as CreateCollectionAction).title })
    }
}
