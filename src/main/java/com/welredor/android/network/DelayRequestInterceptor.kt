/*
 * Blocks outgoing HTTP calls until a stored end time has passed, and forwards each request
 * unchanged after that.
 */
package com.welredor.android.network

import query.Query2
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class DelayRequestInterceptor(
    private val jitterTimeEnd: Query2<Long>,
    private val currentTimeFunc: () -> Long
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
        if (jitterTimeEnd.value > currentTimeFunc()) {
            throw IOException()
        } else {
            chain.proceed(chain.request())
        }
}
