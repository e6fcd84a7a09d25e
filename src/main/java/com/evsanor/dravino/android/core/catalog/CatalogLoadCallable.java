/*
 * Wraps one of four catalog loading steps as a Callable so it can run off the calling thread. Mode
 * selects the step and target supplies its input, whose type must match the mode or the cast
 * inside call fails.
 */
package com.evsanor.dravino.android.core.catalog;

import com.evsanor.dravino.android.utils.xml.XmlNode;

import java.util.concurrent.Callable;

public final class CatalogLoadCallable implements Callable {
    public final int mode;
    public final Object target;

    public CatalogLoadCallable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.mode) {
            case 0:
                return CatalogXmlLoader.fetchTitles((CatalogXmlLoader) this.target);
            case 1:
                return Catalog.loadOfflineNewspapers((Catalog) this.target);
            case 2:
                return Catalog.parseNewspaperXml((XmlNode) this.target);
            // Mode 3 and any value other than 0, 1 or 2 fall through to here.
            default:
                return CustomCatalogXmlLoader.fetchTitlesView((CustomCatalogXmlLoader) this.target);
        }
    }
}
