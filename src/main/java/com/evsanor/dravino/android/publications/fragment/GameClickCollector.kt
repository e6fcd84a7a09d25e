/*
 * Turns game click emissions into web viewer navigation by putting the game's URL and the game
 * itself into a Bundle and opening the viewer through the fragment's navigation controller and
 * dialog router.
 */
package com.evsanor.dravino.android.publications.fragment

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the game click flow while the lifecycle owner is resumed and opens the clicked game
 * in the web viewer.
 */
class GameClickCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Resource<GameWebItem>>,
    private val fragment: PublicationsHubFragment
) {
    suspend fun collect() {
        // Suspends until the lifecycle is destroyed, starting collection again on each resume and
        // cancelling it on pause.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // A newer click cancels handling of the previous one if it is still running.
            flow.collectLatest { gameResource ->
                val gameWebItem = gameResource.data() ?: return@collectLatest

                Bundle().apply {
                    putString("WEB_URL", gameWebItem.url)
                    putParcelable("GAME_DATA", gameWebItem)
                    fragment.navigationController.openWebViewer(
                        fragment.dialogRouter,
                        this
                    )
                }

                // Only reached for resources with data, so skipped resources never report as
                // handled.
                fragment.viewModel.onGameClickHandled()
            }
        }
    }
}
