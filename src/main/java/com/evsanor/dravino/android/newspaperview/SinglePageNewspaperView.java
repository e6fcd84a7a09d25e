/*
 * Renders a newspaper one page at a time, keeping three page boxes: the page shown, and its next
 * and previous neighbours. The shown box is drawn at offset mX/mY and scale mCurrentScale, and
 * each neighbour at its own default scale. setCurrentPage jumps straight to a page: it resets the
 * scale, centres the page, rebuilds both neighbours unless zoomed, adds highlights and tells the
 * listener. During horizontal drags, updateX swaps the box references once the offset passes a
 * threshold, rebuilds the emptied side and re-applies the stored fit-width scale. Taps, double
 * taps and long presses are turned into page coordinates before being handed to the base view.
 */
package com.evsanor.dravino.android.newspaperview;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;


import java.lang.ref.WeakReference;

public class SinglePageNewspaperView extends BaseRenderView {

    /**
     * updateX reassigns these three references in turn, so for a while a sibling field can point
     * at the same object as mDisplayBox until initSiblingNext or initSiblingPrev replaces it.
     */
    private SinglePageDisplay mDisplayBox;
    private SinglePageDisplay mSiblingBoxNext;
    private SinglePageDisplay mSiblingBoxPrev;

    public SinglePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    @Override
    public void initPageDisplay() {
        // New boxes hold no page, so their getPageViewWidth returns 0 and onDraw and updateX skip
        // them.
        mDisplayBox = new SinglePageDisplay();
        mSiblingBoxNext = new SinglePageDisplay();
        mSiblingBoxPrev = new SinglePageDisplay();
    }

    @Override
    public boolean isSinglePageMode() {
        return true;
    }

    /**
     * Used after a swipe swap: unlike setCurrentPage it keeps mX, which the caller has already
     * shifted, and leaves the siblings as they are.
     */
    private void pageChangedInvalidate() {
        mIsFitWidth = restoreFitWidth();
        mCurrentScale = mDisplayBox.getDefaultScale(mIsFitWidth);
        addHightlights();
        postInvalidate();
        if (getListener() != null) {
            getListener().onPageChanged(mCurrentPage);
        }
    }

    public void addHightlights() {
        mDisplayBox.addHighlights();
        mDisplayBox.addCommentBubbles();
    }

    @Override
    public PageDisplayView getDisplayBox() {
        return mDisplayBox;
    }

    /**
     * Values are fractions of the shown page; for example mX = -300 with a page 1200 wide gives a
     * left edge of 0.25. If mDisplayBox is null the array's single slot stays null.
     */
    @Override
    public NewspaperFrame.Page[] getRenderViewReadingMapData() {
        NewspaperFrame.Page[] pages = new NewspaperFrame.Page[1];
        if (mDisplayBox != null) {
            pages[0] = new NewspaperFrame.Page(
                    -mX / mDisplayBox.getPageViewWidth(),
                    -mY / mDisplayBox.getPageViewHeight(),
                    getViewWidth() / (float) mDisplayBox.getPageViewWidth(),
                    getViewHeight() / (float) mDisplayBox.getPageViewHeight(),
                    100f * mCurrentScale / GlobalConfiguration.DPI,
                    mCurrentScale / mDisplayBox.getDefaultScale(mIsFitWidth),
                    1,
                    mCurrentPage.getNumber()
            );
        }
        return pages;
    }

    /**
     * Inner class so it can read the outer view's size, mCurrentScale and mIsFitWidth; it caches
     * the two scales computed for its page.
     */
    public class SinglePageDisplay implements PageDisplayView {

        private final BasePageDisplay mCurrentPage = createPageDisplay();
        private float mFitWidthScale;
        private float mMinScale;

        private SinglePageDisplay() {}

        /**
         * Does nothing when the same page is set again, unless reset is true. The scale must be
         * recalculated before the preload, which requests the bitmap at the new default scale with
         * a viewport covering the whole view; a null page clears the box and skips the preload.
         */
        private void setPages(Page page, boolean reset) {
            if (reset || mCurrentPage.mPage != page) {
                mCurrentPage.setPage(page);
                recalculateScale();
                Rect mRenderViewPort = createRenderViewPort(new Rect(0, 0, getViewWidth(), getViewHeight()));
                if (mCurrentPage.mPage != null) {
                    mCurrentPage.preloadBitmap(new BaseRenderView.TileState(mCurrentPage.mPage.getNumber(), mRenderViewPort, getDefaultScale(mIsFitWidth)));
                }
            }
        }

