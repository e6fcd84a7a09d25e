/*
 * Runnable that passes its CategoryFragment to one of three static callbacks picked by kind; 0 and
 * 1 have their own targets, and any other value runs the default branch.
 */
package com.evsanor.dravino.android.flow;

public final class CategoryActionRunnable implements Runnable {
  public final int kind;
  public final CategoryFragment fragment;

  public CategoryActionRunnable(CategoryFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override public final void run() {
    switch (kind) {
      case 0:
      CategoryFragment$onViewCreated$1$2.notifyFollowError(fragment);
        break;
      case 1:
      CategoryFragment.runDataLoadingComplete(fragment);
        break;
      default:
      CategoryFragment.notifyFollowError(fragment);
        break;
    }
  }
}
