/*
 * Stores a notification titles result, whether success or failure, on the view model. Unlike the
 * co-branding path, it does not rebuild the sections.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem

internal class HotSpotStoreTitles(
    private val viewModel: PublicationsHubViewModel
) {
    suspend operator fun invoke(result: Result<NotificationTitlesItem>) {
        this@HotSpotStoreTitles.viewModel.cachedNotificationTitles = result
    }
}
