/*
 * Dagger factory for XmlNodeToUserProfileSparseArray, which needs no dependencies. get() returns a
 * new object on every call, and create() gives back the singleton factory.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToUserProfileSparseArray_Factory implements Factory {
  @Override
  public XmlNodeToUserProfileSparseArray get() {
    return newInstance();
  }

  public static XmlNodeToUserProfileSparseArray_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToUserProfileSparseArray newInstance() {
    return new XmlNodeToUserProfileSparseArray();
  }

  /**
   * The singleton is built lazily, on first access to this holder class.
   */
  public static final class InstanceHolder {
    private static final XmlNodeToUserProfileSparseArray_Factory INSTANCE = new XmlNodeToUserProfileSparseArray_Factory();

    private InstanceHolder() {}
  }
}
