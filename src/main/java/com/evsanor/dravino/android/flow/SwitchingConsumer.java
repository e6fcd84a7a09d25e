/*
 * RxJava Consumer that routes each emitted value, together with a stored Kotlin Function1, to one
 * of nine static forwarders picked by kind. Kinds 0 to 3 go to BookmarksFragment, 4 to
 * CategoryFragment, 5 and 6 to IssueTextFragment, 7 to NewsfeedFragment, and any other value to
 * TextViewFeedFragment.
 */
package com.evsanor.dravino.android.flow;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumer implements Consumer {
  public final int kind;
  public final Function1 function;

  public SwitchingConsumer(int kind, Function1 function) {
    this.kind = kind;
    this.function = function;
  }

  /**
   * The argument is passed on as a plain Object, with no cast or null check here.
   */
  @Override public final void accept(Object argument) {
    switch (kind) {
      case 0:
      BookmarksFragment.forwardBookmarkDeletedEvent(argument, function);
        break;
      case 1:
      BookmarksFragment.forwardArticleBookmarkEvent(argument, function);
        break;
      case 2:
      BookmarksFragment.forwardPageSetAddedEvent(argument, function);
        break;
      case 3:
      BookmarksFragment.forwardPageSetRemovedEvent(argument, function);
        break;
      case 4:
      CategoryFragment.invokeCallback(argument, function);
        break;
      case 5:
      IssueTextFragment.invokeCallback(argument, function);
        break;
      case 6:
      IssueTextFragment.invokeWithAlternateResult(argument, function);
        break;
      case 7:
      NewsfeedFragment.invokeWith(argument, function);
        break;
      default:
      TextViewFeedFragment.invokeCallback(argument, function);
        break;
    }
  }
}
