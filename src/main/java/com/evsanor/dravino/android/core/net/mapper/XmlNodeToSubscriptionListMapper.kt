/*
 * Maps each child of the list node to a Subscription, copying child element text into its fields
 * and attaching a PromoCampaign when a promo-info child is present; child order is kept.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.registration.PromoCampaign
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToSubscriptionListMapper {

    fun map(xmlNode: XmlNode): List<Subscription> =
        xmlNode.children.map { node ->
            val subscription = Subscription()

            subscription.id = node.getChild("product-id").value
            subscription.name = node.getChild("subscription-name").value
            subscription.price = node.getChild("price").value
            subscription.additionalIssuesPrice = node.getChild("additional-issue-price").value
            subscription.issueBalance = node.getChild("issue-balance").value
            subscription.alerts = node.getChild("max-monitoring-alerts").value
            subscription.backIssues = node.getChild("back-issues").value
            subscription.autoDownloads = node.getChild("max-auto-downloads").value
            subscription.readingMap = node.getChild("reading-map-option").value
            // These flags are true only when the text is exactly "1", so "true" or "01" give
            // false.
            subscription.autoRenewed = "1" == node.getChild("is-renewed").value
            subscription.printSubscription = "1" == node.getChild("is-print-subscription").value
            subscription.isFeatured = "1" == node.getChild("is-featured").value
            subscription.isPopular = "1" == node.getChild("is-popular").value

            // promo-info is optional; without it promoCampaign keeps whatever value a new
            // Subscription starts with.
            if (node.hasChild("promo-info")) {
                val promoNode = node.getChild("promo-info")

                subscription.promoCampaign = PromoCampaign().also {
                    // Promo fields come from attributes, not child text; a duration that is not an
                    // integer throws NumberFormatException and fails the whole list.
                    it.duration = promoNode.getAttribute("duration").toInt()
                    it.id = promoNode.getAttribute("product-id")
                    it.price = promoNode.getAttribute("price")
                }
            }

            subscription
        }.toList()
}
