/*
 * Creates the JSON parser, the Retrofit provider and the API interfaces built from that provider.
 * The dependencies run in one direction: Gson feeds the provider, and the provider produces each
 * service interface. A caller must therefore create them in that order.
 */
package com.evsanor.dravino.android.core.net.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices
import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices

class ApiModule {
    fun provideOnlineServicesRetrofitProvider(context: Context, generalInfo: GeneralInfo, gson: Gson) =
            OnlineServicesRetrofitProvider(
                    generalInfo,
                    context,
                    gson)

    /**
     * Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names or
     * single-quoted strings.
     */
    fun provideGson(): Gson =
            GsonBuilder()
                    .setLenient()
                    .create()

    fun providePuzzlesServices(retrofitProvider: OnlineServicesRetrofitProvider) =
            retrofitProvider.getService(PuzzlesServices::class.java)

    fun provideBooksServices(retrofitProvider: OnlineServicesRetrofitProvider) =
            retrofitProvider.getService(BooksServices::class.java)

    fun provideCoBrandingConfigurationServices(retrofitProvider: OnlineServicesRetrofitProvider) =
            retrofitProvider.getService(CoBrandingConfigurationServices::class.java)

    fun providePageViewAnalyticsService(retrofitProvider: OnlineServicesRetrofitProvider): PageViewAnalyticsService {
        return retrofitProvider.getService(PageViewAnalyticsService::class.java)
    }

}
