/*
 * Downloads one document file for a MyLibraryDocumentItem by adding one more DownloadJob to the
 * job list the base downloader manages. start() returns early for advice items, for items blocked
 * by network settings, and when SmartFlowConfig has no value, because the document URL is built
 * from that config. Under the lock on mDownloadJobs, it may queue the thumbnail and masthead
 * tasks, then adds or removes the document job based on state bits, and finally starts every job
 * in the list.
 */
package com.evsanor.dravino.android.core.mylibrary.document;

import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloader;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;

import timber.log.Timber;

import java.io.File;

public class MyLibraryDocumentItemDownloader extends MyLibraryItemDownloader {
    /**
     * Its first argument, 128, is the same bit that start() tests in getState(). On completion it
     * clears the item's range PDF files.
     */
    private DownloadJob documentJob = new DownloadJob(128, false, 1, 60) {
        @Override
        public File getFile() {
            return MyLibraryDocumentItemDownloader.this.mItem.getDocumentFile();
        }

        @Override
        public void onComplete() {
            MyLibraryDocumentItemDownloader.this.mItem.clearRangePdfFiles();
        }
    };
    /**
     * Kept as the document subtype so getDocumentFile and clearRangePdfFiles can be called without
     * casting.
     */
    private final MyLibraryDocumentItem mItem;

    public MyLibraryDocumentItemDownloader(MyLibraryDocumentItem item, ThreadPool downloadsService) {
        super(item, downloadsService);
        this.mItem = item;
    }

    @Override
    public void start() {
        Timber.tag("DocumentItemDownloader").d("start " + this.mItem);
        // Advice items never download here. For other items, the network check applies only when
        // mobile downloads are not allowed.
        if (this.mItem.isAdvice() || (!this.mItem.isAllowMobileInternetDownload() && NetworkConnectionManager.needPauseItemDueNetworkSettings())) {
            return;
        }
        // Checked before the lock because the document URL below is built from this value.
        if (SmartFlowConfig.getInstance().getValue() == null) {
            Timber.tag("DocumentItemDownloader").e("smartFlowConfig is null");
            return;
        }
        // Holding the job list's lock keeps additions, removals and the start loop from
        // interleaving with other users of mDownloadJobs.
        synchronized (this.mDownloadJobs) {
            // The thumbnail and masthead tasks are queued only while bit 4 of the state is clear.
            if ((getState() & 4) == 0) {
                startThumbnailDownloadTask();
                startMastHeadTask();
            }
            // Each start() call appends one more URL, so for content id 7 with a download URL
            // ending in "/", two calls leave two identical "…/7" entries.
            this.documentJob.mUrls.add(SmartFlowConfig.getInstance().getValue().getDownloadUrl() + this.mItem.getContentId());
            // While bit 128 is clear, the contains check adds the job at most once; when it is
            // set, the job is stopped and removed instead.
            if ((getState() & 128) == 0) {
                if (!this.mDownloadJobs.contains(this.documentJob)) {
                    this.mDownloadJobs.add(this.documentJob);
                }
            } else {
                stopAndRemoveJob(this.documentJob);
            }
            // Starts every job in the list, base-class jobs as well as the document job, while
            // still holding the lock.
            for (DownloadJob job : this.mDownloadJobs) {
                job.start();
            }
        }
    }
}
