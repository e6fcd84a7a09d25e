/*
 * Creates PublicationsViewModel from a single AppConfiguration provider: get reads the provider,
 * casts its value and calls newInstance, which passes it to the constructor.
 */
package com.evsanor.dravino.android.publications.vm;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

public final class PublicationsViewModel_Factory implements Factory {
  private final Provider appConfigurationProvider;

  public PublicationsViewModel_Factory(Provider appConfigurationProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public PublicationsViewModel get() {
    // The provider is read again on every call, so each get returns a new view model.
    return newInstance((AppConfiguration) appConfigurationProvider.get());
  }

  public static PublicationsViewModel_Factory create(
      Provider appConfigurationProvider) {
    return new PublicationsViewModel_Factory(appConfigurationProvider);
  }

  public static PublicationsViewModel newInstance(AppConfiguration appConfiguration) {
    return new PublicationsViewModel(appConfiguration);
  }
}
