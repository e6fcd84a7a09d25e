/*
 * Builds a DqRequestHelper from a Context, a GeneralAppInfo and a ServiceMapper by handing all
 * three to ServiceModule.provideDqRequestHelper. get() resolves the three providers and forwards
 * the results to the static provideDqRequestHelper. Code that already has the arguments can call
 * that static method directly, and both routes reject a null helper.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideDqRequestHelperFactory implements Factory<DqRequestHelper> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GeneralAppInfo> generalAppInfoProvider;

  private final Provider<ServiceMapper> serviceMapperProvider;

  public ServiceModule_ProvideDqRequestHelperFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<GeneralAppInfo> generalAppInfoProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.generalAppInfoProvider = generalAppInfoProvider;
    this.serviceMapperProvider = serviceMapperProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in the order context, app
   * info, then mapper. If one of them throws, the providers after it are never asked.
   */
  @Override
  public DqRequestHelper get() {
    return provideDqRequestHelper(module, contextProvider.get(), generalAppInfoProvider.get(), serviceMapperProvider.get());
  }

  public static ServiceModule_ProvideDqRequestHelperFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<GeneralAppInfo> generalAppInfoProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    return new ServiceModule_ProvideDqRequestHelperFactory(module, contextProvider, generalAppInfoProvider, serviceMapperProvider);
  }

  /**
   * Does not check its arguments. Any nulls go straight to the module method, and only the result
   * is checked.
   */
  public static DqRequestHelper provideDqRequestHelper(ServiceModule instance, Context context,
      GeneralAppInfo generalAppInfo, ServiceMapper serviceMapper) {
    DqRequestHelper helper = instance.provideDqRequestHelper(context, generalAppInfo, serviceMapper);
    // The helper is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(helper);
    // Reached only with a non-null helper, because a null one makes checkNotNullFromProvides throw
    // a NullPointerException.
    return helper;
  }
}