        @Override
        public void addHighlights() {
            mCurrentPage.addHighlights();
            startHighlightsAnimation();
        }

        @Override
        public void addCommentBubbles() {
            mCurrentPage.addCommentBubbles();
        }

        @Override
        public float getDefaultScale(boolean isFitWidth) {
            return isFitWidth ? getFitWidthScale() : getMinScale();
        }

        /**
         * Offset that centres the page horizontally, e.g. a view 1080 wide and a page 900 wide
         * gives 90; when zoomed it is 0 so the page is left-aligned.
         */
        @Override
        public int getCenterDx(float scale) {
            return !isInZoomMode(scale) ? ((getViewWidth() - getPageViewWidth(scale)) / 2) : 0;
        }

        @Override
        public int getCenterDx() {
            return getCenterDx(mCurrentScale);
        }

        @Override
        public float getFitWidthScale() {
            return mFitWidthScale;
        }

        @Override
        public float getMinScale() {
            return mMinScale;
        }

        @Override
        public BasePageDisplay[] getPageDisplay() {
            return mCurrentPage != null ? new BasePageDisplay[]{mCurrentPage} : null;
        }

        /**
         * Zoomed only when scale exceeds the fit-width scale; a zero scale or an unset fit-width
         * scale counts as not zoomed.
         */
        @Override
        public boolean isInZoomMode(float scale) {
            return scale != 0 && mFitWidthScale != 0 && scale > mFitWidthScale;
        }

        /**
         * Dereferences the page directly, so the box must already hold a page.
         */
        @Override
        public boolean isFirstPage() {
            return mCurrentPage.mPage.isFirstPage();
        }

        @Override
        public boolean isLastPage() {
            return mCurrentPage.mPage.isLastPage();
        }

        @Override
        public void onDraw(Canvas canvas, float dx, float dy, float scale, boolean isCurrentPage) {
            // Banner pages and empty boxes draw nothing; the progress indicator is centred at dx
            // plus half the page width.
            if (mCurrentPage.mPage != null && !mCurrentPage.mPage.isBannerPage()) {
                mCurrentPage.draw(canvas, scale, dx, dy, isCurrentPage);
                if (mDocumentController != null && mCurrentPage.needDrawProgressBar(mDocumentController)) {
                    getNewspaperRenderView().showProgress(mCurrentPage.mPage.getNumber(), dx + (getPageViewWidth(scale) / 2.0f), mCurrentPage.hasAnythingToDraw(), mCurrentPage.isPageDownloaded(mDocumentController));
                }
                int pageWith = mCurrentPage.getPageWith(scale);
                mCurrentPage.drawPageDots(canvas, dx, dy, pageWith, pageWith, true);
            }
        }

        @Override
        public int getPageViewWidth(float scale) {
            // The 0 returned here serves across the view as the test for an empty box.
            if (mCurrentPage.mPage == null) {
                return 0;
            }
            return (int) mCurrentPage.mPage.getRect().getRectF(scale).width();
        }

        @Override
        public int getPageViewHeight(float scale) {
            if (mCurrentPage.mPage == null) {
                return 0;
            }
            return (int) mCurrentPage.mPage.getRect().getRectF(scale).height();
        }

        @Override
        public int getPageViewWidth() {
            return getPageViewWidth(mCurrentScale);
        }

        @Override
        public int getPageViewHeight() {
            return getPageViewHeight(mCurrentScale);
        }

        @Override
        public void startHighlightsAnimation() {
            mHighlightsAnimationStartDisposable.add(mCurrentPage.startHighlightsAnimationOnDraw(new WeakReference<>(SinglePageNewspaperView.this)));
        }

        @Override
        public void recycle() {
            mCurrentPage.recycle();
        }

        @Override
        public boolean isFitWidth() {
            return mIsFitWidth;
        }

        /**
         * mMinScale fits the page height to the view height and mFitWidthScale fits the page width
         * at scale 1 to the view width. mMinScale falls back to the fit-width scale when it is
         * larger or the view is landscape. E.g. a view of 1080x1920 and a page of 1000x1500 give
         * 1.28 against 1.08, so both become 1.08.
         */
        @Override
        public void recalculateScale() {
            mMinScale = 0;
            float pageHeight = getViewHeight();
            float pageWidth = getViewWidth();

            if (mCurrentPage.mPage != null) {
                mMinScale = pageHeight / mCurrentPage.mPage.getRect().height;
            }

            mFitWidthScale = pageWidth / getPageViewWidth(1);

            if (mMinScale > mFitWidthScale || pageHeight < pageWidth) {
                mMinScale = mFitWidthScale;
            }
        }

