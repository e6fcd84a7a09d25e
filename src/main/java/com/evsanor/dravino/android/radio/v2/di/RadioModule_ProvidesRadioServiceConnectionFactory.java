package com.evsanor.dravino.android.radio.v2.di;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection;

import inject.Provider;

import providers.Factory;

/**
 * The Context is resolved on every get(), not at construction. In the component it comes from
 * ProvideContextProvider, which asks CoreDependencies each time. Nothing here keeps the built
 * connection.
 */
public final class RadioModule_ProvidesRadioServiceConnectionFactory implements Factory<RadioServiceConnection> {
  private final RadioModule module;

  private final Provider<Context> applicationContextProvider;

  public RadioModule_ProvidesRadioServiceConnectionFactory(RadioModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public RadioServiceConnection get() {
    return providesRadioServiceConnection(module, applicationContextProvider.get());
  }

  public static RadioModule_ProvidesRadioServiceConnectionFactory create(RadioModule module,
      Provider<Context> applicationContextProvider) {
    return new RadioModule_ProvidesRadioServiceConnectionFactory(module, applicationContextProvider);
  }

  public static RadioServiceConnection providesRadioServiceConnection(RadioModule instance,
      Context applicationContext) {
    RadioServiceConnection connection = instance.providesRadioServiceConnection(applicationContext);
    e_2.l(connection);
    return connection;
  }
}
