/*
 * Builds and caches what a page slider needs for one library item: pages paired into spreads,
 * pages grouped into sections, and thumbnail bitmaps for each page. build() sets up an item in
 * this order: it swaps the PDF controller, maps sections to pages, records PDF pages already
 * loaded, opens a page-image zip in the background, and starts rendering high-quality thumbnails
 * from the PDF on one shared worker thread. loadImageObservable serves thumbnails through a small
 * LRU cache keyed by Page, marking placeholder and tinted entries. Entries are evicted when a PDF
 * page becomes loaded or a zip archive appears, so they get reloaded. The hash sets and the image
 * cache are locked on themselves because loading and generation run off the main thread, and
 * clear() ends the controller's use.
 */
package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.di.ServiceLocator;
import timber.log.Timber;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.view.ViewUtils;

import ep.odyssey.PdfDocument;
import app.text.StringHelpers;

import pdfdownload.PdfDocumentController;


import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

class PageSliderController {
    /**
     * Static, so every controller instance shares this scheduler and PDF thumbnail rendering runs
     * one page at a time across all of them.
     */
    private static final Scheduler mPool;
    /**
     * Pixel height at which thumbnails are rendered from the PDF, read from resources when the
     * instance is created; the ServiceLocator context must already be available.
     */
    private final int imageHeight = ServiceLocator.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
    private final CompositeDisposable mLoadPagesFileSubscription = new CompositeDisposable();
    private PdfDocumentController mPdfDocumentController;
    private boolean mIsShowing;
    private boolean mDestroyInvoked;
    /**
     * Zip archive of page images opened by loadPagesFile; this controller closes it when it is
     * replaced and in clear().
     */
    private ZipFile mPagesFile;

    private MyLibraryItem mItem;
    private List<PageSliderPages> mPageItems;
    private List<PageSliderSection> mSectionItems;

    private Page currentPage;
    /**
     * Maps a section index to the consecutive pages belonging to that section, as produced by
     * buildSectionHash.
     */
    private HashMap<Integer, List<Page>> mSectionHash;
    /**
     * LruCache without an overridden sizeOf counts entries, so at most 20 page bitmaps are kept.
     */
    private final LruCache<Page, BitmapCache> mImagesCache = new LruCache<>(20);

    /**
     * Page numbers whose high-quality thumbnail file was rendered from the PDF; generatePdf skips
     * these pages.
     */
    private final HashSet<Integer> mPdfGeneratedHash = new HashSet<>();
    /**
     * Page numbers already seen as loaded in the PDF controller; a number added here for the first
     * time evicts that page's cached bitmap so it is reloaded.
     */
    private final HashSet<Integer> mDownloadedHash = new HashSet<>();

    private final CompositeDisposable mGeneratePdfSubscription = new CompositeDisposable();

    static {
        // Core and maximum size are both 1 and the deque is unbounded, so extra tasks queue
        // instead of being rejected; the keep-alive only affects threads above the core size.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1,
                1,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new ThreadPool.DefaultThreadFactory("PageSliderController")
        );

