/*
 * Supplies a DateFormatWrapper. get() fetches a Context on each call and passes it with the held
 * BaseCoreModule to the static provider method. That method asks the module for the wrapper and
 * runs Dagger's checkNotNullFromProvides, so a null result throws NullPointerException. create()
 * and the constructor only store the module and the provider, so nothing is resolved until get().
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.DateFormatWrapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BaseCoreModule_ProvideDateFormatWrapperFactory implements Factory<DateFormatWrapper> {
  private final BaseCoreModule module;

  private final Provider<Context> contextProvider;

  public BaseCoreModule_ProvideDateFormatWrapperFactory(BaseCoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormatWrapper get() {
    return provideDateFormatWrapper(module, contextProvider.get());
  }

  public static BaseCoreModule_ProvideDateFormatWrapperFactory create(BaseCoreModule module,
      Provider<Context> contextProvider) {
    return new BaseCoreModule_ProvideDateFormatWrapperFactory(module, contextProvider);
  }

  /**
   * Usable without a factory when a module and a Context are already at hand.
   */
  public static DateFormatWrapper provideDateFormatWrapper(BaseCoreModule instance,
      Context context) {
    // The module creates the wrapper, and Preconditions.l runs on it before return. No path returns without
    // that call.
    DateFormatWrapper wrapper = instance.provideDateFormatWrapper(context);
    Preconditions.checkNotNullFromProvides(wrapper);
    return wrapper;
  }
}
