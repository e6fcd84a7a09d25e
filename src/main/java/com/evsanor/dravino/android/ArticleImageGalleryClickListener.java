/*
 * One View.OnClickListener class serves four gallery buttons: the index fixed at construction
 * decides whether a click goes to the previous, next, close or dialog-background handler, each a
 * static method taking the fragment and the clicked view.
 */
package com.evsanor.dravino.android;

import android.view.View;

// Forwards a click to the gallery handler selected by index
public final class ArticleImageGalleryClickListener implements View.OnClickListener {
    public final int index;
    public final ArticleImageGalleryFragment gallery;

    public ArticleImageGalleryClickListener(ArticleImageGalleryFragment articleImageGalleryFragment, int i) {
        this.index = i;
        this.gallery = articleImageGalleryFragment;
    }

    @Override
    public void onClick(View view) {
        // Indexes 0 to 2 are the explicit cases; every other value, including negatives, reaches
        // the background handler.
        switch (this.index) {
            case 0:
                ArticleImageGalleryFragment.onPrevClick(this.gallery, view);
                return;
            case 1:
                ArticleImageGalleryFragment.onNextClick(this.gallery, view);
                return;
            case 2:
                ArticleImageGalleryFragment.onCloseClick(this.gallery, view);
                return;
            default:
                ArticleImageGalleryFragment.onDialogBackgroundClick(this.gallery, view);
                return;
        }
    }
}
