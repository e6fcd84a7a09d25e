/*
 * Puts a co-branding configuration into the view state. When the result holds a non-null entity,
 * it is turned into a presentation item and copied into the current state on the main dispatcher.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun NewOrderViewModel.loadCoBrandingBannerEntity(
    result: Result<CoBrandingConfigurationEntity>
) {
    // A failed result or a null value leaves the state unchanged.
    result.getOrNull()?.let {
        withContext(Dispatchers.Main) {
            // The copy keeps every other field of the current state.
            setState(
                viewState.value.copy(
                    coBrandingConfigurationItem = CoBrandingConfigurationItem.fromEntity(it)
                )
            )
        }
    }
}
