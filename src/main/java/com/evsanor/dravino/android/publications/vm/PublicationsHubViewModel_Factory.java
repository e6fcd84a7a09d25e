/*
 * Supplies PublicationsHubViewModel for Dagger from nineteen providers. The constructor and create
 * only store them, and nothing is fetched until get. get pulls one value from each provider, casts
 * it to the matching type and forwards all nineteen to newInstance, which calls the view model
 * constructor. Every dependency is passed by position, so the field order, the create arguments,
 * the get arguments and the newInstance parameters must stay aligned for each value to reach its
 * constructor slot. Adding or removing a dependency means changing all four in step.
 */
package com.evsanor.dravino.android.publications.vm;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase;
import com.evsanor.dravino.android.publications.repository.BrazeRepository;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

public final class PublicationsHubViewModel_Factory implements Factory {
  /**
   * Feeds the AppConfiguration argument, the first one passed to the view model.
   */
  private final Provider appConfigProvider;

  /**
   * Yields the BooksRepository, passed second.
   */
  private final Provider booksRepositoryProvider;

  private final Provider resourcesManagerProvider;

  private final Provider permissionHelperWrapperProvider;

  /**
   * Read in get as a BrazeRepository and passed fifth.
   */
  private final Provider brazeRepositoryProvider;

  private final Provider deepLinkingProvider;

  private final Provider showRequestNotificationPermissionUseCaseProvider;

  private final Provider trialEligibilityDelegateProvider;

  /**
   * Yields a HotzoneRepository from the settings package. It is separate from
   * hotzoneControllerProvider below, which yields a HotzoneController from core, and both values
   * go to the view model.
   */
  private final Provider hotzoneRepositoryProvider;

  private final Provider getCoBrandingUseCasesProvider;

  private final Provider userSettingsProvider;

  private final Provider featuredContentRepositoryProvider;

  private final Provider puzzlesRepositoryProvider;

  /**
   * Yields the ServiceManager. The ServiceReachability that follows comes from its own provider.
   */
  private final Provider serviceManagerProvider;

  private final Provider serviceReachabilityProvider;

  private final Provider hotzoneControllerProvider;

  /**
   * The field name says tracker, but get casts its value to AnalyticsService, the type newInstance
   * expects.
   */
  private final Provider analyticsTrackerProvider;

  /**
   * Yields a NewspaperDbAdapter, which get casts and passes as the parameter named newspaper.
   */
  private final Provider newspaperProvider;

  /**
   * Last provider, matching the final constructor argument, the AdsRepository.
   */
  private final Provider adsRepositoryProvider;

