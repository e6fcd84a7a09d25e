package com.evsanor.dravino.android.campaigns

import android.widget.TextView
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The "campaign" command opens the campaign's landing (CampaignFragment) with the offer the backend sends
 * (v1/gifts/campaigns/<id>/promoblock); with no video to watch the gift is claimed (allocategift), the giving
 * title is followed and its gifted issue is ordered into the library. An unknown campaign shows the error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.campaigns.CampaignJobTest"])
class CampaignJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun campaignCommandShowsTheOfferAndClaimsTheGiftedIssue() {
        val service = server.startReader()
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        val root = controller.get().window.decorView
        MainScreen.text(root, "Catalog")

        DraviNoOem.instance.execute("campaign", mapOf("id" to "7001"), object : ExecuteCallback {
            override fun completed(e: Throwable?) {}
        })
        MainScreen.settle()
        controller.newIntent(shadowOf(app).nextStartedActivity)

        MainScreen.text(root, "Follow The Harbour Ledger and receive today's issue as a gift")
        assertTrue(controller.get().dialogRouter?.backstack?.any { it is CampaignFragment } == true)
        MainScreen.await("the gifted issue in the library", root) {
            ServiceLocator.getInstance().myLibraryCatalog.findItemsByCid("1002").isNotEmpty()
        }
        assertTrue(PublicationFavoriteService().getFavorites(service).blockingGet().contains("1002"))

        // a campaign the backend doesn't know (promoblock 404): the landing says so
        DraviNoOem.instance.execute("campaign", mapOf("id" to "9999"), object : ExecuteCallback {
            override fun completed(e: Throwable?) {}
        })
        MainScreen.settle()
        // the issue opened above started the reader first; the command starts oem.Main again
        controller.newIntent(generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == Main::class.java.name })
        MainScreen.await("the error dialog", root) {
            ShadowDialog.getShownDialogs().any {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Something went wrong. Please try again later."
            }
        }
    }
}
