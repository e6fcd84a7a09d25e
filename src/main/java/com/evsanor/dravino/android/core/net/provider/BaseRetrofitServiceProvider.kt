/*
 * Base for providers whose subclasses build an OkHttp client and a Retrofit instance, from which
 * Retrofit service proxies are handed out.
 */
package com.evsanor.dravino.android.core.net.provider

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseRetrofitServiceProvider {

    lateinit var client: OkHttpClient
    lateinit var retrofit: Retrofit

    /**
     * Client is built first because configureRetrofit may read client; calling getService before
     * this call fails on the uninitialized lateinit retrofit.
     */
    fun initServiceProvider() {
        client = configureOkHttpClient()
        retrofit = configureRetrofit()
    }

    abstract fun configureOkHttpClient(): OkHttpClient

    abstract fun configureRetrofit(): Retrofit

    fun <T> getService(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }

    fun provideOkHttpClient(): OkHttpClient {
        return client
    }
}
