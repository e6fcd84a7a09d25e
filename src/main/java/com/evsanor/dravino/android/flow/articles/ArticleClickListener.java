/*
 * Click listener for ArticleFragment that hands the fragment and the clicked view to one of five
 * static handlers picked by kind. Kinds 0 through 3 each have their own handler, and any other
 * value, negatives included, goes to the default branch.
 */
package com.evsanor.dravino.android.flow.articles;

import android.view.View;

public final class ArticleClickListener implements View.OnClickListener {
  public final int kind;
  public final ArticleFragment fragment;

  public ArticleClickListener(ArticleFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0:
        ArticleFragment$showBanner$1$2.onAdCloseClick(fragment, v);
        break;
      case 1:
        ArticleFragment.onBackButtonClick(fragment, v);
        break;
      case 2:
        ArticleFragment.onNextArticleClick(fragment, v);
        break;
      case 3:
        ArticleFragment.onPreviousArticleClick(fragment, v);
        break;
      default:
        ArticleFragment.onPagePreviewClick(fragment, v);
        break;
    }
  }
}
