package com.evsanor.dravino.android.pageslider;

import java.util.zip.ZipFile;

import io.reactivex.functions.Consumer;

// Passes the accepted value to the target chosen by kind.
public final class PageSliderConsumer implements Consumer {
    /**
     * Kind 0 hands a loaded ZipFile to a PageSliderController. Any other value applies a
     * BitmapCache to a PageSliderPageView. The target must match the kind, or the cast fails.
     */
    public final int kind;
    public final Object target;

    public PageSliderConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                PageSliderController.applyPagesFile((PageSliderController) target, (ZipFile) obj);
                return;
            default:
                PageSliderPageView.applyCachedImage((PageSliderPageView) target, (PageSliderController.BitmapCache) obj);
                return;
        }
    }
}
