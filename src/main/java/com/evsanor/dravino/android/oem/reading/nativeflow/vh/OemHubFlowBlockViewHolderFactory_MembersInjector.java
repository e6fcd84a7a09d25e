/*
 * Dagger members injector that sets the advertisementViewBuilder field of an
 * OemHubFlowBlockViewHolderFactory from a provider. The untyped injectMembers casts and delegates
 * to the typed one. That one reads the provider on each call and assigns the value through the
 * static setter.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OemHubFlowBlockViewHolderFactory_MembersInjector implements MembersInjector {
  private final Provider advertisementViewBuilderProvider;

  public OemHubFlowBlockViewHolderFactory_MembersInjector(
      Provider advertisementViewBuilderProvider) {
    this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
  }

  public static MembersInjector create(
      Provider advertisementViewBuilderProvider) {
    return new OemHubFlowBlockViewHolderFactory_MembersInjector(advertisementViewBuilderProvider);
  }

  /**
   * Passing anything other than an OemHubFlowBlockViewHolderFactory throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((OemHubFlowBlockViewHolderFactory) instance);
  }

  public void injectMembers(OemHubFlowBlockViewHolderFactory instance) {
    injectAdvertisementViewBuilder(instance, (AdvertisementFramework) advertisementViewBuilderProvider.get());
  }

  /**
   * Writes the field directly, so the field must be accessible from this package.
   */
  public static void injectAdvertisementViewBuilder(OemHubFlowBlockViewHolderFactory instance,
      AdvertisementFramework advertisementViewBuilder) {
    instance.advertisementViewBuilder = advertisementViewBuilder;
  }
}
