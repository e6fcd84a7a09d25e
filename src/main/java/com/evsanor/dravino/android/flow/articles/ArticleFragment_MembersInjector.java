/*
 * Dagger members injector that fills four fields on ArticleFragment: the view model factory,
 * advertisement framework, ads repository and analytics tracker. injectMembers resolves each
 * provider and writes the fields one after another through the static inject methods, which can
 * also be called alone to set a single field. The fields are assigned directly, so this class sets
 * nothing until injectMembers runs.
 */
package com.evsanor.dravino.android.flow.articles;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<AdvertisementFramework> advertisementFrameworkProvider;

  private final Provider<AdsRepository> adsRepositoryProvider;

  /**
   * Typed as AnalyticsService, but its value is written into the fragment field named
   * analyticsTracker.
   */
  private final Provider<AnalyticsService> analyticsTrackerProvider;

  public ArticleFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<AdvertisementFramework> advertisementFrameworkProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    // Fields are set in a fixed order; if a provider throws, the fields after it stay unset.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
    injectAdsRepository(instance, adsRepositoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static MembersInjector<ArticleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<AdvertisementFramework> advertisementFrameworkProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    return new ArticleFragment_MembersInjector(viewModelProvider, advertisementFrameworkProvider, adsRepositoryProvider, analyticsTrackerProvider);
  }

  public static void injectViewModelProvider(ArticleFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAdvertisementFramework(ArticleFragment instance,
      AdvertisementFramework advertisementFramework) {
    instance.advertisementFramework = advertisementFramework;
  }

  public static void injectAdsRepository(ArticleFragment instance, AdsRepository adsRepository) {
    instance.adsRepository = adsRepository;
  }

  public static void injectAnalyticsTracker(ArticleFragment instance,
      AnalyticsService analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
