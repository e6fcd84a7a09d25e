/*
 * One object that can serve two roles through its untyped target: as an articles-updated listener
 * it casts target to ArticleFragmentViewModel, and as an RxJava Predicate it casts target to
 * Function1. Each instance works only in the role matching what target holds, since the other cast
 * throws ClassCastException.
 */
package com.evsanor.dravino.android.flow.articles;

import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;

import io.reactivex.functions.Predicate;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ArticleViewModelUpdateListener implements DataProvider.OnArticlesUpdatedListener, Predicate {
  public final Object target;

  public ArticleViewModelUpdateListener(Object target) {
    this.target = target;
  }

  @Override public void onArticlesUpdated(List articles) {
    ArticleFragmentViewModel.onLoadedArticlesUpdated((ArticleFragmentViewModel) target, articles);
  }

  @Override public boolean test(Object message) {
    return ArticleFragmentViewModel.matchesFilter(message, (Function1) target);
  }
}
