package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.net.ClientConfigService

/** Loads the thumbnail URL and the categories. */
internal class LoadCategoriesFunction(
    private val viewModel: PublicationsHubViewModel,
) : Function1<Boolean, io.reactivex.CompletableSource> {

  override operator fun invoke(booksAvailable: Boolean): io.reactivex.CompletableSource =
      io.reactivex.internal.operators.completable.e_2(
          ViewModelActionRunnable(viewModel, booksAvailable, 0),
          4,
      )

  companion object {
    /** Refreshes the thumbnail URL when a service is set, then loads the categories. */
    @JvmStatic
    fun loadThumbnailAndCategories(viewModel: PublicationsHubViewModel, isBooksAvailable: Boolean) {
      // Without a service, the thumbnail URL keeps its earlier value.
      if (viewModel.service != null) {
        viewModel.thumbnailUrl =
            ClientConfigService.getThumbnailUrl(viewModel.service!!).blockingGet()
      }

      // Categories load whether or not the thumbnail URL was refreshed, using the same books flag.
      viewModel.loadCategories(isBooksAvailable)
    }
  }
}
