/*
 * Click listener whose untyped target is cast by kind: kind 0 expects a BookmarksFragment and any
 * other kind a View, so a mismatched pair throws ClassCastException on click.
 */
package com.evsanor.dravino.android.flow;

import android.view.View;

public final class SwitchingClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public SwitchingClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0:
      BookmarksFragment.openTabbedSearch((BookmarksFragment) target, v);
        break;
      default:
      TextViewFeedFragment.showFontSettings((View) target, v);
        break;
    }
  }
}
