/*
 * Wraps one of two layout-loading calls as a Callable and returns whatever that loader returns.
 */
package com.evsanor.dravino.android.core.mylibrary;

import java.util.concurrent.Callable;

public final class MyLibraryItemCallable implements Callable {
    public final int selector;
    public final MyLibraryItem item;
    public final boolean flag;

    public MyLibraryItemCallable(MyLibraryItem item, boolean flag, int selector) {
        this.selector = selector;
        this.item = item;
        this.flag = flag;
    }

    @Override
    public final Object call() {
        // Selector 0 uses MyLibraryItem's loader, and any other value uses the WinPR loader.
        switch (this.selector) {
            case 0:
                return MyLibraryItem.loadLayoutUnchecked(this.item, this.flag);
            default:
                // Casts item to WinPRMyLibraryItem, so a non-zero selector needs that subtype or
                // call() throws ClassCastException.
                return WinPRMyLibraryItem.loadLayoutIfNeeded((WinPRMyLibraryItem) this.item, this.flag);
        }
    }
}
