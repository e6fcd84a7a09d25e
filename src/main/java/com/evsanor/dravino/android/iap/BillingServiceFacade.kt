/*
 * Wraps a Play Billing client in RxJava types for querying product details, launching purchase
 * flows, restoring owned purchases, and acknowledging or consuming them. The init block installs
 * the purchase listener and builds the client, and startConnection must be called before
 * getSkuInfo can emit, because those queries wait on the init subject that setup completes.
 * Results of a billing flow arrive in handlePurchasesUpdated, which re-queries owned in-app and
 * subscription purchases and hands each one to the onPurchased callback on the main thread. Two
 * behavior subjects track whether a consume or acknowledge is in flight, so endConnection can hold
 * off closing the client until both are false.
 */
package com.evsanor.dravino.android.iap

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import timber.log.Timber

/**
 * The builder is configured and built once in the init block and is not kept afterwards.
 */
class BillingServiceFacade(builder: BillingClient.Builder) {

    /**
     * Called once per owned purchase after a successful or already-owned flow result, and cleared
     * by endConnection.
     */
    private var onPurchased: ((purchases: Purchase, isSubscription: Boolean) -> Unit)? = null
    /**
     * Completed with billingClient.isReady on the first setup callback; a SingleSubject ignores
     * later signals, so a reconnect does not change it, and a not-ready result still lets
     * getSkuInfo proceed.
     */
    private val init: SingleSubject<Boolean> = SingleSubject.create()
    /**
     * Declared above the init block so it is already assigned when the builder receives it, since
     * initializers run in textual order.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        handlePurchasesUpdated(billingResult, purchases)
    }

    /**
     * Assigned exactly once, in the init block.
     */
    internal val billingClient: BillingClient

    /**
     * True only when neither job runs; for example (false, true) gives false, so endConnection
     * keeps waiting.
     */
    private fun combineEndConnectionStates(isConsumeRunning: Boolean, isAckRunning: Boolean): Boolean =
        !isConsumeRunning && !isAckRunning

    fun getOnPurchased(): ((purchases: Purchase, isSubscription: Boolean) -> Unit)? = onPurchased

    fun setOnPurchased(onPurchased: ((purchases: Purchase, isSubscription: Boolean) -> Unit)?) {
        this.onPurchased = onPurchased
    }

    /**
     * No initial value, so value is null until setup finishes, and endConnection treats null as
     * not running.
     */
    private val isConsumeRunning: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val isAcknowledgementRunning: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        // Billing 8 requires pending one-time purchases to be supported before build().
        billingClient = builder
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    /**
     * Setup completion seeds both running flags with false and completes init; a disconnect is
     * ignored and no reconnect is attempted.
     */
    fun startConnection() {
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    init.onSuccess(billingClient.isReady)
                    isConsumeRunning.onNext(false)
                    isAcknowledgementRunning.onNext(false)
                }

