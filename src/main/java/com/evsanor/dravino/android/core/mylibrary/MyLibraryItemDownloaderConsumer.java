/*
 * Exposes one MyLibraryItemDownloader as four RxJava Consumer callbacks. Selectors 0 and 1 take a
 * Boolean license result, 2 takes a MastheadInfo, and any other value takes a Throwable.
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.catalog.MastheadInfo;

import io.reactivex.functions.Consumer;

public final class MyLibraryItemDownloaderConsumer implements Consumer {
    public final int selector;
    public final MyLibraryItemDownloader downloader;

    public MyLibraryItemDownloaderConsumer(MyLibraryItemDownloader downloader, int selector) {
        this.selector = selector;
        this.downloader = downloader;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                MyLibraryItemDownloader.onLicenseReadyStartJobs(this.downloader, (Boolean) obj);
                break;
            case 1:
                MyLibraryItemDownloader.onLicenseChecked(this.downloader, (Boolean) obj);
                break;
            case 2:
                MyLibraryItemDownloader.startMastHeadDownloads(this.downloader, (MastheadInfo) obj);
                break;
            // Reached by every selector except 0–2, so it suits use as an error consumer.
            default:
                MyLibraryItemDownloader.onMastHeadError(this.downloader, (Throwable) obj);
                break;
        }
    }
}
