/*
 * Passes element text to setters on one WinPRMyLibraryItem, with the selector choosing one of ten.
 * Several listeners over the same item, each with its own selector, fill different fields during
 * one parse. The string goes to the setter unchanged, and any interpretation of it happens inside
 * the setter.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

public final class WinPRMyLibraryItemTextListener implements EndTextElementListener {
    /**
     * Not range-checked; 9 and any value outside 0–8 reach the certificate setter.
     */
    public final int selector;
    public final WinPRMyLibraryItem item;

    public WinPRMyLibraryItemTextListener(WinPRMyLibraryItem item, int selector) {
        this.selector = selector;
        this.item = item;
    }

    @Override
    public final void end(String str) {
        // Each call touches only the one field its selector chooses, so the order of elements in
        // the document does not change which setter runs.
        switch (this.selector) {
            case 0:
                WinPRMyLibraryItem.setTitleFromMessage(this.item, str);
                break;
            case 1:
                WinPRMyLibraryItem.setParentNameFromMessage(this.item, str);
                break;
            case 2:
                WinPRMyLibraryItem.setIssueIdFromMessage(this.item, str);
                break;
            case 3:
                WinPRMyLibraryItem.setEnableSmart(this.item, str);
                break;
            case 4:
                WinPRMyLibraryItem.setSmartFlowDisabled(this.item, str);
                break;
            case 5:
                WinPRMyLibraryItem.setLanguage(this.item, str);
                break;
            case 6:
                WinPRMyLibraryItem.setCountry(this.item, str);
                break;
            case 7:
                WinPRMyLibraryItem.setIsRightToLeft(this.item, str);
                break;
            case 8:
                WinPRMyLibraryItem.setEncryptionType(this.item, str);
                break;
            // Catches 9 and every unlisted selector.
            default:
                WinPRMyLibraryItem.setCertificateString(this.item, str);
                break;
        }
    }
}
