/*
 * Creates a NavigationController from six dependencies by forwarding them to the module's
 * provideNavigationController: Context, AppConfiguration, ServiceManager, NewspaperDbAdapter,
 * ServiceReachability and ClientConfigRepository. The constructor only stores providers, and
 * nothing is resolved until get(). get() calls each provider in parameter order and passes the
 * values to the static method. The static method calls the module and then checks the result for
 * null, so both get() and a direct static call pass through that check.
 */
package com.evsanor.dravino.android.oem.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OemNavigationControllerModule_ProvideNavigationControllerFactory implements Factory<NavigationController> {
  private final OemNavigationControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * The name is newspaperProvider, but the field supplies the NewspaperDbAdapter that becomes the
   * dbAdapter argument of the static method.
   */
  private final Provider<NewspaperDbAdapter> newspaperProvider;

  private final Provider<ServiceReachability> serviceReachabilityProvider;

  private final Provider<ClientConfigRepository> clientConfigRepositoryProvider;

  public OemNavigationControllerModule_ProvideNavigationControllerFactory(
      OemNavigationControllerModule module, Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<NewspaperDbAdapter> newspaperProvider,
      Provider<ServiceReachability> serviceReachabilityProvider,
      Provider<ClientConfigRepository> clientConfigRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.newspaperProvider = newspaperProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
  }

  @Override
  public NavigationController get() {
    // The provider calls are evaluated left to right, so Context is resolved first and
    // ClientConfigRepository last. If any provider throws, the later providers are not called and
    // the module is never reached.
    return provideNavigationController(module, contextProvider.get(), appConfigurationProvider.get(), serviceManagerProvider.get(), newspaperProvider.get(), serviceReachabilityProvider.get(), clientConfigRepositoryProvider.get());
  }

  /**
   * The argument order mirrors the constructor. Each Provider has a distinct type argument, so
   * swapping two of them fails to compile rather than wiring the wrong dependency.
   */
  public static OemNavigationControllerModule_ProvideNavigationControllerFactory create(
      OemNavigationControllerModule module, Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<NewspaperDbAdapter> newspaperProvider,
      Provider<ServiceReachability> serviceReachabilityProvider,
      Provider<ClientConfigRepository> clientConfigRepositoryProvider) {
    return new OemNavigationControllerModule_ProvideNavigationControllerFactory(module, contextProvider, appConfigurationProvider, serviceManagerProvider, newspaperProvider, serviceReachabilityProvider, clientConfigRepositoryProvider);
  }

  /**
   * Static entry point for callers that already have all six dependencies. The result is passed to
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static NavigationController provideNavigationController(OemNavigationControllerModule instance,
      Context context, AppConfiguration appConfiguration, ServiceManager serviceManager,
      NewspaperDbAdapter dbAdapter, ServiceReachability serviceReachability,
      ClientConfigRepository clientConfigRepository) {
    // When this is reached through get(), dbAdapter holds the value taken from newspaperProvider.
    NavigationController navigationController = instance.provideNavigationController(context, appConfiguration, serviceManager, dbAdapter, serviceReachability, clientConfigRepository);
    // This throws NullPointerException if the module returned null, so a null controller is never
    // handed on to an injection site.
    Preconditions.checkNotNullFromProvides(navigationController);
    return navigationController;
  }
}
