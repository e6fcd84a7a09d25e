/*
 * Merges a fetched page of interests into the earlier list through the repository's join, then
 * publishes the result on the view model's interests search result.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.repository.InterestRepository
import kotlin.jvm.internal.Lambda

private class InterestsPageAppender(
    private val interestsOriginal: List<Interest>?,
    private val interestRepository: InterestRepository,
    private val viewModel: SearchViewModel
) : Lambda<Unit>(1), Function1<List<Interest>, Unit> {

    override fun invoke(newItems: List<Interest>) {
        val interests = mutableListOf<Interest>()
        interestsOriginal?.let {
            interests.addAll(it)
        }

        // join receives the mutable copy, not the original list, so the published list is whatever
        // join leaves in that copy.
        interestRepository.join(interests, newItems)
        // A full page is taken to mean more may follow. With a page size of 20, a page of 20 keeps
        // hasExtraItems true, while 19 ends paging.
        viewModel.interestsSearchResult.value =
            viewModel.interestsSearchResult.value?.toLoaded(
                data = interests,
                hasExtraItems = newItems.size >= interestRepository.searchPageSize
            )
    }
}
