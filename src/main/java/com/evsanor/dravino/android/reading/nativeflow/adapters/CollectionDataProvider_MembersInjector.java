/*
 * Dagger members injector that fills the package-private mLayoutManager field of a
 * CollectionDataProvider from a Provider. Each injectMembers call takes a fresh get() result and
 * assigns it directly. Whether instances share one ArticlePreviewLayoutManager therefore depends
 * on the provider's binding.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

public final class CollectionDataProvider_MembersInjector implements MembersInjector {
  private final Provider mLayoutManagerProvider;

  public CollectionDataProvider_MembersInjector(
      Provider mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector create(
      Provider mLayoutManagerProvider) {
    return new CollectionDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The raw MembersInjector interface hands over an Object, so it is cast; any other type throws
    // ClassCastException.
    injectMembers((CollectionDataProvider) instance);
  }

  public void injectMembers(CollectionDataProvider instance) {
    injectMLayoutManager(instance, (ArticlePreviewLayoutManager) mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(CollectionDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
