/*
 * Dagger module that supplies the radio browsing and playback wiring: the BrowseTree, the
 * connection to RadioService and the reading-map helper. None of the provisions is scoped, so
 * Dagger builds a new instance for every injection point. Most inputs come from the graph, while
 * the reading-map service is taken from the ServiceLocator.
 */
package com.evsanor.dravino.android.radio.v2.di

import android.content.ComponentName
import android.content.Context

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.radio.v2.service.BrowseTree
import com.evsanor.dravino.android.radio.v2.service.RadioService
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

@Module
class RadioModule {

    /**
     * Gathers the repository, catalog, analytics and crash reporting from the graph and passes
     * them on in the constructor's own parameter order, which differs from the order listed here.
     */
    @Provides
    fun provideBrowseTree(
        applicationContext: Context,
        radioRepository: RadioRepository,
        serviceManager: ServiceManager,
        myLibraryCatalog: MyLibraryCatalog,
        newspaperProvider: NewspaperDbAdapter,
        analyticsService: AnalyticsService,
        fabricCrashReportService: FabricCrashReportService,
    ): BrowseTree {
        return BrowseTree(
            applicationContext,
            newspaperProvider,
            myLibraryCatalog,
            radioRepository,
            serviceManager,
            analyticsService,
            fabricCrashReportService,
            CompositeDisposable(),
        )
    }

    @Provides
    fun providesRadioServiceConnection(applicationContext: Context): RadioServiceConnection {
        // Points the connection at RadioService inside this application package through an
        // explicit ComponentName.
        return RadioServiceConnection(
            applicationContext,
            ComponentName(applicationContext, RadioService::class.java),
        )
    }

    @Provides
    fun provideReadingMapHelper(): ReadingMapHelper {
        // Ties a reading map entity made for radio to the reading-map service taken from the
        // ServiceLocator.
        return ReadingMapHelper(
            ReadingMapEntity.createRadioEntity(),
            ServiceLocator.getInstance().readingMapService,
        )
    }
}
