/*
 * Supplies a RadioServiceConnection from RadioModule and a Context. On each get the context is
 * pulled from its provider and handed to the module, and a null connection throws
 * NullPointerException. DaggerRadioComponent does not wrap this factory in DoubleCheck, so each
 * new RadioViewModel causes a fresh module call.
 */
package com.evsanor.dravino.android.radio.v2.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import android.content.Context;

import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection;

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
    // The context is fetched at get time, not when the factory is created, so a null context from
    // CoreDependencies only surfaces when a connection is requested.
    return providesRadioServiceConnection(module, applicationContextProvider.get());
  }

  public static RadioModule_ProvidesRadioServiceConnectionFactory create(RadioModule module,
      Provider<Context> applicationContextProvider) {
    return new RadioModule_ProvidesRadioServiceConnectionFactory(module, applicationContextProvider);
  }

  public static RadioServiceConnection providesRadioServiceConnection(RadioModule instance,
      Context applicationContext) {
    RadioServiceConnection connection = instance.providesRadioServiceConnection(applicationContext);
    Preconditions.checkNotNullFromProvides(connection);
    return connection;
  }
}
