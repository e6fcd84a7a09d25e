/*
 * Runnable that, when run, passes its stored fragment to one of two static HomeFeedFragment
 * callbacks, chosen by the id fixed at construction.
 */
package com.evsanor.dravino.android.flow.homefeed;

public final class HomeFeedActionRunnable implements Runnable {
    public final int id;

    public final HomeFeedFragment fragment;

    public HomeFeedActionRunnable(HomeFeedFragment homeFeedFragment, int i) {
        this.id = i;
        this.fragment = homeFeedFragment;
    }

    @Override
    public final void run() {
        int i = this.id;
        // Only 0 selects the adapter set-up callback; every other id, including negatives, goes to
        // the top-news callback.
        if (i == 0) {
            HomeFeedFragment.onAdapterSetUpComplete(this.fragment);
        } else {
            HomeFeedFragment.onTopNewsLoadCompleted(this.fragment);
        }
    }
}
