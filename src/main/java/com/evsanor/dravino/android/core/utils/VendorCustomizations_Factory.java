/*
 * Supplies VendorCustomizations instances. create returns one shared factory held in the lazily
 * initialized InstanceHolder, while every get or newInstance call builds a new object.
 */
package com.evsanor.dravino.android.core.utils;

import dagger.internal.Factory;

public final class VendorCustomizations_Factory implements Factory {
  @Override
  public VendorCustomizations get() {
    return newInstance();
  }

  public static VendorCustomizations_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VendorCustomizations newInstance() {
    return new VendorCustomizations();
  }

  public static final class InstanceHolder {
    private static final VendorCustomizations_Factory INSTANCE = new VendorCustomizations_Factory();

    private InstanceHolder() {}
  }
}
