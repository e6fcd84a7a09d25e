/*
 * Feeds hand-written update-credit-card answers to XmlNodeToUpdateAccountStatusCCMapper. map()
 * wraps each answer in a <response> root and parses it into an XmlNode. The test then checks the
 * mapped fields for an OK answer and for a declined one carrying an error code.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.utils.xml.XmlNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The update-credit-card answer (the <response> DqRequestHelper passes) that starts a trial in TrialBannerController. */
@RunWith(RobolectricTestRunner::class)
class XmlNodeToUpdateAccountStatusCCMapperTest {

    private fun map(body: String) =
        XmlNodeToUpdateAccountStatusCCMapper().map(XmlNode().apply { parse("<response>$body</response>") })

    @Test
    fun okAnswerIsSuccessAndErrorAnswerCarries606() {
        val ok = map("<status>OK</status><challengeUrl>https://pay/3ds</challengeUrl><orderId>77</orderId>")
        // The status text OK maps to lowercase ok, and a success carries an empty, non-null error
        // list.
        assertEquals("ok", ok.status)
        assertTrue(ok.errorCodes!!.isEmpty())
        assertEquals("https://pay/3ds", ok.challengeUrl)
        assertEquals("77", ok.pendingOrderId)

        val failed = map("<status>declined</status><error-code>606</error-code><error-message>Card refused</error-message>")
        // Each error becomes a pair: the code parsed to the Int 606 first, the message second.
        assertEquals(606, failed.errorCodes!![0].first)
        assertEquals("Card refused", failed.errorCodes!![0].second)
    }
}
