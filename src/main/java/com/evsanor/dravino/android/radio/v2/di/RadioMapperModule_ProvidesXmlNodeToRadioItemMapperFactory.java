/*
 * Supplies the XmlNodeToRadioItemMapper by asking RadioMapperModule again on each get, delegating
 * to the static method, which callers can also use directly. Any caching is added by the caller,
 * as DaggerRadioComponent does with DoubleCheck. A null from the module throws
 * NullPointerException.
 */
package com.evsanor.dravino.android.radio.v2.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper;

public final class RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory implements Factory<XmlNodeToRadioItemMapper> {
  private final RadioMapperModule module;

  public RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory(RadioMapperModule module) {
    this.module = module;
  }

  @Override
  public XmlNodeToRadioItemMapper get() {
    return providesXmlNodeToRadioItemMapper(module);
  }

  public static RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory create(
      RadioMapperModule module) {
    return new RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory(module);
  }

  public static XmlNodeToRadioItemMapper providesXmlNodeToRadioItemMapper(
      RadioMapperModule instance) {
    XmlNodeToRadioItemMapper mapper = instance.providesXmlNodeToRadioItemMapper();
    Preconditions.checkNotNullFromProvides(mapper);
    return mapper;
  }
}
