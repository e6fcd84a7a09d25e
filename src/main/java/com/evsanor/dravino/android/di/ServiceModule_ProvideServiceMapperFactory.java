/*
 * Supplies a ServiceMapper built by ServiceModule.provideServiceMapper from a Context taken from
 * its provider. get() and the static provideServiceMapper share one path, and that path fails on a
 * null mapper.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideServiceMapperFactory implements Factory<ServiceMapper> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideServiceMapperFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Requests a Context each time it runs. The mapper is built on every call unless the module
   * method itself reuses one.
   */
  @Override
  public ServiceMapper get() {
    return provideServiceMapper(module, contextProvider.get());
  }

  public static ServiceModule_ProvideServiceMapperFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideServiceMapperFactory(module, contextProvider);
  }

  public static ServiceMapper provideServiceMapper(ServiceModule instance, Context context) {
    ServiceMapper mapper = instance.provideServiceMapper(context);
    // The mapper is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(mapper);
    // checkNotNullFromProvides throws a NullPointerException for a null mapper, so this returns
    // only non-null mappers.
    return mapper;
  }
}
