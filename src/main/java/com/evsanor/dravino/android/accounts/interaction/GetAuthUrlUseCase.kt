/*
 * Builds the subscription-management URL for a behaviour profile with the current online token
 * attached. Single.zip subscribes to both requests, emits only after both succeed, and fails if
 * either one fails.
 */
package com.evsanor.dravino.android.accounts.interaction

import android.net.Uri
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.AuthService
import com.evsanor.dravino.android.core.net.BehaviourProfilesService
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class GetAuthUrlUseCase {
    fun getAuthUrl(profileId: String, service: Service?): Single<String> {
        return Single.zip(
            BehaviourProfilesService.manageSubscription(profileId),
            AuthService.getOnlineTokenAsync(service),
            BiFunction<JsonObject, String, String> { subscriptionObj, token ->
                val url =
                    subscriptionObj.getAsJsonObject("params")["url"].asString
                // The token goes in as an accessToken query parameter, added after any query the
                // URL already has.
                Uri.parse(url).buildUpon()
                    .appendQueryParameter("accessToken", token)
                    .build().toString()
            })
    }
}
