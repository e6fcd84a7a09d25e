/*
 * Opens More on Main's main router and taps its customer service item. The item's screen is looked
 * up in More's own child router, not in Main's. The shown address must equal prefFeedbackEmail
 * from the SDK's app configuration. A tap on it must start a SENDTO intent whose mailto URI
 * carries that same address, read from the next activity Robolectric recorded for Main.
 */
package com.evsanor.dravino.android.accounts.payment.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.fragment.more.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Customer service: More's customer service item shows the support address from the
 * app settings; tapping it starts an e-mail to that address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [SdkScreens.SANDBOX])
class CustomerServiceFragmentTest {

    @Test
    fun moreShowsTheSupportAddressAndMailsIt() {
        val main = SdkScreens.startMain()
        SdkScreens.navigation.openMore(main.mainRouter)
        val more = SdkScreens.top(main.mainRouter) as MoreFragment
        more.requireView().findViewById<View>(R.id.button_customer_service).performClick()
        // The customer service screen lands in the nested container's RouterFragment, so
        // SdkScreens.top is asked about that router; top idles the looper before reading.
        val moreRouter = more.requireView().findViewById<FragmentContainerView>(R.id.child_fragment_container).getFragment<RouterFragment>()
        val service = SdkScreens.top(moreRouter) as CustomerServiceFragment

        val address = ServiceLocator.getInstance().appConfiguration.settingsOptions.prefFeedbackEmail
        val email = service.requireView().findViewById<TextView>(R.id.customer_service_email)
        assertEquals(address, email.text.toString())

        email.performClick()
        // nextStartedActivity removes the intent it returns, so a second read would see the
        // following start, or null.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // For an opaque mailto URI the scheme-specific part is everything after the colon, so an
        // appended subject or query would make this fail.
        assertEquals(address, mail.data!!.schemeSpecificPart)
    }
}
