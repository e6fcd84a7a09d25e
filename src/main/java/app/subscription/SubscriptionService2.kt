package app.subscription

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.Purchase
import com.google.gson.internal.g_2
import io.flutter.plugin.common.MethodChannel
import io.reactivex.internal.operators.observable.a3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import nb.a0_2
import nb.a_2
import nb.b_2
import nb.d_2
import nb.e_2
import nb.f_2
import nb.i_2
import nb.j_2
import nb.m_2
import nb.p_2
import nb.s_2
import nb.t_2
import nb.v_2
import nb.w_2
import nb.y_2
import nb.z_2
import kotlin.coroutines.resume

class SubscriptionService2(
    private val activity: Activity,
    private val channel: MethodChannel
) : w_2 {

    /**
     * Main dispatcher so result.success and channel calls in launched blocks run on the platform
     * thread. SupervisorJob so one failed launch does not cancel the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private lateinit var billingClient: e_2
    private var initialized = false
    private var userId: String? = null

    // Storage for product details to get price information later
    private val productDetailsMap = mutableMapOf<String, s_2>()

    // Pending purchase context for price info
    private var pendingPricingPhase: p_2? = null

    data class ProductDetailsQueryOutcome(
        val billingResult: j_2,
        val productDetailsList: List<s_2>,
        val unfetchedCount: Int
    )

    data class PurchasesQueryOutcome(
        val billingResult: j_2,
        val purchasesList: List<Purchase>
    )

    /**
     * Both checks are needed because launching the billing flow requires a live activity.
     */
    private fun isActivityAlive(): Boolean = !activity.isFinishing && !activity.isDestroyed

    private fun sendPurchaseCancelled() {
        channel.invokeMethod("onPurchaseCancelled", null)
    }

    /**
     * Already-owned is reported through onPurchaseError, not as a success, carrying the numeric
     * code.
     */
    private fun sendItemAlreadyOwned(billingResult: j_2) {
        channel.invokeMethod(
            "onPurchaseError",
            mapOf(
                "error" to "Item already owned",
                "errorCode" to billingResult.a.toString()
            )
        )
    }

    /**
     * Falls back to a fixed message when the result carries none.
     */
    private fun sendPurchaseError(billingResult: j_2) {
        channel.invokeMethod(
            "onPurchaseError",
            mapOf(
                "error" to (billingResult.c ?: "Purchase failed"),
                "errorCode" to billingResult.a.toString()
            )
        )
    }

    /**
     * An empty or null id returns null before the cache lookup. Any null or empty step in the
     * chain also yields null.
     */
    private fun findFirstPricingPhase(productId: String?): p_2? {
        if (productId.isNullOrEmpty()) {
            return null
        }
        return productDetailsMap[productId]?.j
            ?.firstOrNull()
            ?.d
            ?.a
            ?.firstOrNull()
    }

    private suspend fun queryProductDetails(params: y_2): ProductDetailsQueryOutcome? {
        // Returns null on timeout, and every caller treats null as a timeout.
        return withTimeoutOrNull(15_000) {
            suspendCancellableCoroutine { continuation ->
                billingClient.e(params, object : t_2 {
                    override fun a(billingResult: j_2, queryProductDetailsResult: z_2) {
                        // Skips a callback that arrives after the 15 s timeout has cancelled the
                        // wait, and any repeated callback, so the continuation is never resumed
                        // twice.
                        if (!continuation.isActive) return
                        continuation.resume(
                            ProductDetailsQueryOutcome(
                                billingResult = billingResult,
                                productDetailsList = queryProductDetailsResult.a as List<s_2>,
                                unfetchedCount = (queryProductDetailsResult.b as List<*>).size
                            )
                        )
                    }
                })
            }
        }
    }

    private suspend fun queryPurchases(params: a0_2): PurchasesQueryOutcome? {
        return withTimeoutOrNull(15_000) {
            suspendCancellableCoroutine { continuation ->
                billingClient.f(params, object : v_2 {
                    override fun e(billingResult: j_2, purchasesList: MutableList<Purchase>) {
                        if (!continuation.isActive) return
                        continuation.resume(
                            PurchasesQueryOutcome(
                                billingResult = billingResult,
                                purchasesList = purchasesList
                            )
                        )
                    }
                })
            }
        }
    }

    private suspend fun executeAcknowledgePurchase(params: a_2): j_2? {
        return withTimeoutOrNull(15_000) {
            suspendCancellableCoroutine { continuation ->
                billingClient.a(params, object : b_2 {
                    override fun c(billingResult: j_2) {
                        if (!continuation.isActive) return
                        continuation.resume(billingResult)
                    }
                })
            }
        }
    }

    // BillingClient callback
    override fun onPurchasesUpdated(billingResult: j_2, purchases: MutableList<Purchase>?) {
        Log.d("SubscriptionService", "onPurchasesUpdated: ${billingResult.a}, Purchases: ${purchases?.size ?: 0}")

        // A code of 0 processes every purchase, 1 reports cancellation and 7 reports
        // already-owned. Anything else is a generic error.
        when (billingResult.a) {
            0 -> {
                // A null purchases list with code 0 sends nothing to Flutter.
                purchases?.forEach { purchase ->
                    processPurchase(purchase)
                }
            }
            1 -> {
                Log.d("SubscriptionService", "Purchase cancelled by user")
                activity.runOnUiThread { sendPurchaseCancelled() }
            }
            7 -> {
                Log.d("SubscriptionService", "Item already owned")
                activity.runOnUiThread { sendItemAlreadyOwned(billingResult) }
            }
            else -> {
                Log.e("SubscriptionService", "Purchase failed: ${billingResult.c}")
                activity.runOnUiThread { sendPurchaseError(billingResult) }
            }
        }
    }

    private fun processPurchase(purchase: Purchase) {
        Log.d("SubscriptionService", "Handling successful purchase: ${purchase.d().firstOrNull()}")

        try {
            // Get price info from pending purchase or try to find it
            val pricingPhase = pendingPricingPhase ?: findFirstPricingPhase(purchase.d().firstOrNull())

            val purchaseData = mutableMapOf<String, Any?>(
                "productId" to (purchase.d().firstOrNull() ?: ""),
                "orderId" to purchase.c.optString("orderId").takeIf { it.isNotEmpty() },
                "purchaseToken" to purchase.b(),
                "purchaseTime" to purchase.c.optLong("purchaseTime"),
                "originalJson" to purchase.a,
                "signature" to purchase.b,
                "isAutoRenewing" to purchase.c.optBoolean("autoRenewing"),
                "applicationUsername" to userId,
                "platform" to "android"
            )

            // Add price info if available
            if (pricingPhase != null) {
                // Sent as a string, so 4990000 micros (4.99) crosses the channel as "4990000".
                purchaseData["priceAmountMicros"] = pricingPhase.b.toString()
                purchaseData["priceCurrencyCode"] = pricingPhase.c
            }

            Log.d("SubscriptionService", "Sending purchase success to Flutter - ProductID: ${purchase.d().firstOrNull()}")
            Log.d("SubscriptionService", "Purchase token present: ${purchase.b().isNotEmpty()}")
            // onPurchasesUpdated may be called off the main thread, so every channel call is
            // posted to the UI thread.
            activity.runOnUiThread { sendPurchaseSuccess(purchaseData) }

            // Clear pending pricing phase
            pendingPricingPhase = null

        } catch (e: Exception) {
            Log.e("SubscriptionService", "Error handling purchase success", e)
            activity.runOnUiThread { sendProcessingError(e) }
        }
    }

    private fun sendPurchaseSuccess(purchaseData: Map<String, Any?>) {
        channel.invokeMethod("onPurchaseSuccess", purchaseData)
    }

    /**
     * The text code PROCESSING_ERROR separates local failures from the numeric billing codes sent
     * by the other error paths.
     */
    private fun sendProcessingError(e: Exception) {
        channel.invokeMethod(
            "onPurchaseError",
            mapOf(
                "error" to "Error processing purchase: ${e.message}",
                "errorCode" to "PROCESSING_ERROR"
            )
        )
    }

    // Public methods
    fun purchaseSubscription(skuId: String, userId: String?, isTablet: Boolean, result: MethodChannel.Result) {
        Log.d("SubscriptionService", "Starting purchase for SKU: $skuId, User: $userId, Tablet: $isTablet")

        // Readiness is checked before the activity, and either failure answers false without any
        // query.
        if (!isBillingClientReady()) {
            Log.e("SubscriptionService", "Billing client not ready")
            result.success(false)
            return
        }

        if (!isActivityAlive()) {
            Log.e("SubscriptionService", "Billing flow skipped because activity is not available")
            result.success(false)
            return
        }

        // Saved before the async work so processPurchase can report it as applicationUsername when
        // the purchase result arrives.
        this.userId = userId

        scope.launch {
            try {
                // Only the first returned product and its first offer are used below. Any other
                // offers are ignored.
                val productBuilder = db.j_2(2)
                productBuilder.b = skuId
                productBuilder.c = "subs"
                val productList = listOf(productBuilder.a())

                val paramsBuilder = io.reactivex.internal.operators.single.z_2(10, false)
                paramsBuilder.y(productList)
                val params = paramsBuilder.p()

                Log.d("SubscriptionService", "Purchase flow: queryProductDetailsAsync started for SKU=$skuId")
                val productDetailsOutcome = queryProductDetails(params)

                if (productDetailsOutcome == null) {
                    Log.e("SubscriptionService", "Purchase flow: queryProductDetailsAsync timed out after 15000ms for SKU=$skuId")
                    result.success(false)
                    return@launch
                }

                Log.d(
                    "SubscriptionService",
                    "Purchase flow: queryProductDetailsAsync finished for SKU=$skuId with code=${productDetailsOutcome.billingResult.a}, products=${productDetailsOutcome.productDetailsList.size}, unfetched=${productDetailsOutcome.unfetchedCount}, message=${productDetailsOutcome.billingResult.c}"
                )

                if (productDetailsOutcome.billingResult.a == 0) {
                    val productDetails = productDetailsOutcome.productDetailsList.firstOrNull()
                    if (productDetails != null) {
                        // Cached so later purchase and restore processing can find a pricing phase
                        // for this product.
                        productDetailsMap[productDetails.c] = productDetails

                        val offers = productDetails.j
                        val selectedOffer = offers?.firstOrNull()

                        if (selectedOffer != null) {
                            val productParamsBuilder = a3_2(14, false)
                            productParamsBuilder.Z0(productDetails)
                            productParamsBuilder.Y0(selectedOffer.c)
                            val productDetailsParams = productParamsBuilder.J0()

                            // Store pricing phase for later use
                            pendingPricingPhase = selectedOffer.d.a.firstOrNull()

                            val productDetailsParamsList = listOf(productDetailsParams)
                            val flowParamsBuilder = i_2.a()
                            flowParamsBuilder.d = ArrayList(productDetailsParamsList)
                            if (userId != null) {
                                flowParamsBuilder.f = userId
                            }
                            val billingFlowParams = flowParamsBuilder.p()

                            // Checked again because the product query can take up to 15 s, during
                            // which the client may disconnect or the activity may finish. Without
                            // this check the flow would launch against a dead client or activity.
                            if (!isBillingClientReady() || !isActivityAlive()) {
                                Log.e("SubscriptionService", "Billing flow skipped before launch because client/activity became unavailable")
                                pendingPricingPhase = null
                                result.success(false)
                                return@launch
                            }

                            // Catches Throwable so any failure inside the launch still answers
                            // result with false instead of leaving Flutter waiting.
                            val billingResult = try {
                                billingClient.d(activity, billingFlowParams)
                            } catch (e: Throwable) {
                                Log.e("SubscriptionService", "Exception launching billing flow", e)
                                pendingPricingPhase = null
                                result.success(false)
                                return@launch
                            }
                            val success = billingResult.a == 0

                            Log.d("SubscriptionService", "Purchase flow launched: $success, Response: ${billingResult.c}")

                            // A failed launch produces no purchase callback, so the pending phase
                            // is dropped here.
                            if (!success) {
                                pendingPricingPhase = null
                            }

                            // Reports only whether the flow was launched. The purchase outcome
                            // reaches Flutter separately, as onPurchaseSuccess,
                            // onPurchaseCancelled or onPurchaseError from onPurchasesUpdated.
                            result.success(success)
                        } else {
                            Log.e("SubscriptionService", "No subscription offers found for product: $skuId")
                            result.success(false)
                        }
                    } else {
                        Log.e("SubscriptionService", "Product not found: $skuId")
                        result.success(false)
                    }
                } else {
                    Log.e("SubscriptionService", "Failed to query product details: ${productDetailsOutcome.billingResult.c}")
                    result.success(false)
                }

            } catch (e: Exception) {
                Log.e("SubscriptionService", "Exception starting purchase", e)
                result.success(false)
            }
        }
    }

    fun queryProducts(skuIds: List<String>, result: MethodChannel.Result) {
        Log.d("SubscriptionService", "Querying products: $skuIds")

        // Only the setup flag is checked here, unlike purchaseSubscription, which also reads the
        // client's own state.
        if (!initialized) {
            Log.e("SubscriptionService", "Billing client not initialized")
            result.success(emptyList<Map<String, Any>>())
            return
        }

        scope.launch {
            try {
                val productList = skuIds.map { skuId ->
                    val productBuilder = db.j_2(2)
                    productBuilder.b = skuId
                    productBuilder.c = "subs"
                    productBuilder.a()
                }

                val paramsBuilder = io.reactivex.internal.operators.single.z_2(10, false)
                paramsBuilder.y(productList)
                val params = paramsBuilder.p()

                Log.d("SubscriptionService", "queryProductDetailsAsync started for ${skuIds.size} SKUs")
                val productDetailsOutcome = queryProductDetails(params)

                if (productDetailsOutcome == null) {
                    Log.e("SubscriptionService", "queryProductDetailsAsync timed out after 15000ms")
                    result.success(emptyList<Map<String, Any>>())
                    return@launch
                }

                Log.d(
                    "SubscriptionService",
                    "queryProductDetailsAsync finished: code=${productDetailsOutcome.billingResult.a}, products=${productDetailsOutcome.productDetailsList.size}, unfetched=${productDetailsOutcome.unfetchedCount}, message=${productDetailsOutcome.billingResult.c}"
                )

                if (productDetailsOutcome.billingResult.a == 0) {
                    val products = productDetailsOutcome.productDetailsList.map { productDetails ->
                        productDetailsMap[productDetails.c] = productDetails

                        val selectedOffer = productDetails.j?.firstOrNull()
                        val pricing = selectedOffer?.d?.a?.firstOrNull()

                        // Missing pricing gives an empty price, "0" micros and "USD" as defaults.
                        mapOf(
                            "productId" to productDetails.c,
                            "title" to productDetails.e,
                            "description" to productDetails.g,
                            "price" to (pricing?.a ?: ""),
                            "priceAmountMicros" to (pricing?.b?.toString() ?: "0"),
                            "priceCurrencyCode" to (pricing?.c ?: "USD")
                        )
                    }

                    // Unfetched products are only logged. The caller gets the fetched ones,
                    // possibly fewer than requested.
                    if (productDetailsOutcome.unfetchedCount > 0) {
                        Log.w(
                            "SubscriptionService",
                            "queryProductDetailsAsync returned ${productDetailsOutcome.unfetchedCount} unfetched products"
                        )
                    }

                    Log.d("SubscriptionService", "Found ${products.size} products")
                    result.success(products)
                } else {
                    Log.e("SubscriptionService", "Failed to query products: ${productDetailsOutcome.billingResult.c}")
                    result.success(emptyList<Map<String, Any>>())
                }

            } catch (e: Exception) {
                Log.e("SubscriptionService", "Exception querying products", e)
                result.success(emptyList<Map<String, Any>>())
            }
        }
    }

    fun restorePurchases(result: MethodChannel.Result) {
        Log.d("SubscriptionService", "Restoring purchases")

        if (!initialized) {
            Log.e("SubscriptionService", "Billing client not initialized")
            result.success(null)
            return
        }

        scope.launch {
            try {
                val paramsBuilder = g_2(3)
                paramsBuilder.c = "subs"
                val params = paramsBuilder.b()

                val purchasesOutcome = queryPurchases(params)

                // A timeout answers null, the same as success, so the caller cannot tell them
                // apart from the result.
                if (purchasesOutcome == null) {
                    Log.e("SubscriptionService", "Restore purchases timed out after 15000ms")
                    result.success(null)
                    return@launch
                }

                Log.d(
                    "SubscriptionService",
                    "Restore purchases query finished: code=${purchasesOutcome.billingResult.a}, count=${purchasesOutcome.purchasesList.size}, message=${purchasesOutcome.billingResult.c}"
                )

                // Only purchases whose a() is 1 are sent, each as an onPurchaseSuccess event. The
                // result below is always null, so Flutter learns of restored purchases from those
                // events.
                purchasesOutcome.purchasesList.forEach { purchase ->
                    if (purchase.a() == 1) {
                        processPurchase(purchase)
                    }
                }

                Log.d("SubscriptionService", "Restore purchases completed: ${purchasesOutcome.purchasesList.size} purchases")
                result.success(null)

            } catch (e: Exception) {
                Log.e("SubscriptionService", "Exception restoring purchases", e)
                result.success(null)
            }
        }
    }

    /**
     * Replies at once, before the acknowledgement runs. Its outcome, including timeout, is only
     * logged.
     */
    fun acknowledgePurchase(purchaseToken: String, result: MethodChannel.Result) {
        Log.d("SubscriptionService", "Acknowledging purchase: ${if (purchaseToken.isNotEmpty()) "PRESENT" else "EMPTY"}")
        acknowledgePurchaseInternal(purchaseToken)
        result.success(null)
    }

    private fun acknowledgePurchaseInternal(purchaseToken: String) {
        // An empty token or an unready client skips the call entirely. The caller has already been
        // answered.
        if (!initialized || purchaseToken.isEmpty()) {
            Log.e("SubscriptionService", "Cannot acknowledge purchase - client not initialized or token empty")
            return
        }

        scope.launch {
            try {
                val acknowledgeParams = a_2()
                acknowledgeParams.a = purchaseToken

                val billingResult = executeAcknowledgePurchase(acknowledgeParams)

                if (billingResult == null) {
                    Log.e("SubscriptionService", "Acknowledge purchase timed out after 15000ms")
                    return@launch
                }

                if (billingResult.a == 0) {
                    Log.d("SubscriptionService", "Purchase acknowledged successfully")
                } else {
                    Log.e("SubscriptionService", "Failed to acknowledge purchase: ${billingResult.c}")
                }

            } catch (e: Exception) {
                Log.e("SubscriptionService", "Exception acknowledging purchase", e)
            }
        }
    }

    fun dispose() {
        Log.d("SubscriptionService", "Disposing SubscriptionService")
        try {
            // Cancelled first so no launched block keeps using the client after it is ended below.
            scope.cancel()
            if (::billingClient.isInitialized) {
                billingClient.c()
            }
            initialized = false
            userId = null
        } catch (e: Exception) {
            Log.e("SubscriptionService", "Error disposing SubscriptionService", e)
        }
    }

    fun getActiveSubscriptions(result: MethodChannel.Result) {
        Log.d("SubscriptionService", "Getting active subscriptions")

        if (!initialized) {
            Log.e("SubscriptionService", "Billing client not initialized")
            result.success(emptyList<Map<String, Any>>())
            return
        }

        scope.launch {
            try {
                val paramsBuilder = g_2(3)
                paramsBuilder.c = "subs"
                val params = paramsBuilder.b()

                val purchasesOutcome = queryPurchases(params)

                if (purchasesOutcome == null) {
                    Log.e("SubscriptionService", "Get active subscriptions timed out after 15000ms")
                    result.success(emptyList<Map<String, Any>>())
                    return@launch
                }

                val totalCount = purchasesOutcome.purchasesList.size
                val purchasedCount = purchasesOutcome.purchasesList.count { it.a() == 1 }
                val acknowledgedCount = purchasesOutcome.purchasesList.count {
                    it.a() == 1 && it.c()
                }

                Log.d(
                    "SubscriptionService",
                    "Query purchases result: code=${purchasesOutcome.billingResult.a}, total=$totalCount, purchased=$purchasedCount, acknowledged=$acknowledgedCount, message=${purchasesOutcome.billingResult.c}"
                )

                // Keeps only purchases with a() of 1 whose c() is also true. With purchased=3 and
                // acknowledged=2 the log reports 1 filtered. Unlike processPurchase, this map has
                // no applicationUsername.
                val activeSubscriptions = purchasesOutcome.purchasesList
                    .filter { it.a() == 1 && it.c() }
                    .map { purchase ->
                        mapOf(
                            "productId" to (purchase.d().firstOrNull() ?: ""),
                            "orderId" to purchase.c.optString("orderId").takeIf { it.isNotEmpty() },
                            "purchaseToken" to purchase.b(),
                            "purchaseTime" to purchase.c.optLong("purchaseTime"),
                            "originalJson" to purchase.a,
                            "signature" to purchase.b,
                            "isAutoRenewing" to purchase.c.optBoolean("autoRenewing"),
                            "platform" to "android"
                        )
                    }

                Log.d("SubscriptionService", "Returning ${activeSubscriptions.size} acknowledged subscriptions (filtered ${purchasedCount - acknowledgedCount} unacknowledged)")
                result.success(activeSubscriptions)

            } catch (e: Exception) {
                Log.e("SubscriptionService", "Exception getting active subscriptions", e)
                result.success(emptyList<Map<String, Any>>())
            }
        }
    }

    private fun isBillingClientReady(): Boolean {
        // The isInitialized check runs before the client is read, so the lateinit access cannot
        // throw. The client must also pass its own state check.
        return initialized && ::billingClient.isInitialized &&
            (billingClient as com.android.billingclient.api.a_2).let { it.D || it.H() }
    }

    fun initialize(result: MethodChannel.Result) {
        Log.d("SubscriptionService", "Initializing SubscriptionService")

        try {
            val builder = d_2(activity)
            // This service is handed to the builder. onPurchasesUpdated above is its w_2 override.
            builder.c = this
            builder.f = true
            builder.a = m_2(false)
            val client = builder.a()
            // Assigned before setup starts so dispose can end the client even if setup never
            // finishes.
            billingClient = client

            client.h(object : f_2 {
                override fun onBillingSetupFinished(billingResult: j_2) {
                    if (billingResult.a == 0) {
                        Log.d("SubscriptionService", "Billing client setup finished successfully")
                        // Set only on a successful setup. Disconnection clears it and nothing here
                        // reconnects, so later calls fail fast until initialize runs again.
                        initialized = true
                        // Answered from the callback. If setup never calls back, this result is
                        // never answered.
                        result.success(true)
                    } else {
                        Log.e("SubscriptionService", "Billing client setup failed: ${billingResult.c}")
                        result.success(false)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.w("SubscriptionService", "Billing service disconnected")
                    initialized = false
                }
            })

        } catch (e: Exception) {
            Log.e("SubscriptionService", "Failed to initialize billing client", e)
            result.success(false)
        }
    }

    companion object {}
}
