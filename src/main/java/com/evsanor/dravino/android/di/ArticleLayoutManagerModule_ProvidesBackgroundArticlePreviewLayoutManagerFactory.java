/*
 * Supplies the background ArticlePreviewLayoutManager. get() fetches a Context each time and
 * passes it with the held ArticleLayoutManagerModule to the static provider method. That method
 * calls the module's background method and then Dagger's checkNotNullFromProvides, which turns a
 * null result into a NullPointerException. A sibling factory returns the same type from the
 * module's UI method, so the two differ only in which module method they call.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory implements Factory<ArticlePreviewLayoutManager> {
  private final ArticleLayoutManagerModule module;

  private final Provider<Context> contextProvider;

  public ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory(
      ArticleLayoutManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArticlePreviewLayoutManager get() {
    // Each call asks the module again; this factory keeps no instance, so whether repeated calls
    // return one manager is up to the module.
    return providesBackgroundArticlePreviewLayoutManager(module, contextProvider.get());
  }

  public static ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory create(
      ArticleLayoutManagerModule module, Provider<Context> contextProvider) {
    return new ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory(module, contextProvider);
  }

  public static ArticlePreviewLayoutManager providesBackgroundArticlePreviewLayoutManager(
      ArticleLayoutManagerModule instance, Context context) {
    // Calls the background method, not the UI one, and Preconditions.l runs on the result before it is
    // returned.
    ArticlePreviewLayoutManager manager = instance.providesBackgroundArticlePreviewLayoutManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
