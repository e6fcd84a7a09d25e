/*
 * Runnable that holds a BaseFragment and a kind choosing which static callback to run. Each branch
 * casts the fragment to a concrete subclass, so the kind must match the fragment's real type or
 * the cast throws ClassCastException.
 */
package com.evsanor.dravino.android.flow;

import com.evsanor.dravino.android.fragment.BaseFragment;

public final class FragmentActionRunnable implements Runnable {
  public final int kind;
  public final BaseFragment fragment;

  public FragmentActionRunnable(BaseFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override public final void run() {
    switch (kind) {
      case 0:
      BookmarksFragment.refreshViewsAfterReload((BookmarksFragment) fragment);
        break;
      case 1:
      IssueTextFragment.applyArticleSync((IssueTextFragment) fragment);
        break;
      default:
      NewsfeedFragment$initSmartFlowView$1.hideSplashOnReady((NewsfeedFragment) fragment);
        break;
    }
  }
}
