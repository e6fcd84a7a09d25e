package com.evsanor.dravino.android.iap

import android.app.Activity
import billing.AcknowledgeParams
import billing.BillingClientBuilder
import billing.BillingStateListener
import billing.FunctionClickListener
import billing.PurchaseFlowParams
import billing.PurchasesUpdateListener
import billing.StoreBillingClient
import billing.StoreProduct
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.a_2
import com.google.gson.internal.g_2
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import db.ProductQueryBuilder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.a3_2
import io.reactivex.internal.operators.single.z_2
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import logging.AppLog

class BillingServiceFacade(builder: BillingClientBuilder) {

    private var onPurchased: ((purchases: Purchase, isSubscription: Boolean) -> Unit)? = null
    /**
     * Emits once, after the first setup callback. Later onSuccess calls on a SingleSubject are
     * ignored, so reconnecting never changes the value. getSkuInfo waits on this and never emits
     * if setup never finishes.
     */
    private val init: SingleSubject<Boolean> = SingleSubject.create()
    private val purchasesUpdatedListener = PurchasesUpdateListener { billingResult, purchases ->
        handlePurchasesUpdated(billingResult, purchases)
    }

    internal val billingClient: StoreBillingClient

    private fun combineEndConnectionStates(isConsumeRunning: Boolean, isAckRunning: Boolean): Boolean =
        !isConsumeRunning && !isAckRunning

    fun getOnPurchased(): ((purchases: Purchase, isSubscription: Boolean) -> Unit)? = onPurchased

    fun setOnPurchased(onPurchased: ((purchases: Purchase, isSubscription: Boolean) -> Unit)?) {
        this.onPurchased = onPurchased
    }

