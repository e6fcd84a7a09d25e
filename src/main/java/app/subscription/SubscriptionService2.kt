/*
 * Connects Google Play Billing subscriptions to a Flutter MethodChannel. Dart calls the public
 * methods with a MethodChannel.Result, and purchase outcomes come back later as onPurchaseSuccess,
 * onPurchaseCancelled or onPurchaseError events on the same channel. initialize must succeed
 * first, because the other public methods check the initialized flag it sets and otherwise answer
 * at once with an empty or false value. A purchase starts in purchaseSubscription, which fetches
 * product details, caches them and remembers the chosen offer's first pricing phase. It ends in
 * onPurchasesUpdated, where processPurchase turns each purchase into a map carrying that price.
 * Listener-based billing calls are wrapped as suspend functions with a 15 second timeout and run
 * in one main-thread scope, which dispose cancels along with the billing connection.
 */
package app.subscription

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Holds one billing connection per instance and registers itself as the purchase listener, so
 * purchase updates for the client built in initialize arrive in onPurchasesUpdated.
 */
class SubscriptionService2(
    private val activity: Activity,
    private val channel: MethodChannel
) : PurchasesUpdatedListener {

    /**
     * The Main dispatcher keeps Result replies and channel calls on the UI thread. SupervisorJob
     * keeps one failing coroutine from cancelling its siblings. Once dispose cancels this scope,
     * it cannot start new work, so a disposed instance is not meant to be reused.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Assigned in initialize. The initialized flag only becomes true after this assignment, so
     * methods gated on that flag use the field directly, while isBillingClientReady and dispose
     * check isInitialized themselves.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Set true only when setup reports OK, and reset on disconnect and in dispose. queryProducts,
     * restorePurchases, acknowledgePurchase and getActiveSubscriptions gate on this flag alone,
     * while purchaseSubscription also asks the client whether it is ready.
     */
    private var initialized = false
    /**
     * Set by purchaseSubscription and copied into every later purchase map as applicationUsername,
     * including purchases replayed by restorePurchases; dispose clears it.
     */
    private var userId: String? = null

    // Storage for product details to get price information later
    private val productDetailsMap = mutableMapOf<String, ProductDetails>()

    // Pending purchase context for price info
    private var pendingPricingPhase: ProductDetails.PricingPhase? = null

    /**
     * Outcome of one product-details query. unfetchedCount is the number of requested products
     * that came back without details, and it is only logged.
     */
    data class ProductDetailsQueryOutcome(
        val billingResult: BillingResult,
        val productDetailsList: List<ProductDetails>,
        val unfetchedCount: Int
    )

    /**
     * Outcome of one purchases query, kept together with its BillingResult so callers can log the
     * response code. Callers use the list even when that code is not success.
     */
    data class PurchasesQueryOutcome(
        val billingResult: BillingResult,
        val purchasesList: List<Purchase>
    )

    /**
     * A finishing or destroyed activity cannot host the billing flow, so purchaseSubscription
     * checks this both before querying and again just before launching.
     */
    private fun isActivityAlive(): Boolean = !activity.isFinishing && !activity.isDestroyed

    private fun sendPurchaseCancelled() {
        channel.invokeMethod("onPurchaseCancelled", null)
    }

    /**
     * Reuses the onPurchaseError event with a fixed message, so Dart can tell this case apart only
     * by the text or the response code.
     */
    private fun sendItemAlreadyOwned(billingResult: BillingResult) {
        channel.invokeMethod(
            "onPurchaseError",
            mapOf(
                "error" to "Item already owned",
                "errorCode" to billingResult.responseCode.toString()
            )
        )
    }

    /**
     * Falls back to "Purchase failed" when the debug message is empty. errorCode is the numeric
     * response code as a string; for example, a code of 5 is sent as "5".
     */
    private fun sendPurchaseError(billingResult: BillingResult) {
        channel.invokeMethod(
            "onPurchaseError",
            mapOf(
                "error" to (billingResult.debugMessage.ifEmpty { null } ?: "Purchase failed"),
                "errorCode" to billingResult.responseCode.toString()
            )
        )
    }

    /**
     * Looks up the cached details for productId and takes the first offer's first pricing phase.
     * It returns null for a null or empty id, for a product never fetched by queryProducts or
     * purchaseSubscription, and for a product without subscription offers.
     */
    private fun findFirstPricingPhase(productId: String?): ProductDetails.PricingPhase? {
        if (productId.isNullOrEmpty()) {
            return null
        }
        return productDetailsMap[productId]?.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
    }

    /**
     * Turns the listener callback into a suspend call: the coroutine waits for the answer, and
     * withTimeoutOrNull returns null if that takes longer than 15000 ms. Callers treat that null
     * as a timeout, distinct from a failed response.
     */
    private suspend fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsQueryOutcome? {
        return withTimeoutOrNull(15_000) {
            suspendCancellableCoroutine { continuation ->
                billingClient.queryProductDetailsAsync(params, object : ProductDetailsResponseListener {
                    override fun onProductDetailsResponse(billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult) {
                        // After a timeout the continuation has been cancelled, and this check
                        // makes a late callback return without resuming it.
                        if (!continuation.isActive) return
                        continuation.resume(
                            ProductDetailsQueryOutcome(
                                billingResult = billingResult,
                                productDetailsList = queryProductDetailsResult.productDetailsList,
                                unfetchedCount = queryProductDetailsResult.unfetchedProductList.size
                            )
                        )
                    }
                })
            }
        }
    }

    /**
     * Same suspend-and-timeout pattern as queryProductDetails, here for purchases of the given
     * product type; null means no answer arrived within 15000 ms.
     */
    private suspend fun queryPurchases(params: QueryPurchasesParams): PurchasesQueryOutcome? {
        return withTimeoutOrNull(15_000) {
            suspendCancellableCoroutine { continuation ->
                billingClient.queryPurchasesAsync(params, object : PurchasesResponseListener {
                    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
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

    /**
     * Same pattern for acknowledgement. The caller only logs the BillingResult, or the null that a
     * timeout yields.
     */
    private suspend fun executeAcknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult? {
        return withTimeoutOrNull(15_000) {
            suspendCancellableCoroutine { continuation ->
                billingClient.acknowledgePurchase(params, object : AcknowledgePurchaseResponseListener {
                    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                        if (!continuation.isActive) return
                        continuation.resume(billingResult)
                    }
                })
            }
        }
    }

    // BillingClient callback
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Called by the billing client built in initialize, since this instance is its listener.
        Log.d("SubscriptionService", "onPurchasesUpdated: ${billingResult.responseCode}, Purchases: ${purchases?.size ?: 0}")

        // Only code 0 produces success events, one per purchase, and a null list with that code
        // sends nothing. Codes 1 and 7 map to the cancellation and already-owned events, and any
        // other code maps to a generic error carrying the code.
        when (billingResult.responseCode) {
            0 -> {
                // Each purchase is forwarded whatever its purchaseState; restorePurchases, by
                // contrast, filters to PURCHASED first.
                purchases?.forEach { purchase ->
                    processPurchase(purchase)
                }
            }
            1 -> {
                Log.d("SubscriptionService", "Purchase cancelled by user")
                // runOnUiThread makes the channel call run on the main thread, whichever thread
                // delivered this callback.
                activity.runOnUiThread { sendPurchaseCancelled() }
            }
            7 -> {
                Log.d("SubscriptionService", "Item already owned")
                activity.runOnUiThread { sendItemAlreadyOwned(billingResult) }
            }
            else -> {
                Log.e("SubscriptionService", "Purchase failed: ${billingResult.debugMessage}")
                activity.runOnUiThread { sendPurchaseError(billingResult) }
            }
        }
    }

    /**
     * Builds the success payload for one purchase and sends it to Dart; it serves both live
     * updates and restored purchases. It does not acknowledge anything; acknowledgement happens
     * only when Dart calls acknowledgePurchase.
     */
    private fun processPurchase(purchase: Purchase) {
        Log.d("SubscriptionService", "Handling successful purchase: ${purchase.products.firstOrNull()}")

        // The price comes from pendingPricingPhase when one was stored at launch, otherwise from
        // the cache via findFirstPricingPhase. With several purchases in one batch, the first one
        // consumes the pending phase and the rest fall back to the cache.
        try {
            // Get price info from pending purchase or try to find it
            val pricingPhase = pendingPricingPhase ?: findFirstPricingPhase(purchase.products.firstOrNull())

            // orderId is sent as null rather than an empty string. productId falls back to "" when
            // the purchase lists no products, and only the first product id is used.
            val purchaseData = mutableMapOf<String, Any?>(
                "productId" to (purchase.products.firstOrNull() ?: ""),
                "orderId" to purchase.orderId?.takeIf { it.isNotEmpty() },
                "purchaseToken" to purchase.purchaseToken,
                "purchaseTime" to purchase.purchaseTime,
                "originalJson" to purchase.originalJson,
                "signature" to purchase.signature,
                "isAutoRenewing" to purchase.isAutoRenewing,
                "applicationUsername" to userId,
                "platform" to "android"
            )

            // Add price info if available
            if (pricingPhase != null) {
                // Sent as a string of micros: a price of 4.99 has priceAmountMicros 4990000 and
                // goes out as "4990000". Both price keys are absent when no pricing phase was
                // found.
                purchaseData["priceAmountMicros"] = pricingPhase.priceAmountMicros.toString()
                purchaseData["priceCurrencyCode"] = pricingPhase.priceCurrencyCode
            }

            Log.d("SubscriptionService", "Sending purchase success to Flutter - ProductID: ${purchase.products.firstOrNull()}")
            Log.d("SubscriptionService", "Purchase token present: ${purchase.purchaseToken.isNotEmpty()}")
            // The map is built on the calling thread, and only the channel call is posted to the
            // UI thread. pendingPricingPhase is cleared right after posting, so it is not applied
            // to a later purchase.
            activity.runOnUiThread { sendPurchaseSuccess(purchaseData) }

            // Clear pending pricing phase
            pendingPricingPhase = null

        } catch (e: Exception) {
            Log.e("SubscriptionService", "Error handling purchase success", e)
            // An exception while building the map is reported through onPurchaseError with
            // errorCode PROCESSING_ERROR instead of a billing response code, and
            // pendingPricingPhase is left as it was.
            activity.runOnUiThread { sendProcessingError(e) }
        }
    }

    private fun sendPurchaseSuccess(purchaseData: Map<String, Any?>) {
        channel.invokeMethod("onPurchaseSuccess", purchaseData)
    }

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
        // result only reports whether the billing flow was launched (true) or not (false); the
        // purchase outcome arrives later as a channel event from onPurchasesUpdated. Each exit
        // path below answers result once.
        Log.d("SubscriptionService", "Starting purchase for SKU: $skuId, User: $userId, Tablet: $isTablet")

        // This is stricter than the initialized check the other public methods use, because the
        // client must also report isReady.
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

        // Stored before the coroutine starts, so the field holds this value even if the launch
        // later fails.
        this.userId = userId

        scope.launch {
            try {
                // Queries a single SUBS product so that its details and offer token are current at
                // launch time.
                val productList = listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )

                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

                Log.d("SubscriptionService", "Purchase flow: queryProductDetailsAsync started for SKU=$skuId")
                val productDetailsOutcome = queryProductDetails(params)

                // The outcome is null only on timeout; a failed query still returns an outcome and
                // is handled by the final else branch.
                if (productDetailsOutcome == null) {
                    Log.e("SubscriptionService", "Purchase flow: queryProductDetailsAsync timed out after 15000ms for SKU=$skuId")
                    result.success(false)
                    return@launch
                }

                Log.d(
                    "SubscriptionService",
                    "Purchase flow: queryProductDetailsAsync finished for SKU=$skuId with code=${productDetailsOutcome.billingResult.responseCode}, products=${productDetailsOutcome.productDetailsList.size}, unfetched=${productDetailsOutcome.unfetchedCount}, message=${productDetailsOutcome.billingResult.debugMessage}"
                )

                // Code 0 is the only response taken as success for this query; any other code
                // answers false.
                if (productDetailsOutcome.billingResult.responseCode == 0) {
                    val productDetails = productDetailsOutcome.productDetailsList.firstOrNull()
                    if (productDetails != null) {
                        // Cached so that processPurchase can still find a price through
                        // findFirstPricingPhase once pendingPricingPhase has been cleared.
                        productDetailsMap[productDetails.productId] = productDetails

                        val offers = productDetails.subscriptionOfferDetails
                        // The first listed offer is always the one chosen. A product whose offer
                        // list is null or empty ends in false.
                        val selectedOffer = offers?.firstOrNull()

                        if (selectedOffer != null) {
                            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(selectedOffer.offerToken)
                                .build()

                            // Store pricing phase for later use
                            pendingPricingPhase = selectedOffer.pricingPhases.pricingPhaseList.firstOrNull()

                            val productDetailsParamsList = listOf(productDetailsParams)
                            val flowParamsBuilder = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                            if (userId != null) {
                                flowParamsBuilder.setObfuscatedAccountId(userId)
                            }
                            val billingFlowParams = flowParamsBuilder.build()

                            // Checked again because the details query may have suspended for up to
                            // 15000 ms, during which the connection or activity can change. The
                            // pending phase is cleared so that a later purchase does not pick up
                            // this price.
                            if (!isBillingClientReady() || !isActivityAlive()) {
                                Log.e("SubscriptionService", "Billing flow skipped before launch because client/activity became unavailable")
                                pendingPricingPhase = null
                                result.success(false)
                                return@launch
                            }

                            // Throwable is caught so that no error from launching escapes the
                            // coroutine without result being answered.
                            val billingResult = try {
                                billingClient.launchBillingFlow(activity, billingFlowParams)
                            } catch (e: Throwable) {
                                Log.e("SubscriptionService", "Exception launching billing flow", e)
                                pendingPricingPhase = null
                                result.success(false)
                                return@launch
                            }
                            val success = billingResult.responseCode == BillingClient.BillingResponseCode.OK

                            Log.d("SubscriptionService", "Purchase flow launched: $success, Response: ${billingResult.debugMessage}")

                            // After a failed launch the stored price is dropped; after a
                            // successful one it stays until processPurchase clears it.
                            if (!success) {
                                pendingPricingPhase = null
                            }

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
                    Log.e("SubscriptionService", "Failed to query product details: ${productDetailsOutcome.billingResult.debugMessage}")
                    result.success(false)
                }

            } catch (e: Exception) {
                // Any other exception, such as one thrown while building the parameters, also ends
                // in false.
                Log.e("SubscriptionService", "Exception starting purchase", e)
                result.success(false)
            }
        }
    }

    fun queryProducts(skuIds: List<String>, result: MethodChannel.Result) {
        // Answers with a list of maps, one per product in productDetailsList and in that order.
        // Products that came back unfetched are left out and only counted in the log. Timeouts,
        // failed responses and exceptions all answer with an empty list.
        Log.d("SubscriptionService", "Querying products: $skuIds")

        if (!initialized) {
            Log.e("SubscriptionService", "Billing client not initialized")
            result.success(emptyList<Map<String, Any>>())
            return
        }

        scope.launch {
            try {
                val productList = skuIds.map { skuId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }

                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

                Log.d("SubscriptionService", "queryProductDetailsAsync started for ${skuIds.size} SKUs")
                val productDetailsOutcome = queryProductDetails(params)

                if (productDetailsOutcome == null) {
                    Log.e("SubscriptionService", "queryProductDetailsAsync timed out after 15000ms")
                    result.success(emptyList<Map<String, Any>>())
                    return@launch
                }

                Log.d(
                    "SubscriptionService",
                    "queryProductDetailsAsync finished: code=${productDetailsOutcome.billingResult.responseCode}, products=${productDetailsOutcome.productDetailsList.size}, unfetched=${productDetailsOutcome.unfetchedCount}, message=${productDetailsOutcome.billingResult.debugMessage}"
                )

                if (productDetailsOutcome.billingResult.responseCode == 0) {
                    // Each returned product also refreshes the cache that processPurchase reads
                    // prices from.
                    val products = productDetailsOutcome.productDetailsList.map { productDetails ->
                        productDetailsMap[productDetails.productId] = productDetails

                        val selectedOffer = productDetails.subscriptionOfferDetails?.firstOrNull()
                        val pricing = selectedOffer?.pricingPhases?.pricingPhaseList?.firstOrNull()

                        // Without an offer or pricing phase the map still appears, with price "",
                        // priceAmountMicros "0" and priceCurrencyCode "USD". With a phase, it
                        // carries that phase's values, for example "4990000" micros for 4.99.
                        mapOf(
                            "productId" to productDetails.productId,
                            "title" to productDetails.title,
                            "description" to productDetails.description,
                            "price" to (pricing?.formattedPrice ?: ""),
                            "priceAmountMicros" to (pricing?.priceAmountMicros?.toString() ?: "0"),
                            "priceCurrencyCode" to (pricing?.priceCurrencyCode ?: "USD")
                        )
                    }

                    if (productDetailsOutcome.unfetchedCount > 0) {
                        Log.w(
                            "SubscriptionService",
                            "queryProductDetailsAsync returned ${productDetailsOutcome.unfetchedCount} unfetched products"
                        )
                    }

                    Log.d("SubscriptionService", "Found ${products.size} products")
                    result.success(products)
                } else {
                    Log.e("SubscriptionService", "Failed to query products: ${productDetailsOutcome.billingResult.debugMessage}")
                    result.success(emptyList<Map<String, Any>>())
                }

            } catch (e: Exception) {
                Log.e("SubscriptionService", "Exception querying products", e)
                result.success(emptyList<Map<String, Any>>())
            }
        }
    }

    fun restorePurchases(result: MethodChannel.Result) {
        // Always answers result with null. Restored purchases reach Dart only as onPurchaseSuccess
        // events, one per purchase whose state is PURCHASED, whether or not it is acknowledged.
        Log.d("SubscriptionService", "Restoring purchases")

        if (!initialized) {
            Log.e("SubscriptionService", "Billing client not initialized")
            result.success(null)
            return
        }

        scope.launch {
            try {
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()

                val purchasesOutcome = queryPurchases(params)

                if (purchasesOutcome == null) {
                    Log.e("SubscriptionService", "Restore purchases timed out after 15000ms")
                    result.success(null)
                    return@launch
                }

                Log.d(
                    "SubscriptionService",
                    "Restore purchases query finished: code=${purchasesOutcome.billingResult.responseCode}, count=${purchasesOutcome.purchasesList.size}, message=${purchasesOutcome.billingResult.debugMessage}"
                )

                // The list is processed even when the response code is not success. Each PURCHASED
                // entry goes through processPurchase, so it carries the current userId and a
                // cached price if one exists.
                purchasesOutcome.purchasesList.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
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

    fun acknowledgePurchase(purchaseToken: String, result: MethodChannel.Result) {
        // result is answered with null right away, before acknowledgement runs. The outcome, and
        // any reason it was skipped, appear only in the log.
        Log.d("SubscriptionService", "Acknowledging purchase: ${if (purchaseToken.isNotEmpty()) "PRESENT" else "EMPTY"}")
        acknowledgePurchaseInternal(purchaseToken)
        result.success(null)
    }

    private fun acknowledgePurchaseInternal(purchaseToken: String) {
        // An empty token or an uninitialized client skips acknowledgement without any error
        // reaching Dart.
        if (!initialized || purchaseToken.isEmpty()) {
            Log.e("SubscriptionService", "Cannot acknowledge purchase - client not initialized or token empty")
            return
        }

        scope.launch {
            try {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()

                val billingResult = executeAcknowledgePurchase(acknowledgeParams)

                if (billingResult == null) {
                    Log.e("SubscriptionService", "Acknowledge purchase timed out after 15000ms")
                    return@launch
                }

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("SubscriptionService", "Purchase acknowledged successfully")
                } else {
                    Log.e("SubscriptionService", "Failed to acknowledge purchase: ${billingResult.debugMessage}")
                }

            } catch (e: Exception) {
                Log.e("SubscriptionService", "Exception acknowledging purchase", e)
            }
        }
    }

    fun dispose() {
        // Cancels the scope, then ends the connection only if initialize assigned a client.
        // productDetailsMap and pendingPricingPhase are not cleared. Exceptions are logged, not
        // rethrown.
        Log.d("SubscriptionService", "Disposing SubscriptionService")
        try {
            scope.cancel()
            if (::billingClient.isInitialized) {
                billingClient.endConnection()
            }
            initialized = false
            userId = null
        } catch (e: Exception) {
            Log.e("SubscriptionService", "Error disposing SubscriptionService", e)
        }
    }

    fun getActiveSubscriptions(result: MethodChannel.Result) {
        // Answers only with purchases that are both PURCHASED and acknowledged. For example, 3
        // purchases, 2 of them PURCHASED and 1 of those acknowledged, yield one map and a log line
        // saying 1 was filtered. Timeouts and exceptions yield an empty list, and a non-success
        // response code still uses whatever list came back.
        Log.d("SubscriptionService", "Getting active subscriptions")

        if (!initialized) {
            Log.e("SubscriptionService", "Billing client not initialized")
            result.success(emptyList<Map<String, Any>>())
            return
        }

        scope.launch {
            try {
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()

                val purchasesOutcome = queryPurchases(params)

                if (purchasesOutcome == null) {
                    Log.e("SubscriptionService", "Get active subscriptions timed out after 15000ms")
                    result.success(emptyList<Map<String, Any>>())
                    return@launch
                }

                val totalCount = purchasesOutcome.purchasesList.size
                val purchasedCount = purchasesOutcome.purchasesList.count { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                val acknowledgedCount = purchasesOutcome.purchasesList.count {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged
                }

                Log.d(
                    "SubscriptionService",
                    "Query purchases result: code=${purchasesOutcome.billingResult.responseCode}, total=$totalCount, purchased=$purchasedCount, acknowledged=$acknowledgedCount, message=${purchasesOutcome.billingResult.debugMessage}"
                )

                // Unlike the maps from processPurchase, these carry no applicationUsername or
                // price fields.
                val activeSubscriptions = purchasesOutcome.purchasesList
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged }
                    .map { purchase ->
                        mapOf(
                            "productId" to (purchase.products.firstOrNull() ?: ""),
                            "orderId" to purchase.orderId?.takeIf { it.isNotEmpty() },
                            "purchaseToken" to purchase.purchaseToken,
                            "purchaseTime" to purchase.purchaseTime,
                            "originalJson" to purchase.originalJson,
                            "signature" to purchase.signature,
                            "isAutoRenewing" to purchase.isAutoRenewing,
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

    /**
     * All three conditions must hold: a successful setup, an assigned lateinit field and a
     * connected client. The middle check keeps isReady from being read on an unassigned field.
     */
    private fun isBillingClientReady(): Boolean {
        return initialized && ::billingClient.isInitialized &&
            billingClient.isReady
    }

    /**
     * Answers true only when setup reports OK, and false otherwise, including when building the
     * client throws. Except for that throw, the answer arrives asynchronously from the setup
     * callback.
     */
    fun initialize(result: MethodChannel.Result) {
        Log.d("SubscriptionService", "Initializing SubscriptionService")

        try {
            // This service is handed to the builder. onPurchasesUpdated above is its
            // PurchasesUpdatedListener override.
            val client = BillingClient.newBuilder(activity)
                .setListener(this)
                .enableAutoServiceReconnection()
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
            // Assigned before startConnection, so the field is already set when the setup callback
            // runs.
            billingClient = client

            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d("SubscriptionService", "Billing client setup finished successfully")
                        // Set before answering, so a Dart call made right after receiving true
                        // passes the initialized checks.
                        initialized = true
                        result.success(true)
                    } else {
                        Log.e("SubscriptionService", "Billing client setup failed: ${billingResult.debugMessage}")
                        result.success(false)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.w("SubscriptionService", "Billing service disconnected")
                    // Only the flag changes here. Methods gated on initialized answer with empty
                    // or null values until onBillingSetupFinished reports OK again.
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
