/*
 * Runnable that passes its TextViewFeedFragment to one of four static callbacks chosen by kind.
 * Kinds 0, 1 and 2 each have their own target, and any other kind, negative values included, runs
 * the default branch.
 */
package com.evsanor.dravino.android.flow;

public final class TextViewFeedActionRunnable implements Runnable {
  public final int kind;
  public final TextViewFeedFragment fragment;

  public TextViewFeedActionRunnable(TextViewFeedFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override public final void run() {
    switch (kind) {
      case 0:
        TextViewFeedFragment$showTranslationDialog$1.onTranslationDialogAction(fragment);
        break;
      case 1:
        TextViewFeedFragment.onLoadingComplete(fragment);
        break;
      case 2:
        TextViewFeedFragment.onReloadComplete(fragment);
        break;
      default:
        TextViewFeedFragment.resetTranslationBadge(fragment);
        break;
    }
  }
}
