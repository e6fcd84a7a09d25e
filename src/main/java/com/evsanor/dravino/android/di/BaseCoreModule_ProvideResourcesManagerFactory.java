/*
 * Supplies a ResourcesManager, the same type DeepLinking_Factory takes as a constructor
 * dependency. get() fetches a Context on each call and hands it with the held BaseCoreModule to
 * the static provider method. That method asks the module for the manager and runs Dagger's
 * checkNotNullFromProvides, so a null manager throws NullPointerException.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ResourcesManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BaseCoreModule_ProvideResourcesManagerFactory implements Factory<ResourcesManager> {
  private final BaseCoreModule module;

  private final Provider<Context> contextProvider;

  public BaseCoreModule_ProvideResourcesManagerFactory(BaseCoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesManager get() {
    // Context is fetched before the module runs, so a failing Context provider stops the call
    // before the module is reached.
    return provideResourcesManager(module, contextProvider.get());
  }

  public static BaseCoreModule_ProvideResourcesManagerFactory create(BaseCoreModule module,
      Provider<Context> contextProvider) {
    return new BaseCoreModule_ProvideResourcesManagerFactory(module, contextProvider);
  }

  public static ResourcesManager provideResourcesManager(BaseCoreModule instance, Context context) {
    // The module creates the manager, and Preconditions.l runs on it before return, so every returned
    // instance has gone through that call.
    ResourcesManager manager = instance.provideResourcesManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
