/*
 * Renders a newspaper as two-page spreads, keeping three DoublePageDisplay boxes: the current
 * spread and prebuilt previous and next spreads that are drawn beside it while swiping.
 * setCurrentPage snaps the requested page to its spread, fills the current box, resets scale and
 * offset, and builds both siblings. During horizontal scrolling, updateX either rotates the boxes
 * once the offset passes a threshold or clamps the offset at the ends. Tap and long-press handlers
 * turn screen coordinates into page coordinates; the right page is always scaled to the left
 * page's height. getRenderViewReadingMapData reports which fraction of each page is visible.
 */
package com.evsanor.dravino.android.newspaperview;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.BannerPage;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;


import java.lang.ref.WeakReference;

public class DoublePageNewspaperView extends BaseRenderView{

    /**
     * Horizontal offset used when a spread holds one page at the start of the newspaper: the panel
     * width plus the delimiter width.
     */
    public static final float FIRST_PAGE_PANEL_WIDTH = NewspaperView.getPanelWidth()
            + DELIMETER_WIDTH;

    /**
     * Margin added around spread edges in tap and gesture checks, so touches slightly outside a
     * page still count.
     */
    public static final float TOUCH_EPSILON = 5 * GlobalConfiguration.DPI;

    /**
     * Half-width, in unscaled page units, of the shadow drawn over the spine of PDF spreads;
     * onDraw multiplies it by the current scale.
     */
    private static final int PAGE_CENTRAL_BEND = 173;

    /**
     * The spread that is on screen now; updateX swaps it with a sibling when a swipe crosses the
     * threshold.
     */
    private DoublePageDisplay mDisplayBox;

    /**
     * The following spread, drawn to the right of the current one at its default scale.
     */
    private DoublePageDisplay mSiblingBoxNext;

    /**
     * The preceding spread, drawn to the left of the current one at its default scale.
     */
    private DoublePageDisplay mSiblingBoxPrev;

