package com.evsanor.dravino.android.core.hotzone;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import cr.a_2;

/**
 * Stores six untyped providers and casts their values in get(). Each get() builds a new
 * HotzoneController through newInstance.
 */
public final class HotzoneController_Factory implements ln.d_2 {
  private final a_2 contextProvider;

  private final a_2 reachabilityServiceProvider;

  private final a_2 appConfigurationProvider;

  private final a_2 userSettingsProvider;

  private final a_2 notificationProvider;

  private final a_2 appConfigurationRepositoryProvider;

  public HotzoneController_Factory(a_2 contextProvider,
      a_2 reachabilityServiceProvider,
      a_2 appConfigurationProvider,
      a_2 userSettingsProvider,
      a_2 notificationProvider,
      a_2 appConfigurationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.reachabilityServiceProvider = reachabilityServiceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.notificationProvider = notificationProvider;
    this.appConfigurationRepositoryProvider = appConfigurationRepositoryProvider;
  }

  public static HotzoneController_Factory create(a_2 contextProvider,
      a_2 reachabilityServiceProvider,
      a_2 appConfigurationProvider,
      a_2 userSettingsProvider, a_2 notificationProvider,
      a_2 appConfigurationRepositoryProvider) {
    return new HotzoneController_Factory(contextProvider, reachabilityServiceProvider, appConfigurationProvider, userSettingsProvider, notificationProvider, appConfigurationRepositoryProvider);
  }

  /**
   * Argument order must match the HotzoneController constructor.
   */
  public static HotzoneController newInstance(Context context, ServiceReachability appConfigService,
      AppConfiguration appConfiguration, UserSettings userSettings,
      UserNotification userNotification, kn.a_2 appConfigurationRepository) {
    return new HotzoneController(context, appConfigService, appConfiguration, userSettings, userNotification, appConfigurationRepository);
  }

  @Override
  public HotzoneController get() {
    // The casts must follow the constructor order. A provider bound to the wrong type fails here
    // with ClassCastException. The repository provider is passed through ln.a_2.a rather than
    // resolved with get() like the other five.
    return newInstance((Context) contextProvider.get(), (ServiceReachability) reachabilityServiceProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (UserSettings) userSettingsProvider.get(), (UserNotification) notificationProvider.get(), ln.a_2.a(appConfigurationRepositoryProvider));
  }
}
