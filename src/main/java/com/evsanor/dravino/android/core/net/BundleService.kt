/*
 * Talks to the bundle endpoints of a Service: cancelling a user's bundle, purchasing a bundle,
 * listing available bundles and listing the user's active bundles. Each operation creates an
 * HttpRequestHelper, registers listeners on its responseElement tree, then calls sendRequest; the
 * listeners fill local variables as the response is parsed, so results are read only after
 * sendRequest returns. The Rx-returning functions run their work on the io scheduler, while
 * purchaseBundle runs on the caller's thread and throws. A successful purchase is also posted as a
 * BundlePurchased event on RxBus.
 */
package com.evsanor.dravino.android.core.net

import android.util.Pair
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundlePurchaseStatus
import com.evsanor.dravino.android.core.catalog.bundles.FlexibleBundlePurchaseStatus
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.catalog.bundles.NonFlexibleBundlePurchaseStatus
import com.evsanor.dravino.android.core.catalog.bundles.PurchasedBundleStatus
import com.evsanor.dravino.android.core.events.BundlePurchased
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber
object BundleService {

    @JvmStatic
    fun cancelBundle(service: Service?, userProductId: Int): Completable = Completable.fromAction {
        // The fully qualified android.os.Bundle is needed because Bundle in this file names the
        // catalog class.
        val body = android.os.Bundle().apply {
            putInt("user-product-id", userProductId)
        }

        HttpRequestHelper("cancel-bundle")
            .setRequestBody(body)
            .sendRequest(service)
    }.subscribeOn(Schedulers.io())

    /**
     * Builds the purchase body as XML fragments and picks the status type by whether newspaperCids
     * is given: non-null yields FlexibleBundlePurchaseStatus, null yields
     * NonFlexibleBundlePurchaseStatus. The same object is filled by the listeners and returned.
     */
    @Throws(Exception::class)
    private fun generalPurchaseBundle(service: Service,
                                      productId: Int,
                                      confirmed: Boolean,
                                      newspaperCids: List<Pair<String, Date?>>?,
                                      mainTitleCid: String?,
                                      promoCode: String?): BundlePurchaseStatus {
        val httpRequestHelper = HttpRequestHelper("purchase-bundle")

        // Passed next to the body through setExtendedAuthRequestBody to declare support for a
        // checkout challenge.
        val extraData = StringBuilder().apply {
            append("<checkout-challenge-support>1</checkout-challenge-support>")
        }.toString()

        val body = StringBuilder().apply {
            append("<product-id>").append(productId).append("</product-id>")
            append("<confirmed>").append(if (confirmed) 1 else 0).append("</confirmed>")
            if (!Extensions.isNullOrEmpty(promoCode)) {
                append("<promocode>").append(promoCode).append("</promocode>")
            }

            // Each pair becomes one cid element. With confirmed true, mainTitleCid "A" and pair
            // ("A", some date), the output is <cid main-title='1' issue-date="yyyy-MM-dd">A</cid>;
            // with a null date and another cid it is <cid >B</cid>. The main-title mark appears
            // only on confirmed purchases.
            newspaperCids?.also { list ->
                val mainTitleTag = "main-title='1'"
                // Locale.US keeps the formatted digits and separators fixed regardless of device
                // locale.
                val customDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                for (pair in list) {
                    val cid = pair.first
                    val date = pair.second
                    append("<cid ${if (confirmed and (mainTitleCid == cid)) mainTitleTag else ""}")

                    if (date != null) {
                        append(" issue-date=\"").append(customDateFormat.format(date)).append("\">")
                    } else {
                        append(">")
                    }

                    append(cid).append("</cid>")
                }
            }
        }.toString()

        val purchaseStatus: BundlePurchaseStatus = if (newspaperCids != null) {
            FlexibleBundlePurchaseStatus()
        } else {
            NonFlexibleBundlePurchaseStatus()
        }

        with(httpRequestHelper.responseElement) {
            with(getChild("status")) {
                setEndTextElementListener {
                    purchaseStatus.status = it
                }
            }

            // These three elements are cast to the flexible type, so they are only expected in
            // responses to purchases that sent newspaperCids; for a non-flexible status the cast
            // throws ClassCastException during parsing.
            with(getChild("full-price")) {
                setEndTextElementListener {
                    (purchaseStatus as FlexibleBundlePurchaseStatus).setFullPrice(it)
                }
            }

            with(getChild("discount")) {
                setEndTextElementListener {
                    (purchaseStatus as FlexibleBundlePurchaseStatus).setDiscount(it)
                }
            }

            with(getChild("adjusted-price")) {
                setEndTextElementListener {
                    (purchaseStatus as FlexibleBundlePurchaseStatus).setAdjustedPrice(it)
                }
            }

            // price goes to setPrice on a non-flexible status but to setFullPrice on a flexible
            // one.
            with(getChild("price")) {
                setEndTextElementListener {
                    when (purchaseStatus) {
                        is NonFlexibleBundlePurchaseStatus -> purchaseStatus.setPrice(it)
                        is FlexibleBundlePurchaseStatus -> purchaseStatus.setFullPrice(it)
                    }
                }
            }

            with(getChild("challengeUrl")) {
                setEndTextElementListener {
                    purchaseStatus.challengeUrl = it
                }
            }

            with(getChild("orderId")) {
                setEndTextElementListener {
                    purchaseStatus.pendingOrderId = it
                }
            }
        }

        // The listeners above must be registered before this call, because the response is parsed
        // inside sendRequest.
        httpRequestHelper.apply {
            setExtendedAuthRequestBody(service, body, extraData)
            sendRequest(service)
        }

        // The event fires only on success; the status is returned in every case for the caller to
        // inspect.
        if (purchaseStatus.isSuccess) {
            RxBus.getDefault().postEvent(BundlePurchased(purchaseStatus))
        }

        return purchaseStatus
    }

