/*
 * Passes each collected view effect straight to the fragment's processViewEffect, adding no
 * filtering or transformation of its own.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel

internal class ViewEffectCollector(
    private val fragment: PublicationsHubFragment
) : suspend (PublicationsHubViewModel.ViewEffect) -> Unit {
    override suspend fun invoke(value: PublicationsHubViewModel.ViewEffect) {
        fragment.processViewEffect(value)
    }
}
