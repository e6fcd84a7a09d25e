/*
 * Opens device management on the main screen started against the local reader backend, then waits
 * for the activations list to fill. It lays the list out and checks that its single row is marked
 * as this device and hides the deauthorize button.
 */
package com.evsanor.dravino.android.devicemanagement

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Manage activated devices: account details (NavigationController.openDeviceManagement)
 * list the account's activations (DQ get-activations); the device in hand is marked and offers no
 * deauthorize button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.devicemanagement.DeviceManagementFragmentTest"])
class DeviceManagementFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theListShowsThisDevice() {
        val main = SdkScreens.startMain(server)
        SdkScreens.navigation.openDeviceManagement(main.dialogRouter, null)
        val fragment = SdkScreens.top(main.dialogRouter) as DeviceManagementFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills asynchronously from the backend, so the test polls until the adapter has
        // rows.
        ReaderServerRule.await("the device list") { (list.adapter?.itemCount ?: 0) > 0 }
        // RecyclerView makes view holders only when it is laid out; without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The account has exactly one activation, the device in hand.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(main.getString(R.string.device_management_this_device), row.findViewById<TextView>(R.id.last_active).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.deauthorize).visibility)
    }
}
