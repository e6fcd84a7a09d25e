/*
 * Sets up the Retrofit provider for online services. It builds an OkHttp client with 30-second
 * read, connect and write timeouts plus an OnlineServicesInterceptor that takes generalInfo.
 * Retrofit is then built on that client, with its base URL taken from a string resource and Gson
 * for conversion. The whole setup runs at construction, so services can be requested at once.
 */
package com.evsanor.dravino.android.core.net.provider

import android.content.Context
import com.google.gson.Gson
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.interceptor.OnlineServicesInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class OnlineServicesRetrofitProvider(
    private val generalInfo: GeneralInfo,
    private val context: Context,
    private val gson: Gson
) : BaseRetrofitServiceProvider() {
    /**
     * Runs after the constructor properties are assigned, so the overrides can already read
     * generalInfo, context and gson.
     */
    init {
        initServiceProvider()
    }

    override fun configureRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.online_services))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    override fun configureOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(OnlineServicesInterceptor(generalInfo))
            .build()
    }
}
