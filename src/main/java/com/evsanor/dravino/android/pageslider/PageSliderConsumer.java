package com.evsanor.dravino.android.pageslider;

import io.reactivex.functions.Consumer;

// Passes the accepted value to the target chosen by kind.
public final class PageSliderConsumer implements Consumer {
    /**
     * Kind 1 (the one the program builds) applies a BitmapCache to a PageSliderPageView; kind 0's target (a
     * PageSliderController that takes a loaded ZipFile) exists nowhere here. The target must match, or the cast fails.
     */
    public final int kind;
    public final Object target;

    public PageSliderConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object bitmapCache) {
        PageSliderPageView.applyCachedImage((PageSliderPageView) target, (PageSliderController.BitmapCache) bitmapCache);
    }
}
