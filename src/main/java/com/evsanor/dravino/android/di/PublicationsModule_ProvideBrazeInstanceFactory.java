/*
 * Supplies a Braze instance to Dagger by passing the Context from its provider to
 * PublicationsModule.provideBrazeInstance and refusing a null result.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.braze.Braze;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideBrazeInstanceFactory implements Factory<Braze> {
  private final PublicationsModule module;

  private final Provider<Context> contextProvider;

  public PublicationsModule_ProvideBrazeInstanceFactory(PublicationsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Braze get() {
    // The Context is read from the provider on each call rather than held in a field, so the
    // factory keeps no reference to it between calls.
    return provideBrazeInstance(module, contextProvider.get());
  }

  public static PublicationsModule_ProvideBrazeInstanceFactory create(PublicationsModule module,
      Provider<Context> contextProvider) {
    return new PublicationsModule_ProvideBrazeInstanceFactory(module, contextProvider);
  }

  /**
   * The result is passed to Preconditions.l before it is returned.
   */
  public static Braze provideBrazeInstance(PublicationsModule instance, Context context) {
    Braze braze = instance.provideBrazeInstance(context);
    // A null Braze from the module becomes a NullPointerException here instead of reaching the
    // caller.
    Preconditions.checkNotNullFromProvides(braze);
    return braze;
  }
}
