/*
 * Feeds text from android.sax element ends into one MyLibraryItemDownloader, and the selector
 * chooses which of thirteen static handlers gets the string. Several instances over the same
 * downloader, each with its own selector, let one parse fill the downloader's URL collections and
 * single settings such as issue id, encryption type and certificate. Each instance keeps its
 * selector and downloader for its whole life.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

public final class MyLibraryItemDownloaderTextListener implements EndTextElementListener {
    public final int selector;
    public final MyLibraryItemDownloader downloader;

    public MyLibraryItemDownloaderTextListener(MyLibraryItemDownloader downloader, int selector) {
        this.selector = selector;
        this.downloader = downloader;
    }

    @Override
    public final void end(String str) {
        // The selector is not range-checked; 12 and any value outside 0–11 all reach the
        // certificate handler in the default branch.
        switch (this.selector) {
            // The handler is called once per matching element end, so an element that repeats in
            // the document calls it once for each occurrence.
            case 0:
                MyLibraryItemDownloader.addIndexUrl(this.downloader, str);
                break;
            case 1:
                MyLibraryItemDownloader.addLayoutUrl(this.downloader, str);
                break;
            case 2:
                MyLibraryItemDownloader.fillDownloadedArticles(this.downloader, str);
                break;
            case 3:
                MyLibraryItemDownloader.addPagesSmallUrl(this.downloader, str);
                break;
            case 4:
                MyLibraryItemDownloader.addPagesUrl(this.downloader, str);
                break;
            case 5:
                MyLibraryItemDownloader.addZoomUrl(this.downloader, str);
                break;
            case 6:
                MyLibraryItemDownloader.setRightToLeft(this.downloader, str);
                break;
            // An element's text reaches this handler only if the parser registered a listener with
            // selector 7 for that element.
            case 7:
                MyLibraryItemDownloader.onActivationFailed(this.downloader, str);
                break;
            case 8:
                MyLibraryItemDownloader.addPdfUrl(this.downloader, str);
                break;
            case 9:
                MyLibraryItemDownloader.setEncryptionType(this.downloader, str);
                break;
            case 10:
                MyLibraryItemDownloader.setIssueId(this.downloader, str);
                break;
            case 11:
                MyLibraryItemDownloader.setSoundDisabled(this.downloader, str);
                break;
            // Catches 12 and every unlisted selector.
            default:
                MyLibraryItemDownloader.setCertificateString(this.downloader, str);
                break;
        }
    }
}
