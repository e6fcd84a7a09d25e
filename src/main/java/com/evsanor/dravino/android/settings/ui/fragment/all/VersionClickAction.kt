/*
 * Click handler for the version item that disables the item and then pops the main router back to
 * its root.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.settings.databinding.LayoutInfoSettingsSectionBinding

internal class VersionClickAction(
    private val binding: LayoutInfoSettingsSectionBinding,
    private val fragment: SettingsAllFragment
) : () -> Unit {
    override fun invoke() {
        // Nothing here re-enables the item, and when getMainRouter returns null for the activity,
        // no navigation happens.
        binding.itemVersion.setSettingEnabled(false)
        NavigationController.getMainRouter(fragment.activity)?.popToRoot()
    }
}