        /**
         * One page fills the view, so gestures are accepted at any x.
         */
        @Override
        public boolean checkGestureInsideView(float x) {
            return true;
        }
    }

    @Override
    public PageDisplayView getSiblingBoxNext() {
        return mSiblingBoxNext;
    }

    @Override
    public PageDisplayView getSiblingBoxPrev() {
        return mSiblingBoxPrev;
    }

    @Override
    public void handleLongPress(MotionEvent e) {
        if (mCurrentPage != null && isTouchEventEnabled()) {
            if (isShown() && canHandleArticleLongTap() && (getListener() != null)) {
                // Falls back to the view's mCurrentPage when the box holds no page; raw
                // coordinates are turned into page units, e.g. rawX 600, mX 100 and scale 2 give
                // 250.
                Page taget = mDisplayBox.mCurrentPage.mPage != null ? mDisplayBox.mCurrentPage.mPage : mCurrentPage;
                handleLongTap(e, taget,
                        (e.getRawX() - mX) / mCurrentScale,
                        (e.getRawY() - getPaddingTop() - mY - getExtraPaddingTop(mCurrentPage, mCurrentScale)) / mCurrentScale);
            }
        }
    }

    /**
     * A null page is ignored. The page must be stored before restoreFitWidth, which builds its key
     * from mCurrentPage, and setPages must run before getDefaultScale reads the recalculated
     * scales.
     */
    @Override
    public void setCurrentPage(Page page, boolean reset) {
        if (page != null) {
            // Clearing the article makes onDraw drop the current-article highlight.
            mCurrentArticle = null;
            mCurrentPage = page;
            mDisplayBox.setPages(page, reset);
            mNewPageSelected = true;

            mIsFitWidth = restoreFitWidth();
            mCurrentScale = mDisplayBox.getDefaultScale(mIsFitWidth);
            mX = mDisplayBox.getCenterDx();
            mY = 0;

            // Siblings are not rebuilt while zoomed.
            if (!isInZoomMode()) {
                initSiblingNext(reset);
                initSiblingPrev(reset);
            }
            addHightlights();

            postInvalidate();
            if (getListener() != null) {
                getListener().onPageChanged(page);
            }
        }
    }

