/*
 * Receives the results of catalog update streams and routes them to Catalog handlers by mode.
 * Modes 0 and 2 take a list of items, and modes 1 and 3 take the error from a failed stream. Any
 * other mode passes the value to a one-argument function stored as target instead of a catalog.
 */
package com.evsanor.dravino.android.core.catalog;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CatalogResultConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public CatalogResultConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                Catalog.invokeUpdateItemsFinished((Catalog) this.target, (List) obj);
                return;
            case 1:
                Catalog.resetItemsUpdatingOnError((Catalog) this.target, (Throwable) obj);
                return;
            case 2:
                Catalog.onCatalogUpdated((Catalog) this.target, (List) obj);
                return;
            case 3:
                Catalog.handleUpdateError((Catalog) this.target, (Throwable) obj);
                return;
            default:
                NightEditionRepository.invokeFunction(obj, (Function1) this.target);
                return;
        }
    }
}
