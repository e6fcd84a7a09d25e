package com.evsanor.dravino.android.settings.ui.fragment

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Settings: More's settings entry (NavigationController.openSettings) puts the settings
 * screen on the main router; its general section shows the stored clean-up choice, and a new
 * choice from its dialog is stored and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [SdkScreens.SANDBOX])
class SettingsFragmentTest {

    @Test
    fun aNewCleanUpChoiceIsStoredAndShown() {
        val main = SdkScreens.startMain()
        val userSettings = ServiceLocator.getInstance().userSettings
        userSettings.autoCleanUp = -1

        SdkScreens.navigation.openSettings(main.mainRouter)
        val settings = SdkScreens.top(main.mainRouter) as SettingsFragment
        SdkScreens.idle()
        val all = settings.childFragmentManager.fragments.filterIsInstance<SettingsAllFragment>().single()
        val removeIssues = all.requireView().findViewById<SettingsItemView>(R.id.itemRemoveIssues)
        val description = removeIssues.findViewById<TextView>(R.id.tvDescription)
        assertEquals(main.getString(R.string.cleanup_never), description.text.toString())

        removeIssues.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // "never", then 3, 7, 14, 30 and 60 days
        dialog.listView.performItemClick(null, 2, 2)
        SdkScreens.idle()

        assertEquals(7, userSettings.autoCleanUp)
        assertEquals(main.getString(R.string.keep_back_issues, 7), description.text.toString())
    }
}
