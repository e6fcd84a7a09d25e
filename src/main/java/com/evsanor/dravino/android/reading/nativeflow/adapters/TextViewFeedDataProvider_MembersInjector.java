/*
 * Sets the injected ArticlePreviewLayoutManager on a TextViewFeedDataProvider by writing straight
 * to its layoutManager field, which therefore cannot be private. injectMembers takes a value from
 * the Provider on each call and passes it to the static injectLayoutManager, which can also be
 * called directly.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TextViewFeedDataProvider_MembersInjector implements MembersInjector<TextViewFeedDataProvider> {
  private final Provider<ArticlePreviewLayoutManager> layoutManagerProvider;

  public TextViewFeedDataProvider_MembersInjector(
      Provider<ArticlePreviewLayoutManager> layoutManagerProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static MembersInjector<TextViewFeedDataProvider> create(
      Provider<ArticlePreviewLayoutManager> layoutManagerProvider) {
    return new TextViewFeedDataProvider_MembersInjector(layoutManagerProvider);
  }

  @Override
  public void injectMembers(TextViewFeedDataProvider instance) {
    // Calls Provider.get once per injection. Whether instances are shared depends on how that
    // Provider is bound.
    injectLayoutManager(instance, layoutManagerProvider.get());
  }

  public static void injectLayoutManager(TextViewFeedDataProvider instance,
      ArticlePreviewLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
