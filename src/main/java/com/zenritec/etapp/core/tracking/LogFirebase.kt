/*
 * Records billing and purchase events in Firebase Realtime Database under paths grouped by day and
 * pianoId. initFlowBilling must run first, because it sets the two shared references (a paywall
 * log and a sales log) that the event methods write under. Until it runs both stay null, and the
 * safe-call chains turn every event call into a silent no-op. Each event becomes a child node
 * keyed by the current epoch milliseconds, holding a "state" name plus that event's fields. Tokens
 * are masked before they are written.
 */
package com.zenritec.etapp.core.tracking

import com.zenritec.etapp.data.service.responses.DataTokens
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Date

object LogFirebase {
    /**
     * Root reference, taken once when the object is first accessed and shared by both logging
     * paths.
     */
    val database = Firebase.database.reference
    /**
     * Paywall log node for the current flow; each initFlowBilling call replaces it, so later
     * events land under the most recent pianoId.
     */
    var reference: DatabaseReference? = null
    /**
     * Sales log node; only processPurchase writes under it.
     */
    var referenceSales: DatabaseReference? = null
    private fun formatedDate(): String {
        // The slashes in the pattern make child() nest year, month and day nodes; the month is
        // unpadded and the day is two digits, so month 3 day 2 gives segments "3" and "02". It
        // uses the device's default locale and time zone.
        val current = SimpleDateFormat("yyyy/M/dd")
        return current.format(Date())
    }

    private fun maskToken(token: String?): String {
        // Null or empty gives ""; a token longer than 8 characters keeps only its last four, so
        // "abcdefgh1234" becomes "***1234"; a token of 8 characters or fewer becomes just "***".
        if (token.isNullOrEmpty()) return ""
        return if (token.length > 8) "***" + token.takeLast(4) else "***"
    }
    //LOg Venta Android
    fun initFlowBilling(pianoId: String) {
        // Storing pianoId as a field creates the node even if no event follows; a repeated pianoId
        // on the same day reuses and merges into the existing node.
        reference = database.child("log_paywall_android/prod").child(formatedDate()).child(pianoId)
        reference?.updateChildren(mutableMapOf("pianoId" to pianoId) as Map<String, Any>)

        referenceSales = database.child("log_ventas/android/prod").child(formatedDate()).child(pianoId)
        referenceSales?.updateChildren(mutableMapOf("pianoId" to pianoId) as Map<String, Any>)
    }

    fun initiatePurchaseFlow(skuId: String) {
        // Two events under the same reference in the same millisecond share a key, so
        // updateChildren merges them and later values overwrite earlier fields of the same name.
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(
            mutableMapOf(
                "state" to "initiatePurchaseFlow",
                "skuId" to skuId
            ) as Map<String, Any>
        )
    }

    fun querySkuDetailsAsync(originalJson: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(
            mutableMapOf(
                "state" to "querySkuDetailsAsync",
                "OriginalJson" to  originalJson
            ) as Map<String, Any>
        )
    }

    fun userCanceled() {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(
            mutableMapOf(
                "state" to "USER_CANCELED"
            ) as Map<String, Any>
        )
    }

    fun itemAlreadyOwned() {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(
            mutableMapOf(
                "state" to "ITEM_ALREADY_OWNED"
            ) as Map<String, Any>
        )
    }

    /**
     * Writes one entry to each log; the two keys come from separate clock reads and can differ by
     * a millisecond.
     */
    fun processPurchase(originalJson: String, acknowledged: Boolean, productId: String, idCompra: String, terminoPiano: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "processPurchase",
            "originalJson" to originalJson,
            "acknowledged" to acknowledged
        ) as Map<String, Any>)

        referenceSales?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "productId" to productId,
            "idCompraGPA" to idCompra,
            "originalJson" to originalJson,
            "terminoPiano" to terminoPiano
        ) as Map<String, Any>)
    }

    /**
     * The toString argument is stored under the "list" field.
     */
    fun onAcknowledgePurchaseResponse(responseCode: Int, debugMessage: String, toString: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "onAcknowledgePurchaseResponse",
            "responseCode" to responseCode,
            "debugMessage" to debugMessage,
            "list" to toString
        ) as Map<String, Any>)
    }

    fun sendCreateConversion(fieldsPiano: String, termIdPaino: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "sendCreateConversion",
            "fieldsPiano" to fieldsPiano,
            "termIdPaino" to termIdPaino
        ) as Map<String, Any>)
    }

    fun responseCreateConversion(toJson: String?, error: String) {
        // Null responses are written as "" because a null value in updateChildren would remove the
        // field instead of recording it.
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "responseCreateConversion",
            "reponse" to (toJson ?: ""),
            "error" to error
        ) as Map<String, Any>)
    }

    /**
     * Only the masked token reaches the database; a null jsonRequest becomes "".
     */
    fun sendStatusPurchase(token: String?, jsonRequest: String?) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "sendStatusPurchase",
            "token" to maskToken(token),
            "jsonRequest" to (jsonRequest ?: "")
        ) as Map<String, Any>)
    }
    fun responseStatusPurchase(toJson: String?, error: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "responseStatusPurchase",
            "error" to error,
            "response" to (toJson ?: "")
        ) as Map<String, Any>)
    }

    fun updateUserInfo(request: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "updateUserInfo",
            "request" to request
        ) as Map<String, Any>)
    }

    fun responseUpdateUserInfo(toJson: String?, error: String) {
        // Logged under state "responseUserInfo", so queries for this event must use that name.
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "responseUserInfo",
            "error" to error,
            "response" to (toJson ?: "")
        ) as Map<String, Any>)
    }

    fun refreshToken(token: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "refreshToken",
            "token" to maskToken(token)
        ) as Map<String, Any>)
    }

    /**
     * Records only whether token data arrived, never the token values.
     */
    fun responseSuccessRefreshtoken(dataTokens: DataTokens?) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "responseSuccessRefreshtoken",
            "dataTokens" to (if (dataTokens != null) "received" else "")
        ) as Map<String, Any>)
    }

    class ErrorVerifyToken

    fun responseErrorRefreshtoken(errorVerifyToken: String?) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "responseErrorRefreshtoken",
            "errorVerifyToken" to (errorVerifyToken ?: "")
        ) as Map<String, Any>)
    }

    /**
     * An event with nothing but its state name.
     */
    fun thankYouPage() {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "thankYouPage"
        ) as Map<String, Any>)
    }

    /**
     * Records orderId-independent fixed text: only the state and a constant message are written,
     * whatever values are passed.
     */
    fun processPurchasesNotAcknowledged(orderId: String, sku: String) {
        reference?.child("${ System.currentTimeMillis()}")?.updateChildren(mutableMapOf(
            "state" to "processPurchasesNotAcknowledged",
            "message" to "la venta en este punto deberia pasar a piano y no quedar en espera"
        ) as Map<String, Any>)
    }


}
