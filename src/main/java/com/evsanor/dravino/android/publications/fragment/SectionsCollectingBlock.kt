/*
 * Coroutine body that collects the sections resource flow with collectLatest, handing each
 * emission to a SectionsCollector for the fragment; a new emission cancels handling of the
 * previous one.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.core.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class SectionsCollectingBlock(
    private val flow: Flow<Resource<*>>,
    private val fragment: PublicationsHubFragment
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        flow.collectLatest(SectionsCollector(fragment))
    }
}