  /**
   * Parameters arrive in the same order as the fields. Swapping two raw providers still compiles,
   * and the mismatch only shows when get casts the values.
   */
  public PublicationsHubViewModel_Factory(Provider appConfigProvider,
      Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider permissionHelperWrapperProvider,
      Provider brazeRepositoryProvider, Provider deepLinkingProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider trialEligibilityDelegateProvider,
      Provider hotzoneRepositoryProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider userSettingsProvider,
      Provider featuredContentRepositoryProvider,
      Provider puzzlesRepositoryProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider,
      Provider hotzoneControllerProvider,
      Provider analyticsTrackerProvider,
      Provider newspaperProvider,
      Provider adsRepositoryProvider) {
    this.appConfigProvider = appConfigProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.permissionHelperWrapperProvider = permissionHelperWrapperProvider;
    this.brazeRepositoryProvider = brazeRepositoryProvider;
    this.deepLinkingProvider = deepLinkingProvider;
    this.showRequestNotificationPermissionUseCaseProvider = showRequestNotificationPermissionUseCaseProvider;
    this.trialEligibilityDelegateProvider = trialEligibilityDelegateProvider;
    this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
    this.puzzlesRepositoryProvider = puzzlesRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.newspaperProvider = newspaperProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  @Override
  public PublicationsHubViewModel get() {
    // Each call fetches all nineteen values anew and builds a separate view model. Whether the
    // dependencies themselves are shared between calls depends on what each provider returns.
    return newInstance((AppConfiguration) appConfigProvider.get(), (BooksRepository) booksRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (PermissionHelperWrapper) permissionHelperWrapperProvider.get(), (BrazeRepository) brazeRepositoryProvider.get(), (DeepLinking) deepLinkingProvider.get(), (ShowRequestNotificationPermissionUseCase) showRequestNotificationPermissionUseCaseProvider.get(), (TrialEligibilityDelegate) trialEligibilityDelegateProvider.get(), (HotzoneRepository) hotzoneRepositoryProvider.get(), (GetCoBrandingUseCases) getCoBrandingUseCasesProvider.get(), (UserSettings) userSettingsProvider.get(), (FeaturedContentRepository) featuredContentRepositoryProvider.get(), (PuzzlesRepository) puzzlesRepositoryProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get(), (HotzoneController) hotzoneControllerProvider.get(), (AnalyticsService) analyticsTrackerProvider.get(), (NewspaperDbAdapter) newspaperProvider.get(), (AdsRepository) adsRepositoryProvider.get());
  }

  /**
   * Static form of the constructor with the identical argument order.
   */
  public static PublicationsHubViewModel_Factory create(
      Provider appConfigProvider,
      Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider permissionHelperWrapperProvider,
      Provider brazeRepositoryProvider, Provider deepLinkingProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider trialEligibilityDelegateProvider,
      Provider hotzoneRepositoryProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider userSettingsProvider,
      Provider featuredContentRepositoryProvider,
      Provider puzzlesRepositoryProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider,
      Provider hotzoneControllerProvider,
      Provider analyticsTrackerProvider,
      Provider newspaperProvider,
      Provider adsRepositoryProvider) {
    return new PublicationsHubViewModel_Factory(appConfigProvider, booksRepositoryProvider, resourcesManagerProvider, permissionHelperWrapperProvider, brazeRepositoryProvider, deepLinkingProvider, showRequestNotificationPermissionUseCaseProvider, trialEligibilityDelegateProvider, hotzoneRepositoryProvider, getCoBrandingUseCasesProvider, userSettingsProvider, featuredContentRepositoryProvider, puzzlesRepositoryProvider, serviceManagerProvider, serviceReachabilityProvider, hotzoneControllerProvider, analyticsTrackerProvider, newspaperProvider, adsRepositoryProvider);
  }

  /**
   * Direct construction path that needs no providers, for callers that already hold every
   * dependency.
   */
  public static PublicationsHubViewModel newInstance(AppConfiguration appConfig,
      BooksRepository booksRepository, ResourcesManager resourcesManager,
      PermissionHelperWrapper permissionHelperWrapper, BrazeRepository brazeRepository,
      DeepLinking deepLinking,
      ShowRequestNotificationPermissionUseCase showRequestNotificationPermissionUseCase,
      TrialEligibilityDelegate trialEligibilityDelegate, HotzoneRepository hotzoneRepository,
      GetCoBrandingUseCases getCoBrandingUseCases, UserSettings userSettings,
      FeaturedContentRepository featuredContentRepository, PuzzlesRepository puzzlesRepository,
      ServiceManager serviceManager, ServiceReachability serviceReachability,
      HotzoneController hotzoneController, AnalyticsService analyticsTracker,
      NewspaperDbAdapter newspaper, AdsRepository adsRepository) {
    return new PublicationsHubViewModel(appConfig, booksRepository, resourcesManager, permissionHelperWrapper, brazeRepository, deepLinking, showRequestNotificationPermissionUseCase, trialEligibilityDelegate, hotzoneRepository, getCoBrandingUseCases, userSettings, featuredContentRepository, puzzlesRepository, serviceManager, serviceReachability, hotzoneController, analyticsTracker, newspaper, adsRepository);
  }
}
