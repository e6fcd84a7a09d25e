/*
 * Reads an issue-access reply into IssueAccessStatus. It scans user-bundles for qualifying ones to
 * get a balance, reads the issue result code into success and authentication flags, and maps every
 * products child to an IapProduct. The optional command is passed through unchanged.
 */
package com.evsanor.dravino.android.core.net.mapper

import android.text.TextUtils

import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.network.requesthelper.DqCommand
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToIssueAccessStatusMapper {

    fun map(
        node: XmlNode,
        command: DqCommand? = null
    ): IssueAccessStatus {

        val userBundles: MutableList<XmlNode> = mutableListOf()

        // A bundle counts only if it has a balance attribute and its is-expired attribute equals
        // "0"; a missing is-expired fails TextUtils.equals.
        for (bundle in node.getChild("user-bundles").children) {
            if (bundle.attributes.contains("balance")) {
                val balanceValue = bundle.attributes.get("is-expired")
                if (TextUtils.equals(balanceValue, "0")) {
                    userBundles.add(bundle)
                }
            }
        }

        val userBundle = !userBundles.isEmpty()
        val balance = if (userBundle) {
            // Only the first qualifying bundle's balance is used; a missing value gives 0, and a
            // non-numeric one throws NumberFormatException.
            val attributeValue = userBundles[0].attributes.get("balance")
            attributeValue?.toInt() ?: 0
        } else {
            0
        }

        val result = node.getChild("issue").attributes.get("result")
        // Result "0" sets isSuccess and "10" sets requiresAuthentication; any other code, or a
        // missing one, leaves both false.
        val isSuccess = TextUtils.equals(result, "0")
        val requiresAuthentication = TextUtils.equals(result, "10")

        val priceFormatted = node.getChild("issue").attributes.get("price-formatted")

        val productNodes = node.getChild("products").children

        val products = productNodes.map {
            IapProduct(
                it.attributes["product-name"],
                it.attributes["sku"],
                it.attributes["is-subscription"] == "1",
                it.attributes["non-consumable"] == "1",
                it.attributes["is-renewable"] == "1",
                it.attributes["back-issues"],
                it.attributes["internal-bundle-id"]
            )
        }.toList()

        return IssueAccessStatus(
            isSuccess,
            requiresAuthentication,
            products.toMutableList(),
            balance,
            userBundle,
            priceFormatted,
            command
        )
    }
}
