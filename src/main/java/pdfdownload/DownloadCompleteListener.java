/*
 * Finishes one page-range download. On success, the temporary file becomes the range's file and
 * the range is marked done. Its pages are recorded as loaded, its document is opened, and a
 * download event is posted. Whether it succeeded or not, the controller then starts the next
 * queued range, because its pool runs one download at a time.
 */
package pdfdownload;

import timber.log.Timber;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;


import java.io.File;
import java.io.IOException;

public class DownloadCompleteListener implements DownloadTask.OnDownloadCompleteListener {
    public final PdfDocumentController controller;
    public final PageRange chunk;
    
    public DownloadCompleteListener(PdfDocumentController controller, PageRange chunk) {
        this.controller = controller;
        this.chunk = chunk;
    }

    @Override
    public void onDownloadComplete(boolean success, File tempFile) {
        final PageRange chunk = this.chunk;
        final PdfDocumentController controller = this.controller;

        MyLibraryItem item = controller.item;
        if (success) {
            try {
                File file = chunk.getFile(item);
                FileUtil.copyFile(tempFile, file, true);
                FileUtil.deleteFile(tempFile);
                // Clearing the task lets findDocument open this range's file, and makes
                // startNextDownload skip the range if it is still queued.
                chunk.setDownloadTask(null);
                chunk.setProgress(100);
                controller.markPagesLoaded(chunk.getStartPage(), chunk.getEndPage());
                // Opens and caches the range's document now, unless a full document is already
                // available.
                controller.getDocument(chunk.getStartPage());

                try {
                    RxBus.getDefault().postEvent(new DownloadEvent(item, MyLibraryItem.STATE_HAS_PDF, chunk));
                } catch (Throwable e) {
                    Timber.e(e);
                    ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
                }
            } catch (IOException ex) {
                Timber.e(ex);
            }

        }
        controller.startNextDownload();
    }
}
