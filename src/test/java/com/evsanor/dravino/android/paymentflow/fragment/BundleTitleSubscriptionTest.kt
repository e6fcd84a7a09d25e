/*
 * Turns bundle support on, opens the bundle payment options on the dialog router with a cids
 * argument holding one title id, and inspects the fragment's recycler view. Once the adapter has
 * items, it expects four rows and a title-subscription view type at position 1. That row, created
 * and bound through the adapter, must carry the formatted title-subscription string.
 */
package com.evsanor.dravino.android.paymentflow.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.paymentoptions.fragment.BundlePaymentOptionsFragment
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * As an article's paywall opens them, the payment options get the titles the reader owns ("cids"), and each
 * gets its own subscription row after the all-you-can-read one (The Harbour Ledger's yearly bundle here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.paymentflow.fragment.BundleTitleSubscriptionTest"])
class BundleTitleSubscriptionTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun givenTitlesGetTheirOwnSubscriptionRow() {
        val main = SdkScreens.startMain(server)
        // Set after Main starts but before openPaymentOptions, so the options screen opened next
        // is the bundle one cast to below.
        ServiceLocator.getInstance().appConfiguration.oemParams.bundlesSupported = true

        // The ids go under the key cids as an ArrayList of strings. One id here is what adds the
        // single title row.
        SdkScreens.navigation.openPaymentOptions(main.dialogRouter, Bundle().apply { putStringArrayList("cids", arrayListOf("1002")) })
        val options = SdkScreens.top(main.dialogRouter) as BundlePaymentOptionsFragment
        val list = options.requireView().findViewById<RecyclerView>(R.id.oem_bundles_payment_options_list)
        ReaderServerRule.await("the bundle options") { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter!!
        // Four rows in all, with the title row at position 1. The other positions are not checked
        // here.
        assertEquals(4, adapter.itemCount)
        assertEquals(BundlePaymentOptionsItemView.TitleSubscriptionItemView.Type, adapter.getItemViewType(1))
        // The row is created and bound by hand rather than taken from the laid-out list, so its
        // text is set even if the RecyclerView has not laid out position 1.
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1)).apply { adapter.bindViewHolder(this, 1) }.itemView
        assertEquals(main.getString(R.string.bundle_title_subscription_title, "The Harbour Ledger"), row.findViewById<TextView>(R.id.title).text.toString())
    }
}
