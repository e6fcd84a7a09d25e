/*
 * Runs a subscribe-then-remove path through the main screen. startReader returns the service whose
 * id later opens the auto-delivery list. The test opens the order screen for a title, taps its
 * subscribe switch, and opens auto-delivery on the main router. It waits for the title in that
 * list, taps it, and confirms the dialog's positive button. Finally it waits for the title to
 * leave the list and expects the repository's refresh to return an empty list.
 */
package com.evsanor.dravino.android.order

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.widget.SwitchCompat
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The order screen's subscription switch subscribes to a free title (create-order2); the auto-delivery
 * list shows the subscription, and removing it there deletes the order (delete-order).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.order.FreeSubscriptionJobTest"])
class FreeSubscriptionJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aFreeTitlesSubscriptionShowsInAutoDeliveryAndRemovingItDeletesIt() {
        val service = server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.openOrder(main, "Diario del Valle")
        // a user's tap on the switch (the screen acts on pressed switches only)
        root.findViewById<SwitchCompat>(R.id.order_cb_subscribe).apply { isPressed = true }.performClick()
        // The screen is settled before the next navigation, so the order made by the switch is in
        // place when auto-delivery loads.
        MainScreen.settle(20, root)

        // Opened on the main router with the id of the service from startReader, so the list
        // belongs to that reader.
        ServiceLocator.getInstance().navigationController.openAutoDelivery(main.mainRouter, service.id, false)
        // Finds the fragment again on each call. single() throws if there is no
        // AutoDeliveryFragment or more than one.
        fun list() = main.mainRouter!!.backstack.filterIsInstance<AutoDeliveryFragment>().single().requireView()
        // The back stack is checked first, and && stops there, so list() is not reached before the
        // fragment exists, where single() would throw.
        MainScreen.await("the subscription in the auto-delivery list", root) {
            main.mainRouter!!.backstack.any { it is AutoDeliveryFragment } && "Diario del Valle" in MainScreen.texts(list())
        }
        // The tap on the title brings up the confirmation, whose positive button removes the
        // subscription.
        MainScreen.tap(list(), "Diario del Valle")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        MainScreen.await("the removal", root) { "Diario del Valle" !in MainScreen.texts(list()) }
        // Besides the screen, the repository's own refresh must come back empty, so the removal
        // reached the data and not only the shown list.
        assertEquals(emptyList<Any>(), AutoDeliverySubscriptionRepository.refreshSubscriptions())
    }
}
