/*
 * Dagger factory that builds ServiceReachability from a ReachabilityService provider and a
 * ServiceManager provider, constructing a new instance on every get.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.net.ReachabilityService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceReachability_Factory implements Factory<ServiceReachability> {
  private final Provider<ReachabilityService> reachabilityServiceProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public ServiceReachability_Factory(Provider<ReachabilityService> reachabilityServiceProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    this.reachabilityServiceProvider = reachabilityServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static ServiceReachability_Factory create(
      Provider<ReachabilityService> reachabilityServiceProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new ServiceReachability_Factory(reachabilityServiceProvider, serviceManagerProvider);
  }

  public static ServiceReachability newInstance(ReachabilityService reachabilityService,
      ServiceManager serviceManager) {
    return new ServiceReachability(reachabilityService, serviceManager);
  }

  @Override
  public ServiceReachability get() {
    // Both providers are queried on each call, reachability service first, so this factory caches
    // nothing between calls.
    return newInstance(reachabilityServiceProvider.get(), serviceManagerProvider.get());
  }
}
