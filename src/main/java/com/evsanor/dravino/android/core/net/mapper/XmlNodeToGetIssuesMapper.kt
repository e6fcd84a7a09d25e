/*
 * Builds a GetIssuesResponse from an issues XML reply. The products children become IapProducts
 * filtered by date, the internal-bundle-products children become BundleProducts, and the issue
 * element's attributes are copied into a map. The IAP list is passed on only when both sku and
 * token are null.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.utils.xml.XmlNode

import java.util.Date

class XmlNodeToGetIssuesMapper {
    fun map(
        xmlNode: XmlNode,
        date: Date,
        sku: String?,
        token: String?,
        service: Service,
        includeSupplement: Boolean,
        skipDownload: Boolean
    ): GetIssuesResponse {

        val productsNode = xmlNode.getChild("products")
        val iapProducts = productsNode.children.map {
            IapProduct(
                it.getAttribute("product-name"),
                it.getAttribute("sku"),
                it.getAttribute("is-subscription") == "1",
                it.getAttribute("non-consumable") == "1",
                it.getAttribute("is-renewable") == "1",
                it.getAttribute("back-issues"),
                it.getAttribute("internal-bundle-id")
            )
        }.let { collection ->

            val products = mutableListOf<IapProduct>()

            // Subscriptions only count when the given date is after their start date
            for (item in collection) {
                // A product is kept when it is not a subscription, when it has no start date, or
                // when date is strictly after the start; a subscription starting exactly at date
                // is dropped.
                if (!item.isSubscription || item.subscriptionStartDate == null || date.after(item.subscriptionStartDate)) {
                    products.add(item)
                }
            }

            products

        }

        val bundlesNode = xmlNode.getChild("internal-bundle-products")
        val bundleProducts = bundlesNode.children.map {
            BundleProduct(
                Integer.parseInt(it.getAttribute("id")),
                it.getAttribute("product-name"),
                it.getAttribute("is-subscription") == "1",
                it.getAttribute("non-consumable") == "1",
                it.getAttribute("is-renewable") == "1",
                it.getAttribute("price"),
                BundleProduct.Period(
                    Extensions.getIntAttrValue(
                        it.getAttribute("issue-date-to"),
                        10,
                        1
                    ),
                    it.getAttribute("issue-date-to-type")
                )
            )
        }

        val issueNode = xmlNode.getChild("issue").attributes
        // This is null rather than an empty list when nothing survives the filter or when sku or
        // token was given; for example, sku "x" with three products still yields null.
        val products =
            if (iapProducts.isNotEmpty() && sku == null && token == null) iapProducts else null
        return GetIssuesResponse(
            HashMap(issueNode),
            products,
            bundleProducts,
            service,
            includeSupplement,
            skipDownload
        )
    }
}
