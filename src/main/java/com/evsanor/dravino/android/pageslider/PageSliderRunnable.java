/*
 * Wraps a deferred call into PageSliderView as a Runnable, where kind picks scale, scroll-sync or
 * top-section sync work on the slider, or a deferred scale on a PageSliderView$2 target.
 */
package com.evsanor.dravino.android.pageslider;

// kind selects which PageSliderView callback this runnable forwards to.
public final class PageSliderRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PageSliderRunnable(Object target, int kind) {
        this.kind = kind;
        // target is kept as Object and cast only in run(), so it must be a PageSliderView for
        // kinds 0 to 2 and a PageSliderView$2 otherwise, or run() throws ClassCastException.
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PageSliderView.runScaleSections((PageSliderView) this.target);
                return;
            case 1:
                ((PageSliderView) this.target).scrollChangedOnSync();
                return;
            case 2:
                PageSliderView.runSyncTopSections((PageSliderView) this.target);
                return;
            default:
                PageSliderView$2.runScaleSectionsDeferred((PageSliderView$2) this.target);
                return;
        }
    }
}
