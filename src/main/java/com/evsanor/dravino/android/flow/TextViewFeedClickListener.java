/*
 * Click listener that passes both its fragment and the clicked view to one of five static handlers
 * selected by kind. Kinds 0 to 3 map one to one, and any kind outside that range, including
 * negative ones, reaches the default handler.
 */
package com.evsanor.dravino.android.flow;

import android.view.View;

public final class TextViewFeedClickListener implements View.OnClickListener {
  public final int kind;
  public final TextViewFeedFragment fragment;

  public TextViewFeedClickListener(TextViewFeedFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0:
        TextViewFeedFragment$animatedPagePreview$2.onPreviewClicked(fragment, v);
        break;
      case 1:
        TextViewFeedFragment$listenButton$2.onListenClicked(fragment, v);
        break;
      case 2:
        TextViewFeedFragment.showTocPopup(fragment, v);
        break;
      case 3:
        TextViewFeedFragment.onTranslateClicked(fragment, v);
        break;
      default:
        TextViewFeedFragment.onMoreClicked(fragment, v);
        break;
    }
  }
}