        // limit worker thread count only to 1
        mPool = Schedulers.from(executor);
    }

    public PageSliderController() {
        mPageItems = new ArrayList<>();
        mSectionItems = new ArrayList<>();
        mSectionHash = new HashMap<>();
    }

    /**
     * Pairs pages into spreads. Page 1 always stands alone, and any other page takes its next page
     * as partner, with the partner then skipped. With five pages this gives [1], [2,3], [4,5],
     * provided getNextPage returns the following page.
     */
    private void buildPages() {
        mPageItems = new ArrayList<>();

        List<Page> pages = getMyLibraryItem().getLayout().getPages(true);
        for (int i=0; i<pages.size(); i++) {
            Page page = pages.get(i);
            Page pageNext = null;

            if (page.getNumber() != 1) {
                pageNext = page.getNextPage();
            }

            // In a right-to-left item whose last page has the page-count number and that number is
            // even, the last page stands alone rather than being paired.
            if (getMyLibraryItem().isRightToLeft() && page.getNumber() == pages.size() && page.getNumber() % 2 == 0) {
                pageNext = null;
            }

            PageSliderPages p = new PageSliderPages();
            p.page = page;
            p.pageNext = pageNext;
            mPageItems.add(p);

            // take into account pair page
            if (pageNext != null) {
                // The partner page is already part of this spread, so it must not start a spread
                // of its own.
                i++;
            }
        }
    }

    /**
     * Walks the sections in order and gives each one the run of leading pages that belong to it,
     * taking them off a copy of the page list. Pages are expected in section order. The first page
     * that does not match ends the current section's run, so a section whose first remaining page
     * does not match gets an empty list. Each step checks isDestroyed so clear() can stop it
     * early, which leaves a partial map.
     */
    private HashMap<Integer, List<Page>> buildSectionHash() {
        HashMap<Integer, List<Page>> sectionHash = new HashMap<>();
        if (!isDestroyed()) {
            List<Page> sections = this.mItem.getLayout().getSections();
            // Copied because pages are removed from it while being assigned.
            List<Page> pages = new ArrayList<>(this.mItem.getLayout().getPages(true));

            for (int i=0; i<sections.size() && !isDestroyed(); i++) {
                Page section = sections.get(i);

                sectionHash.put(i, new ArrayList<>());
                while (pages.size() > 0 && !isDestroyed()) {
                    if (pages.get(0).isSameSection(section)) {
                        sectionHash.get(i).add(pages.remove(0));
                    } else {
                        break;
                    }
                }
            }
        }

        return sectionHash;
    }

    /**
     * Uses getPageListRange, which reads mSectionHash, so build() must build the section map
     * before calling this.
     */
    private void buildSections() {
        mSectionItems = new ArrayList<>();
        for (Page section : getMyLibraryItem().getLayout().getSections()) {
            mSectionItems.add(new PageSliderSection(section, getPageListRange(section)));
        }
    }

    /**
     * Single that makes sure a high-quality cached thumbnail file exists for the page. It renders
     * the file from the PDF only when the file is empty and that PDF page is loaded. There is no
     * subscribeOn here, so it runs on the thread that subscribes to it, which is mPool inside
     * generatePdf.
     */
    private Single<Page> generatePage(Page page, PdfDocumentController pdfDocumentController) {
        return Single.create(new SingleOnSubscribe<Page>() {
            @Override
            public void subscribe(SingleEmitter<Page> emitter) throws Exception {
                File pageImage = null;

                try {
                    pageImage = page.getLayout().getMyLibraryItem().getCacheThumbnail(true, page.getNumber(), 0, imageHeight);
                    if (!emitter.isDisposed()) {

                        // File.length() is also 0 when the file does not exist, so a missing or
                        // empty file both lead to rendering.
                        if (pageImage.length() == 0) {
                            MyLibraryItem mli = page.getLayout().getMyLibraryItem();

                            if (pdfDocumentController.isPageLoaded(page.getNumber())) {
                                PdfDocument pdfDocument = pdfDocumentController.getDocument(page.getNumber());
                                if (pdfDocument == null) {
                                    return;
                                }

                                PageBitmapLoader.ThumbnailParams thumbParams = new PageBitmapLoader.ThumbnailParams();
                                thumbParams.useHighQualityScale = true;
                                thumbParams.pdfDocument = pdfDocument;
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                thumbParams.options = options;

                                if (emitter.isDisposed()) {
                                    return;
                                }

                                PageBitmapLoader.loadThumbnailBitmap(pageImage, mli, page.getNumber(), null, 0, imageHeight, thumbParams);
                                // If the first render leaves the file empty, there is one retry
                                // after about three seconds, and it is abandoned if the
                                // subscription is disposed during the wait.
                                if (pageImage.length() == 0) {
                                    // wait for 3 seconds
                                    if (waitDelay(emitter, 3 * 1000)) {
                                        PageBitmapLoader.loadThumbnailBitmap(pageImage, mli, page.getNumber(), null, 0, imageHeight, thumbParams);
                                    } else {
                                        return;
                                    }
                                }

                                // delete the other cached thumbnail if generated
                                if (pageImage.length() > 0) {
                                    File smallPageImage = mli.getCacheThumbnail(false, page.getNumber(), 0, imageHeight);
                                    if (smallPageImage != null && smallPageImage.exists()) {
                                        smallPageImage.delete();
                                    }
                                }
                            }
                        }
                    } else {
                        return;
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                } finally {
                    // The early returns inside try still pass through here, so the subscriber
                    // receives the page even when nothing was rendered. Only a non-empty file
                    // marks the page as generated.
                    if (!emitter.isDisposed()) {
                        if (pageImage != null && pageImage.length() > 0) {
                            synchronized (mPdfGeneratedHash) {
                                mPdfGeneratedHash.add(page.getNumber());
                            }
                        }

                        emitter.onSuccess(page);
                    }
                }
            }

            // Counts down one millisecond per sleep, so 3000 means at least about three seconds,
            // and it checks disposal every step so it can stop early. Returns false if interrupted
            // or disposed.
            private boolean waitDelay(SingleEmitter<Page> emit, long time) {
                try {
                    while (time > 0 && !emit.isDisposed()) {
                        Thread.sleep(1);
                        time--;
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                    return false;
                }

                return !emit.isDisposed();
            }
        });
    }

    /**
     * Cancels pending generation, then gathers every page whose PDF data is loaded. Pages new to
     * mDownloadedHash have their cached bitmaps evicted, and the pages not yet in
     * mPdfGeneratedHash are queued for rendering. For example, with pages 2 and 3 loaded, page 2
     * already generated and page 3 new, page 3's bitmap is evicted and only page 3 is rendered.
     */
    private void generatePdf() {
        mGeneratePdfSubscription.clear();

        try {
            if (!isDestroyed()
                    && mItem != null
                    && mItem.getLayout() != null
                    && getPdfDocumentController() != null) {

                int count = mItem.getPagesCount();

                synchronized (mPdfGeneratedHash) {
                    // update image cache if needed
                    List<Page> pages = new ArrayList<>();
                    // Page numbers run from 1 to the page count, inclusive.
                    for (int i = 1; i <= count; i++) {
                        if (getPdfDocumentController().isPageLoaded(i)) {
                            Page page = mItem.getLayout().getPage(i);
                            if (page != null) {
                                pages.add(page);
                            }
                        }
                    }

                    // find pages that are missing in the downloaded set and add them
                    if (!pages.isEmpty()) {
                        synchronized (mDownloadedHash) {
                            List<Page> missedInCache = new ArrayList<>();

                            for (Page page : pages) {
                                if (!mDownloadedHash.contains(page.getNumber())) {
                                    mDownloadedHash.add(page.getNumber());
                                    missedInCache.add(page);
                                }
                            }

                            // remove newly downloaded pages from the image cache
                            removePageFromCache(missedInCache);
                        }
                    }

                    // Re-entering the monitor already held is allowed in Java, so this nested lock
                    // does not block.
                    synchronized (mPdfGeneratedHash) {
                        // remove all previously generated pages
                        for (int i = 0; i < pages.size(); ) {
                            if (mPdfGeneratedHash.contains(pages.get(i).getNumber())) {
                                pages.remove(i);
                            } else {
                                i++;
                            }
                        }

                        // generate thumbnails from pdf on the single worker thread
                        if (!pages.isEmpty()) {
                            // delay shifts each emission by one second on mPool, and flatMapSingle
                            // subscribes generatePage on that emitting thread. Because mPool has a
                            // single thread, pages render one after another. Results are ignored
                            // and errors are logged.
                            mGeneratePdfSubscription.add(Observable.fromIterable(pages)
                                    .delay(1, TimeUnit.SECONDS, mPool)
                                    .flatMapSingle(page -> generatePage(page, mPdfDocumentController))
                                    .subscribeOn(mPool)
                                    .subscribe(page -> {
                                    }, Timber::e));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Linear search over all sections; returns null when the page or map is null or the page is in
     * no section.
     */
    private static List<Page> getPageList(HashMap<Integer, List<Page>> sectionHash, Page page) {
        if (page == null || sectionHash == null) {
            return null;
        }

        for (List<Page> pages : sectionHash.values()) {
            if (pages.contains(page)) {
                return pages;
            }
        }

        return null;
    }

    private HashMap<Integer, List<Page>> getSectionHash() {
        return mSectionHash;
    }

    private boolean isDestroyed() {
        return mDestroyInvoked;
    }

    /**
     * Order matters. mItem is set before the section map is built, the map is built before
     * buildSections reads it, and mDownloadedHash is filled before generatePdf so that pages
     * already loaded at build time are not treated as newly downloaded. The previous PDF
     * controller is released only after the new one has replaced the field.
     */
    public void build(MyLibraryItem serviceItem) {
        mLoadPagesFileSubscription.clear();
        mGeneratePdfSubscription.clear();

        this.mItem = serviceItem;

        PdfDocumentController pdfController = mPdfDocumentController;
        mPdfDocumentController = null;
        if (PdfDocument.isPDFSupported() && serviceItem.hasPdf()) {
            mPdfDocumentController = new PdfDocumentController(serviceItem, false);
        }

        if (pdfController != null) {
            pdfController.release();
        }

        mSectionHash = buildSectionHash();

        if (mPdfDocumentController != null) {
            for (int i = 1; i <= mItem.getPagesCount(); i++) {
                if (mPdfDocumentController.isPageLoaded(i)) {
                    synchronized (mDownloadedHash) {
                        mDownloadedHash.add(i);
                    }
                }
            }
        }

        mLoadPagesFileSubscription.add(loadPagesFile());
        generatePdf();
        buildPages();
        buildSections();
    }

    /**
     * Sets the destroyed flag, stops background work, and closes the zip and the PDF controller;
     * build() does not reset the flag.
     */
    public void clear() {
        mDestroyInvoked = true;
        mGeneratePdfSubscription.clear();
        mLoadPagesFileSubscription.clear();

        FileUtil.closeStream(mPagesFile);
        mPagesFile = null;

        PdfDocumentController pdfController = mPdfDocumentController;
        if (pdfController != null) {
            pdfController.release();
        }
        mPdfDocumentController = null;
    }

    /**
     * Re-attempts opening a pages archive only when none is open yet, for example after thumbnail
     * archives finish downloading.
     */
    public void downloadedThumbnails() {
        // check if downloaded pages file appeared
        if (mItem != null && mPagesFile == null) {
            mLoadPagesFileSubscription.clear();
            mLoadPagesFileSubscription.add(loadPagesFile());
        }
    }

    /**
     * Returns the cached entry without loading anything. A tinted real thumbnail is evicted once
     * its PDF page is loaded, so the caller gets null and can reload it.
     */
    public BitmapCache getBitmapCache(Page page) {
        synchronized (mImagesCache) {
            BitmapCache bitmapCache = mImagesCache.get(page);

            // if page is already loaded drop the tinted thumbnail
            if (bitmapCache != null && !bitmapCache.dummy && bitmapCache.tint) {
                if (getPdfDocumentController() != null && getPdfDocumentController().isPageLoaded(page.getNumber())) {
                    mImagesCache.remove(page);
                }
            }

            return mImagesCache.get(page);
        }
    }

    /**
     * Lazily resolved from the item's stored page number; it stays null while no item or layout is
     * set.
     */
    public Page getCurrentPage() {
        if (currentPage == null && getMyLibraryItem() != null && getMyLibraryItem().getLayout() != null) {
            currentPage = getMyLibraryItem().getLayout().getPage(getMyLibraryItem().getCurrentPageNumber());
        }
        return currentPage;
    }

    public MyLibraryItem getMyLibraryItem() {
        return mItem;
    }

    /**
     * Returns the lowest and highest page numbers of the page's section, or a single number when
     * both ends match, such as for a one-page section. Returns null when the page belongs to no
     * section or the section is empty.
     */
    public int[] getPageListRange(Page page) {
        List<Page> pages = getPageList(getSectionHash(), page);

        if (pages == null || pages.isEmpty()) {
            return null;
        }

        // The first page and the page taken from the end of the list are ordered with min and max,
        // so the result does not depend on list direction.
        int firstNum = pages.get(0).getNumber();
        int lastNum = firstNum;
        if (pages.size() > 1) {
            lastNum = ((Page) StringHelpers.getListItemFromEnd(1, pages)).getNumber();
        }

        int min = Math.min(firstNum, lastNum);
        int max = Math.max(firstNum, lastNum);

        if (min == max) {
            return new int[]{min};
        } else {
            return new int[]{min, max};
        }
    }

    public List<PageSliderPages> getPages() {
        return mPageItems;
    }

    public PdfDocumentController getPdfDocumentController() {
        return mPdfDocumentController;
    }

    /**
     * Returns the first section whose containsPage matches, or null.
     */
    public PageSliderSection getSectionItemByPage(Page page) {
        if (page == null) {
            return null;
        }

        for (PageSliderSection item : getSections()) {
            if (item.containsPage(page)) {
                return item;
            }
        }
        return null;
    }

    public List<PageSliderSection> getSections() {
        return mSectionItems;
    }

    public ZipFile getZipFile() {
        return mPagesFile;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Serves a page thumbnail. A live cached bitmap is returned at once. Otherwise, on the io
     * scheduler, it decodes the high-quality cached file, falls back to loadThumbnailBitmap with
     * the other cached file and the zip archive, and finally draws a white placeholder. Non-null
     * results are cached.
     */
    public Single<BitmapCache> loadImageObservable(Page page, int height) {
        // it's possible that value is already loaded
        // check if that's the case
        synchronized (mImagesCache) {
            BitmapCache bitmapCache = mImagesCache.get(page);

            if (bitmapCache != null) {

                // bitmap could be recycled, check for that first
                if (bitmapCache.bitmap != null && !bitmapCache.bitmap.isRecycled()) {

                    // value is already set. if page is already loaded update tint
                    if (bitmapCache.tint && !bitmapCache.dummy) {
                        // Updates the cached entry in place, so every holder of this BitmapCache
                        // sees the cleared tint.
                        if (getPdfDocumentController() != null && getPdfDocumentController().isPageLoaded(page.getNumber())) {
                            bitmapCache.tint = false;
                        }
                    }

                    // and return it immediately
                    return Single.just(bitmapCache);
                }
            }
        }

        return Single.create((SingleEmitter<BitmapCache> emitter) -> {
            BitmapCache bitmapCache = new BitmapCache();
            bitmapCache.page = page;

            try {
                PageBitmapLoader.ThumbnailParams thumbParams = new PageBitmapLoader.ThumbnailParams();
                thumbParams.load = true;

                ZipFile zipFile = getZipFile();
                if (zipFile != null) {
                    File file = new File(zipFile.getName());
                    // When the open archive is the small pages file, the sample size is set to 0,
                    // which BitmapFactory treats as no downsampling.
                    if (getMyLibraryItem().getSmallPagesFile().getName().equals(file.getName())) {
                        thumbParams.options.inSampleSize = 0;
                    }
                }

                if (emitter.isDisposed()) {
                    return;
                }

                File thumbImage = getMyLibraryItem().getCacheThumbnail(true, page.getNumber(), 0, height);
                Bitmap bitmap = null;

                boolean cache = false;
                if (emitter.isDisposed()) {
                    return;
                } else if (thumbImage.exists() && thumbImage.length() > 0) {
                    cache = true;

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    try {
                        bitmap = BitmapFactory.decodeFile(thumbImage.getAbsolutePath(), opt);
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                } else {
                    // Without a high-quality file, the other cache file becomes the target passed
                    // to loadThumbnailBitmap.
                    thumbImage = getMyLibraryItem().getCacheThumbnail(false, page.getNumber(), 0, height);
                }

                if (emitter.isDisposed()) {
                    return;
                } else if (bitmap == null) {
                    bitmap = PageBitmapLoader.loadThumbnailBitmap(thumbImage, getMyLibraryItem(), page.getNumber(), zipFile, 0, height, thumbParams);
                }

                // if bitmap wasn't loaded then assume that page is dummy
                if (emitter.isDisposed()) {
                    return;
                } else if (bitmap == null) {
                    // The placeholder keeps the page's aspect ratio at the requested height; for a
                    // 600x800 page rect and height 400 it is 300 pixels wide.
                    bitmap = Bitmap.createBitmap((int) (page.getRect().width * height * 1.0f / page.getRect().height), height, Bitmap.Config.RGB_565);

                    // draw white background
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);

                    bitmapCache.dummy = true;
                }

                if (emitter.isDisposed()) {
                    return;
                }

                PdfDocumentController pdfController = getPdfDocumentController();
                bitmapCache.bitmap = bitmap;
                // Tint is set when the bitmap did not come from the high-quality file while a PDF
                // controller exists, and always for a placeholder. It is then cleared for real
                // bitmaps whose PDF page is already loaded.
                bitmapCache.tint = !cache && pdfController != null;
                bitmapCache.tint = bitmapCache.tint || bitmapCache.dummy;

                // update tint if page is already loaded
                if (pdfController != null && !bitmapCache.dummy) {
                    if (pdfController.isPageLoaded(page.getNumber())) {
                        bitmapCache.tint = false;
                    }
                }

            } catch (Throwable e) {
                Timber.e(e);
            } finally {
                // Runs after exceptions too, so an entry is always emitted unless disposed, but an
                // entry without a bitmap is not cached.
                if (!emitter.isDisposed()) {
                    if (bitmapCache.bitmap != null) {
                        synchronized (mImagesCache) {
                            mImagesCache.put(page, bitmapCache);
                        }
                    }

                    emitter.onSuccess(bitmapCache);
                }
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Stops PDF thumbnail rendering; onResume restarts it through generatePdf.
     */
    public void onPause() {
        mGeneratePdfSubscription.clear();
    }

    public void onResume() {
        generatePdf();
    }

    /**
     * Holds the cache lock while ViewUtils.clearCache works on the image cache.
     */
    public void onTrimMemory() {
        synchronized (mImagesCache) {
            ViewUtils.clearCache(mImagesCache);
        }
    }

    /**
     * A null page only clears the local field, so the next getCurrentPage re-reads from the item.
     * Otherwise the item is updated only when the page number changes.
     */
    public void setCurrentPage(Page page) {
        if (page == null) {
            currentPage = null;
            return;
        }

        Page currentPage = getCurrentPage();

        this.currentPage = page;

        if (currentPage != null && currentPage.getNumber() == this.currentPage.getNumber()) {
            return;
        }

        getMyLibraryItem().setCurrentPageNumber(this.currentPage.getNumber());
    }

    /**
     * Generation always restarts from scratch, and only while showing.
     */
    public void show(boolean show) {
        mIsShowing = show;

        mGeneratePdfSubscription.clear();
        if (mIsShowing) {
            generatePdf();
        }
    }


    /**
     * Opens the first candidate archive, small pages file first, that exists, has content and
     * opens as a zip. If disposed, any opened archive is closed instead of emitted, and if none
     * opens the Single emits nothing.
     */
    private Single<ZipFile> loadPagesFileObservable() {
        return Single.create((SingleEmitter<ZipFile> emitter) -> {
            ZipFile pagesFile = null;

            try {
                // small pages file is preferred over the full one
                List<File> files = new ArrayList<>();
                if (mItem.hasSmallPages()) {
                    files.add(mItem.getSmallPagesFile());
                }
                if (mItem.hasPages()) {
                    files.add(mItem.getPagesFile());
                }

                Iterator<File> iterator = files.iterator();
                while (pagesFile == null && iterator.hasNext()) {
                    File file = iterator.next();
                    if (emitter.isDisposed()) {
                        return;
                    }

                    if (file.exists() && file.length() > 0) {
                        try {
                            pagesFile = new ZipFile(file);
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                }
            } catch (Throwable e) {
                Timber.e(e);
            } finally {
                if (emitter.isDisposed()) {
                    FileUtil.closeStream(pagesFile);
                } else if (pagesFile != null) {
                    emitter.onSuccess(pagesFile);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * On the main thread, closes the previous archive, installs the new one and evicts placeholder
     * entries so those pages are retried with the archive. Errors go to RxJava's default error
     * handler.
     */
    private Disposable loadPagesFile() {
        return loadPagesFileObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pagesFile -> {
                            FileUtil.closeStream(mPagesFile);
                            mPagesFile = pagesFile;
                            removeDummyPagesFromCache();
                        },
                        Functions.ERROR_CONSUMER);
    }

    /**
     * Receives the pages whose cached bitmaps were evicted by removeDummyPagesFromCache and
     * removePageFromCache.
     */
    public void handleUpdatedPages(List<Page> pages) {
    }

    private void removeDummyPagesFromCache() {
        List<Page> pages = new ArrayList<>();

        // remove all dummy pages from the list and run page updated
        synchronized (mImagesCache) {
            // Iterates a snapshot so removing entries does not modify the map being looped over.
            for (BitmapCache bitmapCache : mImagesCache.snapshot().values()) {
                if (bitmapCache.dummy) {
                    pages.add(bitmapCache.page);
                    mImagesCache.remove(bitmapCache.page);
                }
            }
        }

        if (!pages.isEmpty()) {
            handleUpdatedPages(pages);
        }
    }

    /**
     * Evicts the given pages and passes on only those that actually had a cache entry.
     */
    private void removePageFromCache(List<Page> pages) {
        if (!pages.isEmpty()) {
            List<Page> updatedPages = new ArrayList<>();

            synchronized (mImagesCache) {
                BitmapCache cache;
                for (Page page : pages) {
                    cache = mImagesCache.remove(page);
                    if (cache != null) {
                        updatedPages.add(page);
                    }
                }
            }

            // mark the page dirty
            if (!updatedPages.isEmpty()) {
                handleUpdatedPages(updatedPages);
            }
        }
    }

    /**
     * Cache entry for one page. dummy marks a white placeholder, and tint marks a bitmap that did
     * not come from the high-quality file, which stays set until its PDF page is loaded.
     */
    public static class BitmapCache {
        public Page page;
        public Bitmap bitmap;
        public boolean dummy;
        public boolean tint;
    }

}
