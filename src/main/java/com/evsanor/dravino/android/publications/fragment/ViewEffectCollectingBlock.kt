/*
 * Coroutine body that collects the view-effect flow with collectLatest, handing each effect to a
 * ViewEffectCollector for the fragment; a newer effect cancels handling of one still running.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class ViewEffectCollectingBlock(
    private val flow: Flow<PublicationsHubViewModel.ViewEffect>,
    private val fragment: PublicationsHubFragment
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        flow.collectLatest(ViewEffectCollector(fragment))
    }
}
