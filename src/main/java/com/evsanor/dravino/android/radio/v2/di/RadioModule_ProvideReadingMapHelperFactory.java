/*
 * Supplies the ReadingMapHelper from RadioModule with no other inputs. Each get calls the module
 * again, and a null result throws NullPointerException. DaggerRadioComponent passes this factory
 * uncached to RadioViewModel_Factory.
 */
package com.evsanor.dravino.android.radio.v2.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;

public final class RadioModule_ProvideReadingMapHelperFactory implements Factory<ReadingMapHelper> {
  private final RadioModule module;

  public RadioModule_ProvideReadingMapHelperFactory(RadioModule module) {
    this.module = module;
  }

  @Override
  public ReadingMapHelper get() {
    return provideReadingMapHelper(module);
  }

  public static RadioModule_ProvideReadingMapHelperFactory create(RadioModule module) {
    return new RadioModule_ProvideReadingMapHelperFactory(module);
  }

  public static ReadingMapHelper provideReadingMapHelper(RadioModule instance) {
    ReadingMapHelper helper = instance.provideReadingMapHelper();
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
