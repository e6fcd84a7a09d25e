/*
 * Provides a Gson instance, the featured-content Retrofit service and a featured-content
 * repository that wraps the remote data source.
 */
package com.evsanor.dravino.android.oem.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider
import com.evsanor.dravino.android.v3.featured.data.DefaultFeaturedContentRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource

import io.reactivex.disposables.CompositeDisposable

class OemPublicationsModule {

    fun provideGson(): Gson {
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        return GsonBuilder()
            .setLenient()
            .create()
    }

    fun provideFeaturedContentServices(
        provider: OnlineServicesRetrofitProvider
    ): FeaturedContentServices {
        // The service interface is created by the shared online-services Retrofit provider.
        return provider.getService(FeaturedContentServices::class.java)
    }

    fun provideFeaturedContentRepository(
        featuredContentRemoteDataSource: FeaturedContentRemoteDataSource,
        appConfiguration: AppConfiguration,
        hotspotController: HotzoneController
    ): FeaturedContentRepository {
        // Each call creates a new CompositeDisposable, so every repository instance holds its own
        // set of subscriptions.
        return DefaultFeaturedContentRepository(
            featuredContentRemoteDataSource,
            appConfiguration,
            hotspotController,
            CompositeDisposable(),
        )
    }
}
