/*
 * Dagger members injector that fills the package-private mLayoutManager field of a
 * CategoryDataProvider from a Provider. Each injectMembers call takes a fresh get() result and
 * assigns it directly. Whether providers end up sharing one ArticlePreviewLayoutManager therefore
 * depends on the provider's binding.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

public final class CategoryDataProvider_MembersInjector implements MembersInjector {
  private final Provider mLayoutManagerProvider;

  public CategoryDataProvider_MembersInjector(
      Provider mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector create(
      Provider mLayoutManagerProvider) {
    return new CategoryDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The raw MembersInjector interface hands over an Object, so it is cast; any other type throws
    // ClassCastException.
    injectMembers((CategoryDataProvider) instance);
  }

  public void injectMembers(CategoryDataProvider instance) {
    injectMLayoutManager(instance, (ArticlePreviewLayoutManager) mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(CategoryDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