                override fun onBillingServiceDisconnected() {}
            }
        )
    }

    /**
     * Uses only the first subscription offer's token; a product without subscription offers, such
     * as a one-time product, launches nothing.
     */
    fun tryPurchaseProduct(activity: Activity, product: ProductDetails) {
        product.subscriptionOfferDetails?.get(0)?.offerToken?.let {
            val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            paramsBuilder.setProductDetails(product)
            paramsBuilder.setOfferToken(it)

            val productDetailsParamsList = listOf(paramsBuilder.build())
            val flowParamsBuilder = BillingFlowParams.newBuilder()
            flowParamsBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
            val billingFlowParams = flowParamsBuilder.build()

            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Subscriptions need an offer token and one-time products are launched without one; a null
     * skuDetails or a subscription with no offer leaves the params null, so no flow starts.
     */
    fun tryPurchaseProduct(activity: Activity, product: IapProduct) {
        val skuDetails = product.skuDetails
        val billingFlowParams = if (product.isGoogleSubscription) {
            skuDetails
                ?.subscriptionOfferDetails
                ?.get(0)
                ?.offerToken
                ?.let { offerToken ->
                    val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    paramsBuilder.setProductDetails(skuDetails)
                    paramsBuilder.setOfferToken(offerToken)
                    val productDetailsParamsList = listOf(paramsBuilder.build())

                    val flowParamsBuilder = BillingFlowParams.newBuilder()
                    flowParamsBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                    flowParamsBuilder.build()
                }
        } else {
            skuDetails?.let {
                val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                paramsBuilder.setProductDetails(skuDetails)
                val productDetailsParamsList = listOf(paramsBuilder.build())

                val flowParamsBuilder = BillingFlowParams.newBuilder()
                flowParamsBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                flowParamsBuilder.build()
            }
        }

        if (billingFlowParams != null) {
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    fun endConnection() {
        //if consuming or acknowledgement is running - delay execution until end
        if (isConsumeRunning.value == true || isAcknowledgementRunning.value == true) {
            // Declared before assignment so the subscriber can dispose its own subscription after
            // ending the connection once.
            var dispose: Disposable? = null
            dispose = Observable
                .combineLatest(isConsumeRunning, isAcknowledgementRunning, ::combineEndConnectionStates)
                .filter { it }
                .subscribe {
                    Timber.tag("Payment").d("time to stop")
                    billingClient.endConnection()
                    dispose?.dispose()
                }
        } else {
            //otherwise by default
            billingClient.endConnection()
        }

        // Cleared at once even when closing is delayed, so purchases reported in the meantime
        // reach no callback.
        onPurchased = null
    }

    /**
     * True when either the in-app or the subscription query returned details; any error also
     * yields false, because getSkuInfo turns errors into an empty map.
     */
    fun checkIfSkuIsValid(sku: String): Single<Boolean> {
        return getSkuInfo(listOf(sku)).map {
            it.isNotEmpty()
        }
    }

    /**
     * Keys keep insertion order: in-app matches first, then subscriptions not already present.
     */
    fun extractValidSkus(skuList: List<String>): Single<List<String>> {
        return getSkuInfo(skuList).map {
            it.keys.toList()
        }
    }

    /**
     * Runs two purchase queries one after the other, in-app then subscriptions, and concatenates
     * them, first result first, each purchase as a history record of the same JSON and signature
     * (billing 8 has no history query; the owned purchases are what can be restored). This Single
     * never signals an error.
     */
    fun recoverPurchases(): Single<List<PurchaseHistoryRecord>> =
        Single.create<List<PurchaseHistoryRecord>> { emitter ->
            billingClient.queryPurchasesAsync(purchasesParams(BillingClient.ProductType.INAPP)) { _, purchases ->
                emitter.onSuccess(purchases.map(::toHistoryRecord))
            }
        }.flatMap { inAppList ->
            Single.create<List<PurchaseHistoryRecord>> { emitter ->
                billingClient.queryPurchasesAsync(purchasesParams(BillingClient.ProductType.SUBS)) { _, purchases ->
                    emitter.onSuccess(inAppList + purchases.map(::toHistoryRecord))
                }
            }
        }

    /**
     * Carries the purchase's own JSON and signature so callers can treat restored purchases like
     * history records.
     */
    private fun toHistoryRecord(purchase: Purchase) = PurchaseHistoryRecord(purchase.originalJson, purchase.signature)

    private fun purchasesParams(productType: String) =
        QueryPurchasesParams.newBuilder().setProductType(productType).build()

    /**
     * Waits for init, then queries in-app and subscription details one after the other into one
     * LinkedHashMap keyed by productId, so a subscription entry replaces an in-app entry with the
     * same id. For ["a","b"], an in-app hit for a and a subscription hit for b give {a, b}; any
     * error gives an empty map.
     */
    fun getSkuInfo(skuList: List<String>): Single<Map<String, ProductDetails>> =
        init.flatMap { _ ->
            Single.create<MutableMap<String, ProductDetails>> { emitter ->
                val skuInfoList = LinkedHashMap<String, ProductDetails>()
                // With an empty list or a client that is not ready the in-app query is skipped,
                // and the empty map still flows into the subscription step.
                if (skuList.isNotEmpty() && billingClient.isReady) {
                    val queryBuilder = QueryProductDetailsParams.newBuilder()
                    queryBuilder.setProductList(getProductList(skuList, "inapp"))
                    billingClient.queryProductDetailsAsync(queryBuilder.build()) { _, result ->
                        for (product in result.productDetailsList) {
                            skuInfoList[product.productId] = product
                        }
                        emitter.onSuccess(skuInfoList)
                    }
                } else {
                    emitter.onSuccess(skuInfoList)
                }
            }
        }.flatMap { skuInfoList ->
            Single.create<Map<String, ProductDetails>> { emitter ->
                val queryBuilder = QueryProductDetailsParams.newBuilder()
                queryBuilder.setProductList(getProductList(skuList, "subs"))
                billingClient.queryProductDetailsAsync(queryBuilder.build()) { _, result ->
                    for (product in result.productDetailsList) {
                        skuInfoList[product.productId] = product
                    }
                    emitter.onSuccess(skuInfoList)
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .onErrorReturn {
                HashMap()
            }

    /**
     * Duplicates are removed before building the products, so ["x","x","y"] becomes two products
     * of the given type.
     */
    private fun getProductList(skuList: List<String>, productType: String) =
        skuList.distinct().map { sku ->
            val productBuilder = QueryProductDetailsParams.Product.newBuilder()
            productBuilder.setProductId(sku)
            productBuilder.setProductType(productType)
            productBuilder.build()
        }

    /**
     * Acts only on purchased, unacknowledged items; a pending or already acknowledged purchase
     * returns without calling back or touching the running flag.
     */
    fun acknowledgePurchase(purchase: Purchase, callback: () -> Unit) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            && !purchase.isAcknowledged
        ) {
            val purchaseToken =
                requireNotNull(purchase.purchaseToken) { "Purchase token must be set" }
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            // Set before the async call so an endConnection made meanwhile waits for the result.
            isAcknowledgementRunning.onNext(true)
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { result ->
                acknowledgePurchaseResult(result, purchase, callback)
            }
        }
    }

    private fun acknowledgePurchaseResult(result: BillingResult, purchase: Purchase, callback: () -> Unit) {
        // Zero is the OK response code; any other code repeats the acknowledgement with the same
        // purchase and callback, so the flag stays true until one succeeds.
        if (result.responseCode == 0) {
            Timber.tag("Payment").d("item acknowledged: $purchase")
            isAcknowledgementRunning.onNext(false)
            callback.invoke()
        } else {
            Timber.tag("Payment").d("error: ${result.responseCode} acknowledging item: $purchase, trying again")
            acknowledgePurchase(purchase, callback)
        }
    }

    /**
     * Rather than using the list passed in, it re-queries every owned purchase of both types;
     * response codes other than the two below, such as a user cancel, are ignored.
     */
    private fun handlePurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // response codes: 0 = OK, 7 = item already owned
            0,
            7 -> {
                getPurchases()
                    .subscribeOn(Schedulers.io())
                    .subscribe { (purchasesList, isSub) ->
                        for (purchase in purchasesList) {
                            // Each callback is wrapped so it runs on the main thread, not on the
                            // io thread that delivered the query result.
                            Completable
                                .fromAction { onPurchased?.invoke(purchase, isSub) }
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribeEmpty()
                        }
                    }
            }
        }
    }

    /**
     * Unlike acknowledgePurchase there is no state check, so every purchase passed in is consumed.
     */
    fun consumeProduct(purchase: Purchase, callback: () -> Unit) {
        val purchaseToken =
            requireNotNull(purchase.purchaseToken) { "Purchase token must be set" }

        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

        // Set before the async call so endConnection waits while the consume is in flight.
        isConsumeRunning.onNext(true)
        billingClient.consumeAsync(consumeParams) { result, _ ->
            consumeProductResult(result, purchase, callback)
        }
    }

    private fun consumeProductResult(result: BillingResult, purchase: Purchase, callback: () -> Unit) {
        // Zero is OK; any other code retries with the same purchase and callback, keeping the
        // running flag true until success.
        if (result.responseCode == 0) {
            Timber.tag("Payment").d("item consumed: $purchase")
            isConsumeRunning.onNext(false)
            callback.invoke()
        } else {
            Timber.tag("Payment").d("error: ${result.responseCode} consuming item: $purchase, trying again")
            consumeProduct(purchase, callback)
        }
    }

    /**
     * Emits up to two pairs, one for each product type with owned purchases, in whatever order the
     * callbacks arrive, and never completes.
     */
    private fun getPurchases(): Observable<Pair<List<Purchase>, Boolean>> =
        Observable.create(::subscribePurchases)

    private fun subscribePurchases(emitter: ObservableEmitter<Pair<List<Purchase>, Boolean>>) {
        for (subscriptionType in listOf("inapp", "subs")) {
            val queryParams = purchasesParams(subscriptionType)
            // Marks which query a batch came from, so onPurchased can tell subscriptions from
            // in-app items.
            val isSub = subscriptionType == "subs"

            billingClient.queryPurchasesAsync(queryParams) { _, purchaseList ->
                emitPurchases(emitter, isSub, purchaseList)
            }
        }
    }

    private fun emitPurchases(
        emitter: ObservableEmitter<Pair<List<Purchase>, Boolean>>,
        isSub: Boolean,
        purchaseList: List<Purchase>,
    ) {
        // An empty result is dropped, so a type with no purchases produces no emission and no
        // callbacks.
        if (purchaseList.isNotEmpty()) {
            emitter.onNext(Pair(purchaseList, isSub))
        }
    }
}
