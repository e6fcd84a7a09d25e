/*
 * Adds fixed JSON-oriented headers, a locale-based Accept-Language and a configured User-Agent to
 * every outgoing OkHttp request. It then logs the resulting headers and passes the request on down
 * the chain.
 */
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

        // addHeader appends, so a header already set on the original request is kept and sent
        // twice rather than replaced.
        val request = chain
            .request()
            .newBuilder()

            .addHeader("Accept", "application/json, text/javascript, */*; q=0.01")
            .addHeader("Accept-Language", JsonRequestHelper.getAcceptLanguage(Locale.getDefault()))
            .addHeader("Content-Type", "application/json")
            .addHeader("User-Agent", generalInfo.draviNoBrowserString)
            .build()

        // Logged at verbose level, with the full header list including User-Agent.
        Timber.v("headers\n" + request.headers)
        return chain.proceed(request)

    }
}
