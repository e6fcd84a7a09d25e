/*
 * Adapts DownloadTask completion callbacks to MyLibraryItemDownloader. The selector picks the
 * handler that receives the success flag and the file. For cases 0–2, target is cast to the
 * downloader, and for any other value it is cast to a DownloadJob.
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.downloading.DownloadTask;

import java.io.File;

public final class MyLibraryDownloadCompleteListener implements DownloadTask.OnDownloadCompleteListener {
    public final int selector;
    /**
     * Its runtime type must suit the selector; a mismatch throws ClassCastException only when the
     * download completes, not at construction.
     */
    public final Object target;

    public MyLibraryDownloadCompleteListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onDownloadComplete(boolean z, File file) {
        switch (this.selector) {
            case 0:
                MyLibraryItemDownloader.onThumbnailDone((MyLibraryItemDownloader) this.target, z, file);
                break;
            case 1:
                MyLibraryItemDownloader.onWhiteMastHeadDone((MyLibraryItemDownloader) this.target, z, file);
                break;
            case 2:
                MyLibraryItemDownloader.onColorMastHeadDone((MyLibraryItemDownloader) this.target, z, file);
                break;
            // Any selector other than 0, 1 or 2 ends here, treating target as a DownloadJob.
            default:
                MyLibraryItemDownloader.DownloadJob.onJobDownloaded((MyLibraryItemDownloader.DownloadJob) this.target, z, file);
                break;
        }
    }
}