    @Override
    public void initGestures() {
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                final Activity activity = NavigationController.getActivity(getContext());
                if (activity == null) {
                    return false;
                }
                if (mCurrentPage == null) {
                    return false;
                }
                BasePageDisplay pageDisplay = mDisplayBox.mCurrentPage;
                if (pageDisplay.mPage == null || pageDisplay.mPage.getRect() == null) {
                    return false;
                }
                float x = e.getRawX() - mX;
                Rect visibleFrameRect = new Rect();
                // Below that API level, when the window is not laid out fullscreen, the top of the
                // visible frame is subtracted; otherwise the rect stays all zero and nothing is
                // subtracted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    boolean notLayoutFullscreen = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0;
                    if (notLayoutFullscreen) {
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrameRect);
                    }
                }

                float y = e.getRawY() - visibleFrameRect.top - getPaddingTop();
                return handleSingleTap(pageDisplay, x, y - mY - getExtraPaddingTop(mCurrentPage, mCurrentScale), true, true);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onScrollPositionChanged();
                float top = getExtraPaddingTop(mCurrentPage, mCurrentScale);
                // Double taps in the extra padding band above the page are ignored.
                if (e.getRawY() <= top + getPaddingTop())
                    return false;

                if (!canZoom()) {
                    showNoZoomsTip();
                    return false;
                }
                return handleDoubleTap(mDisplayBox, mIsFitWidth, null, e.getRawX(), e.getRawY() - top, null);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

        });

        // Touch handling is wrapped so an IllegalArgumentException from the detector is logged and
        // the event reported as unhandled instead of propagating.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureListener()) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                try {
                    return super.onTouchEvent(ev);
                } catch (IllegalArgumentException e1) {
                    Timber.e(e1);
                }
                return false;
            }
        };

        setOnTouchListener(new TouchEventListener());
    }

    @Override
    public void initSiblingNext(boolean reset) {
        // After a swap the next field may still point at the shown box; a fresh box keeps the two
        // from sharing one page state.
        if (mSiblingBoxNext == mDisplayBox) {
            mSiblingBoxNext = new SinglePageDisplay();
        }

        // Past the last page the next box is empty, unless banners are shown and the current page
        // is not a banner, in which case the banner page is loaded.
        if (mCurrentPage == null || mCurrentPage.isLastPage()) {
            mSiblingBoxNext = new SinglePageDisplay();
            if (showBanner() && mCurrentPage != null && mCurrentPage.isLastPage() && !mCurrentPage.isBannerPage()) {
                mSiblingBoxNext.setPages(getPageNPlus1(), reset);
            }
        } else {
            if (showBanner() && mCurrentPage.isLastPage()) {
                mSiblingBoxNext.setPages(getPageNPlus1(), reset);
            } else {
                mSiblingBoxNext.setPages(mCurrentPage.getNextPage(), reset);
            }
        }
    }

    @Override
    public void initSiblingPrev(boolean reset) {
        // Mirror of initSiblingNext: at the first page the previous box is empty or gets the page
        // from getPage0.
        if (mSiblingBoxPrev == mDisplayBox) {
            mSiblingBoxPrev = new SinglePageDisplay();
        }

        if (mCurrentPage == null || mCurrentPage.isFirstPage()) {
            mSiblingBoxPrev = new SinglePageDisplay();
            if (showBanner() && mCurrentPage != null && mCurrentPage.isFirstPage() && !mCurrentPage.isBannerPage()) {
                mSiblingBoxPrev.setPages(getPage0(), reset);
            }
        } else {
            if (showBanner() && mCurrentPage.isFirstPage()) {
                mSiblingBoxPrev.setPages(getPage0(), reset);
            } else {
                mSiblingBoxPrev.setPages(mCurrentPage.getPrevPage(), reset);
            }
        }
    }

    /**
     * Returns true only when the boxes were swapped; nothing moves while a pinch is in progress.
     */
    @Override
    public boolean updateX() {
        if (isScaling()) {
            return false;
        }
        Page page = mDisplayBox.mCurrentPage.mPage;
        if (mX > 0 && mScrollX > 0 && mSiblingBoxPrev.getPageViewWidth() > 0) {
            // Swaps to the previous page when dragged right past the centre offset plus half the
            // previous page's default width, e.g. 90 + 900 / 2 = 540.
            if (mX >= (mDisplayBox.getCenterDx() + (mSiblingBoxPrev.getPageViewWidth(mSiblingBoxPrev.getDefaultScale(mIsFitWidth)) / 2))) {
                mCurrentPage = mSiblingBoxPrev.mCurrentPage.mPage;
                // The old next box is released, the shown box becomes next, and mX is shifted left
                // by the new page width plus the delimiter so the content stays put on screen.
                mSiblingBoxNext.recycle();
                mSiblingBoxNext = mDisplayBox;
                mDisplayBox = mSiblingBoxPrev;
                initSiblingPrev();
                mX = mX - mDisplayBox.getPageViewWidth(mDisplayBox.getDefaultScale(mIsFitWidth)) - DELIMETER_WIDTH;
                mY = 0;
                pageChangedInvalidate();
                return true;
            }
        }
        if (mX < 0 && mScrollX < 0 && mSiblingBoxNext.getPageViewWidth() > 0) {
            float absX = Math.abs(mX);
            int offset1, offset2;
            if (isInZoomMode()) {
                offset1 = mDisplayBox.getPageViewWidth();
                offset2 = mSiblingBoxNext.getCenterDx(mSiblingBoxNext.getDefaultScale(mIsFitWidth)) * 2;
            } else {
                // When not zoomed, the swap happens after dragging left more than half the page
                // width minus the next page's centre offset, e.g. 900 / 2 - 90 = 360.
                offset1 = mDisplayBox.getPageViewWidth() / 2;
                offset2 = mSiblingBoxNext.getCenterDx();
            }
            if (absX > (offset1 - offset2)) {
                mCurrentPage = mSiblingBoxNext.mCurrentPage.mPage;
                mSiblingBoxPrev.recycle();
                mSiblingBoxPrev = mDisplayBox;
                mDisplayBox = mSiblingBoxNext;
                initSiblingNext();
                // Shifts mX right by the width of the page just left behind plus the delimiter,
                // keeping its visual position.
                mX = mX + mSiblingBoxPrev.getPageViewWidth() + DELIMETER_WIDTH;
                mY = 0;
                pageChangedInvalidate();
                return true;
            }
        }
        // Without banners the first and last pages are clamped: the last page cannot be dragged so
        // its right edge leaves a gap, and the first page cannot move right past its centred
        // position.
        if (page != null && !showBanner() && (page.isFirstPage() || page.isLastPage())) {
            float width = page.getRect().getRectF(mCurrentScale).width();
            if (mX + width + mDisplayBox.getCenterDx() < getViewWidth() && page.isLastPage()) {
                drawRightEdge();
                if (mDisplayBox.isInZoomMode(mCurrentScale)) {
                    mX = getViewWidth() - width;
                } else {
                    mX = mDisplayBox.getCenterDx();
                }
            } else if (mX > mDisplayBox.getCenterDx() && page.isFirstPage()) {
                drawLeftEdge();
                if (mDisplayBox.isInZoomMode(mCurrentScale)) {
                    mX = 0;
                } else {
                    // When not zoomed, the first page is only snapped back while the drag is to
                    // the right.
                    if (mScrollX > 0) {
                        mX = mDisplayBox.getCenterDx();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Progress is hidden first; each box's onDraw shows it again if its page still needs it.
        getNewspaperRenderView().hideProgress();
        if (mDisplayBox == null || mDisplayBox.mCurrentPage.mPage == null) {
            return;
        }

        if (mCurrentArticle == null) {
            mHighlightCurrentArticle = false;
        }

        float topPadding = getExtraPaddingTop(mDisplayBox.mCurrentPage.mPage, mCurrentScale);
        mDisplayBox.onDraw(canvas, 0.0f + mX, mY + getPaddingTop() + topPadding, mCurrentScale, true);

        if (!isScaling() && mHighlightCurrentArticle) {
            float highlightDy = mY + getPaddingTop();
            float x = mX;
            // When the article's page matches the shown page, the highlight scale is rescaled by
            // the height ratio of the two page rects, e.g. 1500 / 1000 at scale 1 gives 1.5.
            float y = mCurrentPage.getRect().y * mCurrentScale + highlightDy;
            float scaleToDraw = mCurrentScale;
            if (mDisplayBox.mCurrentPage != null && mDisplayBox.mCurrentPage.mPage != null) {
                if (mCurrentArticle != null && mCurrentArticle.getPage().getNumber() == mDisplayBox.mCurrentPage.mPage.getNumber()) {
                    scaleToDraw = mCurrentScale * mCurrentPage.getRect().height / mDisplayBox.mCurrentPage.mPage.getRect().height;
                    highlightDy = mY + getPaddingTop();
                    x = mX;
                    y = mDisplayBox.mCurrentPage.mPage.getRect().y * mCurrentScale + highlightDy;
                }
            }

            drawHighlightCurrentArticle(canvas, x, y + topPadding, scaleToDraw);
        }

        // Siblings are drawn only when they hold a page, and their y ignores mY, so vertical
        // scrolling moves only the shown page.
        if (mSiblingBoxNext.getPageViewWidth() > 0) {
            float x = getSiblingNextX();
            float extraTop = getExtraPaddingTop(mSiblingBoxNext.mCurrentPage.mPage, mSiblingBoxNext.getDefaultScale(mIsFitWidth));
            mSiblingBoxNext.onDraw(canvas, x, getPaddingTop() + extraTop, mSiblingBoxNext.getDefaultScale(mIsFitWidth), false);
        }

        if (mSiblingBoxPrev.getPageViewWidth() > 0) {
            float x = getSiblingPrevX();
            float extraTop = getExtraPaddingTop(mSiblingBoxPrev.mCurrentPage.mPage, mSiblingBoxPrev.getDefaultScale(mIsFitWidth));
            mSiblingBoxPrev.onDraw(canvas, x, getPaddingTop() + extraTop, mSiblingBoxPrev.getDefaultScale(mIsFitWidth), false);
        }

        // Base drawing runs last so it paints over the pages.
        super.onDraw(canvas);
    }

    @Override
    public void recycle() {
        if (mDisplayBox != null)
            mDisplayBox.recycle();
        super.recycle();
    }

    @Override
    public void saveFitWidth(boolean fitWidth) {
        // The key combines a fixed prefix with the library item's cid, so fit-width is stored
        // separately for each item.
        ServiceLocator.getInstance().getUserSettings()
                .getCustom().edit().putBoolean("Newspaperview_fitwidth_single_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), fitWidth).apply();
    }

    @Override
    public boolean restoreFitWidth() {
        // Defaults to fit-width when nothing is stored; with no current page it is false.
        return mCurrentPage != null && ServiceLocator.getInstance().getUserSettings()
                .getCustom().getBoolean("Newspaperview_fitwidth_single_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), true);
    }
}
