/*
 * Checks the mapping of bought bundle products, joined by bundle id to the account's subscription
 * status, into the rows of the account details' subscriptions list. Each test builds one
 * UserBundleProduct and reads the single resulting model. Its bundle id is matched, or not, by a
 * BundleStatus whose id is given as a string. Expected texts come from the app's own string
 * resources through the Robolectric application context, so they follow the resources' wording and
 * locale.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details.mapper

import android.content.Context
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.bundles.BundleStatus
import com.evsanor.dravino.android.core.catalog.bundles.PurchasedBundleStatus
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bought products listed on the account details screen ("my subscriptions"). */
@RunWith(RobolectricTestRunner::class)
class PurchaseProductsVmMapperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val mapper = PurchaseProductsVmMapper(context)

    /**
     * Builds a product named "Bundle <id>" with an active purchase status and a one-unit period.
     * The dimension letter picks the period text: the tests pair "d" with the daily string and "m"
     * with the monthly one.
     */
    private fun product(userProductId: Int, bundleId: Int, dimension: String) = UserBundleProduct(
        userProductId,
        BundleProduct(bundleId, "Bundle $bundleId", true, false, true, "4,99 €", BundleProduct.Period(1, dimension)),
        PurchasedBundleStatus.Active
    )

    /**
     * An account status that lists the given bundle statuses; with none given, no product finds a
     * match.
     */
    private fun status(vararg bundles: BundleStatus) = UserSubscriptionStatus().apply { accountBundles.addAll(bundles) }

    @Test
    fun aBundleWithCreditsShowsItsBalancePeriodAndArchiveStart() {
        // An archive start one second ago is recent, so the archive must not read as unlimited.
        val recentStart = System.currentTimeMillis() - 1000L
        val models = mapper.mapWithSubscriptionStatus(
            listOf(product(7, 42, "d")),
            status(BundleStatus(bundleId = "42", issueStarDate = recentStart, initialBalance = "10", currentBalance = "3"))
        )

        val model = models.single()
        // The model id is the user product id, 7, not the bundle id, 42.
        assertEquals(7, model.id)
        assertEquals("Bundle 42", model.productName)
        // The current balance comes first, then the initial one: "3" and "10" fill the string's
        // two slots in that order.
        assertEquals(context.getString(R.string.balance_description, "3", "10"), model.balance)
        // The period text is shown with its first letter upper-cased in the default locale.
        assertEquals(context.getString(R.string.period_daily).replaceFirstChar { it.uppercase(Locale.getDefault()) }, model.period)
        assertNotEquals(context.getString(R.string.back_issue_archive_unlimited), model.backArchive)
        assertNotNull(model.endDate)
    }

    @Test
    fun aBundleWithoutCreditsHasNoBalanceLine() {
        val model = mapper.mapWithSubscriptionStatus(
            listOf(product(8, 43, "m")),
            status(BundleStatus(bundleId = "43", initialBalance = "0"))
        ).single()

        // An initial balance of "0" means no credits, so the balance line is null rather than an
        // empty count.
        assertNull(model.balance)
        assertEquals(context.getString(R.string.period_monthly).replaceFirstChar { it.uppercase(Locale.getDefault()) }, model.period)
        // issueStarDate 0 is decades back: the whole archive is open.
        assertEquals(context.getString(R.string.back_issue_archive_unlimited), model.backArchive)
    }

    @Test
    fun aProductTheAccountStatusDoesNotListShowsAnUnlimitedArchiveAndNoEndDate() {
        // status() lists nothing, so bundle 44 has no status entry: it gets no dates and the
        // unlimited archive.
        val model = mapper.mapWithSubscriptionStatus(listOf(product(9, 44, "d")), status()).single()

        assertEquals(context.getString(R.string.back_issue_archive_unlimited), model.backArchive)
        assertNull(model.endDate)
        assertNull(model.renewalDate)
    }
}
