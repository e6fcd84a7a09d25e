/*
 * Chains the recommended publications flow into the hot spot featured flow and forwards the
 * resulting titles results to the given collector.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal class HotSpotFlatMapLatest(
    private val viewModel: PublicationsHubViewModel
) {
    // Each recommended publications emission switches to a fresh hot spot featured flow
    suspend operator fun invoke(collector: FlowCollector<Result<NotificationTitlesEntity>>) {
        val repository = viewModel.featuredContentRepository
        val recommendedFlow = repository.getRecommendedPublications()

        // The recommended value is ignored and only its arrival matters. transformLatest cancels
        // the featured collection still running whenever a newer value arrives.
        val featuredFlow: Flow<Result<NotificationTitlesEntity>> = recommendedFlow.transformLatest {
            HotSpotFeaturedCollector(viewModel).invoke(this)
        }
        // This call returns only after the recommended flow completes and the last featured
        // collection finishes.
        collector.emitAll(featuredFlow)
    }
}
