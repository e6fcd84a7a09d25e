/*
 * Sets the injected ArticlePreviewLayoutManager on a ProfileFeedDataProvider by writing straight
 * to its package-private mLayoutManager field. injectMembers takes a value from the Provider on
 * each call and passes it to the static injectMLayoutManager, which can also be called directly
 * with any instance.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProfileFeedDataProvider_MembersInjector implements MembersInjector<ProfileFeedDataProvider> {
  private final Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider;

  public ProfileFeedDataProvider_MembersInjector(Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector<ProfileFeedDataProvider> create(
      Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    return new ProfileFeedDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFeedDataProvider instance) {
    // Calls Provider.get once per injection. Whether instances are shared depends on how that
    // Provider is bound.
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(ProfileFeedDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
