package com.evsanor.dravino.android.iap

import android.os.Looper
import com.evsanor.dravino.android.di.PaymentFlowModule
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The payment screens' billing facade, built as the payment flow's module builds it. With no store
 * on the device, billing answers unpaid: no product, no valid SKU, nothing to restore.
 */
@RunWith(RobolectricTestRunner::class)
class BillingServiceFacadeTest {

    private val facade = PaymentFlowModule().provideBillingServiceFacade(RuntimeEnvironment.getApplication())

    /** Waits for the single answer while the main looper keeps running. */
    private fun <T : Any> answer(single: Single<T>): T {
        val observer = single.test()
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        observer.assertNoErrors()
        return observer.values().single()
    }

    @Test
    fun withoutAStoreNoProductIsOffered() {
        facade.startConnection()

        assertTrue(answer(facade.getSkuInfo(listOf("premium_monthly", "single_issue"))).isEmpty())
        assertEquals(false, answer(facade.checkIfSkuIsValid("premium_monthly")))
        assertTrue(answer(facade.extractValidSkus(listOf("premium_monthly"))).isEmpty())
    }

    @Test
    fun withoutAStoreThereIsNothingToRestore() {
        facade.startConnection()

        assertTrue(answer(facade.recoverPurchases()).isEmpty())
    }
}
