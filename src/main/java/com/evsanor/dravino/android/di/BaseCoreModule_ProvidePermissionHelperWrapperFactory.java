/*
 * Supplies a PermissionHelperWrapper from the held BaseCoreModule and a Context fetched on each
 * get(). The static provider method asks the module for the wrapper and then runs Dagger's
 * checkNotNullFromProvides, which throws NullPointerException if the module returned null. The
 * factory keeps no instance of its own, so whether repeated calls get one wrapper depends only on
 * the module.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BaseCoreModule_ProvidePermissionHelperWrapperFactory implements Factory<PermissionHelperWrapper> {
  private final BaseCoreModule module;

  private final Provider<Context> contextProvider;

  public BaseCoreModule_ProvidePermissionHelperWrapperFactory(BaseCoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionHelperWrapper get() {
    // Context is fetched first; if that provider throws, the module is never asked.
    return providePermissionHelperWrapper(module, contextProvider.get());
  }

  public static BaseCoreModule_ProvidePermissionHelperWrapperFactory create(BaseCoreModule module,
      Provider<Context> contextProvider) {
    return new BaseCoreModule_ProvidePermissionHelperWrapperFactory(module, contextProvider);
  }

  public static PermissionHelperWrapper providePermissionHelperWrapper(BaseCoreModule instance,
      Context context) {
    // The module creates the wrapper, and Preconditions.l runs on every instance before it is returned. Keep
    // the call between creation and return.
    PermissionHelperWrapper wrapper = instance.providePermissionHelperWrapper(context);
    Preconditions.checkNotNullFromProvides(wrapper);
    return wrapper;
  }
}
