package com.evsanor.dravino.android.banners

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Starting the free trial: a signed-in reader eligible for the promotion's trial
 * (subscriptions/trial/eligibility, get-subscriptions-list at the reader stand-in) tries it, as the
 * premium landing's Start free trial does, and TrialBannerController sends the promotion's
 * subscription as a trial update (update-credit-card): the "trial begun" message shows and the
 * account's subscription status then carries the trial.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.banners.TrialStartTest"])
class TrialStartTest {

    @get:Rule
    val server = ReaderServerRule()

    private fun shownDialog(positive: Int): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == it.context.getString(positive) }

    @Test
    fun aTriedTrialStartsAtTheService() {
        val main = SdkScreens.startMain(server)
        SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
        val form = (SdkScreens.top(main.dialogRouter) as AuthorizationFragment).authorizationForm
        form.authorizationUserName.editText!!.setText("reader@localhost")
        form.authorizationPassword.editText!!.setText("reader")
        form.authorizationBtnAuthorize.performClick()
        val services = ServiceLocator.getInstance().serviceManager
        ReaderServerRule.await("the sign-in") { services.primaryService?.isRegisteredUser == true }

        TrialBannerController(main).tryTrial()
        ReaderServerRule.await("the trial") { shownDialog(R.string.btn_ok) != null }

        val begun = shownDialog(R.string.btn_ok)!!
        assertEquals(main.getString(R.string.dravino_7day_trial_2018_BegunTitle),
            begun.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        val status = SubscriptionService.getSubscriptionStatusAsync(services.primaryService).blockingGet()
        assertEquals(true, status.hasActiveTrial())
    }
}
