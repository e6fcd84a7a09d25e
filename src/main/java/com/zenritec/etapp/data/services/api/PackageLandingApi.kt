/*
 * Retrofit interfaces for two services: one for user data and purchase registration, and one for
 * the list of subscription packages. Each method returns a Call that runs only when executed or
 * enqueued.
 */
package com.zenritec.etapp.data.services.api

import com.zenritec.etapp.core.services.responses.DataUserResponse
import com.zenritec.etapp.data.service.responses.DataTokens
import com.zenritec.etapp.data.services.responses.CountriesResponse
import com.zenritec.etapp.data.services.responses.DocumentsTypesResponse
import com.zenritec.etapp.data.services.responses.PackagesData
import com.zenritec.etapp.data.services.responses.UpdateDataUserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The user service (AppModule's "RetrofitSEG") calls of the legacy purchase form.
 */
interface UserDataApi {
    @GET("api/v1/countries")
    fun getCountries(): Call<CountriesResponse>

    @GET("api/v1/document-types")
    fun getDocumentTypes(): Call<DocumentsTypesResponse>

    /**
     * The Authorization value is sent exactly as given, so the caller supplies the full header
     * value.
     */
    @GET("api/v1/user")
    fun getUserData(@Header("Authorization") authorization: String): Call<DataUserResponse>

    /**
     * The map is sent as the request body through the Retrofit converter, one field per entry.
     */
    @POST("api/v1/user/update")
    fun updateUserData(@Header("Authorization") authorization: String, @Body data: Map<String, String>): Call<UpdateDataUserResponse>

    @POST("api/v1/user/update-email")
    fun updateUserEmail(@Header("Authorization") authorization: String, @Body data: Map<String, String>): Call<UpdateDataUserResponse>

    /** Registers a store purchase for the user and answers the user's renewed tokens. */
    @POST("api/v1/subscriptions/android")
    fun registerSubscription(@Header("Authorization") authorization: String, @Body purchase: Map<String, String>): Call<DataTokens>
}

/**
 * The site's (AppModule's "RetrofitET") subscription packages.
 */
interface PackagesApi {
    /**
     * The response body is expected to be a JSON array of packages.
     */
    @GET("api/v1/packages")
    fun getPackages(): Call<List<PackagesData>>
}
