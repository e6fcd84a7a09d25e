/*
 * Reads and writes the user's onboarding status on the server's onboarding endpoint through
 * JsonRequestHelper and returns Singles for callers to subscribe to. Both methods fall back to the
 * primary service from ServiceLocator when no service is given, and both retry failed requests
 * MAX_RETRIES times.
 */
package com.evsanor.dravino.android.onboarding.model

import com.evsanor.dravino.android.di.ServiceLocator

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.utils.json.JsonHelper
import io.reactivex.Single

class OnboardingStatusService{

    fun saveOnboardingStatus(status: OnboardingStatus, service: Service? = ServiceLocator.getInstance().serviceManager.primaryService): Single<JsonElement> {
        // When no service is given, the value from ServiceLocator.getInstance().serviceManager.primaryService is used.
        val ssId = service ?: ServiceLocator.getInstance().serviceManager.primaryService
        // The body holds a single field, status, set to the status's value, and it is sent with
        // PUT.
        val json = JsonHelper.JsonBuilder()
            .add("status", status.value)
            .build()
        return JsonRequestHelper(ssId, "onboarding")
            .setRequestBody(json)
            .put()
            .retry(MAX_RETRIES)
    }

    fun getOnboardingStatus(service: Service? = ServiceLocator.getInstance().serviceManager.primaryService, token: String? = null): Single<OnboardingStatus> {

        val ssId = service ?: ServiceLocator.getInstance().serviceManager.primaryService
        val request = JsonRequestHelper(ssId, "onboarding")
            .setToken(token)
            .get()
        return request
            .map{
                var status = OnboardingStatus.UNKNOWN
                // A body that is not an object, or that lacks status, yields UNKNOWN. Otherwise
                // the integer code goes through OnboardingStatus.valueOf.
                if(it.isJsonObject()){
                    val obj = it.asJsonObject
                    if(obj.has("status")){
                        val code = obj.get("status").asInt
                        status = OnboardingStatus.valueOf(code)
                    }
                }
                return@map status
            }
            .retry(MAX_RETRIES)
            .onErrorReturnItem(OnboardingStatus.UNKNOWN)

    }

    private companion object {
        /**
         * A failed read or save is asked again this often, then fails: the callers' error paths
         * (onErrorReturnItem(UNKNOWN), a migration that fails, a save that may fail) are reached.
         */
        const val MAX_RETRIES = 3L
    }
}
