/*
 * Stores a co-branding result, whether success or failure, on the view model and then rebuilds the
 * sections.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

internal class CoBrandingStoreAndRebuild(
    private val viewModel: PublicationsHubViewModel,
    private val result: Result<CoBrandingConfigurationItem>
) {
    operator fun invoke() {
        // The result is stored first, so a rebuild that reads the cached configuration already
        // sees it.
        viewModel.cachedCoBrandingConfiguration = result
        viewModel.rebuildSections()
    }
}
