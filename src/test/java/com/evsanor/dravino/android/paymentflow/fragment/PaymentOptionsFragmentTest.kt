package com.evsanor.dravino.android.paymentflow.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.paymentoptions.fragment.OemPaymentOptionsFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Payment options: Main's OpenPaymentFlow (NavigationController.openPaymentOptions) for an
 * activated device. Billing answers unpaid, so no store product is offered and the reader is
 * asked to sign in instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragmentTest"])
class PaymentOptionsFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun unpaidBillingOffersNoProductAndAsksToSignIn() {
        val main = SdkScreens.startMain(server)
        // a service that sells issues and subscriptions, not bundles: the SDK's own payment options
        ServiceLocator.getInstance().appConfiguration.oemParams.bundlesSupported = false

        SdkScreens.navigation.openPaymentOptions(main.dialogRouter, null)
        val options = SdkScreens.top(main.dialogRouter) as OemPaymentOptionsFragment
        val view = options.requireView()
        ReaderServerRule.await("the payment data") { view.findViewById<View>(R.id.products_loading_view).visibility != View.VISIBLE }

        assertEquals(main.getString(R.string.select_product), view.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals(0, view.findViewById<ViewGroup>(R.id.products_view).childCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.product_sign_in_container).visibility)
    }
}
