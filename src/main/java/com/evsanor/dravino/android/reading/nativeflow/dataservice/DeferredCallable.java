/*
 * Defers one of two static calls until call() runs, holding their arguments in untyped fields:
 * action 0 reports offline through CommentDataService with two strings, the int and a Service, and
 * any other action calls Downloader.notifyCallbacks with a Downloader, download state, the int and
 * a Throwable.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.common.catalog.Download;
import com.evsanor.dravino.common.catalog.Downloader;

import java.util.concurrent.Callable;

public final class DeferredCallable implements Callable {
    public final int action;
    public final Object firstArg;
    public final Object secondArg;
    public final int intArg;
    public final Object thirdArg;

    public DeferredCallable(Object o, Object o1, int i, Object o2, int i1) {
        this.action = i1;
        this.firstArg = o;
        this.secondArg = o1;
        this.intArg = i;
        this.thirdArg = o2;
    }

    @Override
    public final Object call() {
        // Fields are cast only here, so a wrong argument type fails when call() runs, not at
        // construction.
        switch (this.action) {
            case 0:
                return CommentDataService.reportOffline((String) this.firstArg, (String) this.secondArg, this.intArg, (Service) this.thirdArg);
            default:
                return Downloader.notifyCallbacks((Downloader) this.firstArg, (Download.DownloadState) this.secondArg, this.intArg, (Throwable) this.thirdArg);
        }
    }
}
