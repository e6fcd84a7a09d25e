/*
 * Drives the fragment's progress dialog from a boolean flow: true shows it, false hides it, and
 * values are collected only while the owner is resumed.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectProgressWhenResumed(
    fragment: SettingsAllFragment,
    lifecycleOwner: LifecycleOwner,
    progress: Flow<Boolean>
) {
    // Leaving RESUMED cancels collection and each resume starts it again, so the dialog follows
    // whatever the flow emits after resuming.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // collectLatest drops an unfinished handler when a newer value arrives, so only the most
        // recent visibility is acted on.
        progress.collectLatest { visible ->
            if (visible) {
                // Default message, not cancelable
                fragment.showProgressDialog(cancelable = false)
            } else {
                fragment.hideProgressDialog()
            }
        }
    }
}
