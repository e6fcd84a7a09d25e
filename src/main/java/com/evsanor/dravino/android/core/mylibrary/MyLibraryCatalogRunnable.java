/*
 * Bundles two deferred calls behind one RxJava Action. The constructor used fixes the selector,
 * and run() casts target and argument back to the types that constructor stored before forwarding
 * them with the flag.
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.functions.Action;

import java.util.List;

public final class MyLibraryCatalogRunnable implements Action {
    /**
     * Set to 0 by the service/catalog constructor and to 1 by the item/list constructor, so it
     * cannot hold any other value.
     */
    public final int selector;
    public final Object target;
    /**
     * Holds a Service in case 0 and a List in case 1.
     */
    public final Object argument;
    public final boolean flag;

    public MyLibraryCatalogRunnable(Service service, MyLibraryCatalog catalog, boolean flag) {
        this.selector = 0;
        this.target = catalog;
        this.argument = service;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                MyLibraryCatalog.runCatalogAction((Service) this.argument, (MyLibraryCatalog) this.target, this.flag);
                break;
            // Only selector 1 reaches here, with target and argument stored by the item/list
            // constructor.
            default:
                MyLibraryItem.loadCommentsCountUnchecked((MyLibraryItem) this.target, this.flag, (List) this.argument);
                break;
        }
    }

    public MyLibraryCatalogRunnable(MyLibraryItem item, boolean flag, List list) {
        this.selector = 1;
        this.target = item;
        this.flag = flag;
        this.argument = list;
    }
}
