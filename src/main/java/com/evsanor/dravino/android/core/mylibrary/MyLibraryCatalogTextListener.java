/*
 * Routes the end-of-text callback of android.sax elements to one of twenty-one static handlers,
 * chosen by the selector given at construction. Each handler receives the shared NDWrapper and the
 * element's text. Selectors 0–14 go to MyLibraryCatalog, 15–19 go to MyLibraryItemDownloader, and
 * every other value goes to WinPRMyLibraryItem. Several listeners built over one wrapper with
 * different selectors can fill that wrapper from different elements during a single parse.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;

public final class MyLibraryCatalogTextListener implements EndTextElementListener {
    /**
     * Not range-checked, so 20, 99 or -1 all reach the WinPR handler in the default branch.
     */
    public final int selector;
    /**
     * The same instance is handed to whichever handler runs, so it carries values between separate
     * element callbacks.
     */
    public final NDWrapper wrapper;

    public MyLibraryCatalogTextListener(NDWrapper wrapper, int selector) {
        this.selector = selector;
        this.wrapper = wrapper;
    }

    @Override
    public final void end(String str) {
        switch (this.selector) {
            case 0:
                MyLibraryCatalog.onCatalogFieldText0(this.wrapper, str);
                break;
            case 1:
                MyLibraryCatalog.onCatalogFieldText1(this.wrapper, str);
                break;
            case 2:
                MyLibraryCatalog.onCatalogFieldText2(this.wrapper, str);
                break;
            case 3:
                MyLibraryCatalog.onCatalogFieldText3(this.wrapper, str);
                break;
            case 4:
                MyLibraryCatalog.onCatalogFieldText4(this.wrapper, str);
                break;
            case 5:
                MyLibraryCatalog.onCatalogFieldText5(this.wrapper, str);
                break;
            case 6:
                MyLibraryCatalog.onCatalogFieldText6(this.wrapper, str);
                break;
            case 7:
                MyLibraryCatalog.onCatalogFieldText7(this.wrapper, str);
                break;
            case 8:
                MyLibraryCatalog.onCatalogFieldText8(this.wrapper, str);
                break;
            case 9:
                MyLibraryCatalog.onCatalogFieldText9(this.wrapper, str);
                break;
            case 10:
                MyLibraryCatalog.onCatalogFieldText10(this.wrapper, str);
                break;
            case 11:
                MyLibraryCatalog.onCatalogFieldText11(this.wrapper, str);
                break;
            case 12:
                MyLibraryCatalog.onCatalogFieldText12(this.wrapper, str);
                break;
            case 13:
                MyLibraryCatalog.onCatalogFieldText13(this.wrapper, str);
                break;
            case 14:
                MyLibraryCatalog.onCatalogFieldText14(this.wrapper, str);
                break;
            // From 15 upward the handlers belong to the downloader, but they still receive only
            // the wrapper and text, not a downloader instance.
            case 15:
                MyLibraryItemDownloader.storeMaxScreenshotCount(this.wrapper, str);
                break;
            case 16:
                MyLibraryItemDownloader.appendPartialUrl(this.wrapper, str);
                break;
            case 17:
                MyLibraryItemDownloader.storeFirstNonEmpty(this.wrapper, str);
                break;
            case 18:
                MyLibraryItemDownloader.storeScreenshotProtectionLevel(this.wrapper, str);
                break;
            case 19:
                MyLibraryItemDownloader.storeStringValue(this.wrapper, str);
                break;
            // Any selector outside 0–19 lands here.
            default:
                WinPRMyLibraryItem.onWinPRFieldText(this.wrapper, str);
                break;
        }
    }
}
