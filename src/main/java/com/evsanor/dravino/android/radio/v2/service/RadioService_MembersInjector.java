/*
 * Dagger members injector for RadioService. It keeps one Provider per dependency, and
 * injectMembers fetches a value from each provider and stores it in the matching RadioService
 * field. The static inject methods each assign a single field, so callers can set one dependency
 * without building the injector. injectMembers simply chains all four of them.
 */
package com.evsanor.dravino.android.radio.v2.service;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.radio.net.RadioRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioService_MembersInjector implements MembersInjector<RadioService> {
  private final Provider<RadioRepository> radioRepositoryProvider;

  private final Provider<BrowseTree> browseTreeProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<PermissionHelperWrapper> permissionHelperWrapperProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public RadioService_MembersInjector(Provider<RadioRepository> radioRepositoryProvider,
      Provider<BrowseTree> browseTreeProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<PermissionHelperWrapper> permissionHelperWrapperProvider) {
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.browseTreeProvider = browseTreeProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.permissionHelperWrapperProvider = permissionHelperWrapperProvider;
  }

  public static MembersInjector<RadioService> create(
      Provider<RadioRepository> radioRepositoryProvider, Provider<BrowseTree> browseTreeProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<PermissionHelperWrapper> permissionHelperWrapperProvider) {
    return new RadioService_MembersInjector(radioRepositoryProvider, browseTreeProvider, analyticsServiceProvider, permissionHelperWrapperProvider);
  }

  /**
   * Assigns the repository, browse tree, analytics service and permission helper in that order,
   * calling get() once per provider on every injection.
   */
  @Override
  public void injectMembers(RadioService instance) {
    injectRadioRepository(instance, radioRepositoryProvider.get());
    injectBrowseTree(instance, browseTreeProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectPermissionHelperWrapper(instance, permissionHelperWrapperProvider.get());
  }

  /**
   * Writes the field directly, so the RadioService fields must be reachable from this package
   * rather than private; a null argument is stored as is.
   */
  public static void injectRadioRepository(RadioService instance,
      RadioRepository radioRepository) {
    instance.radioRepository = radioRepository;
  }

  public static void injectBrowseTree(RadioService instance, BrowseTree browseTree) {
    instance.browseTree = browseTree;
  }

  public static void injectAnalyticsService(RadioService instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectPermissionHelperWrapper(RadioService instance,
      PermissionHelperWrapper permissionHelperWrapper) {
    instance.permissionHelperWrapper = permissionHelperWrapper;
  }
}
