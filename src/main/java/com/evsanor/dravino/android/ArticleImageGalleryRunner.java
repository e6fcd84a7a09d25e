/*
 * Wraps one of two gallery actions as a Runnable that holds the fragment in a final field and
 * passes it to a static method when run.
 */
package com.evsanor.dravino.android;

// Runs the gallery action selected by index
public final class ArticleImageGalleryRunner implements Runnable {
    public final int index;
    public final ArticleImageGalleryFragment gallery;

    public ArticleImageGalleryRunner(ArticleImageGalleryFragment articleImageGalleryFragment, int i) {
        this.index = i;
        this.gallery = articleImageGalleryFragment;
    }

    @Override
    public void run() {
        // Only 0 selects advanceGallery; every other index, not just 1, falls through to
        // runCheckReady.
        switch (this.index) {
            case 0:
                ArticleImageGalleryFragment.advanceGallery(this.gallery);
                return;
            default:
                ArticleImageGalleryFragment.runCheckReady(this.gallery);
                return;
        }
    }
}
