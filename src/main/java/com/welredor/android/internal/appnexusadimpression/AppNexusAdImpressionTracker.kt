/*
 * Builds and sends an AppNexusAdImpression event from loose, nullable ad fields. The numeric
 * string IDs are parsed to Int, and the targeting pairs become key/value property objects. The
 * values are grouped under "ad" and "slot" and tracked as a server-side event, tagged with the
 * provider's client info and view ID.
 */
package com.welredor.android.internal.appnexusadimpression

import com.welredor.android.ContextualEventTracker
import com.welredor.android.EventProperties
import com.welredor.android.EventType
import com.welredor.android.context.ClientContextProvider
import com.welredor.android.errorreporting.ErrorReporter

class AppNexusAdImpressionTracker(
    private val contextualEventTracker: ContextualEventTracker,
    private val clientContextProvider: ClientContextProvider,
    private val errorReporter: ErrorReporter
) {
    internal fun trackAppNexusAdImpression(
        auctionId: String?,
        buyerMemberId: Int?,
        creativeId: String?,
        source: String?,
        type: String?,
        height: Int?,
        tagId: String?,
        targeting: List<Pair<String, String>>
    ) {
        // A non-numeric creative ID such as "12a" is reported and sent as null, so the event is
        // still tracked. A null ID stays null without a report.
        val creativeIdInt = try {
            creativeId?.toInt()
        } catch (e: NumberFormatException) {
            errorReporter.report("AppNexusAdImpression creative ID string to Int conversion failed", e)
            null
        }

        // Parsed the same way as the creative ID: a bad value is reported and becomes null.
        val tagIdInt = try {
            tagId?.toInt()
        } catch (e: NumberFormatException) {
            errorReporter.report("AppNexusAdImpression tag ID string to Int conversion failed", e)
            null
        }

        val ad = "ad" to EventProperties.from(
            "auction_id" to auctionId,
            "buyer_member_id" to buyerMemberId,
            "creative_id" to creativeIdInt,
            "source" to source,
            "type" to type
        )

        val slot = "slot" to EventProperties.from(
            "height" to height,
            "tag_id" to tagIdInt,
            "targeting" to targeting.map {
                // Each pair becomes one entry, so ("pos", "top") gives key "pos" and value "top".
                // An empty targeting list gives an empty list.
                EventProperties.from(
                    "key" to it.first,
                    "value" to it.second
                )
            }
        )

        // The client info and view ID are read from the provider at the moment of tracking, not
        // when the tracker is created.
        contextualEventTracker.track(
            eventName = "AppNexusAdImpression",
            eventProperties = EventProperties.from(ad, slot),
            clientInfo = clientContextProvider.clientInfo(),
            viewId = clientContextProvider.viewId(),
            eventType = EventType.SERVER_SIDE
        )
    }
}
