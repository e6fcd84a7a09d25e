/*
 * Stores the notification titles from a successful result on the order model, then refreshes hot
 * zone info, both on the main dispatcher.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun NewOrderViewModel.observeHotzoneEntity(
    result: Result<NotificationTitlesEntity>,
) {
    // A failure or a null value skips both steps.
    result.getOrNull()?.let {
        withContext(Dispatchers.Main) {
            orderModel.notificationTitlesItem = NotificationTitlesItem.fromEntity(it)
            // Runs only after the new titles are stored.
            updateHotZoneInfo()
        }
    }
}
