/*
 * Supplies the Gson instance defined by the publications module. The module method takes no
 * dependencies, so get() only calls it and then fails fast if it returned null.
 */
package com.evsanor.dravino.android.oem.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.Factory;

public final class OemPublicationsModule_ProvideGsonFactory implements Factory<Gson> {
  private final OemPublicationsModule module;

  public OemPublicationsModule_ProvideGsonFactory(OemPublicationsModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static OemPublicationsModule_ProvideGsonFactory create(OemPublicationsModule module) {
    return new OemPublicationsModule_ProvideGsonFactory(module);
  }

  /**
   * Each call invokes the module again, because this class keeps no Gson of its own.
   */
  public static Gson provideGson(OemPublicationsModule instance) {
    Gson gson = instance.provideGson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
