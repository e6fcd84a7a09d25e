/*
 * Dagger factory for HotzoneController. create stores six providers, and each get resolves five of
 * them and calls newInstance, which builds a new controller every time. newInstance can also be
 * called directly with ready-made dependencies. The app configuration repository is handed over as
 * a dagger.Lazy, so it is obtained only when the controller first asks for it and is reused after
 * that.
 */
package com.evsanor.dravino.android.core.hotzone;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

public final class HotzoneController_Factory implements dagger.internal.Factory {
  /**
   * Raw Provider types are used, so the expected type of each value is fixed only by the casts in
   * get.
   */
  private final Provider contextProvider;

  private final Provider reachabilityServiceProvider;

  private final Provider appConfigurationProvider;

  private final Provider userSettingsProvider;

  private final Provider notificationProvider;

  private final Provider appConfigurationRepositoryProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get.
   */
  public HotzoneController_Factory(Provider contextProvider,
      Provider reachabilityServiceProvider,
      Provider appConfigurationProvider,
      Provider userSettingsProvider,
      Provider notificationProvider,
      Provider appConfigurationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.reachabilityServiceProvider = reachabilityServiceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.notificationProvider = notificationProvider;
    this.appConfigurationRepositoryProvider = appConfigurationRepositoryProvider;
  }

  /**
   * Each call returns a new factory wrapping the given providers.
   */
  public static HotzoneController_Factory create(Provider contextProvider,
      Provider reachabilityServiceProvider,
      Provider appConfigurationProvider,
      Provider userSettingsProvider, Provider notificationProvider,
      Provider appConfigurationRepositoryProvider) {
    return new HotzoneController_Factory(contextProvider, reachabilityServiceProvider, appConfigurationProvider, userSettingsProvider, notificationProvider, appConfigurationRepositoryProvider);
  }

  /**
   * Bypasses the providers. The ServiceReachability that get takes from
   * reachabilityServiceProvider arrives here as appConfigService.
   */
  public static HotzoneController newInstance(Context context, ServiceReachability appConfigService,
      AppConfiguration appConfiguration, UserSettings userSettings,
      UserNotification userNotification, dagger.Lazy appConfigurationRepository) {
    return new HotzoneController(context, appConfigService, appConfiguration, userSettings, userNotification, appConfigurationRepository);
  }

  @Override
  public HotzoneController get() {
    // The casts must follow the constructor order. A provider bound to the wrong type fails here
    // with ClassCastException. The repository provider is passed through dagger.internal.DoubleCheck.lazy rather than
    // resolved with get() like the other five.
    return newInstance((Context) contextProvider.get(), (ServiceReachability) reachabilityServiceProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (UserSettings) userSettingsProvider.get(), (UserNotification) notificationProvider.get(), dagger.internal.DoubleCheck.lazy(appConfigurationRepositoryProvider));
  }
}
