/*
 * Dispatches android.sax element-start events, which carry attributes rather than text. The
 * selector decides which types target and collection are cast to. Selector 0 casts them to a WinPR
 * issue layout and an ArrayList, 1 to a catalog and a HashMap, and any other value to an NDWrapper
 * and an ArrayList.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.NDWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class MyLibraryStartListener implements StartElementListener {
    public final int selector;
    public final Object target;
    /**
     * The same collection instance is passed on every start call of this listener, so entries from
     * repeated elements accumulate in one place.
     */
    public final Object collection;

    public MyLibraryStartListener(int selector, Object target, Object collection) {
        this.selector = selector;
        this.target = target;
        this.collection = collection;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (this.selector) {
            case 0:
                WinPRMyLibraryItem.WinPRMyLibraryItemIssueLayout.onLayoutElementStart(
                        (WinPRMyLibraryItem.WinPRMyLibraryItemIssueLayout) this.target, (ArrayList) this.collection, attributes);
                break;
            case 1:
                MyLibraryCatalog.onCatalogElementStart((MyLibraryCatalog) this.target, (HashMap) this.collection, attributes);
                break;
            // Any selector other than 0 or 1 ends here.
            default:
                MyLibraryItemDownloader.addPageRange((NDWrapper) this.target, (ArrayList) this.collection, attributes);
                break;
        }
    }
}
