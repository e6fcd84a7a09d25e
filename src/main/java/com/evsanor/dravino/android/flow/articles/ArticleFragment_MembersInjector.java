package com.evsanor.dravino.android.flow.articles;

import androidx.lifecycle.c1_2;

import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import cr.a_2;

import kn.b_2;

/**
 * Sets four fields by direct assignment, so they must stay non-private. All four are unset until
 * injectMembers runs.
 */
public final class ArticleFragment_MembersInjector implements b_2<ArticleFragment> {
  private final a_2<c1_2.c_2> viewModelProvider;

  private final a_2<AdvertisementFramework> advertisementFrameworkProvider;

  private final a_2<AdsRepository> adsRepositoryProvider;

  private final a_2<AnalyticsService> analyticsTrackerProvider;

  public ArticleFragment_MembersInjector(a_2<c1_2.c_2> viewModelProvider,
      a_2<AdvertisementFramework> advertisementFrameworkProvider,
      a_2<AdsRepository> adsRepositoryProvider,
      a_2<AnalyticsService> analyticsTrackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Each provider is queried exactly once per instance, in field order.
   */
  @Override
  public void injectMembers(ArticleFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
    injectAdsRepository(instance, adsRepositoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static b_2<ArticleFragment> create(
      a_2<c1_2.c_2> viewModelProvider,
      a_2<AdvertisementFramework> advertisementFrameworkProvider,
      a_2<AdsRepository> adsRepositoryProvider,
      a_2<AnalyticsService> analyticsTrackerProvider) {
    return new ArticleFragment_MembersInjector(viewModelProvider, advertisementFrameworkProvider, adsRepositoryProvider, analyticsTrackerProvider);
  }

  public static void injectViewModelProvider(ArticleFragment instance,
      c1_2.c_2 viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAdvertisementFramework(ArticleFragment instance,
      AdvertisementFramework advertisementFramework) {
    instance.advertisementFramework = advertisementFramework;
  }

  public static void injectAdsRepository(ArticleFragment instance, AdsRepository adsRepository) {
    instance.adsRepository = adsRepository;
  }

  /**
   * An AnalyticsService is stored in the field named analyticsTracker. The name, not the type,
   * decides which setter is used.
   */
  public static void injectAnalyticsTracker(ArticleFragment instance,
      AnalyticsService analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
