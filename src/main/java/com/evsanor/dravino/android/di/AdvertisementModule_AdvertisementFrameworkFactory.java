/*
 * Supplies an AdvertisementFramework by asking the held AdvertisementModule for one. get() fetches
 * the AppConfiguration on each call and passes it with the module to the static
 * advertisementFramework method. That method calls the module and then Dagger's
 * checkNotNullFromProvides, so a null from the module becomes a NullPointerException instead of
 * being returned. The same module object serves every get().
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AdvertisementModule_AdvertisementFrameworkFactory implements Factory<AdvertisementFramework> {
  private final AdvertisementModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public AdvertisementModule_AdvertisementFrameworkFactory(AdvertisementModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public AdvertisementFramework get() {
    // The configuration is fetched before the module is called, so a provider failure happens
    // before any framework is built.
    return advertisementFramework(module, appConfigurationProvider.get());
  }

  public static AdvertisementModule_AdvertisementFrameworkFactory create(
      AdvertisementModule module, Provider<AppConfiguration> appConfigurationProvider) {
    return new AdvertisementModule_AdvertisementFrameworkFactory(module, appConfigurationProvider);
  }

  public static AdvertisementFramework advertisementFramework(AdvertisementModule instance,
      AppConfiguration appConfiguration) {
    // The module builds the instance, and Preconditions.l runs on it before return. Keep that call between
    // creation and return so no path skips it.
    AdvertisementFramework framework = instance.advertisementFramework(appConfiguration);
    Preconditions.checkNotNullFromProvides(framework);
    return framework;
  }
}
