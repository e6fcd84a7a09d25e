/*
 * Supplies DataAccessAdapter instances for Dagger: each get() reads a Context from the held
 * provider and passes it to newInstance, so every call builds a new adapter.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.adapter;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataAccessAdapter_Factory implements Factory {
  private final Provider contextProvider;

  public DataAccessAdapter_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataAccessAdapter get() {
    // The provider is raw, so its value is cast; a provider yielding anything but a Context throws
    // ClassCastException here.
    return newInstance((Context) contextProvider.get());
  }

  public static DataAccessAdapter_Factory create(Provider contextProvider) {
    return new DataAccessAdapter_Factory(contextProvider);
  }

  public static DataAccessAdapter newInstance(Context context) {
    return new DataAccessAdapter(context);
  }
}
