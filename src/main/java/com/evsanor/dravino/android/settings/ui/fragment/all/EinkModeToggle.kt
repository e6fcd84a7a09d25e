/*
 * Switch listener that, on each toggle, enables or disables the debug section's service-name item
 * and passes the same flag to the view model's e-ink mode.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import com.evsanor.dravino.android.settings.databinding.LayoutDebugSettingsSectionBinding

internal class EinkModeToggle(
    private val binding: LayoutDebugSettingsSectionBinding,
    private val fragment: SettingsAllFragment
) : (Boolean) -> Unit {
    override fun invoke(enable: Boolean) {
        binding.itemServiceName.setSettingEnabled(enable)
        fragment.viewModel.enableEinkMode(enable)
    }
}
