/*
 * Supplies the UI ArticlePreviewLayoutManager from the held ArticleLayoutManagerModule and a
 * Context fetched on each get(). The static provider method calls the module's UI method and runs
 * Dagger's checkNotNullFromProvides, so a null result throws NullPointerException. Only the module
 * method it calls separates this factory from the background one, which returns the same type.
 * Mixing the two up therefore changes which manager a consumer receives without any type error.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory implements Factory<ArticlePreviewLayoutManager> {
  private final ArticleLayoutManagerModule module;

  private final Provider<Context> contextProvider;

  public ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory(
      ArticleLayoutManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArticlePreviewLayoutManager get() {
    // Nothing is cached; every get() asks both the Context provider and the module again.
    return providesUiArticlePreviewLayoutManager(module, contextProvider.get());
  }

  public static ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory create(
      ArticleLayoutManagerModule module, Provider<Context> contextProvider) {
    return new ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory(module, contextProvider);
  }

  public static ArticlePreviewLayoutManager providesUiArticlePreviewLayoutManager(
      ArticleLayoutManagerModule instance, Context context) {
    // Calls the UI method, not the background one, and Preconditions.l runs on the result before it is
    // returned.
    ArticlePreviewLayoutManager manager = instance.providesUiArticlePreviewLayoutManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
