/*
 * No-argument callback that asks the captured view model to rebuild its sections.
 */
package com.evsanor.dravino.android.publications.vm

internal class RebuildSectionsCallback(
    private val viewModel: PublicationsHubViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.rebuildSections()
    }
}
