/*
 * Exposes the module's GeneralAppInfo to the injection graph. It needs no other dependency, only
 * the ServiceModule instance, and both get() and the static providesGeneralAppInfo reject a null
 * result.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.network.config.GeneralAppInfo;

import dagger.internal.Factory;

public final class ServiceModule_ProvidesGeneralAppInfoFactory implements Factory<GeneralAppInfo> {
  private final ServiceModule module;

  public ServiceModule_ProvidesGeneralAppInfoFactory(ServiceModule module) {
    this.module = module;
  }

  /**
   * Calls the module method afresh each time, so whether the same GeneralAppInfo comes back
   * depends on ServiceModule.
   */
  @Override
  public GeneralAppInfo get() {
    return providesGeneralAppInfo(module);
  }

  public static ServiceModule_ProvidesGeneralAppInfoFactory create(ServiceModule module) {
    return new ServiceModule_ProvidesGeneralAppInfoFactory(module);
  }

  public static GeneralAppInfo providesGeneralAppInfo(ServiceModule instance) {
    GeneralAppInfo info = instance.providesGeneralAppInfo();
    // The info is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(info);
    // Reached only with a non-null info, because checkNotNullFromProvides throws a
    // NullPointerException otherwise.
    return info;
  }
}
