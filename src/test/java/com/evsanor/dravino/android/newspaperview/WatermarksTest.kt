/*
 * Fills the watermark format's two placeholders from a Service and checks both outcomes with
 * activation id ACT-7.
 */
package com.evsanor.dravino.android.newspaperview

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watermark drawn over the replica pages names the reader's account. */
@RunWith(RobolectricTestRunner::class)
class WatermarksTest {

    /**
     * Builds a Service with the given account number and the fixed activation id ACT-7.
     */
    private fun service(accountNumber: Long) = Service().apply {
        this.accountNumber = accountNumber
        activationId = "ACT-7"
    }

    private val watermarks = Watermarks(AppConfiguration.ReadingSettings(watermarkFormat = "{account_id} / {activation_id}"))

    @Test
    fun accountNumberFillsTheAccountPlaceholder() {
        assertEquals("123 / ACT-7", watermarks.getAsString(service(123L)))
    }

    @Test
    fun withoutAnAccountNumberTheActivationIdStandsIn() {
        // Account number 0 counts as no account, so {account_id} also takes ACT-7.
        assertEquals("ACT-7 / ACT-7", watermarks.getAsString(service(0L)))
    }
}
