/*
 * Creates a SubscriptionRepository by passing a Context and a ServiceManager to
 * ServiceModule.provideSubscriptionRepository. get() resolves both providers, Context first, and
 * calls the static provideSubscriptionRepository. That static method can also be used directly
 * with existing objects, and a null repository from the module is rejected on both routes.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * Keeps the module and both providers without resolving them. No Context or ServiceManager is
   * requested until get() is called.
   */
  public ServiceModule_ProvideSubscriptionRepositoryFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  /**
   * Asks both providers anew on each call, in argument order. Any failure in the Context provider
   * means the ServiceManager provider is never asked.
   */
  @Override
  public SubscriptionRepository get() {
    return provideSubscriptionRepository(module, contextProvider.get(), serviceManagerProvider.get());
  }

  public static ServiceModule_ProvideSubscriptionRepositoryFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ServiceManager> serviceManagerProvider) {
    return new ServiceModule_ProvideSubscriptionRepositoryFactory(module, contextProvider, serviceManagerProvider);
  }

  public static SubscriptionRepository provideSubscriptionRepository(ServiceModule instance,
      Context context, ServiceManager serviceManager) {
    SubscriptionRepository repository = instance.provideSubscriptionRepository(context, serviceManager);
    // The repository is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(repository);
    // A null repository never reaches this return, because checkNotNullFromProvides throws a
    // NullPointerException first.
    return repository;
  }
}
