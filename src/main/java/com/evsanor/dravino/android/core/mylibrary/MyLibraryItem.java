/*
 * Represents one issue in the user's library: its download state, its files on disk, and the
 * layout and reader data loaded for it. Download progress is kept as bit flags in an atomic int.
 * The file-consistency checks clear the flag of any file that is missing or unreadable, and
 * updateState then decides whether the READY bit can be set. File getters resolve paths under
 * either an explicitly chosen base directory or the default data directory. State, open flags and
 * page position are written through MyLibraryItemDbAdapter, and download control is handed to a
 * MyLibraryItemDownloading helper.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.NewspaperIssueDescription;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.ThumbnailUrl;
import com.evsanor.dravino.android.core.advertisement.AdvertisementBagsDownloader;
import com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.PostCommentAction;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileInfo;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.misc.Extensions;

import ep.odyssey.PdfDocument;

import timber.log.Timber;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import pdfdownload.PageRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

public class MyLibraryItem implements Cloneable, NewspaperIssueDescription {

    /**
     * Receives the value stored by updateDownloadProgress. That value is forced to 100 once the
     * item is ready, so it runs from 0 to 100.
     */
    public interface OnDownloadProgressListener {
        void onDownloadProgress(int i);
    }


    /**
     * Bit flags combined in mState. Each has its own power of two, so several can be set at once
     * and each is tested with a bitwise AND.
     */
    protected static final int STATE_DOWNLOADING = 1 << 1;
    /**
     * STATE_AUTO_PAUSED Also considered paused, that means isPaused() is true for STATE_AUTO_PAUSED or STATE_PAUSED
     */
    protected static final int STATE_AUTO_PAUSED = 1 << 12;
    public static final int STATE_HAS_LICENSE = -1;
    protected static final int STATE_PAUSED = 1 << 8;
    /**
     * Set only by updateState, and only when the files it needs are present. It is cleared by
     * correctDownloadProgress, licenseUpdate and resetState.
     */
    static final int STATE_READY = 1;
    public static final int STATE_HAS_THUMBNAIL = 1 << 2;
    public static final int STATE_HAS_LAYOUT = 1 << 3;
    public static final int STATE_HAS_PAGES = 1 << 4;
    static final int STATE_HAS_ZOOMS = 1 << 5;
    static final int STATE_HAS_PAGES_INFO = 1 << 6;
    public static final int STATE_HAS_PDF = 1 << 7;
    static final int STATE_HAS_INDEX = 1 << 9;
    static final int STATE_TEXT_SEARCH_READY = 1 << 10;
    public static final int STATE_HAS_SMALL_PAGES = 1 << 11;

    /**
     * Equals 64, the same bit as STATE_HAS_PAGES_INFO (1 << 6), so any state carrying the
     * pages-info bit passes the semi-ready test in isSemiReady.
     */
    private static int STATE_SEMIREADY = 0x0040;

    /**
     * Computed once per instance, when the item is constructed. With PDF support the sum is
     * 64+4+8+16+512+2048+128 = 2780. Without it, STATE_HAS_ZOOMS (32) replaces STATE_HAS_PDF,
     * giving 2684.
     */
    protected int STATE_HAS_EVERYTHING = STATE_SEMIREADY | STATE_HAS_THUMBNAIL | STATE_HAS_LAYOUT | STATE_HAS_PAGES
            | STATE_HAS_INDEX | STATE_HAS_SMALL_PAGES
            | (PdfDocument.isPDFSupported() ? STATE_HAS_PDF : STATE_HAS_ZOOMS);

    /**
     * When non-null, this directory is used as the data directory itself and overrides the default
     * storage location. setCurrentBaseDir decides whether it is set.
     */
    protected File mBaseDir;
    private boolean mIsTracked;
    private boolean mShowRichNotification = true;
    /**
     * Changed together with mShowRichNotification by manualDownload and setShowRichNotification.
     */
    public boolean mNeedToShowAutoDeliveryPaused = true;

    /**
     * Order matters. Invalid files must first drop their flags, and READY with them, before
     * updateState re-evaluates readiness and persists the result. Progress is then reset to 0,
     * although getProgress still reports 100 if READY was set again.
     */
    public void correctState() {
        correctDownloadProgress();
        updateState();
        mProgress.set(0);
    }

    /**
     * For each file kind whose check fails, deletes whatever file is on disk and clears both its
     * HAS flag and READY. Kinds whose flag is not set pass their checks, so they are left alone.
     * The one exception is the PDF check, which fails whenever the PDF bit is unset.
     */
    private void correctDownloadProgress() {
        if (!checkThumbnailFileConsistency()) {
            File thumbnailFile = getThumbnailFile();
            if (thumbnailFile.exists()) {
                thumbnailFile.delete();
            }
            mState.set(getState() & (~(STATE_READY | STATE_HAS_THUMBNAIL)));
        }

        if (!checkPagesFileConsistency()) {
            File pagesFile = getPagesFile();
            if (pagesFile.exists()) {
                pagesFile.delete();
            }
            mState.set(getState() & (~(STATE_READY | STATE_HAS_PAGES)));
        }

        if (!checkSmallPagesFileConsistency()) {
            File smallPagesFile = getSmallPagesFile();
            if (smallPagesFile.exists()) {
                smallPagesFile.delete();
            }
            mState.set(getState() & (~(STATE_READY | STATE_HAS_SMALL_PAGES)));
        }

        if (!checkLayoutFileConsistency()) {
            File layoutFile = getLayoutFile();
            if (layoutFile.exists()) {
                layoutFile.delete();
            }
            mState.set(getState() & (~(STATE_READY | STATE_HAS_LAYOUT)));
        }

        // Only one page-image format is verified: the PDF file when PdfDocument reports PDF
        // support, otherwise the zooms archive.
        if (!PdfDocument.isPDFSupported()) {
            if (!checkZoomsFileConsistency()) {
                File zoomsFile = getZoomsFile();
                if (zoomsFile.exists()) {
                    zoomsFile.delete();
                }
                mState.set(getState() & (~(STATE_READY | STATE_HAS_ZOOMS)));
            }
        } else {
            if (!checkPdfFileConsistency()) {
                File pdfFile = getPdfFile();
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
                mState.set(getState() & (~(STATE_READY | STATE_HAS_PDF)));
            }
        }
    }

    public boolean renewError() {
        return renewError;
    }

    public void setRenewError(boolean renewError) {
        this.renewError = renewError;
    }

    public boolean renewError;


    /**
     * Two sources of comment counts. With downloadedOnly, each article's count is set to the
     * number of pending offline post-comment actions for it. Otherwise the counts are fetched from
     * the server for the given pages.
     */
    private void doLoadCommentsCount(boolean downloadedOnly, List<Page> list) throws Exception {
        if (downloadedOnly) {
            Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mServiceName);
            if (service == null || service.isOffline()) {
                return;
            }

            // 4: type of the pending post-comment actions
            List<OfflineAction> actions = OfflineActionsDataProvider.loadActions(service, 4);
            // Counts pending actions per article id. For example, three actions for article A and
            // one for article B give A=3 and B=1.
            HashMap<String, Integer> countMap = new HashMap<>();

            for (OfflineAction offlineAction : actions) {
                // The cast relies on loadActions returning only post-comment actions for the type
                // requested above. Any other type would throw ClassCastException and fail the
                // Completable.
                PostCommentAction postMessageAction = (PostCommentAction) offlineAction;
                if (countMap.containsKey(postMessageAction.getArticleId())) {
                    Integer curCount = countMap.get(postMessageAction.getArticleId());
                    countMap.put(postMessageAction.getArticleId(), curCount + 1);
                } else {
                    countMap.put(postMessageAction.getArticleId(), 1);
                }
            }

            // Ids that match no article in the current layout are skipped.
            for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                Article article = getLayout().getArticle(entry.getKey());
                if (article != null) {
                    article.setCommentsCount(entry.getValue());
                }
            }
        } else {
            // Flattens the pages to their numbers and delegates to the network loader. Its boolean
            // result is not propagated, so a failed fetch still completes normally.
            List<Integer> pageNumbers = new ArrayList<>();
            for (Page page : list) {
                pageNumbers.add(page.getNumber());
            }
            loadCommentsCount(pageNumbers);
        }
    }

    /**
     * Returns the cached layout unless reload is true or none is loaded yet. mPagesCount is
     * refreshed from the loaded layout, or set to 0 when loading yields null.
     */
    private IssueLayout doLoadLayout(boolean reload) throws Exception {
        // Runs before IssueLayout.load receives this item, so mLanguageIso reflects the catalog
        // entry at load time.
        updateLanguageIsoFromDb();

        if (mLayout == null || reload) {
            mLayout = IssueLayout.load(this);
            mPagesCount = mLayout != null ? mLayout.getPages().size() : 0;
        }

        return mLayout;
    }

    /**
     * Filter used by clearRangePdfFiles. It matches file names starting with "pdf_".
     */
    private static boolean acceptPdfRangeFile(File dir, String name) {
        return name.startsWith("pdf_");
    }

    /**
     * No scheduler is applied. The work runs on the subscribing thread and can block on the
     * network, so callers must subscribe off the main thread.
     */
    public Completable loadCommentsCountObservable(boolean downloadedOnly, List<Page> pages) {
        return Completable.fromAction(() -> doLoadCommentsCount(downloadedOnly, pages));
    }

    /**
     * Loading runs on the RxJava io scheduler, so subscribers may receive the layout on a
     * background thread.
     */
    public Single<IssueLayout> loadLayout(boolean reload) {
        return Single.fromCallable(() -> doLoadLayout(reload)).subscribeOn(Schedulers.io());
    }

    protected String mAdditionalRawData;
    protected String mLanguageIso;
    protected long mId;
    public String mIssueId;
    private Issue mIssue;
    protected String mTitle;
    private String mTitleSimplied;
    protected String mCountry;
    protected String mLanguage;
    private boolean mIsFree;
    protected IssueLayout mLayout;
    protected long mMessageDate;
    protected long mMessageId;
    protected Date mExpirationDate;
    protected String mParentCid;
    private String mSchedule;
    protected String mSupplementName;
    protected String mParentName;
    protected final List<String> mLicenseUrls = new ArrayList<String>();

    /**
     * Last reported download percentage. It only rises, unless updateDownloadProgress is called
     * with notifyOnNotReady.
     */
    private final AtomicInteger mProgress = new AtomicInteger();

    protected OnDownloadProgressListener mOnDownloadProgressListener;

    private boolean isSample;

    protected int mLayoutVersion;

    protected int mCurrentPageNumber = 1; //Start from Page 1
    protected Date mDownloadDate;
    protected boolean mIsAdvice;
    protected Date mIssueOpenDate;
    protected boolean mIsOpened;
    public String ActivationPassword;
    public int EncryptionType = 2;
    /**
     * Cache of archives already verified, keyed by lower-cased absolute path, so
     * checkZipFileConsistency can skip reopening an unchanged file.
     */
    private final Hashtable<String, FileInfo> mZipFileInfo = new Hashtable<String, FileInfo>();
    /**
     * Bitmask of the STATE_* flags. It is atomic so bits can be combined without a lock, but the
     * read-then-set sequences in correctDownloadProgress are not a single atomic step.
     */
    protected AtomicInteger mState = new AtomicInteger();
    protected String mExpungeVersion = "";
    private Newspaper.NewspaperType mType;


    /**
     * Stays at -1 until set elsewhere. isRadioSupported requires it to equal 1.
     */
    protected int mIsLanguageSupported = -1;
    protected int mBackgroundColor = Color.WHITE;

    protected int mSoundDisabled;
    protected long mSentTime;
    protected boolean mIsRightToLeft;
    protected int mLayoutOwnersCount = 0;
    private int mHeight;
    private int mWidth;

    protected String mCertificateString;

    protected boolean mBookmarksRestricted;

    private List<PageRange> mRangeList = new ArrayList<PageRange>();
    protected String mServiceName;
    /**
     * Built with this item as its target, so a clone still shares this helper, and through it the
     * original item.
     */
    public MyLibraryItemDownloading myLibraryItemDownloading = new MyLibraryItemDownloadingViaService(this);
    private AdvertisementPlasticBag mAdvertisementPlasticBag;
    protected boolean mFacebookDisabled;
    protected boolean mTwitterDisabled;
    protected boolean mDiggitDisabled;
    protected boolean mDeliciousDisabled;
    protected boolean mEvernoteDisabled;
    protected boolean mVoteDisabled;
    protected boolean mSmartFlowDisabled;
    protected boolean mPagePrintingDisabled;
    protected boolean mArticlePrintingDisabled;
    protected boolean mCopyArticleDisabled;
    protected boolean mIsAllowMobileInternetDownload;
    protected boolean mArticleEmailSharingDisabled;
    protected boolean mOneNoteSharingDisabled;
    private boolean mIsVirtual;
    private boolean mSharingDisabled = false;
    protected boolean mLivejournalDisabled;
    protected boolean mWordpressDisabled;
    protected boolean mInstapaperDisabled;
    /**
     * Three-way value. Null defers to the app configuration's list of cids, 0 allows screenshots,
     * and any other value disables them.
     */
    Integer mDisableScreenshot = null;

    protected boolean mEnableSmart;
    protected boolean mCommentsDisabled;

    protected boolean mTranslationDisabled;
    protected boolean mTranslationDisabledByPublisher;

    protected boolean mPreventCleanUp;

    /**
     * @return true if all downloaded files of the issue are consistent
     */
    public boolean checkFilesConsistency() {
        // The ternary binds after &&, so the PDF file is checked only when the item has the PDF
        // bit and PDF is supported. Otherwise the zooms check applies.
        boolean dirConsistency = hasPdf() && PdfDocument.isPDFSupported() ? checkPdfFileConsistency() : checkZoomsFileConsistency();
        // Short-circuits on the first failing check, so later files are not opened once one fails.
        return dirConsistency && getDataDir(false) != null && checkThumbnailFileConsistency() && checkPagesFileConsistency() &&
                checkLayoutFileConsistency() && checkSmallPagesFileConsistency();
    }

    public boolean checkThumbnailFileConsistency() {
        if (!hasThumbnail()) {
            return true;
        }

        if (getDataDir(false) == null) {
            return false;
        }

        File thumbnailFile = getThumbnailFile();
        // Decoding at a quarter of each dimension still proves the image is readable while
        // allocating roughly a sixteenth of the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4; //less memory allocation

        return thumbnailFile.exists() && BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath(), options) != null;
    }

    public boolean checkPagesFileConsistency() {
        if (!hasPages()) {
            return true;
        }

        if (getDataDir(false) == null) {
            return false;
        }

        File pagesFile = getPagesFile();

        return pagesFile.exists() && checkZipFileConsistency(pagesFile);
    }

    public boolean checkSmallPagesFileConsistency() {
        if (!hasSmallPages()) {
            return true;
        }

        if (getDataDir(false) == null) {
            return false;
        }

        File pagesFile = getSmallPagesFile();

        return pagesFile.exists() && checkZipFileConsistency(pagesFile);
    }

    public boolean checkZoomsFileConsistency() {
        if (!hasZooms()) {
            return true;
        }

        if (getDataDir(false) == null) {
            return false;
        }

        File zoomsFile = getZoomsFile();

        return zoomsFile.exists() && checkZipFileConsistency(zoomsFile);
    }

    /**
     * Unlike the other checks, this one returns false when the PDF bit is unset. It also checks
     * only that the file exists, not its contents.
     */
    public boolean checkPdfFileConsistency() {
        if (!hasPdf()) {
            return false;
        }

        if (getDataDir(false) == null) {
            return false;
        }

        File pdfFile = getPdfFile();

        return pdfFile.exists();
    }

    public boolean checkLayoutFileConsistency() {
        if (!hasLayout()) {
            return true;
        }

        if (getDataDir(false) == null) {
            return false;
        }

        File layoutFile = getLayoutFile();

        return layoutFile.exists() && checkZipFileConsistency(layoutFile);
    }

    /**
     * @return true if the file exists and can be opened as a zip archive
     */
    public boolean checkZipFileConsistency(File file) {
        // Lower-casing the key makes paths differing only in letter case share one cache entry.
        String originalAbsolutePath = file.getAbsolutePath().toLowerCase();
        // A zero-length or missing file is always inconsistent, and any stale cache entry for it
        // is dropped.
        if (!file.exists() || file.length() == 0) {
            mZipFileInfo.remove(originalAbsolutePath);
            return false;
        }

        FileInfo fileInfo = mZipFileInfo.get(originalAbsolutePath);

        // A cached FileInfo that still passes checkFile skips reopening the archive. Otherwise the
        // entry is evicted and the file is verified again.
        if (fileInfo != null && fileInfo.checkFile(file)) {
            return true;
        }

        mZipFileInfo.remove(originalAbsolutePath);

        try {
            // Success is judged by whether ZipFile can open the archive. Entries are not read, and
            // any Throwable, including errors, counts as failure.
            ZipFile zipFile = new ZipFile(file);
            zipFile.close();
            fileInfo = new FileInfo(file);
            mZipFileInfo.put(originalAbsolutePath, fileInfo);
            return true;
        } catch (Throwable t) {
            Timber.e(t);
        }

        return false;
    }

    /**
     * Writes a minimal zip holding one empty entry named "LOG", and only when no layout file
     * exists yet. The result passes checkZipFileConsistency. IO failures are logged and leave
     * whatever was partly written.
     */
    public void createFakeLayout() {

        File layoutFile = getLayoutFile();
        if (!layoutFile.exists()) {
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(layoutFile))) {
                ZipEntry ze = new ZipEntry("LOG");
                zos.putNextEntry(ze);
                zos.closeEntry();
                zos.flush();
                zos.close();
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * The catalog entry and the item's row are removed on the calling thread. The remaining
     * database rows and all files are removed later on the default thread pool.
     */
    public void delete() {
        if (isDownloading()) {
            stopDownloading();
        }
        // Runs after any active download has been stopped, so the item leaves the catalog before
        // its data is deleted.
        ServiceLocator.getInstance().getMyLibraryCatalog().remove(this, false);
        MyLibraryItemDbAdapter.delete(this);
        // This work runs after delete returns, so the item's files and related rows may still
        // exist briefly after the call.
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("MyLibraryItem delete") {
            @Override
            public void run() {
                PageDbAdapter.delete(MyLibraryItem.this);
                ExpungeDbAdapter.delete(MyLibraryItem.this);
                MyLibraryStatsDbAdapter.deleteReported(MyLibraryItem.this.getIssueId());
                MyLibraryItem.this.cleanUpStorage();
                FileUtil.deleteDirectory(MyLibraryItem.this.getRootCacheDir());
                ServiceLocator.getInstance().getSearchDbAdapter().delete(MyLibraryItem.this);
                ServiceLocator.getInstance().getDownloadedArticlesRepository().delete(MyLibraryItem.this);
            }
        });
    }

    /**
     * Uses the item's own setting when present. Otherwise it checks whether this issue's cid is in
     * the app-wide list of cids with screenshots disabled.
     */
    public boolean disableScreenshot() {
        if (mDisableScreenshot == null) {
            return ServiceLocator.getInstance().getAppConfiguration().getFeatures().getScreenshotDisabledCids()
                    .contains(getCid());
        }
        return mDisableScreenshot != 0;
    }

    public boolean hasThumbnail() {
        return (getState() & STATE_HAS_THUMBNAIL) != 0;
    }

    public boolean hasLayout() {
        return (getState() & STATE_HAS_LAYOUT) != 0;
    }

    public boolean hasPages() {
        return (getState() & STATE_HAS_PAGES) != 0;
    }

    public boolean hasSmallPages() {
        return (getState() & STATE_HAS_SMALL_PAGES) != 0;
    }

    /**
     * Returns true whenever PDF is supported, regardless of the zooms bit.
     */
    public boolean hasZooms() {
        return PdfDocument.isPDFSupported() || (getState() & STATE_HAS_ZOOMS) != 0;
    }

    public boolean hasPdf() {
        return (getState() & STATE_HAS_PDF) != 0;
    }

    /**
     * Only ever sets READY; it never clears it. The in-memory state keeps the DOWNLOADING bit, but
     * the persisted copy has it masked out.
     */
    public void updateState() {
        // Ready when every required bit is set. For example, with PDF support a state containing
        // all of 2780 qualifies.
        if ((getState() & STATE_HAS_EVERYTHING) == STATE_HAS_EVERYTHING) {
            mState.getAndAccumulate(STATE_READY, (state, bit) -> state | bit);
        } else if ((getState() & STATE_HAS_EVERYTHING) == (STATE_HAS_EVERYTHING ^ (STATE_HAS_LAYOUT | STATE_HAS_INDEX)) && !getEnableSmart()) {
            mState.getAndAccumulate(STATE_READY, (state, bit) -> state | bit);
        } else if ((getState() & STATE_HAS_THUMBNAIL) == STATE_HAS_THUMBNAIL && isAdvice()) {
            mState.getAndAccumulate(STATE_READY, (state, bit) -> state | bit);
        }
        MyLibraryItemDbAdapter.updateState(mId, getState() & ~STATE_DOWNLOADING);
    }

    /**
     * Prefers the catalog newspaper's ISO language, and falls back to mLanguage when the newspaper
     * is missing or its code is empty.
     */
    public void updateLanguageIsoFromDb() {
        Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(getCid());
        mLanguageIso = newspaper != null && !Extensions.isNullOrEmpty(newspaper.getLanguageIso())
                ? newspaper.getLanguageIso() : mLanguage;
    }

    public void loadCommentsCount(List<Integer> pageNumbers) {
        int[] pn = new int[pageNumbers.size()];
        for (int i = 0; i < pageNumbers.size(); i++) {
            pn[i] = pageNumbers.get(i).intValue();
        }
        loadCommentsCount(pn);
    }

    /**
     * Blocks the calling thread on the metadata request. It returns false without a network
     * connection, without a loaded layout, without a usable service, when both comments and votes
     * are disabled, or on any parse error.
     */
    public boolean loadCommentsCount(int... pageNumbers) {
        if (!NetworkConnectionManager.isNetworkAvailable() || mLayout == null) {
            return false;
        }

        boolean commentsDisabled = isCommentsDisabled();
        boolean voteDisabled = isVoteDisabled();
        Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mServiceName);
        if (service == null || service.isOffline() || (commentsDisabled && voteDisabled)) {
            return false;
        }

        try {

            // blockingGet waits for the request to finish on this thread, so this method must not
            // run on the main thread.
            JsonElement layoutPages = IssueService.getPagesMetadata(service, getIssueId(), pageNumbers).blockingGet();

            if (layoutPages == null || !layoutPages.isJsonArray()) {
                return false;
            }
            JsonArray layoutArray = layoutPages.getAsJsonArray();
            for (int j = 0; j < layoutArray.size(); j++) {
                // Expects a JSON array of page objects, each with an "Articles" array whose
                // entries carry RegionId, ArticleId, Comments, LikeIt and HateIt.
                JsonArray pageArticles = layoutArray.get(j).getAsJsonObject().getAsJsonArray("Articles");
                for (int i = 0; i < pageArticles.size(); i++) {
                    // mLayout is read again for each article, so if it becomes null mid-parse the
                    // method stops with false. Articles already updated keep their new values.
                    if (mLayout == null) {
                        return false;
                    }

                    JsonObject article = pageArticles.get(i).getAsJsonObject();
                    Article art = getLayout().getArticle(article.getAsJsonPrimitive("RegionId").getAsString());
                    if (art != null) {
                        art.setLongArticleId(article.getAsJsonPrimitive("ArticleId").getAsString());
                        // When comments are disabled the count is forced to 0 rather than left at
                        // its previous value.
                        if (!commentsDisabled)
                            art.setCommentsCount(article.getAsJsonPrimitive("Comments").getAsInt());
                        else
                            art.setCommentsCount(0);

                        // Vote data is zeroed when voting is disabled, mirroring the comment
                        // handling above.
                        if (!voteDisabled)
                            art.updateVoteData(0, article.getAsJsonPrimitive("LikeIt").getAsInt(), article.getAsJsonPrimitive("HateIt").getAsInt());
                        else
                            art.updateVoteData(0, 0, 0);
                    }
                }
            }

        } catch (Throwable e) {
            // Missing keys or wrongly typed JSON land here. Updates made before the failure are
            // kept.
            Timber.e(e);
            return false;
        }
        return true;
    }

    public boolean isReady() {
        return !isAdvice() && ((getState() & STATE_READY) != 0);
    }

    public boolean hasSmartLayout() {
        return isSemiReady() && hasLayout();
    }

    public boolean isSemiReady() {
        // Advice items are never semi-ready. Otherwise READY or the semi-ready bit (64) is enough.
        return !isAdvice() && (isReady() || (getState() & STATE_SEMIREADY) == STATE_SEMIREADY);
    }

    /**
     * True when the gap between download and expiration is under 365 days. It is false if either
     * date is missing.
     */
    public boolean isLimitedPublication() {
        if (getDownloadDate() == null) {
            return false;
        }
        if (getExpirationDate() == null) {
            return false;
        }
        long downloadDate = getDownloadDate().getTime();
        long expirationDate = getExpirationDate().getTime();

        // The 1000L literal makes the multiplication long. 31,536,000 × 1000 = 31,536,000,000 ms,
        // which would exceed the int maximum of 2,147,483,647.
        return (expirationDate - downloadDate) < 365 * 24 * 60 * 60 * 1000L;
    }

    public boolean isAdvice() {
        return mIsAdvice;
    }

    public boolean isDownloading() {
        return (getState() & STATE_DOWNLOADING) != 0;
    }

    public boolean isUserPaused() {
        return (getState() & STATE_PAUSED) != 0;
    }

    public boolean isAutoPaused() {
        return (getState() & STATE_AUTO_PAUSED) != 0;
    }

    public boolean isPaused() {
        return isAutoPaused() || isUserPaused();
    }

    /**
     * A ready item always reports 100, whatever mProgress holds.
     */
    public int getProgress() {
        return isReady() ? 100 : mProgress.get();
    }

    public long getSentTime() {
        return mSentTime;
    }

    public boolean isOpened() {
        // Also true once an open date exists, even if the flag itself is false.
        return mIsOpened || (mIssueOpenDate != null);
    }

    /**
     * Persists the change and posts a library event only when the value changes, so repeated calls
     * cause no writes.
     */
    public void setIsOpened(boolean opened) {
        if (opened != mIsOpened) {
            mIsOpened = opened;
            MyLibraryItemDbAdapter.update(this);
            RxBus.getDefault().postEvent(new MyLibraryCatalog.MyLibraryEvent());
        }
    }

    public boolean isRightToLeft() {
        return mIsRightToLeft;
    }

    public static final String FOLDER = "issues";

    /**
     * Progress is shown for items that are not ready. The one exception is when the caller asks to
     * hide paused items and this item is paused, whether by the user or automatically.
     */
    public boolean needShowDownloadProgress(boolean isPausedCurrent) {
        return !isReady() && (!isPausedCurrent || !isPaused());
    }

    public boolean needShowNewLabel() {
        return isReady() && !isOpened() && !isAdvice() && !isPaused();
    }

    public void download(boolean forceDownload) {
        myLibraryItemDownloading.download(forceDownload);
    }

    public void downloadAdvertisementBags() {
        AdvertisementBagsDownloader.getInstance().downloadAdvertisementBag(this);
    }


    public void resumeDownloading() {
        resumeDownloading(true);
    }

    public void resumeDownloading(boolean userClicked) {
        myLibraryItemDownloading.resumeDownloading();
    }

    public void pauseDownloading() {
        pauseDownloading(true);
    }

    public void pauseDownloading(boolean userClicked) {
        myLibraryItemDownloading.pauseDownloading(userClicked);
    }

    public void stopDownloading() {
        myLibraryItemDownloading.stopDownloading();
    }

    public void addLicenseUrl(String url) {
        mLicenseUrls.add(url);
    }

    public List<String> getLicenseUrls() {
        return mLicenseUrls;
    }

    /**
     * Joins the URLs with newline separators and no trailing newline. An empty list gives "".
     */
    public String getLicenseUrlsString() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String url : mLicenseUrls) {
            if (first) {
                first = false;
            } else {
                builder.append('\n');
            }
            builder.append(url);
        }
        return builder.toString();
    }

    /**
     * Object.clone makes a shallow copy, so mState, mProgress, the license list, the zip cache and
     * the downloading helper are shared with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Prefers a "cache" folder inside the base directory. If there is no base directory, or the
     * folder cannot be created, it falls back to the shared cache location "issue/<issueId>".
     */
    public File getRootCacheDir() {
        File cacheDir = null;
        if (mBaseDir != null) {
            cacheDir = new File(mBaseDir, "cache");

            if (cacheDir.exists() || cacheDir.mkdirs()) {
                return cacheDir;
            }
        }

        cacheDir = DataStorageHelper.getCacheDir("issue/" + getIssueId());

        return cacheDir;
    }

    public File getCacheDir(String issuePrefix) {
        File cacheDir = new File(getRootCacheDir(), issuePrefix);
        cacheDir.mkdirs();

        return cacheDir;
    }

    /**
     * Name encodes the issue id, quality, dpi and size. For issue id abc, hq true, dpi 160, width
     * 300 and height 400, the name is ".abc_hq_pt_160_w300_h400.jpg". The leading dot makes it a
     * hidden file.
     */
    private File getCacheThumbnail(String subDir, boolean hq, int dpi, int width, int height) {
        StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder.append(".");
        fileNameBuilder.append(getIssueId());
        if (hq) {
            fileNameBuilder.append("_hq");
        }
        fileNameBuilder.append("_pt_").append(dpi);
        fileNameBuilder.append("_w").append(width);
        fileNameBuilder.append("_h").append(height);
        fileNameBuilder.append(".jpg");

        return new File(getCacheDir(subDir), fileNameBuilder.toString());
    }

    public File getCacheThumbnail(boolean hq, int dpi, int width, int height) {
        return getCacheThumbnail("thumbnail", hq, dpi, width, height);
    }

    public File getCacheThumbnailToc(boolean hq, int dpi, int width, int height) {
        return getCacheThumbnail("thumbnail_toc", hq, dpi, width, height);
    }

    /**
     * A set base directory wins and is created on request. Otherwise the directory is resolved
     * under the default data directory through makeDir.
     */
    public File getDataDir(boolean createDir) {
        File dataDir = null;
        if (mBaseDir != null) {
            dataDir = mBaseDir;
            if (createDir) {
                mBaseDir.mkdirs();
            }
            return dataDir;
        }

        return makeDir(DataStorageHelper.getDataDir(createDir), createDir);

    }


    /**
     * Uses <base>/<issueId> only if that folder already holds at least one non-empty regular file.
     * Otherwise it uses <base>/issues/<issueId>. For example, an empty <base>/abc resolves to
     * <base>/issues/abc, which is created when createDir is true.
     */
    public File makeDir(File baseDir, boolean createDir) {
        File dataDir;
        dataDir = new File(baseDir, getIssueId());
        if (dataDir.exists()) {
            File[] files = dataDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile() && file.length() > 0)
                        return dataDir;
                }
            }
        }

        dataDir = new File(baseDir, "/" + FOLDER + "/" + getIssueId());
        if (createDir) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    /**
     * getDataDir(true) creates the data directory as a side effect, even when the caller only
     * tests whether this file exists. The other file getters below behave the same way.
     */
    public File getThumbnailFile() {
        return new File(getDataDir(true), "thumbnail");
    }

    /**
     * Builds the URL through ThumbnailUrl, with base URL and parameters supplied lazily by the
     * provider.
     */
    public String getThumbnailUrls(int dpi) {
        return new ThumbnailUrl().create(new ThumbnailUrl.Provider() {
            @Override
            public String provideBaseUrl() {
                // Blocks the current thread on the client-config request. The base URL is null
                // when no service matches mServiceName.
                Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mServiceName);
                if (service != null) {
                    return ClientConfigService.getThumbnailUrl(service).blockingGet();
                } else {
                    return null;
                }
            }

            @NotNull
            @Override
            public ThumbnailUrl.Parameters provideParameters() {
                // Image size is the nearest supported size for the requested dpi, as resolved by
                // ImageSizeResolver.
                return new ThumbnailUrl.Parameters(
                        getCid(),
                        1,
                        null,
                        getIssueDateString(),
                        getIssueVersion(),
                        mExpungeVersion,
                        ImageSizeResolver.findNearestByWidth(dpi),
                        null,
                        null);
            }
        });
    }

    public String getIssueId() {
        return mIssueId;
    }

    public void setIssueId(String issueId) {
        mIssueId = issueId;
    }

    /**
     * Goes through getIssue, which builds the Issue once from the item's fields.
     */
    @Override
    public String getCid() {
        return getIssue().getCid();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Digits map to "#" and letters are upper-cased. For a simplified title starting with "7" the
     * result is "#". A null or empty title gives "".
     */
    public String getTitleFirstChar() {
        if (!TextUtils.isEmpty(getTitleSimplified())) {
            String firstChar = "" + getTitleSimplified().charAt(0);
            if (TextUtils.isDigitsOnly(firstChar)) {
                return "#";
            } else {
                return firstChar.toUpperCase();
            }
        } else {
            return "";
        }
    }

    /**
     * Computed once and cached. A later setTitle does not refresh the cached simplified title.
     */
    public String getTitleSimplified() {
        if (mTitleSimplied == null && !TextUtils.isEmpty(mTitle)) {
            mTitleSimplied = Newspaper.simplifyTitle(mTitle);
        }
        return mTitleSimplied;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getLanguageIso() {
        return mLanguageIso;
    }

    /**
     * Sums the lengths of the entries directly inside the data directory without recursing, and
     * creates the directory if it is missing.
     */
    public long getSize() {
        long folderSize = 0;
        File folder = getDataDir(true);
        if (folder != null) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {

                    long fileSize = file.length();
                    folderSize += fileSize;
                }
            }
        }

        return folderSize;
    }

    /**
     * Returns an empty string instead of a formatted zero.
     */
    public String getSizeFormatted() {
        long bytes = getSize();
        return bytes == 0 ? "" : FileUtil.formatBytes(bytes);
    }

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        mExpirationDate = expirationDate;
    }

    public Date getDownloadDate() {
        return mDownloadDate;
    }

    public void updateDownloadedDate() {
        mDownloadDate = new Date();
        MyLibraryItemDbAdapter.updateDownloadDate(this);
    }

    public Integer getDisableScreenshot() {
        return mDisableScreenshot;
    }

    public void setDisableScreenshot(Integer disableScreenshot) {
        this.mDisableScreenshot = disableScreenshot;
    }

    /**
     * Keeps progress monotonic unless notifyOnNotReady is set. Once the item is ready, the first
     * call also stamps and persists the download date.
     */
    public void updateDownloadProgress(int progress, boolean notifyOnNotReady) {
        if (isReady()) {
            progress = 100;
        }

        // Example: with stored progress 40, a call with 30 and false is ignored, while a call with
        // 30 and true lowers it to 30 and notifies the listener.
        if (progress > mProgress.get() || notifyOnNotReady) {
            mProgress.set(progress);
            if (mOnDownloadProgressListener != null) {
                mOnDownloadProgressListener.onDownloadProgress(mProgress.get());
            }
        }

        // Runs only while mDownloadDate is null, so the date is recorded once.
        if (isReady() && mDownloadDate == null) {
            mDownloadDate = new Date();
            MyLibraryItemDbAdapter.updateDownloadDate(this);
        }

    }

    public MyLibraryItem setOnDownloadProgressListener(OnDownloadProgressListener listener) {
        mOnDownloadProgressListener = listener;
        return this;
    }

    public void removeOnDownloadProgressListener() {
        mOnDownloadProgressListener = null;
    }

    /**
     * The in-memory page changes immediately. The database write, and the stats row for moving
     * past page 1 of a never-opened issue, happen later on the thread pool.
     */
    public void setCurrentPageNumber(int pageNumber, boolean updateMyLibrary) {
        mCurrentPageNumber = pageNumber;

        if (updateMyLibrary) {
            ThreadPool.getDefault()
                    .execute(new ThreadPool.TagedRunnable("MyLibraryItem setCurrentPageNumber") {
                        @Override
                        public void run() {
                            MyLibraryItemDbAdapter.updateCurrentPage(mId, pageNumber);

                            // The condition is evaluated on the worker thread, so it sees
                            // mIssueOpenDate as it is when the task runs.
                            if (pageNumber > 1 && mIssueOpenDate == null) {
                                MyLibraryStatsDbAdapter.insert(MyLibraryItem.this.getIssueId(), new Date());
                            }
                        }
                    });
        }
    }

    public void setCurrentPageNumber(int pageNumber) {
        setCurrentPageNumber(pageNumber, true);
    }

    public int getCurrentPageNumber() {
        return mCurrentPageNumber;
    }

    public Date getIssueOpenDate() {
        return mIssueOpenDate;
    }

    public boolean isAllowMobileInternetDownload() {
        return mIsAllowMobileInternetDownload;
    }

    public void setAllowMobileInternetDownload(boolean isAllowMobileInternetDownload) {
        this.mIsAllowMobileInternetDownload = isAllowMobileInternetDownload;
    }

    public int getPagesCount() {
        return mPagesCount;
    }

    public int getSoundDisabled() {
        return mSoundDisabled;
    }

    public void setSoundDisabled(int soundDisabled) {
        mSoundDisabled = soundDisabled;
    }

    protected int mPagesCount;


    /**
     * Needs online mode, radio enabled in settings, smart layout, a supported language (1), a
     * positive layout version and sound not disabled.
     */
    @Override
    public boolean isRadioSupported() {
        boolean radioSupported = !ServiceLocator.getInstance().getAppConfiguration().getAppMode().isOfflineMode() && ServiceLocator.getInstance().getAppConfiguration().getSettingsOptions().isRadioSupport() && getEnableSmart() &&
                getIsLanguageSupported() == 1 && getLayoutVersion() > 0 && getSoundDisabled() == 0;
        Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mServiceName);
        // A local TTS engine removes the need for a reachable, online service. The service check
        // is reached only when the local engine is not used.
        return radioSupported && (ServiceLocator.getInstance().getUserSettings().isLocalTTsEngine() || (ServiceLocator.getInstance().getServiceReachability().isReachable(service) && !service.isOffline()));
    }

    public int getIsLanguageSupported() {
        return mIsLanguageSupported;
    }

    @Override
    public boolean getEnableSmart() {
        return mEnableSmart;
    }

    public String getAdditionalRawData() {
        return mAdditionalRawData;
    }

    public void setAdditionalRawData(String additionalRawData) {
        mAdditionalRawData = additionalRawData;
    }

    public int getLayoutVersion() {
        return mLayoutVersion;
    }

    /**
     * True whenever the cid differs from the parent cid, including when no parent cid is set.
     */
    public boolean isSupplement() {
        return !getCid().equals(getParentCid());
    }

    /**
     * True when no parent cid is set or it equals this issue's cid.
     */
    public boolean isMainTitle() {
        return mParentCid == null || getCid().equals(mParentCid);
    }

    public String getParentCid() {
        return mParentCid;
    }

    public String getParentName() {
        return mParentName;
    }

    @Override
    public String getExpungeVersion() {
        return mExpungeVersion;
    }

    @Override
    public String getSchedule() {
        return mSchedule;
    }

    public void setSchedule(String schedule) {
        mSchedule = schedule;
    }

    public String getSupplementName() {
        return mSupplementName;
    }

    public String getCertificateString() {
        return mCertificateString;
    }

    public void setDownloadDate(Date date) {
        mDownloadDate = date;
    }

    /**
     * Clears every flag, including READY and the download and pause bits, and persists 0.
     */
    public void resetState() {
        mState.set(0);
        MyLibraryItemDbAdapter.updateState(mId, getState());
    }

    /**
     * Stores the caller's list itself rather than a copy. Synchronizing on the item guards only
     * the field swap, not later use of the list.
     */
    public synchronized void setRangeList(List<PageRange> rangeList) {
        this.mRangeList = rangeList;
    }

    public synchronized List<PageRange> getRangeList() {
        return this.mRangeList;
    }

    @Override
    public String getServiceName() {
        return mServiceName;
    }

    public int getState() {
        return mState.get();
    }

    public File getBaseDir() {
        return mBaseDir;
    }

    public void setBaseDir(File baseDir) {
        mBaseDir = baseDir;
    }

    /**
     * Resets to null first, so any failure leaves the item on the default data directory. The
     * selected directory is used only with at least 100 MB free and a resulting folder that is
     * readable and writable.
     */
    public void setCurrentBaseDir() {
        setBaseDir(null);
        File baseDir = ServiceLocator.getInstance().getUserSettings().getSelectedDir();
        if (baseDir != null) {
            baseDir.mkdirs();
            long availableSpace = DataStorageHelper.getAvailableSpaceBytes(baseDir);
            if (availableSpace >= 104857600L) { // 100 MB
                File finalDir = makeDir(baseDir, true);
                if (finalDir.exists() && finalDir.canRead() && finalDir.canWrite()) {
                    setBaseDir(finalDir);
                }
            }
        }
    }

    public File getLayoutFile() {
        return new File(getDataDir(true), "layout");
    }

    public File getPagesFile() {
        return new File(getDataDir(true), "pages");
    }

    public File getSmallPagesFile() {
        return new File(getDataDir(true), "small_pages");
    }

    public File getZoomsFile() {
        return new File(getDataDir(true), "zooms");
    }

    public File getPdfFile() {
        return new File(getDataDir(true), "pdf");
    }

    /**
     * With no base directory, getDataDir(false) resolves the path without creating anything, so a
     * missing folder is simply skipped.
     */
    public void cleanUpStorage() {
        File dataDir = getDataDir(false);
        if (dataDir != null && dataDir.exists()) {
            FileUtil.deleteDirectory(dataDir);
        }
    }

    /**
     * Deletes each file in the data directory whose name begins with "pdf_", and logs whether each
     * deletion succeeded.
     */
    public void clearRangePdfFiles() {
        File dataDir = getDataDir(true);
        if (dataDir.exists()) {
            for (File file : dataDir.listFiles(MyLibraryItem::acceptPdfRangeFile)) {
                String title = getTitle();
                String name = file.getName();
                boolean deleted = file.delete();
                Timber.tag("MyLibraryItem").d("delete pdf range for issue: " + title
                        + " ; file name: " + name + " ; deleted: " + deleted);
            }
        }
    }

    /**
     * The counter changes only through addLayoutOwner and removeLayoutOwner. Nothing here acts on
     * its value.
     */
    public void addLayoutOwner() {
        mLayoutOwnersCount++;
    }

    public void removeLayoutOwner() {
        mLayoutOwnersCount--;
    }

    public int getLayoutOwnersCount() {
        return mLayoutOwnersCount;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public IssueLayout getLayout() {
        return mLayout;
    }

    public void setLayout(IssueLayout layout) {
        this.mLayout = layout;
    }

    /**
     * Built once from the issue id, title, ISO language and layout version current at first use.
     * Later field changes are not reflected unless setIssue replaces it.
     */
    public Issue getIssue() {
        if (mIssue == null) {
            mIssue = new Issue(mIssueId, mTitle, mLanguageIso, mLayoutVersion);
        }

        return mIssue;
    }

    @Override
    public Date getIssueDate() {
        return getIssue().getDate();
    }

    public String getIssueDateString() {
        return getIssue().getDateString();
    }

    public String getIssueDateString(String format, Locale locale) {
        return getIssue().getDateString(format, locale);
    }

    public void setIssue(Issue issue) {
        mIssue = issue;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Parses the two characters at indexes 18 and 19 of the issue id. Shorter ids throw
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    @Override
    public int getIssueVersion() {
        return Integer.parseInt(mIssueId.substring(18, 20));
    }

    @Override
    public String getPreviewUrl() {
        return null;
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    @Override
    public boolean isSponsored() {
        return false;
    }

    @Override
    public int getPreviewWidth() {
        return mWidth;
    }

    @Override
    public int getPreviewHeight() {
        return mHeight;
    }

    public boolean isSample() {
        return isSample;
    }

    @Override
    public boolean isFree() {
        return mIsFree;
    }

    public void setIsFree(boolean isFree) {
        mIsFree = isFree;
    }

    public boolean isBookmarksRestricted() {
        return mBookmarksRestricted;
    }

    public void setSample(boolean isSample) {
        this.isSample = isSample;
    }

    public AdvertisementPlasticBag getAdvertisementPlasticBag() {
        return mAdvertisementPlasticBag;
    }

    public void attachAdvertisementPlasticBag(AdvertisementPlasticBag plasticBag) {
        mAdvertisementPlasticBag = plasticBag;
    }

    public File getIndexFile() {
        return new File(getDataDir(true), "index");
    }

    public File getAdvertisementAdviceBag() {
        return new File(getDataDir(true), "advertisement_advice_bag");
    }

    public File getAdvertisementBag() {
        return new File(getDataDir(true), "advertisement_bag");
    }

    public File getAdvertisementNewstandAdviceBag() {
        return new File(getDataDir(true), "advertisement_newstand_advice_bag");
    }

    public File getAdvertisementNewstandBag() {
        return new File(getDataDir(true), "advertisement_newstand_bag");
    }

    public File getAdvertisementNewstandUnreadBag() {
        return new File(getDataDir(true), "advertisement_newstand_unread_bag");
    }

    public File getAdvertisementUnreadBag() {
        return new File(getDataDir(true), "advertisement_unread_bag");
    }

    /**
     * Returns the newsstand bag only when it is requested, the attached bag is marked as a custom
     * newsstand bag, and the newsstand file exists. Otherwise it returns the regular bag file.
     */
    public File getAdvertisementBag(boolean isCustomNewstandBag) {
        if (isCustomNewstandBag && mAdvertisementPlasticBag != null && mAdvertisementPlasticBag.isCustomNewstandBag()) {
            File newstandBag = getAdvertisementNewstandBag();
            if (newstandBag.exists()) {
                return newstandBag;
            }
        }

        return getAdvertisementBag();
    }

    public File getWhiteMastHeadFile() {
        return new File(getDataDir(true), "white-masthead");
    }

    public File getColorMastHeadFile() {
        return new File(getDataDir(true), "color-masthead");
    }

    public boolean isFacebookDisabled() {
        return mFacebookDisabled;
    }

    public boolean isTwitterDisabled() {
        return mTwitterDisabled;
    }

    public boolean isOneNoteDisabled() {
        return mOneNoteSharingDisabled;
    }

    public boolean isDiggitDisabled() {
        return mDiggitDisabled;
    }

    public boolean isDeliciousDisabled() {
        return mDeliciousDisabled;
    }

    public boolean isEvernoteDisabled() {
        return mEvernoteDisabled;
    }

    public boolean isLivejournalDisabled() {
        return mLivejournalDisabled;
    }

    public boolean isWordpressDisabled() {
        return mWordpressDisabled;
    }

    public boolean isInstapaperDisabled() {
        return mInstapaperDisabled;
    }

    public boolean isSmartFlowDisabled() {
        return mSmartFlowDisabled;
    }

    public boolean isVirtual() {
        return mIsVirtual;
    }

    public void setVirtual(boolean isVirtual) {
        mIsVirtual = isVirtual;
    }

    public Long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(Long messageId) {
        mMessageId = messageId;
    }

    public long getMessageDate() {
        return mMessageDate;
    }

    public boolean isPagePrintingDisabled() {
        return mPagePrintingDisabled;
    }


    public boolean isTranslationDisabled() {
        return mTranslationDisabled;
    }

    public boolean isTranslationDisabledByPublisher() {
        return mTranslationDisabledByPublisher;
    }

    public boolean isCommentsDisabled() {
        return mCommentsDisabled;
    }

    public boolean isVoteDisabled() {
        return mVoteDisabled;
    }

    public boolean isArticlePrintingDisabled() {
        return mArticlePrintingDisabled;
    }

    public boolean isCopyArticleDisabled() {
        return mCopyArticleDisabled;
    }

    public boolean isArticleEmailSharingDisabled() {
        return mArticleEmailSharingDisabled;
    }

    public boolean isPreventCleanup() {
        return mPreventCleanUp;
    }

    public void setPreventCleanup(boolean preventCleanUp) {
        mPreventCleanUp = preventCleanUp;
    }

    /**
     * Returns the given article when it is non-null. Otherwise it returns the first article of the
     * nearest page with articles, searching forward first and then backward. Example: with
     * pageNumber 3 and pages 3 to 5 empty, the first article of page 2 is returned. It returns
     * null if no page has any.
     */
    public Article findNonEmptyArticle(Article article, int pageNumber) {
        if (article != null) return article;

        IssueLayout issueLayout = getLayout();
        if (issueLayout != null) {
            // Forward scan from the requested page to the last page counted when the layout was
            // loaded.
            for (int i = pageNumber; i <= getPagesCount(); i++) {
                List<Article> articles = issueLayout.getPage(i).getArticles();
                if (articles != null && !articles.isEmpty()) {
                    return articles.get(0);
                }
            }

            // Backward scan down to page 1, reached only when no later page has articles.
            for (int i = pageNumber; i >= 1; i--) {
                List<Article> articles = issueLayout.getPage(i).getArticles();
                if (articles != null && !articles.isEmpty()) {
                    return articles.get(0);
                }
            }
        }

        return article;
    }

    public void setSupplementName(String supplementName) {
        mSupplementName = supplementName;
    }

    public boolean isTracked() {
        return mIsTracked;
    }

    /**
     * Persists only on an actual change.
     */
    public void setTracked(boolean tracked) {
        if (mIsTracked != tracked) {
            mIsTracked = tracked;
            MyLibraryItemDbAdapter.update(this);
        }
    }

    public void setParentCid(String parentCid) {
        mParentCid = parentCid;
    }

    public void setParentName(String parentName) {
        mParentName = parentName;
    }

    public Newspaper.NewspaperType getType() {
        return mType;
    }

    public void setType(Newspaper.NewspaperType type) {
        mType = type;
    }

    public boolean textSearchReady() {
        return (getState() & STATE_TEXT_SEARCH_READY) != 0;
    }

    @Override
    public String toString() {
        return getTitle() + " (" + getIssueId() + ")";
    }

    /**
     * Stops any download, deletes the layout file and clears READY and HAS_LAYOUT in memory, then
     * forces a new download unless the item is paused. The cleared bits are not persisted here.
     */
    public void licenseUpdate() {
        if (isDownloading()) {
            stopDownloading();
        }
        getLayoutFile().delete();
        mState.set(getState() & ~(STATE_READY | STATE_HAS_LAYOUT));
        if (!isPaused()) {
            download(true);
        }
    }

    /**
     * Turns off both the rich notification and the auto-delivery-paused notice for this item.
     */
    public void manualDownload() {
        mShowRichNotification = false;
        mNeedToShowAutoDeliveryPaused = false;
    }

    public boolean isShowRichNotification() {
        return mShowRichNotification;
    }

    /**
     * Sets both notification flags to the same value, undoing manualDownload when passed true.
     */
    public void setShowRichNotification(boolean showRichNotification) {
        mShowRichNotification = showRichNotification;
        mNeedToShowAutoDeliveryPaused = showRichNotification;
    }

    public void setSharingDisabled(boolean disabled) {
        mSharingDisabled = disabled;
    }

    public boolean isSharingDisabled() {
        return mSharingDisabled;
    }

    public String getDeviceId() {
        return ServiceLocator.getInstance().getGeneralInfo().getDeviceId();
    }

    public int getClientNumber() {
        return ServiceLocator.getInstance().getGeneralInfo().getClientNumber();
    }
}
