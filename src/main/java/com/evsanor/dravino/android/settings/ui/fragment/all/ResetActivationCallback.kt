/*
 * No-argument callback that asks the fragment's view model to reset activation.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

internal class ResetActivationCallback(private val fragment: SettingsAllFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.resetActivation()
    }
}
