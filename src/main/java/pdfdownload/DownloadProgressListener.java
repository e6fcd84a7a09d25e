/*
 * Turns the byte counts of one page-range download into a percentage. It posts an in-progress
 * download event only when the value has moved by at least five points.
 */
package pdfdownload;

import timber.log.Timber;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;


public class DownloadProgressListener implements DownloadTask.OnProgressUpdateListener {
    public final PdfDocumentController controller;
    public final PageRange chunk;
    
    public DownloadProgressListener(PdfDocumentController controller, PageRange chunk) {
        this.controller = controller;
        this.chunk = chunk;
    }
    
    @Override
    public void onProgressUpdate(long receivedSize, long expectedSize) {
        // Float division, then truncation: 512 of 2048 bytes gives 25. An expectedSize of zero
        // gives infinity, which casts to Integer.MAX_VALUE and so is never reported.
        int progress = (int) ((100 * receivedSize * 1.0f) / expectedSize);

        final PageRange chunk = this.chunk;

        // Only report changes of at least 5 percent
        if (chunk.getProgress() != progress &&
                progress < 100 && Math.abs(chunk.getProgress() - progress) >= 5) {
            // From a stored 25, a new 28 is skipped and 30 is stored and posted; 100 is never
            // posted here, since the completion listener sets it.
            chunk.setProgress(progress);

            DownloadEvent event = new DownloadEvent(controller.item, MyLibraryItem.STATE_HAS_PDF, chunk);
            event.completed = false;
            try {
                RxBus.getDefault().postEvent(event);
            } catch (Throwable e) {
                Timber.e(e);
                ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
            }
        }
    }
}
