/*
 * Forwards every result from the repository's hot spot featured flow into the given collector. It
 * passes along a callback that makes the view model rebuild its sections.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class HotSpotFeaturedCollector(
    private val viewModel: PublicationsHubViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Result<NotificationTitlesEntity>>) {
        val repository = viewModel.featuredContentRepository
        val featuredFlow = repository.getHotSpotFeaturedPublications(RebuildSectionsCallback(viewModel))
        // This call suspends until the featured flow completes.
        collector.emitAll(featuredFlow)
    }
}
