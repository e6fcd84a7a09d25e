/*
 * Starts the reader with the consent banner switched on and onboarding done, waits for the consent
 * dialog over the splash, then taps OK. Before OK, consent is not stored and the splash stays.
 * After it the flag is set, the dialog is gone and Home is the only main screen.
 */
package com.evsanor.dravino.android.oem

import android.app.Dialog
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.fragment.OemGenericSplashScreenFragment
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.os.Environment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * An app that shows the GDPR consent banner (show_gdpr_consent_banner) asks for consent on
 * its splash once the start-up loads are done; the reader's OK is kept and the splash closes on the
 * start screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.GdprConsentTest"])
class GdprConsentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theSplashAsksForConsentAndOpensTheStartScreenOnOk() {
        // a phone with its shared storage mounted: the device authorization asks nothing
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        val sdk = ServiceLocator.getInstance()
        sdk.appConfiguration.oemParams.showGdprConsentBanner = true
        // Both settings are set before Main is built, so the start-up flow sees them.
        sdk.userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java).setup().get()

        var consent: Dialog? = null
        ReaderServerRule.await("the consent dialog") {
            // Only a showing dialog that holds the consent text view counts, so other dialogs
            // opened at start-up are passed over.
            consent = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.consent_dialog_content) != null }
            consent != null
        }
        assertEquals(main.getString(R.string.gdpr_banner_content), consent!!.findViewById<TextView>(R.id.consent_dialog_content).text.toString())
        assertFalse(sdk.userSettings.gdprAccepted)
        // The consent is asked while the splash is still on the dialog router.
        assertTrue(main.dialogRouter!!.backstack.any { it is OemGenericSplashScreenFragment })

        consent!!.findViewById<TextView>(R.id.consent_dialog_ok).performClick()
        // The splash leaving the dialog router marks the end of start-up.
        ReaderServerRule.await("the start screen") { main.dialogRouter!!.backstack.none { it is OemGenericSplashScreenFragment } }
        assertTrue(sdk.userSettings.gdprAccepted && !consent!!.isShowing)
        // Consent closes on the start screen: Home alone on the main router.
        assertTrue(main.mainRouter!!.backstack.single() is OemHomeFragment)
    }
}
