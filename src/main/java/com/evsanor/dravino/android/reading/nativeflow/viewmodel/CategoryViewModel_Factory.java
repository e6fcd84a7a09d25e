/*
 * Dagger factory for CategoryViewModel. create() always returns the one shared factory held by
 * InstanceHolder, and each get() or newInstance() call builds a fresh view model that has no
 * dependencies.
 */
package com.evsanor.dravino.android.reading.nativeflow.viewmodel;

import dagger.internal.Factory;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  @Override
  public CategoryViewModel get() {
    return newInstance();
  }

  public static CategoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CategoryViewModel newInstance() {
    return new CategoryViewModel();
  }

  /**
   * The JVM initializes this nested class only on first access to INSTANCE, so the factory is
   * created lazily and exactly once.
   */
  public static final class InstanceHolder {
    private static final CategoryViewModel_Factory INSTANCE = new CategoryViewModel_Factory();

    private InstanceHolder() {}
  }
}
