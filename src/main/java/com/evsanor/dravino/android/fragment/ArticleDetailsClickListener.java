/*
 * Click listener that routes a view click to one of two static ArticleDetailsFragment handlers,
 * passing the stored fragment and the clicked view.
 */
package com.evsanor.dravino.android.fragment;

import android.view.View;

public final class ArticleDetailsClickListener implements View.OnClickListener {
    public final int id;

    public final ArticleDetailsFragment fragment;

    public ArticleDetailsClickListener(ArticleDetailsFragment articleDetailsFragment, int i) {
        this.id = i;
        this.fragment = articleDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Id 0 picks the background handler; any other value goes to the page-preview handler.
        if (i == 0) {
            ArticleDetailsFragment.onBackgroundClick(this.fragment, view);
        } else {
            ArticleDetailsFragment.onPagePreviewClick(this.fragment, view);
        }
    }
}
