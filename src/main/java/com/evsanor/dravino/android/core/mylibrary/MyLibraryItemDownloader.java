/*
 * Downloads one library item by fetching and parsing its activation XML from a randomly chosen
 * license URL, which fills per-resource DownloadJob URL lists, then runs thumbnail, masthead and
 * job downloads on a ThreadPool. Control starts in start(), which runs the license fetch on an io
 * thread and passes the result to onLicenseChecked. That method reads the item's state bit mask to
 * decide which jobs to queue, and starts them. Each finished job ORs its bit into mItem.mState,
 * refreshes the combined progress percentage and may start follow-up work such as search indexing
 * or first-page rendering. Shared state sits in atomic task references gated by compare-and-set
 * and in mDownloadJobs, which is guarded by its own monitor.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository;
import com.evsanor.dravino.android.core.catalog.MastheadInfo;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.core.net.CatalogService;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.view.ViewUtils;

import ep.odyssey.PdfDocument;

import timber.log.Timber;

import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import pdfdownload.PageRange;
import pdfdownload.PdfDocumentController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.xml.sax.Attributes;

/**
 * Holds one MyLibraryItem and at most one in-flight task per resource; the item, not this object,
 * keeps the persistent state bits, so every check reads mItem.getState().
 */
public class MyLibraryItemDownloader {
    /**
     * Thumbnail task currently queued or retrying, null when there is none;
     * startThumbnailDownloadTask uses it as a once-only gate and stop() takes it out with
     * getAndSet.
     */
    protected final AtomicReference<DownloadTask> mThumbnailDownloadTask = new AtomicReference<>();
    /**
     * White masthead task; it also gates startMastHeadTask and is cleared on success, so a failure
     * callback can tell whether to retry.
     */
    private final AtomicReference<DownloadTask> mMastHeadDownloadTask = new AtomicReference<>();
    /**
     * Colour masthead task, cleared on success like the white one.
     */
    private final AtomicReference<DownloadTask> mMastHeadColorDownloadTask = new AtomicReference<>();
    private final ThreadPool mThreadPool;
    /**
     * First-page rendering task, installed by compare-and-set so at most one exists; stop()
     * cancels and clears it.
     */
    private final AtomicReference<ThreadPool.TagedRunnable> mGenerateFirstPageTask = new AtomicReference<>();
    /**
     * Looked up from the ServiceLocator once, when the instance is built, not on each call.
     */
    AppConfiguration mAppConfiguration = ServiceLocator.getInstance().getAppConfiguration();
    DownloadedArticlesRepository mDownloadedArticlesRepository = ServiceLocator.getInstance().getDownloadedArticlesRepository();
    protected MyLibraryItem mItem;
    /**
     * Jobs currently queued for this item; the list is also the monitor for every add, remove and
     * snapshot. onLicenseChecked adds at most five, because PDF and zoom exclude each other.
     */
    protected final List<DownloadJob> mDownloadJobs = new ArrayList<>(5);
    /**
     * Page thumbnails job: state bit 0x10, zipped, priority 5, weight 34. The five jobs that can
     * run together weigh 34 + 2 + 3 + 1 plus 60 for either PDF or zoom, which adds up to 100.
     */
    private DownloadJob pagesJob = new DownloadJob(16, true, 5, 34) {
        @Override
        public File getFile() {
            return mItem.getPagesFile();
        }
    };
    /**
     * Small page thumbnails: bit 0x800 (2048), zipped, weight 2.
     */
    private DownloadJob pagesSmallJob = new DownloadJob(2048, true, 5, 2) {
        @Override
        public File getFile() {
            return mItem.getSmallPagesFile();
        }
    };
    /**
     * Zoom images: bit 0x20, zipped, priority 1, weight 60; queued only when PdfDocument reports
     * that PDF is not supported.
     */
    private DownloadJob zoomJob = new DownloadJob(32, true, 1, 60) {
        @Override
        public File getFile() {
            return mItem.getZoomsFile();
        }
    };
    /**
     * Word index: bit 0x200 (512), zipped, weight 3.
     */
    private DownloadJob indexJob = new DownloadJob(512, true, 5, 3) {
        @Override
        public File getFile() {
            return mItem.getIndexFile();
        }

        // Lets onJobDownloaded accept a successful download whose file does not exist, without a
        // zip consistency check.
        @Override
        public boolean skipOnFailure() {
            return true;
        }
    };
    /**
     * PDF: bit 0x80, not zipped so it gets no consistency check, weight 60. Its URL list also
     * tells getLicenseFile that a license was already parsed.
     */
    private DownloadJob pdfJob = new DownloadJob(128, false, 1, 60) {
        @Override
        public File getFile() {
            return mItem.getPdfFile();
        }

        // Once the full PDF is in place, the per-range PDF files are cleared and the first page
        // image is rendered in the background.
        @Override
        public void onComplete() {
            mItem.clearRangePdfFiles();

            startGenerateFirstPageTask();
        }
    };
    /**
     * Smart layout: bit 8, zipped, priority 10, weight 1.
     */
    private DownloadJob layoutJob = new DownloadJob(8, true, 10, 1) {
        @Override
        public File getFile() {
            return mItem.getLayoutFile();
        }

        // A finished layout starts search indexing.
        @Override
        public void onComplete() {
            startSearchIndexing();
        }
    };
    /**
     * Subscription of the license check started by start().
     */
    private Disposable mLicenseFile;

    /**
     * The given pool runs every download task; first-page and search tasks go to
     * ThreadPool.getDefault() instead.
     */
    public MyLibraryItemDownloader(MyLibraryItem item, ThreadPool threadPool) {
        mItem = item;
        mThreadPool = threadPool;
    }

