package com.evsanor.dravino.android.banners

import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.paymentoptions.fragment.BundlePaymentOptionsFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Free trial: the premiumtrial-try link, run through the SDK's execute as the app runs its
 * commands, reaches Main, whose catalog asks the stand-in whether the signed-in reader may have the trial and offers
 * an eligible one the payment flow (this build's bundle payment options).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.banners.TrialLinkTest"])
class TrialLinkTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theTrialLinkOffersAnEligibleReaderThePaymentFlow() {
        val main = SdkScreens.startMain(server)
        SdkScreens.signIn(main, "reader@localhost", "reader")
        ReaderServerRule.await("the sign-in") { ServiceLocator.getInstance().serviceManager.primaryService?.isRegisteredUser == true }
        var error: Throwable? = Throwable("not completed")
        DraviNoOem.instance.execute("premiumtrial-try", emptyMap(), object : ExecuteCallback {
            override fun completed(e: Throwable?) { error = e }
        })
        val app = RuntimeEnvironment.getApplication()
        ReaderServerRule.await("the command") { error == null && shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        SdkScreens.controller.newIntent(started)

        ReaderServerRule.await("the payment options") { SdkScreens.top(main.dialogRouter) is BundlePaymentOptionsFragment }
        assertNull(error)
    }
}
