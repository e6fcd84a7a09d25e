/*
 * Builds a RadioRepository from RadioNetworkModule, a DqRequestHelper and an
 * XmlNodeToRadioItemMapper. get pulls the helper and then the mapper from their providers and
 * passes both to the static providesRadioRepository. That method calls the module and throws
 * NullPointerException if the repository is null. DaggerRadioComponent wraps this factory in
 * DoubleCheck, so there get runs once and both dependencies are read only at that time.
 */
package com.evsanor.dravino.android.radio.v2.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper;
import com.evsanor.dravino.android.radio.net.RadioRepository;

public final class RadioNetworkModule_ProvidesRadioRepositoryFactory implements Factory<RadioRepository> {
  private final RadioNetworkModule module;

  private final Provider<DqRequestHelper> requestHelperProvider;

  private final Provider<XmlNodeToRadioItemMapper> mapperProvider;

  /**
   * Only stores its arguments; the providers are not called until get, so they may still be
   * uninitialised caches at this point.
   */
  public RadioNetworkModule_ProvidesRadioRepositoryFactory(RadioNetworkModule module,
      Provider<DqRequestHelper> requestHelperProvider,
      Provider<XmlNodeToRadioItemMapper> mapperProvider) {
    this.module = module;
    this.requestHelperProvider = requestHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RadioRepository get() {
    // Java evaluates the arguments left to right, so the request helper is resolved before the
    // mapper; if the helper provider throws, the mapper is never created.
    return providesRadioRepository(module, requestHelperProvider.get(), mapperProvider.get());
  }

  public static RadioNetworkModule_ProvidesRadioRepositoryFactory create(RadioNetworkModule module,
      Provider<DqRequestHelper> requestHelperProvider,
      Provider<XmlNodeToRadioItemMapper> mapperProvider) {
    return new RadioNetworkModule_ProvidesRadioRepositoryFactory(module, requestHelperProvider, mapperProvider);
  }

  public static RadioRepository providesRadioRepository(RadioNetworkModule instance,
      DqRequestHelper requestHelper, XmlNodeToRadioItemMapper mapper) {
    RadioRepository repository = instance.providesRadioRepository(requestHelper, mapper);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
