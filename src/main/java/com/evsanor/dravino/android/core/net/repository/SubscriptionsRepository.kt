/*
 * Loads the list of subscriptions that can be bought for a service, and caches the trial list per
 * service. getSubscriptionList asks the data source and turns the XML reply into subscriptions,
 * but only when direct payment is enabled. getTrialSubscriptionList can first ask whether the user
 * is eligible for a trial and pass a promo code to that same lookup. It stores the resulting
 * Single in the cache data source before the Single has completed.
 */
package com.evsanor.dravino.android.core.net.repository

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.registration.Subscription

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
class SubscriptionsRepository(
    private val dqDataSource: SubscriptionsDataSource,
    private val cacheDataSource: SubscriptionsCacheDataSource,
    private val trialEligibilityService: TrialEligibilityService,
    private val mapper: XmlNodeToSubscriptionListMapper,
    private val appConfiguration: AppConfiguration
) {

    /**
     * When direct payment is off, this returns an empty list and sends no request. Any reply that
     * is not Success is cast to Error, and its exception is thrown inside map, so the Single ends
     * with that error.
     */
    fun getSubscriptionList(service: Service, promoCode: String? = null): Single<List<Subscription>> {
        return if (appConfiguration.features.enableDirectPayment) {
            dqDataSource.getSubscriptionList(service, promoCode).map {
                when (val response = it.response) {
                    is Success -> {
                        mapper.map(response.xml)
                    }
                    else -> {
                        throw (response as Error).exception
                    }
                }
            }.observeOn(Schedulers.io())
        } else {
            Single.just(emptyList())
        }
    }

    /**
     * forceUpdate defaults to true, so the cache is only read when a caller passes false. Either
     * way, a fresh value replaces the cached one.
     */
    fun getTrialSubscriptionList(service: Service, forceUpdate: Boolean = true): Single<List<Subscription>> {
        val cached = cacheDataSource.getCachedValue(service)
        if (cached != null && !forceUpdate) {
            return cached
        }

        // Smart edition skips the eligibility check, so no promo code is sent. This branch also
        // adds no cache() or invalidation, so each subscriber to the stored Single repeats the
        // request.
        val value = if (appConfiguration.appMode.isSmartEdition) {
            getSubscriptionList(service)
        } else {
            trialEligibilityService.eligible(service)
                .flatMap {
                    // The promo code is passed on only when the user is eligible; otherwise null
                    // is sent, the same as a plain lookup.
                    getSubscriptionList(
                        service,
                        if (it.eligible) it.promoCode else null
                    )
                }
                // a failed request must not stay in the cache
                .doOnError { cacheDataSource.invalidateCache(service) }
                .cache()
        }
        // The Single is stored before it completes, so a caller that arrives meanwhile reuses the
        // same in-flight request.
        cacheDataSource.cacheValue(service, value)
        return value
    }
}
