/*
 * Fills the seven injectable fields of an ArticleDetailsView from Dagger providers. The
 * constructor, or create(), only stores one Provider per dependency. injectMembers() then asks
 * each provider for an instance and writes it straight into the view's field through a static
 * setter. The fields are assigned directly, so they must be visible to this class in the same
 * package. They stay null until injectMembers() has run on the already constructed view.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleDetailsView_MembersInjector implements MembersInjector<ArticleDetailsView> {
  /**
   * Supplies the AdvertisementFramework that ends up in the view's advertisementViewBuilder field.
   */
  private final Provider<AdvertisementFramework> advertisementViewBuilderProvider;

  private final Provider<BundleRepository> mBundleRepositoryProvider;

  private final Provider<UserRepository> mUserRepositoryProvider;

  private final Provider<SubscriptionRepository> mSubscriptionRepositoryProvider;

  private final Provider<ReadingMapService> mReadingMapServiceProvider;

  private final Provider<AdsRepository> mAdsRepositoryProvider;

  private final Provider<TranslationController> translationControllerProvider;

  /**
   * Providers are kept, not resolved; nothing is fetched until injectMembers() runs for a concrete
   * view.
   */
  public ArticleDetailsView_MembersInjector(
      Provider<AdvertisementFramework> advertisementViewBuilderProvider,
      Provider<BundleRepository> mBundleRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<SubscriptionRepository> mSubscriptionRepositoryProvider,
      Provider<ReadingMapService> mReadingMapServiceProvider,
      Provider<AdsRepository> mAdsRepositoryProvider,
      Provider<TranslationController> translationControllerProvider) {
    this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
    this.mBundleRepositoryProvider = mBundleRepositoryProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    this.mSubscriptionRepositoryProvider = mSubscriptionRepositoryProvider;
    this.mReadingMapServiceProvider = mReadingMapServiceProvider;
    this.mAdsRepositoryProvider = mAdsRepositoryProvider;
    this.translationControllerProvider = translationControllerProvider;
  }

  /**
   * Static factory equivalent to the constructor. All seven provider types differ, so the compiler
   * rejects a swapped argument order.
   */
  public static MembersInjector<ArticleDetailsView> create(
      Provider<AdvertisementFramework> advertisementViewBuilderProvider,
      Provider<BundleRepository> mBundleRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<SubscriptionRepository> mSubscriptionRepositoryProvider,
      Provider<ReadingMapService> mReadingMapServiceProvider,
      Provider<AdsRepository> mAdsRepositoryProvider,
      Provider<TranslationController> translationControllerProvider) {
    return new ArticleDetailsView_MembersInjector(advertisementViewBuilderProvider, mBundleRepositoryProvider, mUserRepositoryProvider, mSubscriptionRepositoryProvider, mReadingMapServiceProvider, mAdsRepositoryProvider, translationControllerProvider);
  }

  /**
   * Calls get() on every provider once per view, in field declaration order. An unscoped binding
   * therefore yields a new object for each injected view, while a scoped one returns the shared
   * instance.
   */
  @Override
  public void injectMembers(ArticleDetailsView instance) {
    injectAdvertisementViewBuilder(instance, advertisementViewBuilderProvider.get());
    injectMBundleRepository(instance, mBundleRepositoryProvider.get());
    injectMUserRepository(instance, mUserRepositoryProvider.get());
    injectMSubscriptionRepository(instance, mSubscriptionRepositoryProvider.get());
    injectMReadingMapService(instance, mReadingMapServiceProvider.get());
    injectMAdsRepository(instance, mAdsRepositoryProvider.get());
    injectTranslationController(instance, translationControllerProvider.get());
  }

  /**
   * Each static injector overwrites its field unconditionally, with no null check. Each can be
   * used alone to set one dependency without touching the others.
   */
  public static void injectAdvertisementViewBuilder(ArticleDetailsView instance,
      AdvertisementFramework advertisementViewBuilder) {
    instance.advertisementViewBuilder = advertisementViewBuilder;
  }

  public static void injectMBundleRepository(ArticleDetailsView instance,
      BundleRepository mBundleRepository) {
    instance.mBundleRepository = mBundleRepository;
  }

  public static void injectMUserRepository(ArticleDetailsView instance, UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }

  public static void injectMSubscriptionRepository(ArticleDetailsView instance,
      SubscriptionRepository mSubscriptionRepository) {
    instance.mSubscriptionRepository = mSubscriptionRepository;
  }

  public static void injectMReadingMapService(ArticleDetailsView instance,
      ReadingMapService mReadingMapService) {
    instance.mReadingMapService = mReadingMapService;
  }

  public static void injectMAdsRepository(ArticleDetailsView instance, AdsRepository mAdsRepository) {
    instance.mAdsRepository = mAdsRepository;
  }

  public static void injectTranslationController(ArticleDetailsView instance,
      TranslationController translationController) {
    instance.translationController = translationController;
  }
}
