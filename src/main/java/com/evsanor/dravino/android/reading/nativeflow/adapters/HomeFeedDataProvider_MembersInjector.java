package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

/**
 * Sets mLayoutManager on a HomeFeedDataProvider, reading a value from the held provider each time
 * injectMembers runs.
 */
public final class HomeFeedDataProvider_MembersInjector implements kn.b_2<HomeFeedDataProvider> {
  private final cr.a_2<ArticlePreviewLayoutManager> mLayoutManagerProvider;

  public HomeFeedDataProvider_MembersInjector(
      cr.a_2<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static kn.b_2<HomeFeedDataProvider> create(
      cr.a_2<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    return new HomeFeedDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(HomeFeedDataProvider instance) {
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  /**
   * Assigns the field directly, so that field must stay visible within this package.
   */
  public static void injectMLayoutManager(HomeFeedDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
