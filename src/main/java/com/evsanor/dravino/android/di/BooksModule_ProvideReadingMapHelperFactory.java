/*
 * Supplies a ReadingMapHelper from BooksModule.provideReadingMapHelper, which takes no inputs;
 * get() calls the static method, which throws NullPointerException if the module returns null.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;

import dagger.internal.Factory;

public final class BooksModule_ProvideReadingMapHelperFactory implements Factory<ReadingMapHelper> {
  private final BooksModule module;

  public BooksModule_ProvideReadingMapHelperFactory(BooksModule module) {
    this.module = module;
  }

  public static BooksModule_ProvideReadingMapHelperFactory create(BooksModule module) {
    return new BooksModule_ProvideReadingMapHelperFactory(module);
  }

  /**
   * The helper is passed to Preconditions.l before it is returned.
   */
  public static ReadingMapHelper provideReadingMapHelper(BooksModule instance) {
    ReadingMapHelper helper = instance.provideReadingMapHelper();
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }

  @Override
  public ReadingMapHelper get() {
    // With no providers to resolve, each call is just one module call and its null check, and no
    // helper is kept.
    return provideReadingMapHelper(module);
  }
}
