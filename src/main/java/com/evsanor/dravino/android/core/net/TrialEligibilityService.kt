/*
 * Asks a service's backend whether a trial is available, parses the JSON reply into a
 * TrialEligibilityResponse and stores it on that service. Callers always get a response, because a
 * failed request or parse is replaced by a default TrialEligibilityResponse.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import io.reactivex.Single

class TrialEligibilityService(private val serviceManager: ServiceManager) {

    private fun isEligible(service: Service?): Single<JsonElement> =
        JsonRequestHelper(service, "subscriptions/trial/eligibility").get()

    /**
     * Convenience overload that checks eligibility against the ServiceManager's primary service.
     */
    fun eligible(): Single<TrialEligibilityResponse> =
        serviceManager.primaryService.let {
            eligible(it)
        }


    /**
     * Any error from the GET or from Gson parsing ends up in onErrorReturnItem, so subscribers
     * never see an error and get an empty TrialEligibilityResponse instead.
     */
    fun eligible(service: Service?): Single<TrialEligibilityResponse> =
            isEligible(service)
                .map {
                    Gson().fromJson(it, TrialEligibilityResponse::class.java).also {
                        // Only a successful parse is stored on the service, and only when the
                        // service is not null; the fallback item is never stored.
                        service?.trialEligibility = it
                    }
                }.onErrorReturnItem(TrialEligibilityResponse())
}
