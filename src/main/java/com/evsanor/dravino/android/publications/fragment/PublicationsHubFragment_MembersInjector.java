/*
 * Fills four PublicationsHubFragment fields from providers supplied at construction: the
 * advertisement framework, the ViewModel factory, the permission helper wrapper and the app
 * configuration. injectMembers calls each provider once per injection and writes the result
 * through a matching static helper. The writes happen in a fixed order. Each helper is public and
 * static, so any one field can also be set from an existing value without a provider.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PublicationsHubFragment_MembersInjector implements MembersInjector<PublicationsHubFragment> {
  /**
   * The name speaks of a view builder but the type is AdvertisementFramework; the name matches the
   * fragment field it fills.
   */
  private final Provider<AdvertisementFramework> advertisementViewBuilderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<PermissionHelperWrapper> permissionHelperProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * The parameter order here, which create repeats, decides which provider lands in which field.
   * Swapping two providers of the same type would still compile.
   */
  public PublicationsHubFragment_MembersInjector(
      Provider<AdvertisementFramework> advertisementViewBuilderProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<PermissionHelperWrapper> permissionHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
    this.viewModelProvider = viewModelProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static MembersInjector<PublicationsHubFragment> create(
      Provider<AdvertisementFramework> advertisementViewBuilderProvider,
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<PermissionHelperWrapper> permissionHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new PublicationsHubFragment_MembersInjector(advertisementViewBuilderProvider, viewModelProvider, permissionHelperProvider, appConfigurationProvider);
  }

  @Override
  public void injectMembers(PublicationsHubFragment instance) {
    // Fields are filled in this order: advertisement, ViewModel factory, permission helper,
    // configuration. If one get throws, the fields before it are already set and the fields after
    // it stay as they were.
    injectAdvertisementViewBuilder(instance, advertisementViewBuilderProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
  }

  public static void injectAdvertisementViewBuilder(PublicationsHubFragment instance,
      AdvertisementFramework advertisementViewBuilder) {
    // Assigns the framework to the fragment's advertisementViewBuilder field, which is why the
    // field must be reachable from this package.
    instance.advertisementViewBuilder = advertisementViewBuilder;
  }

  public static void injectViewModelProvider(PublicationsHubFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectPermissionHelper(PublicationsHubFragment instance,
      PermissionHelperWrapper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectAppConfiguration(PublicationsHubFragment instance,
      AppConfiguration appConfiguration) {
    // The configuration goes in last, so it is the only field still unset if an earlier provider
    // fails.
    instance.appConfiguration = appConfiguration;
  }
}
