package com.evsanor.dravino.android.settings.ui.fragment.translate

import android.widget.CheckBox
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.settings.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Auto-translate settings (NavigationController.openOpenTranslationSettings, as the
 * settings and an article open them): turning auto-translation on is stored and lets the reader
 * choose whether to be offered translations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [SdkScreens.SANDBOX])
class AutoTranslateSettingsFragmentTest {

    @Test
    fun turningAutoTranslationOnIsStoredAndEnablesThePrompt() {
        val main = SdkScreens.startMain()
        val userSettings = ServiceLocator.getInstance().userSettings
        userSettings.enableAutoTranslationInSettings(false)

        SdkScreens.navigation.openOpenTranslationSettings(main.mainRouter)
        val view = (SdkScreens.top(main.mainRouter) as AutoTranslateSettingsFragment).requireView()
        val autoTranslate = view.findViewById<CheckBox>(R.id.auto_translate_check_box)
        val prompt = view.findViewById<CheckBox>(R.id.auto_translate_prompt_check_box)
        assertFalse(autoTranslate.isChecked)
        assertFalse(prompt.isEnabled)

        autoTranslate.performClick()

        assertTrue(userSettings.isAutoTranslationEnabledInSettings())
        assertTrue(prompt.isEnabled)
    }
}
