/*
 * Mirrors a boolean flow onto the hotspot switch in the fragment's binding, but only while the
 * lifecycle owner is resumed.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectHotspotWhenResumed(
    fragment: SettingsAllFragment,
    lifecycleOwner: LifecycleOwner,
    hotspot: Flow<Boolean>
) {
    // Collection is cancelled when the owner drops below RESUMED and restarts on every resume, and
    // this call suspends until the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        hotspot.collectLatest { hs ->
            fragment.binding.sectionHotspot.itemHotSpot.setChecked(hs)
        }
    }
}
