/*
 * Adapts a Boolean callback by passing the flag straight on to the ViewModel's
 * buildLocalFiltersData.
 */
package com.evsanor.dravino.android.publications.vm

/** Builds local filters. */
internal class BuildLocalFiltersFunction(
    private val viewModel: PublicationsHubViewModel,
) : Function1<Boolean, Unit> {

  override operator fun invoke(isBooksAvailable: Boolean) {
    viewModel.buildLocalFiltersData(isBooksAvailable)
  }
}
