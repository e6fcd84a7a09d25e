/*
 * Flow collector that stores every PuzzleCarousel resource in the ViewModel's _puzzleCarousel
 * state, then rebuilds the hub sections only when the stored resource holds data.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import kotlinx.coroutines.flow.FlowCollector

/** Stores each [PuzzleCarousel] resource and rebuilds the sections once it has data. */
internal class PuzzleCarouselCollector(private val viewModel: PublicationsHubViewModel) : FlowCollector<Resource<PuzzleCarousel>> {
    override suspend fun emit(value: Resource<PuzzleCarousel>) {
        viewModel._puzzleCarousel.value = value
        // A resource whose data() is null is stored, but the sections are not rebuilt.
        if (viewModel._puzzleCarousel.value.data() != null) {
            viewModel.rebuildSections()
        }
    }
}
