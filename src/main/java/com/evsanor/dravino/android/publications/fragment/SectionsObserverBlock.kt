/*
 * Coroutine body that ties sections collection to the lifecycle: repeatOnLifecycle starts a
 * SectionsCollectingBlock each time the owner reaches RESUMED and cancels it when the owner drops
 * below RESUMED.
 */
package com.evsanor.dravino.android.publications.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.core.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class SectionsObserverBlock(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Resource<*>>,
    private val fragment: PublicationsHubFragment
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the lifecycle is destroyed, so the calling coroutine does not continue
        // past this line before then.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, SectionsCollectingBlock(flow, fragment))
    }
}
