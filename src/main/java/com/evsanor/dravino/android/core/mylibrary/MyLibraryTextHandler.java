/*
 * Delivers element text to handlers that need both an NDWrapper and a second object. The service
 * constructor fixes selector 2, which routes text to MyLibraryCatalog together with the Service.
 * The downloader constructor takes a selector, where 0 and 1 reach the downloader's two expiration
 * handlers.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;

public final class MyLibraryTextHandler implements EndTextElementListener {
    public final int selector;
    public final NDWrapper wrapper;
    public final Object target;

    public MyLibraryTextHandler(NDWrapper wrapper, Service service) {
        // Fixed at 2, so this constructor always reaches the default branch that casts target to
        // Service.
        this.selector = 2;
        this.wrapper = wrapper;
        this.target = service;
    }

    @Override
    public final void end(String str) {
        switch (this.selector) {
            case 0:
                MyLibraryItemDownloader.parseExpirationDate((MyLibraryItemDownloader) this.target, this.wrapper, str);
                break;
            case 1:
                MyLibraryItemDownloader.setExpirationDateTime((MyLibraryItemDownloader) this.target, this.wrapper, str);
                break;
            // Runs for 2 and any value other than 0 and 1; it expects target to be a Service.
            default:
                MyLibraryCatalog.onServiceFieldText(this.wrapper, (Service) this.target, str);
                break;
        }
    }

    /**
     * Only 0 and 1 suit a downloader target; any other value reaches the Service cast and throws
     * ClassCastException on the first text.
     */
    public MyLibraryTextHandler(MyLibraryItemDownloader downloader, NDWrapper wrapper, int selector) {
        this.selector = selector;
        this.target = downloader;
        this.wrapper = wrapper;
    }
}