    /**
     * Spine shadow, loaded once and reused for every spread drawn.
     */
    private final Drawable mSpreadShadow;

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpreadShadow = getResources().getDrawable(R.drawable.spread_shadow);
        // An alpha of 180 out of 255 keeps the pages visible under the shadow.
        mSpreadShadow.setAlpha(180);//transparency
        initGestures();
    }

    /**
     * Cancels the view animation only when one is still running, so a tap-driven page turn starts
     * from a still view.
     */
    private void cancelAnimation() {
        Animation animation = getAnimation();
        if (animation != null && !animation.hasEnded()) {
            animation.cancel();
        }
    }

    /**
     * Used after updateX has rotated the boxes: reloads the fit-width preference, resets the scale
     * to the new spread's default, adds highlights, redraws and notifies the listener. Unlike
     * setCurrentPage it does not rebuild siblings, because updateX does that itself.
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

    /**
     * Adds both highlights and comment bubbles to both pages of the current spread.
     */
    public void addHightlights() {
        mDisplayBox.addHighlights();
        mDisplayBox.addCommentBubbles();
    }

    /**
     * Returns dx unchanged unless the current spread holds a single page at the newspaper start
     * (the last page in right-to-left mode, the first page otherwise). In that case it returns the
     * panel-aligned offset: calculatePanelRightOffset in right-to-left mode,
     * FIRST_PAGE_PANEL_WIDTH otherwise.
     */
    public float adjustFirstPageDx(float dx) {
        return (mIsRightToLeftOrientation ? mCurrentPage.isLastPage() : mCurrentPage.isFirstPage())
                ? isRightToLeftOrientation() ? calculatePanelRightOffset() : FIRST_PAGE_PANEL_WIDTH
                : dx;
    }

    /**
     * X offset that puts the spread's right edge FIRST_PAGE_PANEL_WIDTH from the view's right
     * edge; for example, view 1080, panel 200 and spread 600 give 280, so the spread covers 280 to
     * 880.
     */
    public float calculatePanelRightOffset() {
        return getViewWidth() - FIRST_PAGE_PANEL_WIDTH - mDisplayBox.getPageViewWidth();
    }

    @Override
    public void initPageDisplay() {
        // The three boxes must be distinct objects, because initSiblingNext and initSiblingPrev
        // compare them by identity with mDisplayBox.
        mDisplayBox = new DoublePageDisplay();
        mSiblingBoxNext = new DoublePageDisplay();
        mSiblingBoxPrev = new DoublePageDisplay();
    }

    @Override
    public PageDisplayView getDisplayBox() {
        return mDisplayBox;
    }

    @Override
    public NewspaperFrame.Page[] getRenderViewReadingMapData() {
        // Both pages present: two entries, the left one first.
        if(mDisplayBox.mLeftPage.mPage != null && mDisplayBox.mRightPage.mPage != null) {
            NewspaperFrame.Page[] pages = new NewspaperFrame.Page[2];
            if (isInZoomMode()) {
                float lh = (mDisplayBox.getLeftPageWidth());
                float rw = (mDisplayBox.getRightPageWidth());
                float zh = this.getViewWidth();
                // The visible width of the left page, as a fraction of its width, runs from the
                // view's left edge to the page's right edge. With lh 1000 and mX -400 the entry
                // starts at 0.4 and is 0.6 wide; in a 1080-wide view it covers 600/1080 ≈ 0.56 of
                // the screen.
                final float v = (this.mX + lh) / lh;
                pages[0] = new NewspaperFrame.Page(-this.mX / lh,
                        -this.mY / mDisplayBox.getPageViewHeight(),            //y
                        v,//width
                        ((float) this.getViewHeight()) / mDisplayBox.getPageViewHeight(),//height
                        mCurrentScale * 100f / GlobalConfiguration.DPI,
                        mCurrentScale/mDisplayBox.mMinScale,
                        Math.min(1, Math.max(0, this.mX+lh)/this.getViewWidth()), // ratio on screen
                        mDisplayBox.mLeftPage.mPage.getNumber() //pageIndex
                );
                // The right page starts where the left one ends. Continuing the example (mX -400,
                // lh 1000, view 1080), its x is max(0, -600/rw) = 0, its visible width is 480/rw,
                // and its screen ratio is 480/1080 ≈ 0.44.
                pages[1] = new NewspaperFrame.Page(Math.max(0, -(this.mX+lh) / rw),
                        (-this.mY) / mDisplayBox.getPageViewHeight(),               //y
                        ((zh-lh) - this.mX)/ rw, //width
                        ((float) this.getViewHeight()) / mDisplayBox.getPageViewHeight(),//height
                        mCurrentScale * 100f / GlobalConfiguration.DPI,
                        mCurrentScale / mDisplayBox.mMinScale,
                        Math.min(1, Math.max(0, this.getViewWidth()-lh-this.mX)/this.getViewWidth()), // ratio on screen
                        mDisplayBox.mRightPage.mPage.getNumber()
                );
                // An entry whose visibility rate is effectively zero is replaced by null, so
                // callers can receive null elements.
                if (pages[0].mVisibilityRate < 0.00001f) pages[0] = null;
                if (pages[1].mVisibilityRate < 0.00001f) pages[1] = null;
                return pages;
            }
            // Not zoomed: each page is reported as fully visible in width and as covering half of
            // the screen.
            pages[0] = new NewspaperFrame.Page(0, -this.mY / mDisplayBox.getPageViewHeight(),            //y
                    1, ((float) this.getViewHeight()) / mDisplayBox.getPageViewHeight(),//height
                    mCurrentScale * 100f / GlobalConfiguration.DPI,
                    mCurrentScale/mDisplayBox.mMinScale,
                    0.5f,
                    mDisplayBox.mLeftPage.mPage.getNumber() //pageIndex
            );
            pages[1] = new NewspaperFrame.Page(0, (-this.mY) / mDisplayBox.getPageViewHeight(),               //y
                    1, ((float) this.getViewHeight()) / mDisplayBox.getPageViewHeight(),//height
                    mCurrentScale * 100f / GlobalConfiguration.DPI,
                    mCurrentScale / mDisplayBox.mMinScale,
                    0.5f,
                    mDisplayBox.mRightPage.mPage.getNumber()
            );
            return pages;
        }
        // A spread with one page yields a single entry that uses the whole spread's size.
        NewspaperFrame.Page[] pages = new NewspaperFrame.Page[1];
        if (isInZoomMode()) {
            pages[0] = new NewspaperFrame.Page(-this.mX / mDisplayBox.getPageViewWidth(),
                    -this.mY / mDisplayBox.getPageViewHeight(),            //y
                    ((float) this.getViewWidth()) / mDisplayBox.getPageViewWidth(),//width
                    ((float) this.getViewHeight()) / mDisplayBox.getPageViewHeight(),//height
                    mCurrentScale * 100f / GlobalConfiguration.DPI,
                    mCurrentScale/mDisplayBox.mMinScale,
                    1,
                    mCurrentPage.getNumber()
            );
            return pages;
        }
        // Not zoomed: the single page is full width and takes the whole screen ratio.
        pages[0] = new NewspaperFrame.Page(0, -this.mY / mDisplayBox.getPageViewHeight(),            //y
                1, ((float) this.getViewHeight()) / mDisplayBox.getPageViewHeight(),//height
                mCurrentScale * 100f / GlobalConfiguration.DPI,
                mCurrentScale/mDisplayBox.mMinScale,
                1f,
                mCurrentPage.getNumber() //pageIndex
        );
        return pages;
    }

    @Override
    public boolean isSinglePageMode() {
        return false;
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
        // Ignored when there is no page, touch is disabled, the view is hidden, or article long
        // taps are not allowed.
        if(mCurrentPage == null || !isTouchEventEnabled() || !isShown() ||  !canHandleArticleLongTap()){
            return;
        }
        float top = getExtraPaddingTop(mCurrentPage, mCurrentScale);
        // Only presses that fall horizontally inside the spread are handled.
        if (mDisplayBox.checkGestureInsideView(e.getX()) && getListener() != null) {
            Page longPressPage = mDisplayBox.mLeftPage.mPage != null ? mDisplayBox.mLeftPage.mPage : mCurrentPage;
            // rawX becomes relative to the spread's left edge at mX.
            float rawX = e.getRawX() - mX;

            float scale = mCurrentScale;
            float w = longPressPage.getRect().width * mCurrentScale;
            // Past the left page's scaled width the press belongs to the right page. Its x is
            // shifted by that width, and its scale is multiplied by the height ratio, because the
            // right page is drawn at the left page's height. For example, heights 1000 and 800 at
            // scale 0.5 give 0.625.
            if (mDisplayBox.mRightPage.mPage != null && rawX > w) {
                rawX -= w;
                if(mDisplayBox.mLeftPage.mPage != null){
                    scale *= ((float) mDisplayBox.mLeftPage.mPage.getRect().height / mDisplayBox.mRightPage.mPage.getRect().height);
                }
                longPressPage = mDisplayBox.mRightPage.mPage;
            }
            float x = rawX / scale;
            // y removes top padding, the vertical scroll and the extra top padding before dividing
            // by the scale.
            float y = (e.getRawY() - getPaddingTop() - mY - top) / scale;
            handleLongTap(e, longPressPage, x, y);
        }
    }

    @Override
    public void initGestures() {

        mGestureDetector = new GestureDetector(getContext(), new BaseRenderView.GestureListener());

        mGestureDetector.setOnDoubleTapListener(new android.view.GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                // The activity window is needed below to read the visible display frame.
                Activity activity = NavigationController.getActivity(getContext());
                if (activity == null) {
                    return false;
                }

                if(mCurrentPage == null) return false;

                float x = e.getX();

                // A tap left of the spread, beyond the epsilon, turns to the previous spread
                // unless this is already the first one.
                if (!mDisplayBox.isFirstPage() && x < mDisplayBox.getCenterDx() - TOUCH_EPSILON){
                    cancelAnimation();
                    showPrev();
                    return false;
                }

                // A tap right of the spread turns to the next spread. The spread starts at
                // FIRST_PAGE_PANEL_WIDTH when it is a lone first page, and at the centring offset
                // otherwise.
                if (!mDisplayBox.isLastPage() && x > mDisplayBox.getPageViewWidth() + (mDisplayBox.isFirstPage() ?
                        FIRST_PAGE_PANEL_WIDTH : mDisplayBox.getCenterDx()) + TOUCH_EPSILON){
                    cancelAnimation();
                    showNext();
                    return false;
                }

                // The tap is first attributed to the left page, or to the right page when the left
                // slot is empty.
                BasePageDisplay p = (mDisplayBox.mLeftPage.mPage != null) ? mDisplayBox.mLeftPage : mDisplayBox.mRightPage;
                if(p.mPage == null || p.mPage.getRect() == null){
                    return false;
                }
                float dx = e.getRawX() - mX;
                float w = p.mPage.getRect().width * mCurrentScale;

                boolean isRightPage = true;

                // With both pages present, a tap past the left page's scaled width moves to the
                // right page with x made relative to it; otherwise it stays on the left page.
                if (mDisplayBox.mRightPage.mPage != null && dx > w){
                    dx -= w;
                    p = mDisplayBox.mRightPage;
                } else if (mDisplayBox.mLeftPage.mPage != null && mDisplayBox.mRightPage.mPage != null){
                    //do nothing
                } else {
                    // Lone-page spread: the flag passed to handleSingleTap is true only when the
                    // tap's x falls inside the page's horizontal range at the current scale.
                    RectF rect = (mDisplayBox.mLeftPage.mPage != null ? mDisplayBox.mLeftPage : mDisplayBox.mRightPage).mPage.getRect().getRectF(mCurrentScale);
                    isRightPage = true;
                    if (mDisplayBox.mLeftPage.mPage != null){
                        isRightPage = rect.contains(dx, rect.top);
                    }
                    if (mDisplayBox.mRightPage.mPage != null) {
                        //pass this check only if tap is on right page
                        isRightPage = (rect.contains(dx - w + mDisplayBox.getPageViewWidth(), rect.top));
                    }
                }
                // contentArea stays all zeros unless the SDK is below 35 and the layout is not
                // fullscreen. In that case the visible frame's top is subtracted from the raw y
                // below.
                Rect contentArea = new Rect();

                if (Build.VERSION.SDK_INT < 35 && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0){
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(contentArea);
                }
                float px = dx;
                float py = e.getRawY() - contentArea.top -
                	getPaddingTop();
                // Unlike handleLongPress, these coordinates are left at screen scale; only the
                // scroll and paddings are removed.
                py -= mY + getExtraPaddingTop(mCurrentPage, mCurrentScale);

                final float fPx = px;
                final float fPy = py;

                final boolean fIsRightPage = isRightPage;

                // The user setting decides whether a single tap also toggles zoom.
                return handleSingleTap(p, fPx, fPy, ServiceLocator.getInstance().getUserSettings().isSingleTapToggleZoom(), fIsRightPage);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float top = getExtraPaddingTop(mCurrentPage, mCurrentScale);
                if (mDisplayBox.checkGestureInsideView(e.getX())) {
                    onScrollPositionChanged();
                    if (e.getRawY() > getPaddingTop()) {
                        if (!canZoom()) {
                            showNoZoomsTip();
                            return false;
                        }
                        return handleDoubleTap(mDisplayBox, mIsFitWidth, null, e.getRawX(), e.getRawY() - top, null);
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        // Wraps the scale detector so that an IllegalArgumentException thrown while handling a
        // touch is logged and the event is reported as not handled.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new BaseRenderView.ScaleGestureListener()) {

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                try {
                    return super.onTouchEvent(event);
                }catch (IllegalArgumentException e){
                    Timber.e(e);
                    return false;
                }
            }
        };

        this.setOnTouchListener(new BaseRenderView.TouchEventListener());
    }

    @Override
    public void initSiblingNext(boolean addPageToUUID) {
        // A box shared with the current spread is replaced first, so setPages below cannot
        // overwrite what is on screen.
        if (mSiblingBoxNext == mDisplayBox){
            mSiblingBoxNext = new DoublePageDisplay();
        }
        // With no current page, no next page, or the last page reached, the next box is emptied,
        // which keeps it from being drawn or swiped to.
        if ( mCurrentPage == null || 
               mCurrentPage.getNextPage() == null ||
               mCurrentPage.isLastPage()) {

            mSiblingBoxNext = new DoublePageDisplay();
            return;
        }

        if (isRightToLeftOrientation()) {
            // In right-to-left mode page number 2 gets a box with only its next page; other pages
            // pair the next two pages.
            if (mCurrentPage.getNumber() == 2){
                mSiblingBoxNext.setPages(mCurrentPage.getNextPage(), null, addPageToUUID);
            } else {
                mSiblingBoxNext.setPages(mCurrentPage.getNextPage(),
                        mCurrentPage.getNextPage().getNextPage(), addPageToUUID);
            }
        } else {
            // In left-to-right mode a non-banner first page is shown alone as (page 0, first), so
            // the next spread starts right after it.
            if (mCurrentPage.isFirstPage() && !(mCurrentPage instanceof BannerPage)) {
                mSiblingBoxNext.setPages(mCurrentPage.getNextPage(),
                        mCurrentPage.getNextPage().getNextPage(), addPageToUUID);
            } else {
                // Skips the right page of the current spread and takes the pair after it. When
                // that page has no next page, getPageNPlus1() fills the right side. When page is
                // null, the next box is cleared.
                Page page = mCurrentPage.getNextPage().getNextPage();
                if (page != null) {
                    Page next = (page.getNextPage() != null) ? page.getNextPage() : getPageNPlus1();
                    mSiblingBoxNext.setPages(page, next, addPageToUUID);
                } else {
                    mSiblingBoxNext = new DoublePageDisplay();
                }
            }
        }
    }

    @Override
    public void initSiblingPrev(boolean addPageToUUID) {
        if (mSiblingBoxPrev == mDisplayBox){
            mSiblingBoxPrev = new DoublePageDisplay();
        }
        // The box is emptied at the first page, and in right-to-left mode when no page exists two
        // pages back.
        if (mCurrentPage == null || mCurrentPage.isFirstPage() ||
                (isRightToLeftOrientation() && mCurrentPage.getPrevPage().getPrevPage() == null)) {
            mSiblingBoxPrev = new DoublePageDisplay();
            return;
        }

        if (isRightToLeftOrientation()) {
            // In right-to-left mode a last-page spread is (last, N+1), so the previous spread is
            // the two pages before it; otherwise the current spread is (prev, current) and the
            // previous one starts three pages back.
            if (mCurrentPage.isLastPage()) {
                mSiblingBoxPrev.setPages(mCurrentPage.getPrevPage().getPrevPage(),
                        mCurrentPage.getPrevPage(), addPageToUUID);
            } else {
                mSiblingBoxPrev.setPages(mCurrentPage.getPrevPage().getPrevPage().getPrevPage(),
                        mCurrentPage.getPrevPage().getPrevPage(), addPageToUUID);
            }
        } else {
            // Page 2 follows the lone first-page spread, so the previous box pairs getPage0() with
            // page 1 the same way setCurrentPage does.
            if (mCurrentPage.getNumber() == 2) {
                mSiblingBoxPrev.setPages(getPage0(), mCurrentPage.getPrevPage(), addPageToUUID);
            } else {
                mSiblingBoxPrev.setPages(mCurrentPage.getPrevPage().getPrevPage(), mCurrentPage.getPrevPage(), addPageToUUID);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        getNewspaperRenderView().hideProgress();
        if (mDisplayBox.mLeftPage.mPage == null && mDisplayBox.mRightPage.mPage == null) {
            return;
        }

        // Without a current article the highlight flag is cleared, so it stays off until set
        // again.
        if (mCurrentArticle == null) {
            mHighlightCurrentArticle = false;
        }

        float extraPaddingTop = getExtraPaddingTop(mDisplayBox.getNotNullPage(), mCurrentScale);
        mDisplayBox.onDraw(canvas, mX, mY + getPaddingTop() + extraPaddingTop, mCurrentScale, true);

        if (!isScaling() && mHighlightCurrentArticle) {
            float hx = mX + mCurrentPage.getRect().x * mCurrentScale;
            float hy = mY + getPaddingTop() + mCurrentPage.getRect().y * mCurrentScale;
            float hightlightScale = mCurrentScale;
            // When the article lies on the right page, the highlight uses that page's
            // height-matched scale and starts after the left page's width, matching how
            // DoublePageDisplay.onDraw positions the right page.
            if (mDisplayBox.mRightPage != null && mDisplayBox.mRightPage.mPage != null) {
                if (mCurrentArticle != null && mCurrentArticle.getPage().getNumber() == mDisplayBox.mRightPage.mPage.getNumber()) {
                    hightlightScale = mCurrentScale * mCurrentPage.getRect().height /
                            mDisplayBox.mRightPage.mPage.getRect().height;
                    float hdx = mX + mCurrentPage.getRect().width * mCurrentScale;
                    hx = hdx + mDisplayBox.mRightPage.mPage.getRect().x * hightlightScale;
                    float hdy = mY + getPaddingTop();
                    hy = hdy + mDisplayBox.mRightPage.mPage.getRect().y * hightlightScale;
                }
            }
            drawHighlightCurrentArticle(canvas, hx, hy + extraPaddingTop, hightlightScale);
        }

        // A width of zero means an empty box, which is skipped.
        if (mSiblingBoxNext.getPageViewWidth() > 0) {
            float siblingDx = getSiblingNextX();
            mSiblingBoxNext.onDraw(canvas, siblingDx,
                    getPaddingTop() + getExtraPaddingTop(mSiblingBoxNext.getNotNullPage(), mSiblingBoxNext.getDefaultScale(mIsFitWidth)),
                    mSiblingBoxNext.getDefaultScale(mIsFitWidth), false);
        }
        if (mSiblingBoxPrev.getPageViewWidth() > 0) {
            float siblingDx = getSiblingPrevX();
            mSiblingBoxPrev.onDraw(canvas, siblingDx,
                    getPaddingTop() + getExtraPaddingTop(mSiblingBoxPrev.getNotNullPage(), mSiblingBoxPrev.getDefaultScale(mIsFitWidth)),
                    mSiblingBoxPrev.getDefaultScale(mIsFitWidth), false);
        }
        super.onDraw(canvas);
    }

    @Override
    public void recycle() {
        if(mDisplayBox != null){
            mDisplayBox.recycle();
        }
        super.recycle();
    }

    @Override
    public boolean restoreFitWidth() {
        if(mCurrentPage != null) {
            return ServiceLocator.getInstance()
                    .getUserSettings().getCustom()
                    .getBoolean("Newspaperview_fitwidth_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), false);
        }
        return false;
    }

    @Override
    public void saveFitWidth(boolean fitWidth) {
        ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                .putBoolean("Newspaperview_fitwidth_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), fitWidth)
                .apply();
    }

    @Override
    public void setCurrentPage(Page page, boolean restart) {
        if (page == null) return;
        mCurrentArticle = null;
        // Clearing the lowest bit rounds the number down to even; for example 7 gives 6 and 6
        // stays 6.
        int evenPage = page.getNumber() >> 1 << 1;
        // An odd page is replaced by the layout page at index evenPage - 1, except for the lone
        // page at the newspaper start, which stays as it is.
        if (page.getNumber() != evenPage) {
            if (isRightToLeftOrientation()) {
                page = !page.isLastPages() ? page.getLayout().getPages().get(evenPage - 1) : page;
            } else {
                page = !page.isFirstPage() ? page.getLayout().getPages().get(evenPage - 1) : page;
            }
        }
        mCurrentPage = page;
        if (mCurrentPage != null) {
            // The right-to-left spread is (prev, current), or (current, N+1) for the last pages;
            // the left-to-right spread is (current, next), or (page 0, current) for the first
            // page.
            if (isRightToLeftOrientation()) {
                if (mCurrentPage.isLastPages()) {
                    mDisplayBox.setPages(mCurrentPage, getPageNPlus1(), restart);
                } else {
                    mDisplayBox.setPages(mCurrentPage.getPrevPage(), mCurrentPage, restart);
                }
            } else {
                if (mCurrentPage.isFirstPage()) {
                    mDisplayBox.setPages(getPage0(), mCurrentPage, restart);
                } else {
                    mDisplayBox.setPages(mCurrentPage, mCurrentPage.getNextPage(), restart);
                }
            }
        }
        mNewPageSelected = true;

        mIsFitWidth = restoreFitWidth();
        mCurrentScale = mDisplayBox.getDefaultScale(mIsFitWidth);

        // The spread is centred horizontally, or aligned to the panel when it is a lone starting
        // page, and scrolled to the top.
        mX = adjustFirstPageDx(mDisplayBox.getCenterDx());
        mY = 0;
        // Siblings are rebuilt only when the spread is not zoomed.
        if (!isInZoomMode()) {
            initSiblingNext(restart);
            initSiblingPrev(restart);
        }
        addHightlights();
        postInvalidate();
        if (getListener() != null) {
            getListener().onPageChanged(mCurrentPage);
        }
    }

    @Override
    public boolean updateX() {
        if (isScaling()) {
            return false;
        }

        // Dragging right with a previous spread present switches once mX reaches half the previous
        // spread's default width plus the current centring offset; for example, 1000 / 2 + 40 =
        // 540.
        if (this.mX > 0 && mScrollX > 0 && mSiblingBoxPrev.getPageViewWidth() > 0) {
            if (this.mX >= mSiblingBoxPrev.getPageViewWidth(mSiblingBoxPrev.getDefaultScale(mIsFitWidth)) / 2 + mDisplayBox.getCenterDx()) {
                if(isRightToLeftOrientation()){
                    mCurrentPage = (mSiblingBoxPrev.mRightPage.mPage != null) ? mSiblingBoxPrev.mRightPage.mPage : mSiblingBoxPrev.mLeftPage.mPage;
                }else {
                    mCurrentPage = (mSiblingBoxPrev.mLeftPage.mPage != null) ? mSiblingBoxPrev.mLeftPage.mPage : mSiblingBoxPrev.mRightPage.mPage;
                }

                // Rotation: the old next box is recycled, the current box becomes next, previous
                // becomes current, and a new previous is built. mX then drops by the new spread's
                // width plus the delimiter, so the pages do not jump on screen.
                mSiblingBoxNext.recycle();
                mSiblingBoxNext = mDisplayBox;
                mDisplayBox = mSiblingBoxPrev;
                initSiblingPrev();
                this.mX = this.mX - mDisplayBox.getPageViewWidth(mDisplayBox.getDefaultScale(mIsFitWidth)) - DELIMETER_WIDTH;
                mY = 0;
                pageChangedInvalidate();
                return true;
            }
        }

        // Dragging left switches when |mX| passes dw. When not zoomed, dw is half the current
        // width minus the next box's centring offset; for example, 1000 / 2 - 40 = 460. When
        // zoomed it is the full width minus twice that offset.
        if (this.mX < 0 && mScrollX < 0 && mSiblingBoxNext.getPageViewWidth() > 0) {
            float dx = Math.abs(this.mX);
            float dw;
            if (isInZoomMode()) {
                dw = mDisplayBox.getPageViewWidth() - mSiblingBoxNext.getCenterDx(mSiblingBoxNext.getDefaultScale(mIsFitWidth)) * 2;
            } else {
                dw = mDisplayBox.getPageViewWidth() / 2 - mSiblingBoxNext.getCenterDx();
            }
            if (dx > dw) {
                if(isRightToLeftOrientation()) {
                    mCurrentPage = (mSiblingBoxNext.mRightPage.mPage != null) ? mSiblingBoxNext.mRightPage.mPage : mSiblingBoxNext.mLeftPage.mPage;
                }else {
                    mCurrentPage = mSiblingBoxNext.mLeftPage.mPage;
                }
                // Mirror of the rotation above: mX grows by the old spread's width plus the
                // delimiter.
                mSiblingBoxPrev.recycle();
                mSiblingBoxPrev = mDisplayBox;
                mDisplayBox = mSiblingBoxNext;
                initSiblingNext();
                this.mX = this.mX + mSiblingBoxPrev.getPageViewWidth() + DELIMETER_WIDTH;
                mY = 0;
                pageChangedInvalidate();
                return true;
            }
        }

        if (isInZoomMode()) {
            // When zoomed, the first spread cannot move right of the view's left edge, and the
            // edge effect is drawn.
            if (mDisplayBox.isFirstPage() && this.mX >= 0) {
                drawLeftEdge();
                this.mX = 0;
            }
            // When zoomed, a last spread wider than the view cannot scroll past its right end; the
            // clamp keeps its right edge on the view's right edge.
            if (mDisplayBox.isLastPage()) {
                RectF f = mDisplayBox.mLeftPage.mPage.getRect().getRectF(mCurrentScale);
                float width = f.width();

                if (width > getViewWidth() && (-this.mX) + getViewWidth() > width) {
                    drawRightEdge();
                    this.mX = getViewWidth() - width;
                }
            }
        } else {
            // When not zoomed, a lone first page cannot move further right than the panel offset.
            if (mDisplayBox.isFirstPage()) {
                if (this.mX - FIRST_PAGE_PANEL_WIDTH > 0) {
                    this.mX = FIRST_PAGE_PANEL_WIDTH;
                }
            } else if (mDisplayBox.isLastPage()) {
            	// When not zoomed, the last spread cannot move left of its resting offset:
            	// panel-aligned in right-to-left mode, centred otherwise.
            	float  mCurrentPageDx = mIsRightToLeftOrientation ? getViewWidth() - mDisplayBox.getPageViewWidth() - FIRST_PAGE_PANEL_WIDTH : mDisplayBox.getCenterDx();
            	if(this.mX - mCurrentPageDx < 0){
            	    this.mX = mCurrentPageDx;
                }
            }
        }
        return false;
    }

    /**
     * One spread of up to two pages. The right page is always scaled to the left page's height,
     * and one of the slots may be empty. mMinScale fits the taller page to the view height, capped
     * by mFitWidthScale, which fits the spread to the view width.
     */
    public class DoublePageDisplay implements PageDisplayView {

        private final BasePageDisplay mLeftPage;

        private final BasePageDisplay mRightPage;

        private float mMinScale;

        private float mFitWidthScale;

        private DoublePageDisplay() {
            mLeftPage = createPageDisplay();
            mRightPage = createPageDisplay();
        }

        /**
         * X offset for a lone starting page: panel-aligned from the right in right-to-left mode,
         * otherwise FIRST_PAGE_PANEL_WIDTH.
         */
        private float calculatePanelOffset() {
            if(mIsRightToLeftOrientation){
                return calculatePanelRightOffset();
            }else {
                return FIRST_PAGE_PANEL_WIDTH;
            }
        }

        /**
         * True when the spread is the lone page at the newspaper start: left-only in right-to-left
         * mode, right-only otherwise.
         */
        private boolean isFirstPageInNewspaper() {
            if (mIsRightToLeftOrientation) {
                return isLastPage();
            } else {
                return isFirstPage();
            }
        }

        private void setPages(Page left, Page right, boolean restart) {
            // Unless restart is set, nothing is done when the same page objects are already
            // assigned, so repeat calls keep the existing bitmaps.
            if (restart || !(mLeftPage.mPage == left && mRightPage.mPage == right)) {

                this.mLeftPage.setPage(left);
                this.mRightPage.setPage(right);

                // The scale must be recalculated before preloading, because the default scale is
                // passed with each tile request.
                recalculateScale();

                // preload bitmap here
                Rect renderPort = createRenderViewPort(
                        new Rect(0, 0, getViewWidth() / 2, getViewHeight()));
                if (this.mLeftPage.mPage != null) {
                    this.mLeftPage.preloadBitmap(new TileState(this.mLeftPage.mPage.getNumber(), renderPort,
                            this.getDefaultScale(mIsFitWidth)));
                }

                if (this.mRightPage.mPage != null) {
                    this.mRightPage.preloadBitmap(new TileState(this.mRightPage.mPage.getNumber(), renderPort,
                            this.getDefaultScale(mIsFitWidth)));
                }
            }
        }

        @Override
        public BasePageDisplay[] getPageDisplay() {
            return new BasePageDisplay[]{mLeftPage, mRightPage};
        }

        @Override
        public int getPageViewWidth() {
            return getPageViewWidth(mCurrentScale);
        }

        @Override
        public int getPageViewWidth(float scale) {
            if(mLeftPage.mPage == null && mRightPage.mPage == null) {
                return 0;
            }
            Page scaleBase = (mLeftPage.mPage != null) ? mLeftPage.mPage : mRightPage.mPage;
            float leftW = (mLeftPage.mPage != null) ? mLeftPage.mPage.getRect().getRectF(scale).width() : 0;
            Page firstBase = (mRightPage.mPage != null) ? mRightPage.mPage : mLeftPage.mPage;
            float rightW = 0;
            if(!isRightToLeftOrientation() || mRightPage.mPage != null) {
                // right page is scaled to the height of the left one
                rightW = firstBase.getRect().getRectF(scale * scaleBase.getRect().height / firstBase.getRect().height).width();
            }
            return (int) (leftW + rightW);
        }

        @Override
        public int getPageViewHeight() {
            return getPageViewHeight(mCurrentScale);
        }

        @Override
        public int getPageViewHeight(float scale) {
            if(mLeftPage.mPage == null && mRightPage.mPage == null) {
                return 0;
            }
            Page scaleBase = (mLeftPage.mPage != null) ? mLeftPage.mPage : mRightPage.mPage;
            return (int) scaleBase.getRect().getRectF(scale).height();
        }

        @Override
        public float getDefaultScale(boolean fitWidth) {
            return fitWidth ? mFitWidthScale : mMinScale;
        }

        @Override
        public float getMinScale() {
            return mMinScale;
        }

        @Override
        public float getFitWidthScale() {
            return mFitWidthScale;
        }

        @Override
        public boolean isFitWidth() {
            return mIsFitWidth;
        }

        @Override
        public boolean isLastPage() {
            return mDisplayBox.mLeftPage.mPage != null && mDisplayBox.mRightPage.mPage == null;
        }

        @Override
        public boolean isFirstPage() {
            return mDisplayBox.mLeftPage.mPage == null && mDisplayBox.mRightPage.mPage != null;
        }

        @Override
        public void addHighlights() {
            mLeftPage.addHighlights();
            mRightPage.addHighlights();
            startHighlightsAnimation();
        }

        @Override
        public void addCommentBubbles() {
            mLeftPage.addCommentBubbles();
            mRightPage.addCommentBubbles();
        }

        @Override
        public void onDraw(Canvas canvas, float dx, float dy, float scale, boolean drawPageProgress) {
            if (mLeftPage.mPage == null && mRightPage.mPage == null) {
                return;
            }
            Page scaleBase = (mLeftPage.mPage != null) ? mLeftPage.mPage : mRightPage.mPage;
            RectF srcLeft1 = scaleBase.getRect().getRectF(scale);
            Page firstBase = (mRightPage.mPage != null) ? mRightPage.mPage : mLeftPage.mPage;
            RectF srcRight = firstBase.getRect().getRectF(scale);

            if (!(mLeftPage.mPage instanceof BannerPage)) {
                mLeftPage.draw(canvas, scale, dx, dy, drawPageProgress);
                if(mLeftPage.mPage != null){
                	if(mLeftPage.needDrawProgressBar(mDocumentController)){
                		getNewspaperRenderView().showProgress(mLeftPage.mPage.getNumber(), 
        		               	       srcLeft1.width() / 2 + dx, 
                                       mLeftPage.hasAnythingToDraw(), 
                                       mLeftPage.isPageDownloaded(mDocumentController));
                	}
                }
            }
            if (!(mRightPage.mPage instanceof BannerPage)) {
                // Matching heights: the right page's scale is multiplied by the ratio of the left
                // page's height to its own. When only one page is present both rects are the same
                // page, so the ratio is 1.
                float rightScale = scale * srcLeft1.height() / srcRight.height();
                float deltaX = dx + ((mLeftPage.mPage != null) ? srcLeft1.width() : 0);
                mRightPage.draw(canvas, rightScale, deltaX, dy, drawPageProgress);
                if(mRightPage.mPage != null){
                	if(mRightPage.needDrawProgressBar(mDocumentController)){
	                	getNewspaperRenderView().showProgress(mRightPage.mPage.getNumber(),
	                			deltaX + mRightPage.mPage.getRect().getRectF(rightScale).width() / 2,
                                mRightPage.hasAnythingToDraw(),
                                mRightPage.isPageDownloaded(mDocumentController));
                	}
                }
                
            }
            // Only PDF spreads with both pages get the spine shadow, a band of ±PAGE_CENTRAL_BEND
            // × scale centred on the spine that spans from dy to the view height minus dy.
            if (isPdf() && mLeftPage.mPage != null && mRightPage.mPage != null) {
                // add central bend
                float dxb = srcLeft1.width() + dx;
                mSpreadShadow.setBounds((int) (dxb - (PAGE_CENTRAL_BEND) * scale), Math.round(dy), (int) (dxb + (PAGE_CENTRAL_BEND) * scale), getHeight() - Math.round(dy));
                mSpreadShadow.draw(canvas);
            }


            int leftWidth = mLeftPage.getPageWith(scale);
            int rightWidth = mRightPage.getPageWith(scale);
            int pageWidth = leftWidth + rightWidth;
            // Page dots are drawn for each slot that has a width, with a flag set only for the
            // right page.
            if (leftWidth > 0) {
                mLeftPage.drawPageDots(canvas, dx, dy, leftWidth, pageWidth, false);
            }
            if (rightWidth > 0) {
                mRightPage.drawPageDots(canvas, dx, dy, rightWidth, pageWidth, true);
            }
        }
        
        /**
         * Sums both pages' widths at the same scale without height matching, truncating each
         * separately; checkGestureInsideView uses it as the spread's hit width.
         */
        public int getPageRealWidth(float scale){
        	return (int) ((mLeftPage.mPage != null) ? mLeftPage.mPage.getRect().getRectF(scale).width() : 0) +  
			      (int) ((mRightPage.mPage != null) ? mRightPage.mPage.getRect().getRectF(scale).width() : 0);
        }
        
        public float getLeftPageWidth(){
        	// Width of the left page at the current scale, or 0 when it is empty.
        	return (mLeftPage != null && mLeftPage.mPage != null) ? mLeftPage.mPage.getRect().getRectF(mCurrentScale).width():0;
        }
        
        public float getRightPageWidth(){
        	// Width of the right page at the current scale, matched to the left page's height when
        	// both exist; 0 when the right page is empty.
        	return (mRightPage != null && mRightPage.mPage != null) ? 
        			(mLeftPage!= null && mLeftPage.mPage != null) ? mRightPage.mPage.getRect().getRectF(mCurrentScale * mLeftPage.mPage.getRect().height / mRightPage.mPage.getRect().height).width() : 
        			mRightPage.mPage.getRect().getRectF(mCurrentScale).width() : 0;
        }

        public Page getNotNullPage(){
            // Prefers the left page; returns null only for an empty box.
            return mLeftPage.mPage != null ? mLeftPage.mPage : mRightPage.mPage;
        }
        
        @Override
        public int getCenterDx(float scale) {
            if (isInZoomMode(scale)) {
                return 0;
            }
            return (getViewWidth() - getPageViewWidth(scale)) / 2;
        }

        @Override
        public int getCenterDx() {
            return getCenterDx(mCurrentScale);
        }

        @Override
        public boolean checkGestureInsideView(float dx) {
            if (isInZoomMode(mCurrentScale)) {
                return true;
            }
            float panelOffset = isFirstPageInNewspaper() ? calculatePanelOffset() : getCenterDx();
            return (dx > panelOffset - TOUCH_EPSILON) && (dx < ((getPageRealWidth(mCurrentScale)+panelOffset)+TOUCH_EPSILON));
        }

        @Override
        public boolean isInZoomMode(float exactScale){
            return (exactScale != 0 && mFitWidthScale != 0 && exactScale > mFitWidthScale);
        }

        @Override
        public void recalculateScale() {
            mMinScale = 0;
            float maxHeight = getViewHeight();
            float maxWidth = getViewWidth();
            if (maxHeight > 0 && maxWidth > 0) {
                if (mLeftPage.mPage != null) {
                    // The minimum scale fits the taller page to the view height; for example, a
                    // 1200-high view and 1000-high pages give 1.2.
                    mMinScale = Math.max(mMinScale, maxHeight / (float) mLeftPage.mPage.getRect().height);
                }
                if (mRightPage.mPage != null) {
                    mMinScale = Math.max(mMinScale, maxHeight / (float) mRightPage.mPage.getRect().height);
                }

                int overallWidth = getPageViewWidth(1);
                // Per the operator precedence, the width at scale 1 is doubled when the left slot
                // is empty, or when the right slot is empty in right-to-left mode. With two
                // 700-wide pages in a 2000-wide view, the fit-width scale is 2000 / 1400 ≈ 1.43.
                mFitWidthScale = maxWidth / (((mLeftPage.mPage == null)||(mRightPage.mPage == null) && isRightToLeftOrientation()) ? overallWidth * 2: overallWidth);

                // The minimum scale never exceeds the fit-width scale, so a spread that fits its
                // height is never wider than the view.
                if (mMinScale > mFitWidthScale) {
                    mMinScale = mFitWidthScale;
                }
            }
        }

        @Override
        public void recycle() {
            mLeftPage.recycle();
            mRightPage.recycle();
        }

        @Override
        public void startHighlightsAnimation() {
            mHighlightsAnimationStartDisposable.addAll(
                    mLeftPage.startHighlightsAnimationOnDraw(new WeakReference<>(DoublePageNewspaperView.this)),
                    mRightPage.startHighlightsAnimationOnDraw(new WeakReference<>(DoublePageNewspaperView.this))
            );
        }
    }
}
