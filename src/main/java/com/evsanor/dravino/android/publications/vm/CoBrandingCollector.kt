/*
 * Takes a co-branding configuration result and switches to the main dispatcher before handing it
 * to CoBrandingStoreAndRebuild, which stores it on the view model and rebuilds the sections.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CoBrandingCollector(
    private val viewModel: PublicationsHubViewModel
) {
    suspend operator fun invoke(result: Result<CoBrandingConfigurationItem>) {
        withContext(Dispatchers.Main) {
            CoBrandingStoreAndRebuild(viewModel, result).invoke()
        }
    }
}
