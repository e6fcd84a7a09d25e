package com.evsanor.dravino.android.core

import com.evsanor.dravino.android.core.catalog.bundles.BundleStatus
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The account's subscription as the get-subscription-status answer describes it
 * (SubscriptionService fills it in), with the bundles the account holds.
 */
class UserSubscriptionStatus {
    var subscriptionPlan: String? = null
    var subscriptionPlanId: String? = null
    var subscriptionStatus: Int = 0
    @set:JvmName("setRemainingCredits")
    var remainigCredits: Int = 0
    /** Credits count whole issues rather than articles. */
    var balanceInIssues: Boolean = false
    var isTrial: Boolean = false
    var isFree: Boolean = false
    var expirationDate: Date? = null
    var subscriptionFamily: String? = null
    var revenueSource: String? = null
    var isUnlimited: Boolean = false
    var behaviourProfileId: String? = null
    var isHideExpirationDate: Boolean = false
    var currentCountry: String? = null
    var subscriptionType: String? = null
    var isInitialFreeTrial: Boolean = false
    var premiumProductId: String? = null
    val accountBundles: MutableList<BundleStatus> = mutableListOf()

    /** Expired once the expiration date has passed; without a date nothing expires. */
    private val isExpired: Boolean
        get() = expirationDate?.before(Date()) ?: false

    val isTrialExpired: Boolean
        get() = isTrial && isExpired

    /** The premium product is one of the account's bundles. */
    val isPremiumPurchased: Boolean
        get() = !premiumProductId.isNullOrEmpty() && accountBundles.any { it.productId == premiumProductId }

    fun hasActiveTrial(): Boolean = isTrial && !isExpired

    /** A paid subscription plan that has not expired. */
    fun isActiveSubscription(): Boolean = !isTrial && !isFree && !subscriptionPlan.isNullOrEmpty() && !isExpired

    fun hasUnlimited(): Boolean = isUnlimited

    fun hasFreeTrialBundles(): Boolean = accountBundles.any { it.isFreeTrialBundle }

    /** Whole days left before the expiration date, 0 once it has passed or when there is none. */
    fun daysBeforeExpiration(): Int {
        val left = (expirationDate?.time ?: return 0) - System.currentTimeMillis()
        return if (left <= 0) 0 else TimeUnit.MILLISECONDS.toDays(left).toInt()
    }

    fun getBundleById(bundleId: String?): BundleStatus? = accountBundles.find { it.bundleId == bundleId }

    fun isBundlePurchased(bundleId: String?): Boolean = getBundleById(bundleId) != null

    /**
     * The account holds [bundleId] or a bundle that includes it (lists it among the bundles it is
     * superior to), so buying it again would be in vain.
     */
    fun isSuperiorBundlesIncluded(bundleId: String?): Boolean =
        accountBundles.any { it.bundleId == bundleId || bundleId in it.superiorBundles }

    /** As [isSuperiorBundlesIncluded], for the store product [sku]. */
    fun isSuperiorBundlesIncludedBySku(sku: String?): Boolean =
        accountBundles.any { it.productId == sku || sku in it.superiorBundles }
}
