package com.evsanor.dravino.android.core.net.interceptor

import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.JsonRequestHelper

import timber.log.Timber
import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class OnlineServicesInterceptor(private val generalInfo: GeneralInfo) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Every request is rebuilt from the original with these header names and values.
        // Accept-Language follows the device locale at the time of the call.
        val request = chain
            .request()
            .newBuilder()

            .a("Accept", "application/json, text/javascript, */*; q=0.01")
            .a("Accept-Language", JsonRequestHelper.getAcceptLanguage(Locale.getDefault()))
            .a("Content-Type", "application/json")
            .a("User-Agent", generalInfo.draviNoBrowserString)
            .build()

        // Logged before proceeding, so it reflects the rebuilt request rather than the response.
        Timber.v("headers\n" + request.g())
        return chain.proceed(request)

    }
}
