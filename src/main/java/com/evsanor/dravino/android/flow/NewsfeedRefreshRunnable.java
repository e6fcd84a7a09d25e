/*
 * RxJava Action whose run calls NewsfeedFragment.emptyAction.
 */
package com.evsanor.dravino.android.flow;

import io.reactivex.functions.Action;

public final class NewsfeedRefreshRunnable implements Action {
  @Override public final void run() {
    NewsfeedFragment.emptyAction();
  }
}
