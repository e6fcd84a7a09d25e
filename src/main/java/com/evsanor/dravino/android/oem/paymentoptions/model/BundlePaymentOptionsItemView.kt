/*
 * Models the rows of a payment-options list as one abstract item type that wraps a list of
 * payloads plus an integer type code that is unique to each nested subclass. Subclasses pass a
 * single payload or a list to the private constructors and supply an id through getId.
 * Bundle-based rows turn their bundles into (month length, price) pairs and pick the cheapest pair
 * lazily. equalsByIds compares only the type code and the id, while equals compares the type code
 * and the full payload list.
 */
package com.evsanor.dravino.android.oem.paymentoptions.model

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.publications.model.HubItem

abstract class BundlePaymentOptionsItemView<T> {
    var items: List<T> = listOf()
    var type: Int

    fun firstItem() = items.first()
    /**
     * The constructors are private, so only the nested subclasses can create items.
     */
    private constructor(item: T, type: Int) {
        items = listOf(item);
        this.type = type;
    }
    private constructor(items: List<T>, type: Int) {
        this.items = items;
        this.type = type;
    }

    /**
     * This is looser than equals: two items with the same type code and id match even when their
     * payloads differ.
     */
    fun equalsByIds(item: BundlePaymentOptionsItemView<*>): Boolean = this.type == item.type && getId() == item.getId()

    /**
     * The price is the store's raw price when an IAP product with a raw price exists; otherwise it
     * is the bundle's parsed price.
     */
    fun mapPrices(bundles: List<Bundle>): List<Pair<Int, Float>> {
        val result = mutableListOf<Pair<Int, Float>>()
        bundles.forEach {
            result.add(Pair(it.purchaseMonthLength, it.iapProduct?.priceRaw?.toFloat() ?: it.parsedBundlePrice))
        }
        return result
    }

    fun mapPricesWithNewspaperBundleInfo(bundles: List<Pair<Bundle, NewspaperBundleInfo>>): List<Pair<Int, Float>> {
        val result = mutableListOf<Pair<Int, Float>>()
        // Pairs are ordered by descending purchasePeriod ordinal, and NewspaperBundleInfo.price is
        // the fallback when there is no IAP price.
        bundles.sortedByDescending { it.first.purchasePeriod.ordinal }.forEach {
            result.add(
                Pair(
                    it.first.purchaseMonthLength,
                    it.first.iapProduct?.priceRaw?.toFloat() ?: it.second.price
                )
            )
        }
        return result
    }

    // Returns (0, Float.MAX_VALUE) when the list is empty
    fun findLowestPrice(map: List<Pair<Int, Float>>): Pair<Int, Float> {
        var result = Pair(0, Float.MAX_VALUE)
        // The strict comparison keeps the earliest pair among equal prices. For example, [(1,
        // 9.99), (12, 9.99)] yields (1, 9.99).
        map.forEach {
            if (result.second > it.second) result = it
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes means that instances of different subclasses are never equal.
        if (javaClass != other?.javaClass) return false

        other as BundlePaymentOptionsItemView<*>

        if (type != other.type) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + items.hashCode()
        return result
    }

    abstract fun getId(): Any

    class BundleItemView(
        bundles: List<Bundle>,
        val newspapers: List<HubItem.Newspaper>,
    ) : BundlePaymentOptionsItemView<Bundle>(bundles, Type) {
        companion object {
            const val Type = 1
        }

        /**
         * The pairs are built on first access and cached afterwards, and lowestPrice reuses them.
         */
        val monthsToPrices = lazy { mapPrices(bundles) }
        val lowestPrice = lazy { findLowestPrice(monthsToPrices.value) }

        override fun getId(): String {
            // firstItem throws if the bundle list is empty.
            return firstItem().id
        }

        val name
            get() = firstItem().name
    }

    class TitleSubscriptionItemView(
        bundles: List<Pair<Bundle, NewspaperBundleInfo>>,
        val newspapers: List<HubItem.Newspaper>
    ) : BundlePaymentOptionsItemView<Pair<Bundle, NewspaperBundleInfo>>(bundles, Type) {
        companion object {
            const val Type = 2
        }

        val monthsToPrices = lazy { mapPricesWithNewspaperBundleInfo(bundles) }
        val lowestPrice = lazy { findLowestPrice(monthsToPrices.value) }

        override fun getId(): String {
            return firstItem().first.id
        }

        val name
            get() = newspapers.first().newspaper.title
    }

    class AllBundleItemView(
        bundles: List<Bundle>,
        val newspapers: List<HubItem.Newspaper>,
    ) : BundlePaymentOptionsItemView<Bundle>(bundles, Type) {
        companion object {
            const val Type = 3
        }

        val monthsToPrices = lazy { mapPrices(bundles) }
        val lowestPrice = lazy { findLowestPrice(monthsToPrices.value) }

        override fun getId(): Any {
            return firstItem().id
        }
    }

    class FlexibleSingleIssueItemView(
        newspaperBundleInfo: NewspaperBundleInfo,
        val bundle: Bundle,
        val isLatest: Boolean
    ) : BundlePaymentOptionsItemView<NewspaperBundleInfo>(newspaperBundleInfo, Type) {
        companion object {
            const val Type = 4
        }

        override fun getId(): Any {
            return firstItem().cid
        }
    }

    /**
     * The payload is a fixed string and the id is the type code, so all instances of this class
     * are equal.
     */
    class PrivacyPolicyItemView : BundlePaymentOptionsItemView<String>("FooterItemView", Type) {
        companion object {
            const val Type = 5
        }

        override fun getId(): Any {
            return Type
        }
    }

    class RestorePurchasesItemView : BundlePaymentOptionsItemView<String>("RestorePurchasesItemView", Type) {
        companion object {
            const val Type = 6
        }

        override fun getId(): Any {
            return Type
        }
    }

    class SingleIssueItemView(
        singleIapProduct: IapProduct,
        val getIssuesResponse: GetIssuesResponse?,
        val isLatest: Boolean,
    ) : BundlePaymentOptionsItemView<IapProduct>(singleIapProduct, Type) {
        companion object {
            const val Type = 7
        }

        override fun getId(): Any {
            // A product with a null sku gets an empty-string id, so such products match each other
            // in equalsByIds.
            return firstItem().sku ?: ""
        }

    }
}