    @Throws(Exception::class)
    private fun getBundlesSync(service: Service): MutableList<Bundle> {
        // bundle tracks the most recently started bundle element so that its nested cid items can
        // be attached to it.
        var bundle: Bundle? = null
        var order = 0L
        val bundles = mutableListOf<Bundle>()
        val bundleInGroups = mutableListOf<String>()
        val httpRequestHelper = HttpRequestHelper("get-bundles")

        with(httpRequestHelper.responseElement) {
            with(getChild("bundles").getChild("bundle")) {
                setStartElementListener {
                    it ?: return@setStartElementListener

                    val newBundle = Bundle.create(service.id, it)
                    // order counts every bundle element, including ones not kept. Statuses 1, 0, 1
                    // get orders 0, 1, 2 and the list holds orders 0 and 2.
                    newBundle.order = order++

                    if (newBundle.status == 1) bundles.add(newBundle)
                    bundle = newBundle
                }

                // Items attach to the current bundle even when it was not added to the list;
                // excluded items are dropped.
                getChild("cids")?.getChild("item")?.setStartElementListener {
                    val info = NewspaperBundleInfo(it)
                    if (info.isExclude) return@setStartElementListener
                    bundle?.newspapersBundleInfo?.add(info)
                }
            }

            getChild("bundle-groups").getChild("bundle-group")
                .setStartElementListener {
                    val rawIds: String? = it.getValue("bundleIds")
                    rawIds?.also {
                        // Ids are split on commas without trimming, and are later matched as exact
                        // strings.
                        bundleInGroups.addAll(rawIds.split(","))
                    }
                }

            httpRequestHelper.sendRequest(service)
        }

        // bundles that belong to no bundle group are hidden from payment options
        bundles.forEach {
            // Membership is a linear scan of all collected group ids for each bundle.
            it.hideFromPaymentOptions = it.id !in bundleInGroups
        }

        return bundles
    }

    /**
     * Builds one UserBundleProduct per user-bundle element, in response order. Integer.valueOf
     * throws NumberFormatException on a missing or non-numeric id and
     * PurchasedBundleStatus.valueOf throws IllegalArgumentException on an unknown status name;
     * either error fails the Single.
     */
    @JvmStatic
    fun getUserBundleProduct(service: Service?): Single<MutableList<UserBundleProduct>> {
        return Single.fromCallable {
            val result = mutableListOf<UserBundleProduct>()

            val helper = HttpRequestHelper("get-active-user-bundles")

            var current: UserBundleProduct? = null
            with(helper.responseElement) {
                with(getChild("user-bundles").getChild("user-bundle")) {
                    setStartElementListener {
                        val userProductId: Int = Integer.valueOf(it.getValue("user-product-id"))
                        val productId: Int = Integer.valueOf(it.getValue("product-id"))
                        val productName = it.getValue("product-name")
                        // Each flag is true only for the exact value "1".
                        val isSubscription = "1" == it.getValue("is-subscription")
                        val isConsumable = "1" == it.getValue("is-consumable")
                        val isAutoRenewable = "1" == it.getValue("is-auto-renewable")

                        val price = it.getValue("formatted-bundle-price")

                        val period = Extensions.getIntAttrValue(it.getValue("issue-date-to"), 10, 1)
                        val periodType = it.getValue("issue-date-to-type")

                        val bundleProduct = BundleProduct(productId,
                                                          productName,
                                                          isSubscription,
                                                          isConsumable,
                                                          isAutoRenewable,
                                                          price,
                                                          BundleProduct.Period(period, periodType))
                        val bundleStatus = PurchasedBundleStatus.valueOf(it.getValue("status-name"))
                        val userBundleProduct = UserBundleProduct(userProductId, bundleProduct, bundleStatus)
                        // renew-date is parsed only when the attribute exists; a ParseException is
                        // logged and renewDate stays unset instead of failing the whole list.
                        if (it.getIndex("renew-date") >= 0) {
                            try {
                                userBundleProduct.renewDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it.getValue("renew-date"))
                            } catch (e: ParseException) {
                                Timber.e(e)
                            }
                        }

                        result.add(userBundleProduct)
                        current = userBundleProduct
                    }

                    // Bundle items are added to the most recently started user-bundle through
                    // current.
                    with(getChild("bundle-items").getChild("item")) {
                        setStartElementListener {
                            current?.bundleItems?.add(Newspaper.NewspaperBuilder()
                                                              .setService(service).setTitle(it.getValue("publication-name")).setCid(it.getValue("publication-cid")).build())
                        }
                    }
                }

                helper.sendRequest(service)
            }

            result
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Always sends confirmed with no promo code. A null issueCid gives a null cid list and so a
     * non-flexible status; otherwise a one-pair list gives a flexible status with that cid marked
     * as main title.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun purchaseBundle(service: Service, productId: Int, issueCid: String?, issueDate: Date?): BundlePurchaseStatus =
            generalPurchaseBundle(service,
                                  productId,
                                  true,
                                  issueCid?.let {
                                      listOf(Pair(issueCid, issueDate))
                                  },
                                  issueCid,
                                  null)

    fun getBundles(service: Service): Single<List<Bundle>> {
        return Single.fromCallable<List<Bundle>> {
            getBundlesSync(service)
        }.subscribeOn(Schedulers.io())
    }
}
