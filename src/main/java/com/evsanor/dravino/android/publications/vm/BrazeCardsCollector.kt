/*
 * Stores each emitted list of banner items in the view model's brazeCards field and asks the view
 * model to rebuild its sections.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.publications.model.HubItem
import kotlinx.coroutines.flow.FlowCollector

internal class BrazeCardsCollector(
    private val viewModel: PublicationsHubViewModel
) : FlowCollector<List<HubItem.BrazeBanner>> {
    override suspend fun emit(value: List<HubItem.BrazeBanner>) {
        viewModel.brazeCards = value
        // An empty list still replaces the stored cards but causes no rebuild.
        if (viewModel.brazeCards.isNotEmpty()) viewModel.rebuildSections()
    }
}
