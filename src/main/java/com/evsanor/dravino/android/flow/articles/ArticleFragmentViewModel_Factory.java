/*
 * Dagger factory that builds an ArticleFragmentViewModel from five providers: app configuration,
 * service manager, analytics, advertisement framework and auto-translation repository. get pulls
 * one value from each provider in that fixed order and passes them to newInstance, which calls the
 * constructor, so each get yields a new view model. create only wraps the providers, and
 * newInstance can be used directly when the dependencies are already in hand.
 */
package com.evsanor.dravino.android.flow.articles;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

public final class ArticleFragmentViewModel_Factory implements Factory<ArticleFragmentViewModel> {
  private final Provider<AppConfiguration> applicationConfigurationProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AdvertisementFramework> advertisementFrameworkProvider;

  private final Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;

  public ArticleFragmentViewModel_Factory(
      Provider<AppConfiguration> applicationConfigurationProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AdvertisementFramework> advertisementFrameworkProvider,
      Provider<AutoTranslationRepository> autoTranslationRepositoryProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    this.autoTranslationRepositoryProvider = autoTranslationRepositoryProvider;
  }

  @Override
  public ArticleFragmentViewModel get() {
    // Providers are resolved on every get, not when the factory is built, so dependencies are
    // looked up each time a view model is requested.
    return newInstance(applicationConfigurationProvider.get(), serviceManagerProvider.get(), analyticsServiceProvider.get(), advertisementFrameworkProvider.get(), autoTranslationRepositoryProvider.get());
  }

  public static ArticleFragmentViewModel_Factory create(
      Provider<AppConfiguration> applicationConfigurationProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AdvertisementFramework> advertisementFrameworkProvider,
      Provider<AutoTranslationRepository> autoTranslationRepositoryProvider) {
    return new ArticleFragmentViewModel_Factory(applicationConfigurationProvider, serviceManagerProvider, analyticsServiceProvider, advertisementFrameworkProvider, autoTranslationRepositoryProvider);
  }

  public static ArticleFragmentViewModel newInstance(
      AppConfiguration applicationConfiguration, ServiceManager serviceManager,
      AnalyticsService analyticsService, AdvertisementFramework advertisementFramework,
      AutoTranslationRepository autoTranslationRepository) {
    // Each argument has a distinct type, so passing them in the wrong order fails to compile
    // rather than silently swapping values.
    return new ArticleFragmentViewModel(applicationConfiguration, serviceManager, analyticsService, advertisementFramework, autoTranslationRepository);
  }
}
