/*
 * Builds the single PaymentData object that a payment screen needs by combining several RxJava
 * Singles. requestAllData first zips the user's subscription status with trial eligibility into a
 * PremiumProductInfo, and may append the premium product to the IAP products of the
 * GetIssuesResponse. It then picks a branch: the Landing content type goes to
 * mapSingleSubscription and every other type goes to mapUserSubscription. Each branch flatMaps
 * that info into a zip of trial plans, social profile fields, billing product details and a
 * thumbnail URL, and writes the results back into the shared GetIssuesResponse. When Google Play
 * is enabled, construction opens the billing connection, and clear must be called to close it.
 */
package com.evsanor.dravino.android.paymentflow

import android.util.SparseArray
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.domain.model.PremiumProductInfo
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.iap.BillingServiceFacade
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.Single
import com.android.billingclient.api.ProductDetails

class PaymentDataDelegate  (
    internal val bundleRepository: BundleRepository,
    private val subscriptionRepository: SubscriptionsRepository,
    private val trialEligibilityService: TrialEligibilityService,
    private val billingService: BillingServiceFacade,
    private val appConfiguration: AppConfiguration,
    internal val userProfileRepository: UserProfileRepository,
    private val userSettings: UserSettings
) {

    /**
     * Stays empty until a zip in either branch succeeds, then holds the URL from the most recent
     * successful request.
     */
    var thumbnailUrl = ""
        private set

    /**
     * Connecting at construction means billing lookups can run right away; clear() is the matching
     * teardown.
     */
    init {
        if (appConfiguration.features.isGooglePlayEnabled) {
            billingService.startConnection()
        }
    }

    /**
     * Used for the Landing content type. The lambda runs only after g emits, through flatMap, so
     * every inner Single is created per emission. Besides the shared data, it looks up details for
     * selectedProductId and passes the first value of that map to PaymentData, or null when no id
     * was given or the map is empty.
     */
    private fun mapSingleSubscription(
        g: Single<PremiumProductInfo>,
        subscriptions: Single<List<Subscription>>,
        service: Service,
        getIssuesResponse: GetIssuesResponse,
        selectedProductId: String?
    ): Single<PaymentData> {
        return { premiumInfo: PremiumProductInfo ->
            val f0 = Single.just(premiumInfo)

            val g2 =
                if (appConfiguration.features.isGooglePlayEnabled)
                    // With Google Play disabled the empty map is still passed to setIapData, so no
                    // billing query is made.
                    requestSkuInfo(getIssuesResponse.iapProductSkus)
                else
                    Single.just(emptyMap<String, ProductDetails>())

            val g1 = selectedProductId?.let {
                requestSkuInfo(listOf(selectedProductId))
            } ?: Single.just(emptyMap<String, ProductDetails>())

            val g3 = Extensions.asyncIo(subscriptions)
            val g4 = userProfileRepository.getUserSocialProfileFlat(service)
            val thumbnailUrlTask = ClientConfigService.getThumbnailUrl(service)

            val zipper =
                { subscriptionPlans: List<Subscription>,
                  registrationFieldDataSparseArray: SparseArray<RegistrationFieldData>,
                  loadedSkuDetails: Map<String, ProductDetails>,
                  premiumInfo: PremiumProductInfo,
                  thumbnailUrl: String,
                  selectedProductVal: Map<String, ProductDetails>
                    ->
                    this.thumbnailUrl = thumbnailUrl
                    getIssuesResponse.setIapData(loadedSkuDetails)
                    PaymentData(subscriptionPlans, registrationFieldDataSparseArray, getIssuesResponse, premiumInfo,
                        selectedProductVal.values.firstOrNull())
                }

            // The zip argument order must match the zipper's parameters (plans, profile fields,
            // SKU details, premium info, URL, selected product); if any source fails, the whole
            // Single fails.
            Single.zip(g3, g4, g2, f0, thumbnailUrlTask, g1, zipper)
        }.let {
            g.flatMap(it)
        }
    }

    /**
     * Used for every content type except Landing. It does not look up a selected product, but it
     * loads the bundles referenced by the IAP products and attaches their issues to each product
     * before building PaymentData.
     */
    private fun mapUserSubscription(
        g: Single<PremiumProductInfo>,
        subscriptions: Single<List<Subscription>>,
        service: Service,
        getIssuesResponse: GetIssuesResponse
    ): Single<PaymentData> {
        return { premiumInfo: PremiumProductInfo ->
            val f0 = Single.just(premiumInfo)

            val g2 =
                if (appConfiguration.features.isGooglePlayEnabled)
                    requestSkuInfo(getIssuesResponse.iapProductSkus)
                else
                    Single.just(emptyMap<String, ProductDetails>())

            // Products without an internalBundleId are dropped here, so only real ids are sent to
            // the bundle lookup.
            val bundleIdList = getIssuesResponse.iapProducts.mapNotNull { it.internalBundleId }

            val g1 = Extensions.asyncIo(subscriptions)
            val g3 = userProfileRepository.getUserSocialProfileFlat(service)
            val g4 = bundleRepository.getBundlesWithIssues(service, bundleIdList)
            val thumbnailUrlTask = ClientConfigService.getThumbnailUrl(service)

            val zipper =
                { subscriptionPlans: List<Subscription>,
                  registrationFieldDataSparseArray: SparseArray<RegistrationFieldData>,
                  loadedSkuDetails: Map<String, ProductDetails>,
                  premiumInfo: PremiumProductInfo,
                  bundles: List<Bundle>,
                  thumbnailUrl: String
                    ->
                    getIssuesResponse.iapProducts.forEach { product ->
                        val bundle = bundles.firstOrNull { it.id == product.internalBundleId }
                        // A product whose bundle is not among the loaded bundles receives null for
                        // both arguments.
                        product.setIssuesWithOrder(bundle?.newspapers,
                            bundle?.hasAllCids())
                    }
                    this.thumbnailUrl = thumbnailUrl
                    getIssuesResponse.setIapData(loadedSkuDetails)
                    PaymentData(subscriptionPlans, registrationFieldDataSparseArray, getIssuesResponse, premiumInfo)
                }

            // Argument order matches the zipper: plans, profile fields, SKU details, premium info,
            // bundles, URL.
            Single.zip(g1, g3, g2, f0, g4, thumbnailUrlTask, zipper)
        }.let {
            g.flatMap(it)
        }
    }

    /**
     * Ends the connection only under the same flag that started it in init.
     */
    fun clear() {
        if (appConfiguration.features.isGooglePlayEnabled) {
            billingService.endConnection()
        }
    }

    fun requestAllData(
        getIssuesResponse: GetIssuesResponse,
        selectedProductId: String? = null,
        paymentContentType: PaymentContentType
    ): Single<PaymentData> {
        val service = getIssuesResponse.service
        // service must be non-null; the !! throws otherwise.
        val trialSubscriptionList = subscriptionRepository.getTrialSubscriptionList(service!!, true)
        // The response counts as an issue purchase only when responseInfo has an "issue-title"
        // key, which controls the premium-product insertion below.
        val isIssue = getIssuesResponse.responseInfo.containsKey("issue-title")
        val userSubscriptionStatus = SubscriptionService.getSubscriptionStatusAsyncObs(service)
        val trialAvailableObs = trialEligibilityService.eligible(service)

        val handler = { userSubscription: UserSubscriptionStatus, trial: TrialEligibilityResponse ->
            PremiumProductInfo(
                userSubscription.premiumProductId?.let {
                    // blockingGet holds the zip's thread until the validity check returns; an
                    // invalid SKU leaves premiumProductId null in the result.
                    if (billingService.checkIfSkuIsValid(it).blockingGet())
                        userSubscription.premiumProductId
                    else
                        null
                },
                trial.eligible)
        }

        val g1 = Single.zip(userSubscriptionStatus, trialAvailableObs, handler)

        // Without an issue title, add the premium product to the IAP products when it is not listed yet
        val userSubscription = { premiumInfo: PremiumProductInfo ->
            if (!isIssue && getIssuesResponse.iapProducts.none { it.sku == premiumInfo.premiumProductId }) {
                // A null or empty id adds nothing. For example, id "p1" that is not yet listed,
                // with no issue title, appends a new IapProduct with SKU "p1" to the shared list
                // in place.
                if (premiumInfo.premiumProductId.isNotNullNorEmpty()) {
                    getIssuesResponse.iapProducts
                        .add(IapProduct("", premiumInfo.premiumProductId ?: "", false, false, false, "", ""))
                }
            }
            premiumInfo
        }
        // This map runs before either branch's flatMap lambda, so getIssuesResponse is already
        // updated when that lambda reads it.
        val g = g1.map(userSubscription)

        val getIssuesResponseSingle =
            if (paymentContentType == PaymentContentType.Landing)
                mapSingleSubscription(g, trialSubscriptionList, service, getIssuesResponse, selectedProductId)
            else
                mapUserSubscription(g, trialSubscriptionList, service, getIssuesResponse)

        // Only ever writes false: if the first featured product has no trial, the setting is
        // cleared, and a true value leaves the stored setting unchanged.
        val isTrialAvailableHandler: (PaymentData) -> Unit = { paymentData : PaymentData ->
            val product = paymentData.featuredProducts.firstOrNull()
            product?.let {
                if (!it.isTrialAvailable()) {
                    userSettings.isTrialAvailable = it.isTrialAvailable()
                }
            }
        }
        // The handler runs only on success; errors pass through without touching userSettings.
        return getIssuesResponseSingle.doOnSuccess(isTrialAvailableHandler)
    }

    /**
     * Shared by both branches for the full SKU list and the single selected product.
     */
    fun requestSkuInfo(skuList: List<String>): Single<Map<String, ProductDetails>> {
        return billingService.getSkuInfo(skuList)
    }

}
