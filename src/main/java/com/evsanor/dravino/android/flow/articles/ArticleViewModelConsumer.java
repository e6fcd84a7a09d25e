/*
 * RxJava Consumer that passes each value and a stored Kotlin Function1 to one of three static
 * ArticleFragmentViewModel forwarders chosen by kind: 0 and 1 have their own forwarders, and any
 * other kind goes to forwardToFunction.
 */
package com.evsanor.dravino.android.flow.articles;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ArticleViewModelConsumer implements Consumer {
  public final int kind;
  public final Function1 function;

  public ArticleViewModelConsumer(int kind, Function1 function) {
    this.kind = kind;
    this.function = function;
  }

  @Override public final void accept(Object argument) {
    switch (kind) {
      case 0:
      ArticleFragmentViewModel.forwardNeedMoreData(argument, function);
        break;
      case 1:
      ArticleFragmentViewModel.forwardNeedMoreResult(argument, function);
        break;
      default:
      ArticleFragmentViewModel.forwardToFunction(argument, function);
        break;
    }
  }
}