    private val isConsumeRunning: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val isAcknowledgementRunning: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        builder.purchasesListener = purchasesUpdatedListener
        billingClient = builder.build()
    }

    fun startConnection() {
        billingClient.startConnection(
            object : BillingStateListener {
                override fun onBillingSetupFinished(billingResult: FunctionClickListener) {
                    val client = billingClient as a_2
                    init.onSuccess(if (client.D) true else client.H())
                    // Both flags are seeded with false so combineLatest in endConnection has a
                    // value from each source. Before setup, both values are null and endConnection
                    // disconnects at once.
                    isConsumeRunning.onNext(false)
                    isAcknowledgementRunning.onNext(false)
                }

                override fun onBillingServiceDisconnected() {}
            }
        )
    }

    fun tryPurchaseProduct(activity: Activity, product: StoreProduct) {
        // Only the first offer is used. A null offer list or token launches nothing.
        product.offerDetails?.get(0)?.offerToken?.let {
            val paramsBuilder = a3_2(14, false)
            paramsBuilder.Z0(product)
            paramsBuilder.Y0(it)

            val productDetailsParamsList = listOf(paramsBuilder.J0())
            val flowParamsBuilder = PurchaseFlowParams.newBuilder()
            flowParamsBuilder.productParamsList = ArrayList(productDetailsParamsList)
            val billingFlowParams = flowParamsBuilder.build()

            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    fun tryPurchaseProduct(activity: Activity, product: IapProduct) {
        val skuDetails = product.getSkuDetails()
        // Subscriptions need an offer token; in-app products are launched with the product details
        // alone.
        val billingFlowParams = if (product.isGoogleSubscription()) {
            skuDetails
                ?.offerDetails
                ?.get(0)
                ?.offerToken
                ?.let { offerToken ->
                    val paramsBuilder = a3_2(14, false)
                    paramsBuilder.Z0(skuDetails)
                    paramsBuilder.Y0(offerToken)
                    val productDetailsParamsList = listOf(paramsBuilder.J0())

                    val flowParamsBuilder = PurchaseFlowParams.newBuilder()
                    flowParamsBuilder.productParamsList = ArrayList(productDetailsParamsList)
                    flowParamsBuilder.build()
                }
        } else {
            skuDetails?.let {
                val paramsBuilder = a3_2(14, false)
                paramsBuilder.Z0(skuDetails)
                val productDetailsParamsList = listOf(paramsBuilder.J0())

                val flowParamsBuilder = PurchaseFlowParams.newBuilder()
                flowParamsBuilder.productParamsList = ArrayList(productDetailsParamsList)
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
            var dispose: Disposable? = null
            // Runs only while an acknowledge or consume is in flight. Both subjects replay their
            // current value, so the first combined value is false and gets filtered out; `dispose`
            // is assigned before any true value arrives. The subscription disposes itself after
            // the one deferred endConnection.
            dispose = Observable
                .combineLatest(isConsumeRunning, isAcknowledgementRunning, ::combineEndConnectionStates)
                .filter { it }
                .subscribe {
                    AppLog.logger.tag("Payment").d("time to stop")
                    billingClient.endConnection()
                    dispose?.dispose()
                }
        } else {
            //otherwise by default
            billingClient.endConnection()
        }

        // This is cleared right away, even when the disconnect is deferred, so purchase updates
        // arriving before the real disconnect reach no callback.
        onPurchased = null
    }

    fun checkIfSkuIsValid(sku: String): Single<Boolean> {
        return getSkuInfo(listOf(sku)).map {
            it.isNotEmpty()
        }
    }

    fun extractValidSkus(skuList: List<String>): Single<List<String>> {
        return getSkuInfo(skuList).map {
            it.keys.toList()
        }
    }

    /**
     * Runs two history queries one after the other and concatenates them, first result first. A
     * null history counts as empty, and this Single never signals an error.
     */
    fun recoverPurchases(): Single<List<PurchaseHistoryRecord>> =
        Single.create<List<PurchaseHistoryRecord>> { emitter ->
            val params = QueryPurchaseHistoryParams()
            billingClient.queryPurchaseHistoryAsync(params) { _, history ->
                if (history != null) {
                    emitter.onSuccess(history)
                } else {
                    emitter.onSuccess(emptyList())
                }
            }
        }.flatMap { inAppList ->
            val params = QueryPurchaseHistoryParams()
            Single.create<List<PurchaseHistoryRecord>> { emitter ->
                billingClient.queryPurchaseHistoryAsync(params) { _, history ->
                    if (history != null) {
                        emitter.onSuccess(inAppList + history)
                    } else {
                        emitter.onSuccess(inAppList)
                    }
                }
            }
        }

    /**
     * In-app results go in first, then subscription results. A subs entry with the same productId
     * replaces the in-app one. Example: ["a","b"] with a in-app and b a subscription gives {a, b}
     * in that order.
     */
    fun getSkuInfo(skuList: List<String>): Single<Map<String, StoreProduct>> =
        init.flatMap { _ ->
            Single.create<MutableMap<String, StoreProduct>> { emitter ->
                val skuInfoList = LinkedHashMap<String, StoreProduct>()
                // An empty list or a failed readiness check skips the in-app query, and an empty
                // map is passed on to the subs stage.
                if (skuList.isNotEmpty() && (billingClient as a_2).let { if (it.D) true else it.H() }) {
                    val queryBuilder = z_2(10, false)
                    queryBuilder.y(getProductList(skuList, "inapp"))
                    billingClient.queryProductDetails(queryBuilder.p()) { _, list ->
                        for (product in list) {
                            skuInfoList[product.productId] = product
                        }
                        emitter.onSuccess(skuInfoList)
                    }
                } else {
                    emitter.onSuccess(skuInfoList)
                }
            }
        }.flatMap { skuInfoList ->
            Single.create<Map<String, StoreProduct>> { emitter ->
                val queryBuilder = z_2(10, false)
                queryBuilder.y(getProductList(skuList, "subs"))
                billingClient.queryProductDetails(queryBuilder.p()) { _, list ->
                    for (product in list) {
                        skuInfoList[product.productId] = product
                    }
                    emitter.onSuccess(skuInfoList)
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .onErrorReturn {
                // Any error yields an empty map, so callers cannot tell a failure from "no valid
                // SKUs".
                HashMap()
            }

    private fun getProductList(skuList: List<String>, productType: String) =
        skuList.distinct().map { sku ->
            val productBuilder = ProductQueryBuilder(2)
            productBuilder.productId = sku
            productBuilder.productType = productType
            productBuilder.build()
        }

    fun acknowledgePurchase(purchase: Purchase, callback: () -> Unit) {
        // If this check fails, nothing is sent, the callback is never invoked and the flag is left
        // unchanged.
        if (purchase.a() == 1
            && !purchase.c()
        ) {
            val purchaseToken =
                requireNotNull(purchase.b()) { "Purchase token must be set" }
            val acknowledgePurchaseParams = AcknowledgeParams()
            acknowledgePurchaseParams.purchaseToken = purchaseToken
            // Set before the async call so an endConnection made meanwhile is deferred.
            isAcknowledgementRunning.onNext(true)
            billingClient.acknowledge(acknowledgePurchaseParams) { result ->
                acknowledgePurchaseResult(result, purchase, callback)
            }
        }
    }

    private fun acknowledgePurchaseResult(result: FunctionClickListener, purchase: Purchase, callback: () -> Unit) {
        if (result.responseCode == 0) {
            AppLog.logger.tag("Payment").d("item acknowledged: $purchase")
            isAcknowledgementRunning.onNext(false)
            callback.invoke()
        } else {
            AppLog.logger.tag("Payment").d("error: ${result.responseCode} acknowledging item: $purchase, trying again")
            // Any non-zero code retries at once with the same purchase. The flag stays true until
            // a call returns 0, so a deferred endConnection keeps waiting.
            acknowledgePurchase(purchase, callback)
        }
    }

    private fun handlePurchasesUpdated(billingResult: FunctionClickListener, purchases: List<Purchase>?) {
        // Codes other than 0 and 7 are ignored. Purchases are re-queried rather than taken from
        // the callback argument.
        when (billingResult.responseCode) {
            // response codes: 0 = OK, 7 = item already owned
            0,
            7 -> {
                getPurchases()
                    .subscribeOn(Schedulers.io())
                    .subscribe { (purchasesList, isSub) ->
                        for (purchase in purchasesList) {
                            // Each purchase is delivered to the callback on the main thread.
                            Completable
                                .fromAction { onPurchased?.invoke(purchase, isSub) }
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribeEmpty()
                        }
                    }
            }
        }
    }

    fun consumeProduct(purchase: Purchase, callback: () -> Unit) {
        val purchaseToken =
            requireNotNull(purchase.b()) { "Purchase token must be set" }

        val consumeParams = g_2(2)
        consumeParams.c = purchaseToken

        isConsumeRunning.onNext(true)
        billingClient.consume(consumeParams) { result, _ ->
            consumeProductResult(result, purchase, callback)
        }
    }

    private fun consumeProductResult(result: FunctionClickListener, purchase: Purchase, callback: () -> Unit) {
        if (result.responseCode == 0) {
            AppLog.logger.tag("Payment").d("item consumed: $purchase")
            isConsumeRunning.onNext(false)
            callback.invoke()
        } else {
            AppLog.logger.tag("Payment").d("error: ${result.responseCode} consuming item: $purchase, trying again")
            // Same retry rule as acknowledgement: the consume flag stays true until a call returns
            // 0.
            consumeProduct(purchase, callback)
        }
    }

    private fun getPurchases(): Observable<Pair<List<Purchase>, Boolean>> =
        Observable.create(::subscribePurchases)

    private fun subscribePurchases(emitter: ObservableEmitter<Pair<List<Purchase>, Boolean>>) {
        // Queries both types. Results are emitted in whatever order the callbacks fire, each
        // tagged as subscription or not. The Observable never completes.
        for (subscriptionType in listOf("inapp", "subs")) {
            val queryBuilder = g_2(3)
            queryBuilder.c = subscriptionType
            val queryParams = queryBuilder.b()
            val isSub = subscriptionType == "subs"

            billingClient.queryPurchases(queryParams) { _, purchaseList ->
                emitPurchases(emitter, isSub, purchaseList)
            }
        }
    }

    private fun emitPurchases(
        emitter: ObservableEmitter<Pair<List<Purchase>, Boolean>>,
        isSub: Boolean,
        purchaseList: List<Purchase>,
    ) {
        // Empty lists are not emitted, so no callback fires for a type with no purchases.
        if (purchaseList.isNotEmpty()) {
            emitter.onNext(Pair(purchaseList, isSub))
        }
    }
}
