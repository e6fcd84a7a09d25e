/*
 * Supplies the Dagger bindings for the publication catalog, featured content, favorites and
 * hotzone data, plus the Braze instance. Each Retrofit service is built by passing its interface
 * class to the shared OnlineServicesRetrofitProvider. Each repository wraps a data source or
 * controller that Dagger resolves from elsewhere in the graph. No provider here has a scope
 * annotation, so Dagger calls the method again for every injection request and each consumer gets
 * a new repository.
 */
package com.evsanor.dravino.android.di

import android.content.Context

import com.braze.Braze
import com.lanvinix.dravino.android.data.api.FavoritesService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider
import com.evsanor.dravino.android.settings.repository.HotzoneDataRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.v3.catalog.data.DefaultPublicationsCatalogRepository
import com.evsanor.dravino.android.v3.catalog.data.PublicationsCatalogRepository
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource
import com.evsanor.dravino.android.v3.featured.data.DefaultFeaturedContentRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

@Module
class PublicationsModule {
    /**
     * The return type is inferred from getService, so the type that call declares is the key
     * consumers inject; changing the provider's signature silently changes that key.
     */
    @Provides
    fun provideFavouritesServices(
        provider: OnlineServicesRetrofitProvider
    ) = provider.getService(FavoritesService::class.java)

    @Provides
    fun providePublicationsCatalogServices(
        provider: OnlineServicesRetrofitProvider
    ) = provider.getService(PublicationsCatalogServices::class.java)

    @Provides
    fun providePublicationsCatalogRepository(
        publicationsCatalogRemoteDataSource: PublicationsCatalogRemoteDataSource
    ): PublicationsCatalogRepository {
        // A new repository is built on every injection, so any cache it holds is not shared
        // between consumers.
        return DefaultPublicationsCatalogRepository(publicationsCatalogRemoteDataSource)
    }

    @Provides
    fun provideHotzoneRepository(
        hotspotController: HotzoneController
    ): HotzoneRepository {
        return HotzoneDataRepository(hotspotController)
    }

    @Provides
    fun provideFeaturedContentServices(
        provider: OnlineServicesRetrofitProvider
    ) = provider.getService(FeaturedContentServices::class.java)

    /**
     * The same HotzoneController binding feeds both this repository and the one from
     * provideHotzoneRepository, so whether they share one controller depends on how that binding
     * is scoped.
     */
    @Provides
    fun provideFeaturedContentRepository(
        featuredContentRemoteDataSource: FeaturedContentRemoteDataSource,
        appConfiguration: AppConfiguration,
        hotspotController: HotzoneController,
    ): FeaturedContentRepository {
        // The CompositeDisposable is passed by position after named arguments. Kotlin accepts this
        // only while the named arguments sit in their declared positions, so reordering them
        // breaks compilation. Each repository gets its own disposable container.
        return DefaultFeaturedContentRepository(
            featuredContentRemoteDataSource = featuredContentRemoteDataSource,
            appConfiguration = appConfiguration,
            hotzoneController = hotspotController,
            CompositeDisposable(),
        )
    }

    /**
     * Braze.getInstance returns the SDK's process-wide instance, so every injection shares one
     * object even though this binding is unscoped.
     */
    @Provides
    fun provideBrazeInstance(context: Context) = Braze.getInstance(context)
}
