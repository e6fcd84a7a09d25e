/*
 * Packages one of two deferred calls as a java.util.concurrent.Callable, so the work runs only
 * when call() is invoked, for example when a reactive source subscribes. The constructor takes the
 * source object first and the branch number second.
 */
package com.evsanor.dravino.android.mylibrary.domain;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.concurrent.Callable;

// Shared callable for the use cases; opcode selects which lambda body is run.
public final class MyLibraryCallable implements Callable {
    public final Object source;
    public final int opcode;

    @Override
    public final Object call() {
        // Only opcode 0 treats source as a MyLibraryItem; every other value, such as 1 or -1,
        // falls to the default branch, which casts source to UpdateMyLibraryBookItemsCatalog and
        // throws ClassCastException if it is anything else.
        switch (this.opcode) {
            case 0:
                return DeleteMyLibraryItemsUseCase$invoke$1.deleteItem((MyLibraryItem) this.source);
            default:
                return UpdateMyLibraryBookItemsCatalog.getLocalBookItems((UpdateMyLibraryBookItemsCatalog) this.source);
        }
    }

    public MyLibraryCallable(Object obj, int i) {
        this.opcode = i;
        this.source = obj;
    }
}
