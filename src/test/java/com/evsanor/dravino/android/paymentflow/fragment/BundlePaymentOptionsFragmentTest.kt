package com.evsanor.dravino.android.paymentflow.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.paymentoptions.fragment.BundlePaymentOptionsFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Payment options for a bundle: Main's OpenPaymentFlow (NavigationController.openPaymentOptions) in a build
 * that sells bundles. The stand-in's get-bundles offers an unlimited monthly bundle of every title and a yearly one of
 * The Harbour Ledger (stubs/server/data/subscriptions.properties); with no issue asked for, both are offered at the
 * service's prices, the all-you-can-read one first, then restore purchases and the privacy footer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.paymentflow.fragment.BundlePaymentOptionsFragmentTest"])
class BundlePaymentOptionsFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun offersTheServiceBundlesAtTheirPeriodPrices() {
        val main = SdkScreens.startMain(server)
        ServiceLocator.getInstance().appConfiguration.oemParams.bundlesSupported = true

        SdkScreens.navigation.openPaymentOptions(main.dialogRouter, null)
        val options = SdkScreens.top(main.dialogRouter) as BundlePaymentOptionsFragment
        val list = options.requireView().findViewById<RecyclerView>(R.id.oem_bundles_payment_options_list)
        ReaderServerRule.await("the bundle options") { (list.adapter?.itemCount ?: 0) > 0 }
        // each row as the list shows it: its cell made and bound by the screen's adapter
        val adapter = list.adapter!!
        assertEquals(4, adapter.itemCount)
        val rows = (0 until 4).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
        fun title(row: Int) = rows[row].findViewById<TextView>(R.id.title).text.toString()
        fun prices(row: Int) = rows[row].findViewById<ViewGroup>(R.id.purchase_buttons).children.map { (it as TextView).text.toString() }.toList()
        assertEquals(main.getString(R.string.bundle_all_you_can_read_title), title(0))
        assertEquals(listOf(main.getString(R.string.bundle_price_per_month, "USD14.99")), prices(0))
        assertEquals("The Harbour Ledger yearly", title(1))
        assertEquals(listOf(main.getString(R.string.bundle_price_per_year, "USD119.99")), prices(1))
        assertNotNull(rows[2].findViewById(R.id.tv_restore_purchases))
        assertNotNull(rows[3].findViewById(R.id.text))
        assertEquals(options, SdkScreens.top(main.dialogRouter))
    }
}
