/*
 * Reads the reply to a card update into UpdateAccountStatus. A status ending in OK, compared
 * case-insensitively, returns at once with challenge URL and order id. Otherwise one error pair
 * with code 606 is added before the same fields are filled.
 */
package com.evsanor.dravino.android.core.net.mapper

import android.util.Pair

import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.utils.xml.XmlNode

import java.util.Locale

class XmlNodeToUpdateAccountStatusCCMapper {
    fun map(xmlNode: XmlNode): AccountManagmentService.UpdateAccountStatus {
        val updateStatus = AccountManagmentService.UpdateAccountStatus().apply {
            errorCodes = ArrayList()
        }

        val status = xmlNode.getChild("status").value
        if (status.isNotEmpty()) {
            // Uppercasing with Locale.ENGLISH keeps the check independent of the device locale;
            // for example, "ok" and "RequestOK" both pass.
            val statusEnding = status.uppercase(Locale.ENGLISH)
            if (statusEnding.endsWith("OK")) {
                updateStatus.apply {
                    challengeUrl = xmlNode.getChild("challengeUrl").value
                    pendingOrderId = xmlNode.getChild("orderId").value
                    // Only the exact lowercase "pending" gives "pending"; every other status is
                    // stored as "ok".
                    this.status = if ("pending" == status) "pending" else "ok"
                }
                return updateStatus
            }
        }

        val errorCode = xmlNode.getChild("error-code").value
        val errorMessage = xmlNode.getChild("error-message").value
        // The server message is used only when both code and message are present; otherwise a
        // fixed message is stored, and the server's error code is not kept in either case.
        if (errorCode.isNullOrEmpty() || errorMessage.isNullOrEmpty()) {

            updateStatus.errorCodes?.add(
                Pair<Int, String>(
                    606,
                    "Unable to update credit info"
                )
            )
        } else {
            updateStatus.errorCodes?.add(
                Pair(
                    606,
                    errorMessage
                )
            )
        }

        updateStatus.apply {
            challengeUrl = xmlNode.getChild("challengeUrl").value
            pendingOrderId = xmlNode.getChild("orderId").value
            this.status = if ("pending" == status) "pending" else "ok"
        }

        return updateStatus
    }
}
