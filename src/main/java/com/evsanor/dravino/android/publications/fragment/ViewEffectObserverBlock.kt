/*
 * Coroutine body that ties view-effect collection to the lifecycle: repeatOnLifecycle starts a
 * ViewEffectCollectingBlock whenever the owner reaches RESUMED and cancels it when it falls below.
 */
package com.evsanor.dravino.android.publications.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class ViewEffectObserverBlock(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<PublicationsHubViewModel.ViewEffect>,
    private val fragment: PublicationsHubFragment
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Effects emitted while collection is cancelled are not received here.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, ViewEffectCollectingBlock(flow, fragment))
    }
}
