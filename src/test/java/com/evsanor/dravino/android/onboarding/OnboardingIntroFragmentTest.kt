/*
 * Opens the onboarding intro on the dialog router of a Main started by SdkScreens and checks that
 * its title string is among the texts of its view. It then clicks the intro's choose button and
 * expects an OemOnboardingFragment on top of the same router. The texts helper gathers those
 * strings by walking the view tree.
 */
package com.evsanor.dravino.android.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.oem.onboarding.fragment.OemOnboardingFragment
import com.evsanor.dravino.android.publications.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * SDK onboarding: Main's OpenOnboardingIntro (NavigationController.openOnboardingIntro)
 * shows the intro on the dialog router; "choose" opens the publication picker above it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [SdkScreens.SANDBOX])
class OnboardingIntroFragmentTest {

    /**
     * Recurses depth first in child order. Buttons extend TextView, so they count as text. Any
     * other leaf adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theIntroGreetsAndChooseOpensThePublicationPicker() {
        val main = SdkScreens.startMain()
        SdkScreens.navigation.openOnboardingIntro(main.dialogRouter, Bundle(), -1)
        val intro = SdkScreens.top(main.dialogRouter) as OnboardingIntroFragment
        val shown = texts(intro.requireView())
        assertTrue(shown.contains(main.getString(R.string.onboarding_intro_title)))

        intro.requireView().findViewById<View>(R.id.btn_onboarding_intro_choose).performClick()

        // The top is read again after the click: the picker must now sit above the intro on the
        // dialog router.
        val top = SdkScreens.top(main.dialogRouter)
        assertTrue(top is OemOnboardingFragment)
    }
}
