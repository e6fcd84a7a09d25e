/*
 * Provides the service-layer bindings: crash reporting, general app info, server mapping, database
 * adapters, the request helper, issue loading, analytics trackers and subscriptions. Several
 * providers read ServiceLocator.getInstance() directly, so the locator must be initialised before
 * they run. Providers marked @Singleton capture their inputs once, so build flags and settings
 * read inside them are frozen at first use. Unscoped providers rebuild their result on every
 * injection.
 */
package com.evsanor.dravino.android.di

import android.content.Context
import android.net.ConnectivityManager

import com.evsanor.dravino.android.BuildConfig
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker
import com.evsanor.dravino.android.core.analytics.FirebaseAnalyticsTracker
import com.evsanor.dravino.android.core.auth.migration.Migrator
import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.crashreporting.CrashReportService
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService
import com.evsanor.dravino.android.core.logger.TimberOkHttpLogger
import com.evsanor.dravino.android.core.net.PRHostResolver
import com.evsanor.dravino.android.core.net.TestHostResolver
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.network.NetworkManager
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter

import dagger.Module
import dagger.Provides

import java.util.HashSet
import java.util.Locale

import javax.inject.Singleton

@Module
class ServiceModule(val context: Context) {
    /**
     * Dagger must be able to construct FabricCrashReportService itself for this binding to
     * resolve.
     */
    @Provides
    fun provideCrashReportService(service: FabricCrashReportService): CrashReportService {
        return service
    }

    /**
     * Unscoped, so each injection copies the current generalInfo fields into a new GeneralAppInfo.
     * The singleton DqRequestHelper, however, keeps the copy it received first.
     */
    @Provides
    fun providesGeneralAppInfo(): GeneralAppInfo {
        val appInfo = ServiceLocator.getInstance().generalInfo

        return GeneralAppInfo(
            appVersion = appInfo.appVersion,
            codeVersion = appInfo.appVersion,
            systemManufacturer = appInfo.systemManufacturer,
            systemModel = appInfo.systemModel,
            affiliation = appInfo.affiliation,
            serviceName = appInfo.serviceName,
            deviceUserName = appInfo.deviceUserName,
            networkOperatorName = appInfo.networkOperatorName,
            clientNumber = appInfo.clientNumber,
        )
    }

    /**
     * Passes four server path strings from resources and the SharedPreferences file named by
     * AppConfiguration.databaseName, opened in MODE_PRIVATE.
     */
    @Singleton
    @Provides
    fun provideServiceMapper(context: Context): ServiceMapper {
        return ServiceMapper.getInstance(
            context.getString(R.string.productive_server_path),
            context.getString(R.string.test_dq_server_path),
            context.getString(R.string.test_qa_server_path),
            context.getString(R.string.test_andriip_server_path),
            context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
        )
    }

    /**
     * Unscoped, unlike the downloaded-articles adapter below, so every consumer gets its own
     * search adapter over the shared DatabaseHelper.
     */
    @Provides
    fun provideSearchDbAdapter(context: DatabaseHelper): LocalFtsSearchDbAdapter {
        return LocalFtsSearchDbAdapter(context)
    }

    @Singleton
    @Provides
    fun provideDownloadedArticleDbAdapter(context: DatabaseHelper): DownloadedArticlesDbAdapter {
        return DownloadedArticlesDbAdapter(context)
    }

    /**
     * Because this is a singleton, the testing-mode flag, pushId and default Locale are all read
     * once, when the helper is first created. Changing them later does not affect it.
     */
    @Provides
    @Singleton
    fun provideDqRequestHelper(
        context: Context,
        generalAppInfo: GeneralAppInfo,
        serviceMapper: ServiceMapper
    ): DqRequestHelper {
        return DqRequestHelper(
            context,
            if (BuildConfig.IS_TESTING_MODE.get()) TestHostResolver() else PRHostResolver(),
            NetworkManager(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
            serviceMapper,
            generalAppInfo,
            ServiceLocator.getInstance().userSettings.pushId,
            Locale.getDefault(),
            context.packageName,
            TimberOkHttpLogger(),
        )
    }

    /**
     * Unscoped, so each injection creates a new data source, but all of them share the singleton
     * DqRequestHelper.
     */
    @Provides
    fun provideIssueDataSource(
        appConfiguration: AppConfiguration,
        context: Context,
        generalInfo: GeneralInfo,
        requestHelper: DqRequestHelper
    ): IssueDataSource {
        return IssueDataSource(appConfiguration, requestHelper, true, generalInfo, context)
    }

    @Provides
    fun provideAccountSettingsMigrator(): Migrator {
        return Migrator()
    }

    /**
     * Mapper instances come from their own bindings, so the repository's XML-to-model conversion
     * depends on how those are constructed.
     */
    @Provides
    fun provideIssueRepository(
        dqDataSource: IssueDataSource,
        xmlNodeToGetIssuesMapper: XmlNodeToGetIssuesMapper,
        xmlNodeToIssueAccessStatusMapper: XmlNodeToIssueAccessStatusMapper
    ): IssueRepository {
        return IssueRepository(dqDataSource, xmlNodeToGetIssuesMapper, xmlNodeToIssueAccessStatusMapper)
    }

    /**
     * The set is built once and shared. Because it is a HashSet, tracker iteration order is not
     * guaranteed.
     */
    @Provides
    @Singleton
    fun provideAnalyticTrackers(
        tracker: DebugToConsoleTracker
    ): Set<AnalyticsTracker> {
        val trackersSet: MutableSet<AnalyticsTracker> = HashSet()
        trackersSet.add(tracker)
        // The host app's Firebase Analytics (dropped quietly when the app has no Firebase set up)
        trackersSet.add(FirebaseAnalyticsTracker(context))
        return trackersSet
    }

    /**
     * A single SubscriptionRepository is shared by every consumer of this component.
     */
    @Provides
    @Singleton
    fun provideSubscriptionRepository(
        context: Context,
        serviceManager: ServiceManager
    ): SubscriptionRepository {
        return SubscriptionRepository(context, serviceManager)
    }
}
