package com.evsanor.dravino.android.flow.articles;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import cr.a_2;

import ln.d_2;

/**
 * Builds ArticleFragmentViewModel from five providers. Every get() creates a new view model and
 * queries each provider again.
 */
public final class ArticleFragmentViewModel_Factory implements d_2<ArticleFragmentViewModel> {
  private final a_2<AppConfiguration> applicationConfigurationProvider;

  private final a_2<ServiceManager> serviceManagerProvider;

  private final a_2<AnalyticsService> analyticsServiceProvider;

  private final a_2<AdvertisementFramework> advertisementFrameworkProvider;

  private final a_2<AutoTranslationRepository> autoTranslationRepositoryProvider;

  public ArticleFragmentViewModel_Factory(
      a_2<AppConfiguration> applicationConfigurationProvider,
      a_2<ServiceManager> serviceManagerProvider,
      a_2<AnalyticsService> analyticsServiceProvider,
      a_2<AdvertisementFramework> advertisementFrameworkProvider,
      a_2<AutoTranslationRepository> autoTranslationRepositoryProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    this.autoTranslationRepositoryProvider = autoTranslationRepositoryProvider;
  }

  @Override
  public ArticleFragmentViewModel get() {
    return newInstance(applicationConfigurationProvider.get(), serviceManagerProvider.get(), analyticsServiceProvider.get(), advertisementFrameworkProvider.get(), autoTranslationRepositoryProvider.get());
  }

  /**
   * Only wraps the providers. None of them is queried until get() is called.
   */
  public static ArticleFragmentViewModel_Factory create(
      a_2<AppConfiguration> applicationConfigurationProvider,
      a_2<ServiceManager> serviceManagerProvider,
      a_2<AnalyticsService> analyticsServiceProvider,
      a_2<AdvertisementFramework> advertisementFrameworkProvider,
      a_2<AutoTranslationRepository> autoTranslationRepositoryProvider) {
    return new ArticleFragmentViewModel_Factory(applicationConfigurationProvider, serviceManagerProvider, analyticsServiceProvider, advertisementFrameworkProvider, autoTranslationRepositoryProvider);
  }

  /**
   * Argument order must match the ArticleFragmentViewModel constructor. All five types differ, so
   * a swapped pair fails to compile.
   */
  public static ArticleFragmentViewModel newInstance(
      AppConfiguration applicationConfiguration, ServiceManager serviceManager,
      AnalyticsService analyticsService, AdvertisementFramework advertisementFramework,
      AutoTranslationRepository autoTranslationRepository) {
    return new ArticleFragmentViewModel(applicationConfiguration, serviceManager, analyticsService, advertisementFramework, autoTranslationRepository);
  }
}
