package com.evsanor.dravino.android.core.net.datasource.cache

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.registration.Subscription
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

class SubscriptionsCacheDataSource{

    /**
     * Stores the Single itself rather than a list, keyed by account number. Services with the same
     * account share one entry.
     */
    private val subscriptionsList = ConcurrentHashMap<Long, Single<List<Subscription>>>()

    fun invalidateCache(service: Service){
        subscriptionsList.remove(getServiceId(service))
    }

    fun cacheValue(service: Service, result: Single<List<Subscription>>){
        subscriptionsList[getServiceId(service)] = result
    }

    fun getCachedValue(service: Service):Single<List<Subscription>>?{
        return subscriptionsList[getServiceId(service)]
    }

    fun getServiceId(service: Service):Long{
        return service.accountNumber
    }

}
