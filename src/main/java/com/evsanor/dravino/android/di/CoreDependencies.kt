/*
 * Declares the no-argument getters that expose core objects to consumers of this interface:
 * settings, database adapters, repositories, network helpers, analytics, advertising and
 * navigation. Each method returns one object, so the implementer decides whether a call returns a
 * fresh or a shared instance. Several of these types are what the provider modules in this package
 * take as parameters. For example, PublicationsBooksModule takes a DatabaseHelper, ServiceManager,
 * AppConfiguration, UserSettings and GeneralInfo and builds the books data layer from them.
 */
package com.evsanor.dravino.android.di

import android.content.Context

import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.DateFormatWrapper
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.auth.migration.Migrator
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.crashreporting.CrashReportService
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader
import com.evsanor.dravino.android.core.sharing.SharingRepository
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter

interface CoreDependencies {
    /**
     * Only the Context type is fixed here; the implementer chooses which Context is returned.
     */
    fun provideContext(): Context

    /**
     * PublicationsBooksModule.provideBooksLocalDataSource takes a UserSettings together with an
     * AppConfiguration.
     */
    fun provideUserSettings(): UserSettings

    /**
     * A ServiceManager is what PublicationsBooksModule passes to its library, license and purchase
     * remote sources.
     */
    fun provideServiceManager(): ServiceManager

    fun provideSharing(): SharingRepository

    /**
     * NavigationControllerModule's providers for this type and for NavigationController throw an
     * Exception instead of returning an instance.
     */
    fun provideNavigationBarController(): NavigationBarController

    fun provideNavigationController(): NavigationController

    /**
     * PublicationsBooksModule wraps a DatabaseHelper in a BooksCatalogDbAdapter, so books catalog
     * storage goes through a helper of this type.
     */
    fun provideDatabaseHelper(): DatabaseHelper

    fun provideNewspaperDbAdapter(): NewspaperDbAdapter

    fun provideLocalFtsSearchDbAdapter(): LocalFtsSearchDbAdapter

    fun provideIssueDataSource(): IssueDataSource

    fun provideIssueRepository(): IssueRepository

    fun provideAppConfiguration(): AppConfiguration

    fun provideDqRequestHelper(): DqRequestHelper

    fun provideResourceUrlDownloader(): ResourceUrlDownloader

    fun provideSubscriptionRepository(): SubscriptionRepository

    fun provideAdsRepository(): AdsRepository

    fun provideAdvertisementFramework(): AdvertisementFramework

    fun provideServiceMapper(): ServiceMapper

    /**
     * GeneralInfo comes from core.configuration and GeneralAppInfo from network.config, and they
     * are distinct types. PublicationsBooksModule.provideLicenseService takes GeneralInfo.
     */
    fun provideGeneralInfo(): GeneralInfo

    fun provideGeneralAppInfo(): GeneralAppInfo

    fun provideDateFormatWrapper(): DateFormatWrapper

    fun provideCoBrandingRepository(): CoBrandingConfigurationRepository

    fun provideDeviceAuthorizationManager(): DeviceAuthorizationManager

    /**
     * This method and the next return the same type, so a caller gets one instance or the other
     * only by the method it calls. Swapping the calls compiles without error.
     */
    fun provideUiArticlePreviewLayoutManager(): ArticlePreviewLayoutManager

    fun provideBackgroundArticlePreviewLayoutManager(): ArticlePreviewLayoutManager

    /**
     * The set may hold any number of trackers, including none, so callers iterating it must not
     * assume one is present.
     */
    fun provideAnalyticTrackers(): Set<AnalyticsTracker>

    fun provideAnalyticsService(): AnalyticsService

    fun providePageViewAnalyticsRepository(): PageViewAnalyticsRepository

    fun provideBundleRepository(): BundleRepository

    fun provideHotzoneController(): HotzoneController

    /**
     * The return type is the plain Migrator; only the method name ties it to account settings.
     */
    fun provideAccountSettingsMigrator(): Migrator

    fun provideMyLibraryCatalog(): MyLibraryCatalog

    fun providePermissionHelperWrapper(): PermissionHelperWrapper

    fun provideTrialEligibilityService(): TrialEligibilityService

    fun provideAutoTranslationRepository(): AutoTranslationRepository

    fun provideResourcesManager(): ResourcesManager

    fun provideCrashReportService(): CrashReportService

    fun provideClientConfigRepository(): ClientConfigRepository
}
