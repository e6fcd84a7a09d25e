/*
 * Gives page access to one library item's PDF, either as a single full file or as page-range
 * chunks downloaded one after another. If the full file is consistent, it is opened directly.
 * Otherwise startDownloads queues a DownloadTask for each range whose file is missing or empty,
 * and each task's completion listener starts the next. Pages count as loaded as their ranges
 * arrive, and findDocument opens a range's file only once its task is cleared.
 */
package pdfdownload;

import timber.log.Timber;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.PdfDocument;


import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PdfDocumentController {

    public final MyLibraryItem item;

    public final HashSet loadedPages = new HashSet();
    /**
     * Keys are all ranges of the item; a value stays null until findDocument opens that range's
     * file.
     */
    public final HashMap<PageRange, PdfDocument> chunkDocuments = new HashMap<>();
    
    /**
     * Both stay null until startDownloads runs with at least one range.
     */
    public ThreadPool downloadPool;
    public ArrayBlockingQueue downloadQueue;

    public final int clientNumber;
    public final String deviceId;
    public final String password;

    public PdfDocument document;
    public LambdaSubscriber subscription;

    /**
     * With neither a consistent full file nor startDownloads set, no download starts and the queue
     * stays null.
     */
    public PdfDocumentController(MyLibraryItem item, boolean startDownloads) {
        this.item = item;
        this.clientNumber = item.getClientNumber();
        this.deviceId = item.getDeviceId();
        this.password = item.ActivationPassword;

        if (item.checkPdfFileConsistency()) {
            this.document = new PdfDocument(item,
                    this.clientNumber, this.deviceId, this.password);
        } else if (startDownloads) {
            // Events are handled on the computation scheduler, so onDownloadEvent runs off the
            // posting thread.
            this.subscription = (LambdaSubscriber) DownloadEvent.createDownloadEventObs()
                    .observeOn(Schedulers.computation())
                    .subscribe(this::onDownloadEvent);
            this.startDownloads(item);
        }
    }
    
    /**
     * When the whole issue file of this item has arrived, the page ranges are no longer needed:
     * their downloads are cancelled (files already there are kept), and findDocument opens the
     * full file.
     */
    private void onDownloadEvent(DownloadEvent event) {
        if (item.equals(event.item) && item.checkPdfFileConsistency()) {
            cancelDownloads(false);
        }
    }

    public final void markPagesLoaded(int i, int j) {
        synchronized (this.loadedPages) {
            // Bounds are inclusive: (5, 8) adds 5, 6, 7 and 8, and i greater than j adds nothing.
            for (; i <= j; i++) {
                this.loadedPages.add(i);
            }
        }
    }
    
    /**
     * Submits at most one queued range per call; with the single-thread pool, downloads run one at
     * a time, each started when the previous one completes.
     */
    public final void startNextDownload() {
        synchronized (this.downloadQueue) {
            Object poll;
            // Skip queued chunks that no longer have a pending download
            do {
                if (this.downloadQueue.isEmpty()) {
                    return;
                }
                poll = this.downloadQueue.poll();
            } while (((PageRange)poll).getDownloadTask() == null);
            downloadPool.execute(((PageRange)poll).getDownloadTask());
        }
    }

    public synchronized PdfDocument getDocument(int page) {
        return findDocument(page, false);
    }

    /**
     * Looks first for an already open full document, then for a full file that has become
     * consistent, then for the first range in chunkDocuments whose bounds contain the page.
     * Returns null when no range covers the page, when the range's file is not ready, or when it
     * has no pages.
     */
    public synchronized PdfDocument findDocument(int page, boolean forceDownload) {
        PdfDocument doc = this.document;
        if (doc != null) {
            return doc;
        }
        if (item.checkPdfFileConsistency()) {
            this.document = new PdfDocument(item, clientNumber, deviceId, password);
            return this.document;
        }

        synchronized (this.chunkDocuments) {
            for (PageRange chunk : chunkDocuments.keySet()) {
                if (page >= chunk.getStartPage() && page <= chunk.getEndPage()) {
                    doc = chunkDocuments.get(chunk);

                    if (doc == null) {
                        File file = chunk.getFile(item);

                        // A file counts as ready only once its task has been cleared by the
                        // completion listener, or when no task was created because the file
                        // already existed.
                        if (file.exists() && chunk.getDownloadTask() == null) {
                            doc = new PdfDocument(file, item, clientNumber, deviceId, password);

                            // For a range starting at page 11 the offset is 10.
                            doc.setStartPageOffset(chunk.getStartPage() - 1);
                            if (doc.getPageCount() <= 0) {
                                doc.requestRelease();
                                String s = "There are no pages in the pdf. " + file.getAbsolutePath() +
                                        " Size=" + file.length();
                                Timber.tag("PdfDocumentController").e(s);
                                // The empty document is not cached, so a later call opens the file
                                // again.
                                return null;
                            }
                            chunkDocuments.put(chunk, doc);
                            markPagesLoaded(chunk.getStartPage(), chunk.getEndPage());
                        } else if (forceDownload && chunk.getDownloadTask() != null) {
                            // Rotate the queue head to the tail until the requested chunk comes first
                            synchronized (downloadQueue) {
                                // Rotates one place per call: with queue [A, B, C] and C
                                // requested, the first call gives [B, C, A], the second [C, A, B],
                                // and the third sees C at the head and returns null.
                                if (downloadQueue.contains(chunk)) {
                                    PageRange next = (PageRange) downloadQueue.peek();
                                    if (chunk.equals(next)) {
                                        return null;
                                    }
                                    downloadQueue.remove(next);
                                    downloadQueue.offer(next);
                                }
                            }
                        }
                    }
                    
                    return doc;
                }
            }
            return null;
        }
    }

    /**
     * Resets chunkDocuments to one null entry per range. It then builds a one-thread pool and a
     * queue, both sized to the range count, so every range can be offered without being refused.
     */
    public void startDownloads(MyLibraryItem item) {
        List<PageRange> pages = item.getRangeList();
        synchronized (this.chunkDocuments) {
            this.chunkDocuments.clear();
            
            for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
                PageRange chunk = (PageRange)iterator.next();
                this.chunkDocuments.put(chunk, null);
            }
        }
            
        if (!pages.isEmpty()) {
            this.downloadPool = new ThreadPool("PdfDocumentController-DownloadManager",
                    new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS,
                            new LinkedBlockingDeque(pages.size()),
                            new PriorityThreadFactory("PdfDocumentController-DownloadManager")));
            this.downloadQueue = new ArrayBlockingQueue(pages.size());
            
            for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
                PageRange range = (PageRange)iterator.next();
                
                try {
                    File file = range.getFile(this.item);
                    // A range whose file already holds data gets no task and counts as loaded at
                    // once.
                    if ((!file.exists()) || 
                            (file.length() == 0L)) {
                        // Downloads into a temp file in the cache's temp directory, named with the
                        // range text, which the completion listener later copies to the range's
                        // file.
                        range.setDownloadTask(new DownloadTask(2,
                                range.getUrl(), File.createTempFile("chunk", range.toString(),
                                        DataStorageHelper.getCacheDir("temp")), this.item));
                        range.getDownloadTask().setOnProgressUpdateListener(new DownloadProgressListener(this,
                                        range));
                        range.getDownloadTask().setOnDownloadCompleteListener(new DownloadCompleteListener(this,
                                range));
                        synchronized (this.downloadQueue) {
                            this.downloadQueue.offer(range);
                        }
                    } else {
                        markPagesLoaded(range.getStartPage(), range.getEndPage());
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }

            // Starts only the first queued range; completion listeners chain the rest.
            startNextDownload();
        }
    }

    /**
     * Returns false only when the full file is consistent but no open document with a non-zero
     * native handle exists; in range mode it returns true.
     */
    public final boolean isDocumentReady() {
        if (item.checkPdfFileConsistency()) {
            if (this.document == null || this.document.m_nativePdfDoc == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * An open full document covers every page; otherwise the set filled as ranges arrive decides.
     */
    public final boolean isPageLoaded(int page) {
        PdfDocument doc = this.document;
        if (doc != null) {
            return true;
        }
        synchronized (this.loadedPages) {
            return this.loadedPages.contains(page);
        }
    }

    /**
     * Range files already downloaded are kept, since cancelDownloads gets false.
     */
    public final void release() {
        PdfDocument doc = this.document;
        if (doc != null) {
            doc.requestRelease();
            this.document = null;
        }
        cancelDownloads(false);
        LambdaSubscriber subscriber = this.subscription;
        if (subscriber != null) {
            SubscriptionHelper.cancel(subscriber);
        }
    }

    /**
     * Clearing the queue first leaves startNextDownload nothing to submit. Each task is then
     * cancelled, files are deleted only when asked, and opened range documents are released. The
     * map is emptied, so findDocument no longer finds any range.
     */
    public final void cancelDownloads(boolean deleteDownloads) {
        ArrayBlockingQueue queue = this.downloadQueue;
        if (queue != null) {
            synchronized (queue) {
                this.downloadQueue.clear();
            }
        }
        synchronized (this.chunkDocuments) {
            Set ranges = chunkDocuments.keySet();
            for (PageRange range : (Set<PageRange>) ranges) {
                if (range.getDownloadTask() != null) {
                    range.getDownloadTask().cancel();
                }
                if (deleteDownloads) {
                    File file = range.getFile(this.item);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            
            for (Iterator iterator = this.chunkDocuments.values().iterator(); iterator.hasNext();) {
                PdfDocument pdfDocument = (PdfDocument)iterator.next();
                if (pdfDocument != null) {
                    pdfDocument.requestRelease();
                }
            }
            this.chunkDocuments.clear();
        }
        ThreadPool pool = this.downloadPool;
        if (pool != null) {
            pool.shutdown();
        }
    }
}
