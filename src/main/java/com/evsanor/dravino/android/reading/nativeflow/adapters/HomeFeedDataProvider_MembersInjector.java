/*
 * Fills in the layout manager field of a HomeFeedDataProvider. injectMembers asks the Provider for
 * a value on each call and writes it straight into the field, so the field must be visible from
 * this package.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

public final class HomeFeedDataProvider_MembersInjector implements MembersInjector<HomeFeedDataProvider> {
  private final Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider;

  public HomeFeedDataProvider_MembersInjector(
      Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector<HomeFeedDataProvider> create(
      Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    return new HomeFeedDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(HomeFeedDataProvider instance) {
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  /**
   * Lets a caller set the field with a value it already has, without going through a Provider.
   */
  public static void injectMLayoutManager(HomeFeedDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
