/*
 * Models an in-app product or bundle with its identity, subscription flags, price and sort data.
 * Play Billing ProductDetails fill in the price and title through setSkuDetailsData, and
 * setIssuesWithOrder fills in the linked newspapers and the sort priority. writeToParcel and
 * Creator must keep the same field order.
 */
package com.evsanor.dravino.android.iap

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.ProductDetails
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.utils.misc.Extensions
import java.util.Calendar
import java.util.Date
import timber.log.Timber

data class IapProduct(
    var name: String? = null,
    var sku: String? = null,
    var internalBundleId: String? = null,
    var isSubscription: Boolean,
    var isGoogleSubscription: Boolean = false,
    var isNonConsumable: Boolean,
    var isRenewable: Boolean,
    var subscriptionStartDate: Date? = null,
    var productPrice: String? = null,
    var priceRaw: Double = 0.0,
    var currency: String = "",
    var hasAllCid: Boolean = false,
    var orderPriority: Int = 0,
    var offerPosition: Int? = null,
    var offerText: String? = null,
) : Parcelable {

    /**
     * Declared outside the primary constructor, so data-class equals, hashCode and copy ignore it,
     * and it is never parcelled.
     */
    var skuDetails: ProductDetails? = null

    /**
     * Overwrites name, prices and currency and sets isGoogleSubscription, but leaves
     * isSubscription unchanged.
     */
    fun setSkuDetailsData(details: ProductDetails) {
        skuDetails = details
        var isSubs = !details.subscriptionOfferDetails.isNullOrEmpty()
        isGoogleSubscription = isSubs
        if (isSubs) {
            val n = details.title
            // Only the first offer's first pricing phase is read. With none, the price is null,
            // the raw price is 0 and the currency is empty.
            val subscriptionOfferDetails = details.subscriptionOfferDetails?.firstOrNull()
            val pricingPhase = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.firstOrNull()
            productPrice = pricingPhase?.formattedPrice
            name = n
            // Prices are delivered in micros
            priceRaw = ((pricingPhase?.priceAmountMicros ?: 0L) / 1000000F).toDouble()
            currency = pricingPhase?.priceCurrencyCode ?: ""
        } else {
            // Without a subscription offer, one-time purchase details must exist or the !! throws.
            val p = details.oneTimePurchaseOfferDetails!!
            productPrice = p.formattedPrice
            name = details.title
            // For example, 4,990,000 micros gives about 4.99.
            priceRaw = (p.priceAmountMicros / 1000000F).toDouble()
            currency = p.priceCurrencyCode
        }
    }

    /**
     * isGoogleSubscription starts false, and prices keep their defaults until setSkuDetailsData
     * runs.
     */
    constructor(
        name: String?,
        sku: String?,
        isSubscription: Boolean,
        nonConsumable: Boolean,
        renewable: Boolean,
        date: Date?,
        internalBundleId: String?
    ) : this(
        name,
        sku,
        internalBundleId,
        isSubscription,
        false,
        nonConsumable,
        renewable,
        date
    )

    // Subscription start date is derived from the number of days elapsed, given as a string
    constructor(
        name: String?,
        sku: String?,
        isSubscription: Boolean,
        nonConsumable: Boolean,
        renewable: Boolean,
        backDaysString: String?,
        internalBundleId: String?
    ) : this(
        name,
        sku,
        internalBundleId,
        isSubscription,
        isNonConsumable = nonConsumable,
        isRenewable = renewable
    ) {
        // Only subscriptions get a start date. For example, "30" gives now minus 30 days, while -1
        // leaves it null.
        if (this.isSubscription && !Extensions.isNullOrEmpty(backDaysString)) {
            val nDays = Extensions.tryParse(backDaysString, -1)
            if (nDays != -1) {
                try {
                    val cal = Calendar.getInstance()
                    cal.add(Calendar.DATE, -nDays)
                    subscriptionStartDate = cal.time
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * A null list keeps the current newspapers and a null allCid counts as false. Three issues
     * give priority 3, but an all-CID product with no issues gets Int.MAX_VALUE.
     */
    fun setIssuesWithOrder(issues: List<Newspaper>?, allCid: Boolean?) {
        if (issues != null) {
            newspapers = issues
        }
        hasAllCid = allCid ?: false
        orderPriority = if (hasAllCid && newspapers.isEmpty()) Int.MAX_VALUE else newspapers.size
    }

    /**
     * Like skuDetails, this is outside equals and copy and isn't parcelled, so an unparcelled
     * product has an empty list.
     */
    var newspapers: List<Newspaper> = emptyList()

    /**
     * Booleans are written as 0 or 1 ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(sku)
        parcel.writeString(internalBundleId)
        parcel.writeInt(if (isSubscription) 1 else 0)
        parcel.writeInt(if (isGoogleSubscription) 1 else 0)
        parcel.writeInt(if (isNonConsumable) 1 else 0)
        parcel.writeInt(if (isRenewable) 1 else 0)
        parcel.writeSerializable(subscriptionStartDate)
        parcel.writeString(productPrice)
        parcel.writeDouble(priceRaw)
        parcel.writeString(currency)
        parcel.writeInt(if (hasAllCid) 1 else 0)
        parcel.writeInt(orderPriority)
        // A null offer position is written as 0; otherwise a presence flag 1 precedes the value
        parcel.writeInt((offerPosition ?: 0).apply { offerPosition?.let { parcel.writeInt(1) } })
        parcel.writeString(offerText)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<IapProduct> {
        /**
         * Arguments are read in the order writeToParcel wrote them. For offerPosition, a flag is
         * read first and the value only when that flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): IapProduct = IapProduct(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as Date?,
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),  // offerPosition
            parcel.readString(),                                    // offerText
        )

        override fun newArray(size: Int): Array<IapProduct?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IapProduct> = Creator()
    }
}