    /**
     * Adapter for Single.create: runs the license fetch without update handling and emits its
     * result.
     */
    private void runLicenseFetch(SingleEmitter<Boolean> emitter) throws Exception {
        boolean licenseFile = getLicenseFile(false);
        emitter.onSuccess(licenseFile);
    }

    /**
     * Clears the white masthead gate so a later startMastHeadTask can try again.
     */
    private void onMastHeadError(Throwable throwable) throws Exception {
        mMastHeadDownloadTask.set(null);
    }

    private void setIssueId(String issueId) {
        mItem.mIssueId = issueId;
    }

    private static void storeStringValue(NDWrapper<String> ndWrapper, String value) {
        ndWrapper.value = value;
    }

    /**
     * Parses ExpirationTime as a UTC timestamp with milliseconds and a literal Z. On success it
     * sets both the item and the wrapper, which turns any later ExpirationDate element into a
     * no-op; a parse failure is only logged and changes nothing.
     */
    private void setExpirationDateTime(NDWrapper<Date> ndWrapper, String value) {
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            mItem.mExpirationDate = dateFormat.parse(value);
            ndWrapper.value = mItem.mExpirationDate;
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    private void addZoomUrl(String value) {
        zoomJob.mUrls.add(value);
    }

    private void addIndexUrl(String value) {
        indexJob.mUrls.add(value);
    }

    /**
     * Error path of start(): the failure is sent to the crash report service and logged, and no
     * job is started.
     */
    private static void reportStartError(Throwable e) throws Exception {
        ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
        Timber.e(e);
    }

    /**
     * A non-numeric value throws NumberFormatException out of the SAX listener.
     */
    private static void storeScreenshotProtectionLevel(NDWrapper<Integer> ndWrapper, String value) {
        ndWrapper.value = Integer.parseInt(value);
    }

    /**
     * Wired up only when the OEM params enable the issue JSON API; each SmartLayoutUrls2 Url is
     * handed, with the item, to the repository.
     */
    private void fillDownloadedArticles(String value) {
        mDownloadedArticlesRepository.fill(mItem, value);
    }

    /**
     * Runs on the io thread after the license check and decides which jobs to queue. Thumbnail and
     * masthead start whenever bit 4 is clear, even for advice items or when mobile data blocks the
     * rest. A job is added only while its bit is clear and it has URLs, and is removed otherwise,
     * so a later call queues just the remainder. Nothing happens when licensed is false.
     */
    private void onLicenseChecked(Boolean licensed) throws Exception {
        if (licensed) {
            if ((getState() & 4) == 0)  {
                startThumbnailDownloadTask();
                startMastHeadTask();
            }

            // Advice items and items paused by the network settings stop here, after the thumbnail
            // and masthead have started.
            if (mItem.isAdvice() || (!mItem.isAllowMobileInternetDownload() && NetworkConnectionManager.needPauseItemDueNetworkSettings())) {
                return;
            }

            // Holding the lock keeps getDownloadJobs snapshots consistent while jobs are added,
            // removed and started.
            synchronized (mDownloadJobs) {
                if ((getState() & 8) == 0 && mItem.mEnableSmart) {
                    // With no layout URLs, a fake layout is created and bit 8 is set, so the item
                    // counts as having a layout without downloading one.
                    if (layoutJob.mUrls.isEmpty()) {
                        stopAndRemoveJob(layoutJob);
                        mItem.createFakeLayout();
                        mItem.mState.set(getState() | 8);
                        mItem.updateState();
                    } else if (!mDownloadJobs.contains(layoutJob)) {
                        mDownloadJobs.add(layoutJob);
                    }
                } else {
                    // When the layout is not needed or already done, bit 0x400 is set directly,
                    // and progress is refreshed because the job set changed.
                    stopAndRemoveJob(layoutJob);
                    mItem.mState.set(getState() | 0x400);
                    mItem.updateState();

                    mItem.updateDownloadProgress(getProgress(), false);
                }

                // An index with no URLs is marked done (bit 0x200) instead of being queued. When
                // smart mode is off or the bit is already set, the job is only removed and the bit
                // left as it is.
                if ((getState() & 0x200) == 0 && mItem.mEnableSmart) {
                    if (!indexJob.mUrls.isEmpty()) {
                        if (!mDownloadJobs.contains(indexJob)) {
                            mDownloadJobs.add(indexJob);
                        }
                    } else {
                        stopAndRemoveJob(indexJob);
                        mItem.mState.set(getState() | 0x200);
                        mItem.updateState();
                    }
                } else {
                    stopAndRemoveJob(indexJob);
                }

                if ((getState() & 0x800) == 0 && !pagesSmallJob.mUrls.isEmpty()) {
                    if (!mDownloadJobs.contains(pagesSmallJob)) {
                        mDownloadJobs.add(pagesSmallJob);
                    }
                } else {
                    stopAndRemoveJob(pagesSmallJob);
                }

                if ((getState() & 0x10) == 0 && !pagesJob.mUrls.isEmpty()) {
                    if (!mDownloadJobs.contains(pagesJob)) {
                        mDownloadJobs.add(pagesJob);
                    }
                } else {
                    stopAndRemoveJob(pagesJob);
                }

                // With PDF support only the PDF job is considered, and the zoom job is neither
                // added nor removed here; without it, only zoom is considered.
                if (PdfDocument.isPDFSupported()) {
                    if ((getState() & 0x80) == 0 && !pdfJob.mUrls.isEmpty()) {
                        if (!mDownloadJobs.contains(pdfJob)) {
                            mDownloadJobs.add(pdfJob);
                        }
                    } else {
                        stopAndRemoveJob(pdfJob);
                    }
                } else if ((getState() & 0x20) == 0 && !zoomJob.mUrls.isEmpty()) {
                    if (!mDownloadJobs.contains(zoomJob)) {
                        mDownloadJobs.add(zoomJob);
                    }
                } else {
                    stopAndRemoveJob(zoomJob);
                }

                // start() returns at once for a job that already has a task, so repeated calls do
                // not duplicate downloads.
                for (DownloadJob job : mDownloadJobs) {
                    job.start();
                }
            }
        }
    }

    /**
     * Parses the plain ExpirationDate in SimpleDateFormat's default time zone. It never writes the
     * wrapper, so a later ExpirationTime still overrides it.
     */
    private void parseExpirationDate(NDWrapper<Date> ndWrapper, String value) {
        // the precise ExpirationTime, when already parsed, wins over the plain date
        if (ndWrapper.value == null) {
            try {
                mItem.mExpirationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
            } catch (ParseException e) {
                Timber.e(e);
            }
        }
    }

    private void setEncryptionType(String value) {
        mItem.EncryptionType = Integer.parseInt(value);
    }

    private static void storeMaxScreenshotCount(NDWrapper<Integer> ndWrapper, String value) {
        ndWrapper.value = Integer.parseInt(value);
    }

    /**
     * Continuation of getLicenseFileThenStartDownloading: every job that still holds a task is
     * resumed, but only while the item is downloading.
     */
    private void onLicenseReadyStartJobs(Boolean licensed) throws Exception {
        if (licensed && mItem.isDownloading()) {
            for (DownloadJob job : getDownloadJobs()) {
                job.getUrlsThenStart();
            }
        }
    }

    /**
     * Any text other than the exact lowercase true means left-to-right.
     */
    private void setRightToLeft(String value) {
        mItem.mIsRightToLeft = "true".equals(value);
    }

    private void addLayoutUrl(String value) {
        layoutJob.mUrls.add(value);
    }

    private void addPdfUrl(String value) {
        pdfJob.mUrls.add(value);
    }

    private void addPagesUrl(String value) {
        pagesJob.mUrls.add(value);
    }

    private void addPagesSmallUrl(String value) {
        pagesSmallJob.mUrls.add(value);
    }

    private void setCertificateString(String value) {
        mItem.mCertificateString = value;
    }

    /**
     * The mapping is inverted: EnableTTS true stores 0, and anything Boolean.parseBoolean rejects,
     * such as false or yes, stores 1.
     */
    private void setSoundDisabled(String value) {
        mItem.setSoundDisabled(Boolean.parseBoolean(value) ? 0 : 1);
    }

    /**
     * Appends to the range opened by the latest PageRange start tag; the listener is registered
     * only on the PageRange's Url child.
     */
    private static void addPageRangeUrl(NDWrapper<PageRange> partialWrapper, String value) {
        partialWrapper.value.getUrls().add(value);
    }

    /**
     * Called at each PageRange start tag. It builds a new range from the From and To attributes,
     * makes it current for the following Url elements and adds it to the list. A missing attribute
     * passes null to parseInt and throws NumberFormatException.
     */
    private static void addPageRange(NDWrapper<PageRange> partialWrapper, List<PageRange> pageRangeList, Attributes attributes) {
        partialWrapper.value = new PageRange();
        partialWrapper.value.setFrom(Integer.parseInt(attributes.getValue("From")));
        partialWrapper.value.setTo(Integer.parseInt(attributes.getValue("To")));
        pageRangeList.add(partialWrapper.value);
    }

    /**
     * Keeps the first non-empty value, so ExpungeVersion fills the wrapper only while ExpungeID
     * has not, and ExpungeID overwrites unconditionally. For example, ExpungeVersion 3 then
     * ExpungeID 7 gives 7, and ExpungeID 7 then ExpungeVersion 3 also gives 7.
     */
    private static void storeFirstNonEmpty(NDWrapper<String> ndWrapper, String value) {
        if (TextUtils.isEmpty(ndWrapper.value)) {
            ndWrapper.value = value;
        }
    }

    /**
     * Success clears the gate. A failure re-queues the same task unless it was cleared or
     * cancelled; this method sets no retry limit.
     */
    private void onWhiteMastHeadDone(boolean success, File file) {
        if (success) {
            mMastHeadDownloadTask.set(null);
            return;
        }

        DownloadTask task = mMastHeadDownloadTask.get();
        if (task == null || task.isCanceled()) {
            return;
        }

        mThreadPool.execute(task);
    }

    /**
     * Uses the same retry rule as the white masthead.
     */
    private void onColorMastHeadDone(boolean success, File file) {
        if (success) {
            mMastHeadColorDownloadTask.set(null);
            return;
        }
        DownloadTask task = mMastHeadColorDownloadTask.get();
        if (task == null || task.isCanceled()) {
            return;
        }

        mThreadPool.execute(task);
    }

    /**
     * Runs on a computation thread, where blockingGet waits for each masthead URL built for
     * GlobalConfiguration.getDimensionSize(24). Each download starts only if its reference was
     * empty, so an earlier task still in flight is kept.
     */
    private void startMastHeadDownloads(MastheadInfo mastheadInfo) throws Exception {
            ArrayList<String> whiteMastHeadUrls = new ArrayList<>();
            whiteMastHeadUrls.add(MastheadInfo.MastheadUrlBuilder.getUrl(mastheadInfo.whiteImageId, GlobalConfiguration.getDimensionSize(24)).blockingGet());
            DownloadTask whiteMastHeadTask = new DownloadTask(10, whiteMastHeadUrls, mItem.getWhiteMastHeadFile(), mItem)
                    .setOnDownloadCompleteListener(this::onWhiteMastHeadDone);
            // Compare-and-set loop: the task runs only when this call installed it. If another
            // task got in first the loop ends without running it; if that task was cleared
            // meanwhile, the set is tried again.
            do {
                if (mMastHeadDownloadTask.compareAndSet(null, whiteMastHeadTask)) {
                    mThreadPool.execute(whiteMastHeadTask);
                    break;
                }
            } while (mMastHeadDownloadTask.get() == null);

            ArrayList<String> colorMastHeadUrls = new ArrayList<>();
            colorMastHeadUrls.add(MastheadInfo.MastheadUrlBuilder.getUrl(mastheadInfo.colorImageId, GlobalConfiguration.getDimensionSize(24)).blockingGet());
            DownloadTask colorMastHeadTask = new DownloadTask(10, colorMastHeadUrls, mItem.getColorMastHeadFile(), mItem)
                    .setOnDownloadCompleteListener(this::onColorMastHeadDone);
            do {
                if (mMastHeadColorDownloadTask.compareAndSet(null, colorMastHeadTask)) {
                    mThreadPool.execute(colorMastHeadTask);
                    break;
                }
            } while (mMastHeadColorDownloadTask.get() == null);

    }

    /**
     * On success, advertisement bags are fetched when present (failures are only logged), bit 4 is
     * set, progress is pushed with the true flag and the gate is cleared. On failure the same task
     * is re-queued unless it was cleared or cancelled.
     */
    private void onThumbnailDone(boolean success, File file) {
        if (success) {
            if (mItem.getAdvertisementPlasticBag() != null) {
                try {
                    mItem.downloadAdvertisementBags();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            // getAndAccumulate ORs the bit in one atomic step, so bits set at the same time by
            // finishing jobs are not lost.
            mItem.mState.getAndAccumulate(4, (state, bit) -> state | bit);
            mItem.updateState();
            mItem.updateDownloadProgress(getProgress(), true);

            mThumbnailDownloadTask.set(null);
            return;
        }

        DownloadTask task = mThumbnailDownloadTask.get();
        if (task == null || task.isCanceled()) {
            return;
        }

        mThreadPool.execute(task);
    }

    /**
     * Stops the item only for the ActivationFailed and ServerError status codes; other codes are
     * ignored.
     */
    private void onActivationFailed(String status) {
        if ("ActivationFailed".equals(status) || "ServerError".equals(status)) {
            mItem.stopDownloading();
        }
    }

    /**
     * Renders page 1 at the given scale to a PNG in the item's pdfcache/1 directory, named after
     * the rounded percentage, so scale 1.5 gives page-150. An existing non-empty file means the
     * page was already rendered. Every failure, including running out of memory while creating the
     * bitmap, is caught and logged.
     */
    private void generateFirstPageImage(float scale, PdfDocumentController controller) {
        PdfDocument pdfDocument = controller != null ? controller.getDocument(1) : null;
        if (pdfDocument != null) {
            File file = new File(mItem.getCacheDir("/pdfcache/1"), String.format(Locale.US, "page-%.0f", 100f * scale));
            if (file.exists() && file.length() > 0L) {
                return;
            }

            // The bitmap size is the page size in PDF units times the scale, truncated.
            int width = (int) (pdfDocument.getWidth(1) * scale);
            int height = (int) (pdfDocument.getHeight(1) * scale);

            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);

                // A positive background colour is treated as RGB and made opaque by adding alpha
                // 0xff, so 0x336699 becomes 0xff336699; zero or a negative value falls back to
                // white. If rendering reports failure, nothing is written.
                if (!pdfDocument.renderPageToBitmapWithBackground(bitmap, 1, scale, scale,
                        mItem.getBackgroundColor() > 0 ? 0xff000000 + mItem.getBackgroundColor() : Color.WHITE)) {
                    return;
                }

                try {
                    file.getParentFile().mkdirs();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    bitmap.recycle();
                } catch (Throwable e) {
                    Timber.e(e);
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Copies the list under its lock so callers can iterate while other threads add or remove
     * jobs.
     */
    private List<DownloadJob> getDownloadJobs() {
        synchronized (mDownloadJobs) {
            return new ArrayList<>(mDownloadJobs);
        }
    }

    /**
     * Fetches and parses the activation response, filling item fields and job URL lists. It is
     * synchronized, so concurrent start, update and resume calls run one at a time. update is true
     * only when called from update(); it enables layout reloads on a new LayoutVersion and the
     * cache wipe on a new expunge value. Returns false when the request or parsing throws.
     */
    private synchronized boolean getLicenseFile(boolean update) {
        // Without network or license URLs, or once PDF URLs have been collected, nothing is
        // fetched and the result is whether PDF URLs exist. A call made after a parse that filled
        // DownloadUrls, including one from update(), therefore returns true at once.
        if (!NetworkConnectionManager.isNetworkAvailable() || mItem.mLicenseUrls.isEmpty() || !pdfJob.mUrls.isEmpty()) {
            return !pdfJob.mUrls.isEmpty();
        }

        final NDWrapper<Date> expirationWrapper = new NDWrapper<>();
        final NDWrapper<Integer> screenshotProtectionWrapper = new NDWrapper<>();
        final NDWrapper<String> expungeVerWrapper = new NDWrapper<>();
        final NDWrapper<Integer> maxScreenshotCountWrapper = new NDWrapper<>();
        // One license URL is picked at random, so with three URLs each is used a third of the
        // time; there is no fallback to the others on failure.
        String priorityUrl = mItem.mLicenseUrls.get(new Random().nextInt(mItem.mLicenseUrls.size()));

        // Each android.sax listener fires with the element's text at its end tag; every element is
        // matched in the same namespace.
        RootElement root = new RootElement("http://tempuri.org/", "ActivationResponse");
        root.getChild("http://tempuri.org/", "Certificate").setEndTextElementListener(this::setCertificateString);
        root.getChild("http://tempuri.org/", "Issue").setEndTextElementListener(this::setIssueId);
        root.getChild("http://tempuri.org/", "EncryptionType").setEndTextElementListener(this::setEncryptionType);
        root.getChild("http://tempuri.org/", "ExpirationDate").setEndTextElementListener(value -> parseExpirationDate(expirationWrapper, value));
        root.getChild("http://tempuri.org/", "ExpirationTime").setEndTextElementListener(value -> setExpirationDateTime(expirationWrapper, value));

        root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "ScreenshotProtectionLevel")
                .setEndTextElementListener(value -> storeScreenshotProtectionLevel(screenshotProtectionWrapper, value));
        root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "EnableTTS")
                .setEndTextElementListener(this::setSoundDisabled);
        root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "MaxNumberOfScreenshot")
                .setEndTextElementListener(value -> storeMaxScreenshotCount(maxScreenshotCountWrapper, value));
        // The old version is kept first so the comparison sees the value from before this
        // response.
        root.getChild("http://tempuri.org/", "LayoutVersion").setEndTextElementListener(value -> {
            int layoutVersion = mItem.mLayoutVersion;
            mItem.mLayoutVersion = Integer.parseInt(value);
            if (update && layoutVersion != mItem.mLayoutVersion) {
                reloadLayout();
            }
        });
        root.getChild("http://tempuri.org/", "ExpungeVersion").setEndTextElementListener(value -> storeFirstNonEmpty(expungeVerWrapper, value));
        root.getChild("http://tempuri.org/", "ExpungeID").setEndTextElementListener(value -> storeStringValue(expungeVerWrapper, value));
        root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "IsRightToLeft")
                .setEndTextElementListener(this::setRightToLeft);
        root.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url")
                .setEndTextElementListener(this::addPdfUrl);

        root.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url")
                .setEndTextElementListener(this::addIndexUrl);
        root.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url")
                .setEndTextElementListener(this::addLayoutUrl);
        if (mAppConfiguration.getOemParams().getUseIssueJsonApi()) {
            root.getChild("http://tempuri.org/", "SmartLayoutUrls2").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(this::fillDownloadedArticles);
        }
        root.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url")
                .setEndTextElementListener(this::addPagesUrl);
        root.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url")
                .setEndTextElementListener(this::addPagesSmallUrl);
        root.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url")
                .setEndTextElementListener(this::addZoomUrl);

        root.getChild("http://tempuri.org/", "StatusCode").setEndTextElementListener(this::onActivationFailed);
        // Partial PDF ranges are collected locally and stored on the item only after a successful
        // parse.
        final List<PageRange> pageRangeList = new ArrayList<>();
        final NDWrapper<PageRange> partialWrapper = new NDWrapper<>();
        Element pageRangeElement = root.getChild("http://tempuri.org/", "PartialDownloadUrls").getChild("http://tempuri.org/", "PageRange");
        pageRangeElement.setStartElementListener(attributes -> addPageRange(partialWrapper, pageRangeList, attributes));
        pageRangeElement.getChild("http://tempuri.org/", "Url").setEndTextElementListener(value -> addPageRangeUrl(partialWrapper, value));

        // Page info is read from the license only while bit 0x40 is clear; once a load returns
        // pages, bit 0x40 is set below and later responses skip this step.
        final LoaderFromLicenseXml pagesLoader;
        if ((mItem.getState() & 0x40) == 0) {
            pagesLoader = IssueLayout.getPagesLoaderFromLicenseXml(mItem, "http://tempuri.org/",
                    root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Pages"));
        } else {
            pagesLoader = null;
        }

        // Existing expunge records for the item are deleted before the new response is parsed, so
        // they are gone even if the request then fails.
        ExpungeDbAdapter.delete(mItem);

        // Built for its effect on the Expunges element; the instance itself is not kept.
        new com.evsanor.dravino.android.core.layout.expunges.LoaderFromLicenseXml(mItem, "http://tempuri.org/",
                root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"));

        try {
            HttpRequestHelper.getContent(priorityUrl, root.getContentHandler());
        } catch (AssertionError | Exception e) {
            Timber.e(e);
            return false;
        }

        mItem.setRangeList(pageRangeList);

        // MaxNumberOfScreenshot takes precedence: 0 disables screenshots (1) and any other count
        // enables them (0); otherwise the protection level is passed through as it is.
        if (maxScreenshotCountWrapper.value != null) {
            mItem.setDisableScreenshot(maxScreenshotCountWrapper.value == 0 ? 1 : 0);
        } else if (screenshotProtectionWrapper.value != null) {
            mItem.setDisableScreenshot(screenshotProtectionWrapper.value);
        }

        // Runs only during update and only when the expunge value changed. The page and thumbnail
        // bits are cleared together with bit 1, their files deleted, the layout reloaded if
        // present and the whole cache directory removed, so all of these download again. A null
        // wrapper skips this.
        if (update && expungeVerWrapper.value != null && !expungeVerWrapper.value.equals(mItem.mExpungeVersion)) {
            mItem.mState.set(mItem.getState() & ~0x11);
            File pages = mItem.getPagesFile();
            if (pages != null && pages.exists()) {
                pages.delete();
            }

            if (mItem.hasLayout()) {
                reloadLayout();
            }

            mItem.mState.set(mItem.getState() & ~5);
            File thumbnail = mItem.getThumbnailFile();
            if (thumbnail != null && thumbnail.exists()) {
                thumbnail.delete();
            }

            FileUtil.deleteDirectory(mItem.getRootCacheDir());
        }

        // Stored even when null, replacing the previous value.
        mItem.mExpungeVersion = expungeVerWrapper.value;
        mItem.updateDownloadedDate();

        if (pagesLoader != null && pagesLoader.getCount() > 0) {
            mItem.mState.set(mItem.getState() | 0x40);
            mItem.updateState();
        }

        try {
            // Posts state -1, unlike the bit each job posts on completion.
            RxBus.getDefault().postEvent(new DownloadEvent(mItem, -1, null));
        } catch (Throwable e) {
            Timber.e(e);
            ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
        }

        MyLibraryItemDbAdapter.update(mItem);

        return true;
    }

    /**
     * Entry point. The license check runs on an io thread, and onLicenseChecked runs on that same
     * thread because there is no observeOn; errors go to reportStartError.
     */
    public void start() {

        String tag = "start";
        Timber.tag("MyLibraryItemDownloader").d(tag + " " + mItem);
        mLicenseFile = io.reactivex.Single.fromCallable(this::checkLicenseFile)
                .subscribeOn(Schedulers.io())
                .subscribe(licensed -> onLicenseChecked((Boolean) licensed), e -> reportStartError((Throwable) e));
    }

    /**
     * Used by jobs that have no URLs yet: refetches the license on io, then resumes jobs on a
     * computation thread. Errors go to RxJava's default error consumer.
     */
    private void getLicenseFileThenStartDownloading() {
        io.reactivex.Single.create(this::runLicenseFetch).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(licensed -> onLicenseReadyStartJobs((Boolean) licensed), Functions.ERROR_CONSUMER);
    }

    /**
     * Skips when a white masthead task already exists; the catalog request's result is handled on
     * a computation thread.
     */
    public void startMastHeadTask() {
        if (mMastHeadDownloadTask.get() != null) {
            return;
        }

        CatalogService.publicationMasthead(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), mItem.getCid())
                .observeOn(Schedulers.computation())
                .subscribe(mastheadInfo -> startMastHeadDownloads(mastheadInfo), e -> onMastHeadError(e));
    }

    /**
     * Requests a thumbnail sized to the widget_mylibrary_width dimension. An empty URL string
     * starts no download and leaves the gate empty.
     */
    public void startThumbnailDownloadTask() {

        if (mThumbnailDownloadTask.get() != null) {
            return;
        }

        String thumbnailUrls = mItem.getThumbnailUrls(ServiceLocator.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_mylibrary_width));
        if (!TextUtils.isEmpty(thumbnailUrls)) {
            ArrayList<String> thumbnailUrlsForTask = new ArrayList<>();
            thumbnailUrlsForTask.add(thumbnailUrls);

            DownloadTask downloadTask = new DownloadTask(10, thumbnailUrlsForTask, mItem.getThumbnailFile(), mItem)
                    .setOnDownloadCompleteListener(this::onThumbnailDone);
            do {
                if (mThumbnailDownloadTask.compareAndSet(null, downloadTask)) {
                    mThreadPool.execute(downloadTask);
                    break;
                }
            } while (mThumbnailDownloadTask.get() == null);
        }
    }

    /**
     * Returns combined progress from 0 to 100. If every job knows its real size, bytes are summed;
     * otherwise each job contributes its weight, scaled by its own progress. For example, pages at
     * 50 of 100 bytes (34 x 50 / 100 = 17) plus a finished PDF (60), over weights 34 + 60, gives
     * 100 x 77 / 94 = 81. No jobs, or a zero total, gives 0.
     */
    private int getProgress() {
        boolean hasRealTotal = true;

        List<DownloadJob> jobs = getDownloadJobs();
        for (DownloadJob job : jobs) {
            hasRealTotal &= job.hasRealTotalSize();
        }

        long progress = 0L;
        long total = 0L;
        for (DownloadJob job : jobs) {
            progress += job.getStateProgress(hasRealTotal);
            total += job.getStateTotalProgress(hasRealTotal);
        }

        if (total == 0) {
            return 0;
        }

        // Clamped so the result never exceeds 100.
        if (progress > total) {
            progress = total;
        }

        return (int) (100L * progress * 1f / total);
    }

    /**
     * Pauses the item and reports a bad connection only when every queued job has finished and at
     * least one failed; while any job is still running, nothing happens. An empty job list counts
     * as finished and successful.
     */
    private void jobFinished() {
        boolean finished = true;
        boolean result = true;
        for (DownloadJob job : getDownloadJobs()) {
            finished &= job.mIsFinished;
            result &= job.mFinishResult;
        }

        if (finished && !result) {
            DownloadTask.notifyBadConnection();
            mItem.pauseDownloading();
        }
    }

    /**
     * Removes the thumbnail task and every job task from the pool and cancels first-page
     * rendering; the masthead tasks are left as they are.
     */
    public void stop() {
        stop(mThumbnailDownloadTask.getAndSet(null));

        for (DownloadJob job : getDownloadJobs()) {
            job.stop();
        }

        ThreadPool.TagedRunnable task = mGenerateFirstPageTask.getAndSet(null);
        if (task != null) {
            task.cancel();
        }
    }

    private void stop(DownloadTask task) {
        if (task != null) {
            mThreadPool.remove(task);
        }
    }

    private Boolean checkLicenseFile() throws Exception {
        return getLicenseFile(false);
    }

    /**
     * Stops the job first so its task leaves the pool, then removes the job from the list under
     * the lock; null is ignored.
     */
    public void stopAndRemoveJob(DownloadJob downloadJob) {
        if (downloadJob != null) {
            downloadJob.stop();
            synchronized (mDownloadJobs) {
                mDownloadJobs.remove(downloadJob);
            }
        }
    }

    /**
     * Clears bits 0x209 (index 0x200, layout 8 and bit 1) and deletes the layout file, the index
     * file and the item's search data, so they are fetched and indexed again.
     */
    private void reloadLayout() {
        mItem.mState.set(mItem.getState() & ~0x209);
        File layout = mItem.getLayoutFile();
        if (layout != null && layout.exists()) {
            layout.delete();
        }

        File index = mItem.getIndexFile();
        if (index != null && index.exists()) {
            index.delete();
        }

        ServiceLocator.getInstance().getSearchDbAdapter().delete(mItem);
    }

    /**
     * Returns when the item is already open or a first-page task exists. The task renders page 1
     * once scaled to the shorter screen side, then a second time for the reading layout when
     * GlobalConfiguration.SCREEN_SIZE is 3 or more. It checks isOpened between steps to stop early
     * and always releases the controller.
     */
    private void startGenerateFirstPageTask() {
        if (mItem.isOpened() || mGenerateFirstPageTask.get() != null) {
            return;
        }

        ThreadPool.TagedRunnable generateTask = new ThreadPool.TagedRunnable("Generate first page") {
            @Override
            public void run() {
                PdfDocumentController controller = null;
                try {
                    if (mItem.isOpened()) {
                        return;
                    }

                    controller = new PdfDocumentController(mItem, false);
                    PdfDocument d = controller.getDocument(1);
                    if (d == null || d.getPageCount() < 1) {
                        return;
                    }

                    Context c = ServiceLocator.getInstance().getContext();
                    Display display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);

                    int width = (int) d.getWidth(1);
                    int height = (int) d.getHeight(1);
                    if (height <= 0) {
                        return;
                    }

                    int navBarHeight = GlobalConfiguration.getNavBarHeight(c);
                    // The nav bar height is added back to the reported height. For example, 1080 x
                    // 2280 with a 120 nav bar gives min(2400, 1080) = 1080, and a 612-wide page
                    // renders at scale 1.765 as page-176.
                    int screenMinSize = Math.min(metrics.heightPixels + navBarHeight, metrics.widthPixels);

                    if (width <= 0) {
                        return;
                    }

                    generateFirstPageImage(screenMinSize / (float) width, controller);
                    if (mItem.isOpened()) {
                        return;
                    }

                    if (GlobalConfiguration.SCREEN_SIZE >= 3) {

                        float scale;
                        // Single page mode fits the page width to the longer screen side.
                        if (ServiceLocator.getInstance().getUserSettings().isNewspaperViewSinglePageMode(mItem.getCid())) {
                            int screenMaxSize = Math.max(metrics.heightPixels + navBarHeight, metrics.widthPixels);
                            scale = screenMaxSize / (float) width;
                        } else {
                            int topPadding = 0;
                            // When single-tap zoom toggling is off, the bars and view paddings are
                            // taken off the usable height.
                            if (!ServiceLocator.getInstance().getUserSettings().isSingleTapToggleZoom()) {
                                topPadding = navBarHeight + ViewUtils.getPaddingTop() + ViewUtils.getPaddingBottom() +
                                        GlobalConfiguration.getStatusBarHeight(c);
                            }
                            int usableScreenMinSize = Math.min(metrics.heightPixels + navBarHeight, metrics.widthPixels) - topPadding;
                            int screenMaxSize = Math.max(metrics.heightPixels + navBarHeight, metrics.widthPixels);
                            // Two-page mode: one page must fit the usable short side in height,
                            // and two pages side by side must fit the long side in width. For a
                            // 612 x 792 page on 2560 x 1500 with a 100 nav bar and no padding,
                            // min(1600/792, 2560/1224) = min(2.02, 2.09) gives page-202.
                            scale = Math.min(usableScreenMinSize / (float) height, screenMaxSize / (float) (2 * width));
                        }

                        generateFirstPageImage(scale, controller);
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                } finally {
                    if (controller != null) {
                        controller.release();
                    }
                }
            }
        };

        // Uses the same compare-and-set pattern as the masthead tasks, but runs on the default
        // pool.
        do {
            if (mGenerateFirstPageTask.compareAndSet(null, generateTask)) {
                ThreadPool.getDefault().execute(generateTask);
                break;
            }
        } while (mGenerateFirstPageTask.get() == null);
    }

    /**
     * Sets bit 0x400 before indexing starts, so the bit means indexing was started, not finished.
     * The fill runs on the default pool and its failures are only logged.
     */
    private void startSearchIndexing() {
        mItem.mState.set(getState() | 0x400);
        mItem.updateState();

        // fill the index
        ThreadPool.TagedRunnable searchRunnable = new ThreadPool.TagedRunnable("MylibraryItemDownloader searchRunnable") {
            @Override
            public void run() {
                try {
                    ServiceLocator.getInstance().getSearchDbAdapter().fill(mItem);
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
        };
        ThreadPool.getDefault().execute(searchRunnable);
    }

    /**
     * Replaces the item only when forced or when the current one has no license URLs yet; the job
     * URL lists are kept either way.
     */
    public void updateItem(MyLibraryItem item, boolean force) {
        if (!mItem.mLicenseUrls.isEmpty() && !force) {
            return;
        }

        mItem = item;
    }

    /**
     * Refetches the license with update handling; it does nothing when getLicenseFile's early exit
     * applies.
     */
    public void update() {
        getLicenseFile(true);
    }

    public int getState() {
        return mItem.getState();
    }

    /**
     * Downloads one resource: it holds the URL list, one task at a time, progress counters and
     * completion handling. Subclasses supply the target file and may override onComplete or
     * skipOnFailure.
     */
    public abstract class DownloadJob {

        /**
         * Filled by the license parser, then passed to DownloadTask and setUrls.
         */
        public final List<String> mUrls = new ArrayList<>(6);
        private final AtomicReference<DownloadTask> mDownloadTask = new AtomicReference<>();
        private final int mPriority;
        private final int mState;
        private final boolean mIsZip;
        private volatile long mDownloadPercentage;
        private volatile long mDownloadProgress;
        private volatile long mDownloadTotal;
        /**
         * Read by jobFinished, together with mFinishResult, across all jobs.
         */
        private boolean mIsFinished;
        private boolean mFinishResult;
        /**
         * Allows one automatic retry after a failed zip check.
         */
        private boolean mRestarted;

        // state: item state bit set once the job completes; downloadPercentage: the job's weight in the overall progress
        public DownloadJob(int state, boolean isZip, int priority, int downloadPercentage) {
            mState = state;
            mIsZip = isZip;
            mPriority = priority;
            mDownloadPercentage = downloadPercentage;
        }

        /**
         * With URLs, the existing task runs with them. Without URLs, the license is fetched again
         * and onLicenseReadyStartJobs calls this method once more. A job whose task was cleared
         * does nothing.
         */
        private void getUrlsThenStart() {
            DownloadTask task = mDownloadTask.get();
            if (task == null) {
                return;
            }

            if (!mUrls.isEmpty()) {
                mThreadPool.execute(task.setUrls(mUrls));
            } else {
                getLicenseFileThenStartDownloading();
            }
        }

        /**
         * Completion callback. A zip that fails the consistency check is deleted, its progress
         * reset and the task run once more; the return skips jobFinished while that retry runs. A
         * second bad zip, or a failed download, leaves the job failed. For the index job, a
         * missing file skips the check and counts as success.
         */
        private void onJobDownloaded(boolean result, File file) {
            mIsFinished = true;
            mFinishResult = result;

            if (result) {
                if (mIsZip && (!skipOnFailure() || file.exists()) && !mItem.checkZipFileConsistency(file)) {
                    file.delete();
                    mDownloadProgress = 0L;
                    mFinishResult = false;
                    if (!mRestarted) {
                        mRestarted = true;
                        DownloadTask task = mDownloadTask.get();
                        if (task != null) {
                            mThreadPool.execute(task);
                            return;
                        }
                    }
                } else {
                    // On success the bit is ORed in atomically, progress refreshed and the task
                    // cleared so start() could create a new one; then onComplete runs and a
                    // DownloadEvent carrying the bit is posted.
                    mItem.mState.getAndAccumulate(mState, (state, bit) -> state | bit);
                    mItem.updateState();
                    mItem.updateDownloadProgress(getProgress(), false);

                    mDownloadTask.set(null);

                    onComplete();
                    try {
                        RxBus.getDefault().postEvent(new DownloadEvent(mItem, mState, null));
                    } catch (Throwable e) {
                        Timber.e(e);
                        ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
                    }
                }
            }

            jobFinished();
        }

        /**
         * Passes the cleared task, possibly null, to the pool.
         */
        private void stop() {
            mThreadPool.remove(mDownloadTask.getAndSet(null));
        }

        /**
         * With real sizes, a finished job reports its file length and an unfinished one its bytes
         * so far. In weight mode a finished job gives its full weight, such as 34, and one in
         * progress gives weight x bytes / total, such as 34 x 30 / 60 = 17.
         */
        public long getStateProgress(boolean haveTotal) {
            if (haveTotal) {
                if ((mItem.getState() & mState) != 0) {
                    return getFile().length();
                } else {
                    return mDownloadProgress;
                }
            } else {
                if ((mItem.getState() & mState) != 0) {
                    return mDownloadPercentage;
                } else if (mDownloadTotal != 0) {
                    return mDownloadPercentage * mDownloadProgress / mDownloadTotal;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Denominator matching getStateProgress: the file length when done, the reported total
         * otherwise, or the weight in weight mode.
         */
        public long getStateTotalProgress(boolean haveTotal) {
            if (haveTotal) {
                if ((mItem.getState() & mState) != 0) {
                    return getFile().length();
                }

                return mDownloadTotal;
            }

            return mDownloadPercentage;
        }

        /**
         * True once the job is done or its task has reported a non-zero total.
         */
        public boolean hasRealTotalSize() {
            return (mItem.getState() & mState) != 0 || mDownloadTotal != 0;
        }

        /**
         * Creates the task once; its progress callbacks store bytes and push the overall
         * percentage to the item. Without URLs it goes through getUrlsThenStart to fetch them.
         */
        public void start() {
            if (mDownloadTask.get() != null) {
                return;
            }

            DownloadTask task = new DownloadTask(mPriority, mUrls, getFile(), mItem)
                    .setOnProgressUpdateListener((progress, total) -> {
                        mDownloadProgress = progress;
                        mDownloadTotal = total;
                        mItem.updateDownloadProgress(getProgress(), false);
                    })
                    .setOnDownloadCompleteListener(this::onJobDownloaded);
            // Only the call that installs the task runs it.
            do {
                if (mDownloadTask.compareAndSet(null, task)) {
                    if (!mUrls.isEmpty()) {
                        mThreadPool.execute(task);
                    } else {
                        getUrlsThenStart();
                    }
                    break;
                }
            } while (mDownloadTask.get() == null);
        }

        /**
         * Target file; its length also counts as progress once the job's bit is set.
         */
        public abstract File getFile();

        /**
         * Called from onJobDownloaded after the bit is set and before the DownloadEvent is posted.
         */
        public void onComplete() {
        }

        /**
         * When true, a successful download with no file on disk is accepted without the zip check.
         */
        public boolean skipOnFailure() {
            return false;
        }
    }
}
