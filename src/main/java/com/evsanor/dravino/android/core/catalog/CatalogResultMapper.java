/*
 * Serves as both a one-argument and a two-argument stream mapper for catalog item lists. The mode
 * chooses which Catalog step runs on the target catalog.
 */
package com.evsanor.dravino.android.core.catalog;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CatalogResultMapper implements Function, BiFunction {
    public final int mode;
    public final Object target;

    public CatalogResultMapper(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return Catalog.insertRecentItems((Catalog) this.target, (List) obj);
            case 1:
                return Catalog.fetchLatestIssueInfo((Catalog) this.target, (List) obj);
            case 3:
                return Catalog.mergeCustomCatalog((Catalog) this.target, (List) obj);
            case 4:
                return Catalog.zipWithLatestIssueInfo((Catalog) this.target, (List) obj);
            // Mode 2 and any unlisted mode land here, so for the one-argument apply the target
            // must be a Function1 rather than a Catalog.
            default:
                return CustomCatalogXmlLoader.applyMapper(obj, (Function1) this.target);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        int mode = this.mode;
        List list = (List) obj;
        List list2 = (List) obj2;
        // Both arguments must be lists. Only mode 2 uses the pass variant; every other mode,
        // including those meant for the one-argument apply, goes to the keep variant.
        if (mode != 2) {
            return Catalog.finishItemsThenKeep((Catalog) this.target, list, list2);
        }
        return Catalog.finishItemsThenPass((Catalog) this.target, list, list2);
    }
}
