/*
 * Runs with the large qualifier so that GlobalConfiguration.isTablet() is true. It then stacks the
 * sign-in above the premium landing on the dialog router. Each screen's dialog is checked: only
 * the top one shows while both are on the router. Dismissing the sign-in and idling brings the
 * landing's dialog back.
 */
package com.evsanor.dravino.android.paymentflow.ui

import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Premium landing, on a tablet: the dialog router shows its screens as dialogs, so the
 * sign-in opened from the landing hides it, and the landing comes back once the sign-in closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "large", instrumentedPackages = ["com.evsanor.dravino.android.paymentflow.ui.PremiumLandingFragmentTest"])
class PremiumLandingFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun onATabletOnlyTheTopDialogIsShown() {
        val main = SdkScreens.startMain(server)
        // Guards the premise. Without a tablet configuration, the dialog checks below would not be
        // testing the tablet behaviour.
        assertTrue(GlobalConfiguration.isTablet())
        SdkScreens.navigation.openPremiumLanding(main.dialogRouter, null, -1)
        val landing = SdkScreens.top(main.dialogRouter) as PremiumLandingFragment
        assertTrue(landing.dialog!!.isShowing)

        SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
        val signIn = SdkScreens.top(main.dialogRouter) as AuthorizationFragment
        assertTrue(signIn.dialog!!.isShowing)
        assertFalse(landing.dialog!!.isShowing)

        signIn.dismiss()
        // The landing's dialog is checked only after the work queued by the dismissal has run.
        SdkScreens.idle()
        assertTrue(landing.dialog!!.isShowing)
    }
}
