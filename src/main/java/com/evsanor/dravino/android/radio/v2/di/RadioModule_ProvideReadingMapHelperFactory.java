package com.evsanor.dravino.android.radio.v2.di;

import com.bumptech.glide.e_2;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;

import providers.Factory;

/**
 * Needs nothing but the module. The component passes this factory to RadioViewModel_Factory
 * without DoubleCheck, so each get() reaches the module again.
 */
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
    e_2.l(helper);
    return helper;
  }
}
