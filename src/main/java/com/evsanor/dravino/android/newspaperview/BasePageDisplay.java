/*
 * Draws the per-page interactive overlays of a newspaper page on a Canvas: link, article-title and
 * media highlights, comment bubbles and an optional corner menu, with subclasses supplying the
 * page content itself. setPage installs a Page and first frees everything from the old one through
 * recycle; addHighlights and addCommentBubbles then build overlay lists from the page layout, and
 * the draw methods paint them each frame. Highlights fade in through five static ValueAnimators
 * shared by every instance, started by startHighlightsAnimationOnDraw once the subclass reports
 * content. Key navigation keeps one selected overlay in mSelectedActiveRegion, which the draw path
 * reads to render it as selected.
 */
package com.evsanor.dravino.android.newspaperview;

import timber.log.Timber;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Link;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.permissions.PermissionHelper;
import com.evsanor.dravino.android.utils.misc.KeyCodes;
import com.evsanor.dravino.android.view.CommentsBubble;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import pdfdownload.PdfDocumentController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public abstract class BasePageDisplay {

    /**
     * Always true, so drawPageDisplayActiveRegion spreads grouped highlights over the five
     * animators instead of using animator 0 for all.
     */
    private static final boolean HIGHLIGHTS_ANIMATION_BY_GROUPS = true;
    /**
     * Animators run from 0 to this value; drawing divides by it to get an opacity from 0 to 1, so
     * a value of 30 gives 0.5.
     */
    private static final int HIGHLIGHTS_ANIMATOR_VALUES_RANGE = 60;
    /**
     * Filled by drawHighlights with the rects returned from the latest draw; the same list object
     * is reused and cleared on every call.
     */
    private final List<RectF> mArticleRectList = new ArrayList<>();
    /**
     * Null until addHighlights builds it and again after recycle, which lets addHighlights rebuild
     * it for the next page.
     */
    List<HighlightItem> mHighlightItems;
    ConcurrentLinkedQueue<CommentsBubbleView> mCommentsBubbles;
    /**
     * Volatile so a write from one thread is seen by a reader on another without extra locking.
     */
    volatile float mPreviewScale = 1f;
    public Page mPage;
    PageIndex mPageIndex;
    volatile Bitmap mPreview;
    private PageDisplayActiveRegion mSelectedActiveRegion;
    /**
     * Static, so all page displays share these five animators; starting the animation for one view
     * cancels it for any other.
     */
    private static final ValueAnimator[] mHighlightsAnimators = new ValueAnimator[]{
            ValueAnimator.ofInt(0, HIGHLIGHTS_ANIMATOR_VALUES_RANGE),
            ValueAnimator.ofInt(0, HIGHLIGHTS_ANIMATOR_VALUES_RANGE),
            ValueAnimator.ofInt(0, HIGHLIGHTS_ANIMATOR_VALUES_RANGE),
            ValueAnimator.ofInt(0, HIGHLIGHTS_ANIMATOR_VALUES_RANGE),
            ValueAnimator.ofInt(0, HIGHLIGHTS_ANIMATOR_VALUES_RANGE),
    };
    private boolean mIsOfflineServer;

    private static final int DOTS_ICON_SIZE = GlobalConfiguration.getDimensionSize(24);
    private final boolean mAddCornerPageMenu;
    /**
     * The corner triangle is 2.1 times the icon size, cast down to whole pixels, so the icon fits
     * inside it with room to spare.
     */
    private static final int DOTS_TRIANGLE_SIZE = (int) (DOTS_ICON_SIZE * 2.1);
    private static final int DOTS_MARGIN = GlobalConfiguration.getDimensionSize(2);

    private RectF mDotsMenuRect;
    private Bitmap mTriangleLeft;
    private Bitmap mTriangleRight;
    private Drawable mPageDots;


    public BasePageDisplay() {
        ServiceLocator sl = ServiceLocator.getInstance();
        Resources res = sl.getContext().getResources();

        // Read once per instance; drawPageDots returns without drawing when this is false.
        mAddCornerPageMenu = sl.getAppConfiguration().getReadingSettings().getAddCornerPageMenu();
        int iconColor = res.getColor(R.color.colorOnSecondary);

        mDotsMenuRect = new RectF();
        mPageDots = res.getDrawable(R.drawable.ic_more_vert_24dp);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(iconColor);
        // Alpha 60 out of 255 makes the corner triangle mostly see-through.
        paint.setAlpha(60);
        mTriangleLeft = Bitmap.createBitmap(DOTS_TRIANGLE_SIZE, DOTS_TRIANGLE_SIZE, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        // The path traces the top-left corner: down the left edge, then back diagonally to the
        // top-right point.
        path.moveTo(0, 0);
        path.lineTo(0, DOTS_TRIANGLE_SIZE);
        path.lineTo(DOTS_TRIANGLE_SIZE, 0);
        Canvas trcanvas = new Canvas(mTriangleLeft);
        trcanvas.drawPath(path, paint);
        // The right corner triangle is the left one rotated by 90 degrees
        Matrix m = new Matrix();
        m.postRotate(90);
        mTriangleRight = Bitmap.createBitmap(mTriangleLeft, 0, 0, mTriangleLeft.getWidth(), mTriangleLeft.getHeight(), m, true);

    }

    private Drawable getMenuIcon() {
        return mPageDots;
    }

    private Bitmap getTriangle(boolean right) {
        return right ? mTriangleRight : mTriangleLeft;
    }

    private boolean isCommentsDisabledOnIssue() {
        // Each link of the chain is null-checked, so a page without a layout or library item
        // counts as comments enabled.
        return mPage != null && mPage.getLayout() != null && mPage.getLayout().getMyLibraryItem() != null && mPage.getLayout().getMyLibraryItem().isCommentsDisabled();
    }

    /**
     * Called on every animation frame; the weak reference means a destroyed view is skipped rather
     * than kept alive by the static animators.
     */
    private static void onHighlightsAnimationUpdate(WeakReference<View> viewWeakReference, ValueAnimator animation) {
        View view = viewWeakReference.get();
        if (view != null) {
            view.postInvalidate();
        }
    }

    /**
     * Despite its name, a true result ends the polling and lets the animation start: either the
     * page has content now or the view is gone.
     */
    private boolean shouldStopHighlightsAnimation(WeakReference<View> viewWeakReference, Long seconds) throws Exception {
        return hasAnythingToDraw() || viewWeakReference.get() == null;
    }

    private void postHighlightsAnimationStart(WeakReference<View> viewWeakReference, Long aLong) throws Exception {
        View view = viewWeakReference.get();
        if (view != null) {
            // Posting runs the start on the view's message queue, after any pending layout or draw
            // work.
            view.post(() -> BasePageDisplay.this.startHighlightsAnimation(viewWeakReference));
        }
    }

    private void startHighlightsAnimation(WeakReference<View> viewWeakReference) {
        // Start delays run 500, 800, 1100, 1400 and 1700 ms, each animation lasting 1000 ms, so
        // the five groups appear in turn.
        int delay = 500;
        int delta = 300;

        for (ValueAnimator a : mHighlightsAnimators) {
            // Cancelling and removing old listeners first stops the shared animators from
            // invalidating a view from an earlier call.
            a.cancel();
            a.removeAllUpdateListeners();

            a.setDuration(1000);
            a.setInterpolator(new AccelerateDecelerateInterpolator());
            a.setStartDelay(delay);
            delay += delta;
            a.addUpdateListener(animation -> onHighlightsAnimationUpdate(viewWeakReference, animation));
            a.start();
        }
    }

    // Without the full screen setting, article highlights and comment bubbles are only drawn while the action bar shows
    public static boolean canDrawItem(BaseActivity activity, PageDisplayActiveRegion activeRegion) {
        // Returns true when the full-screen setting is on or the action bar shows; otherwise only
        // regions that are neither a CommentsBubble nor a type 0 (article title) HighlightItem
        // qualify.
        try {
            return ServiceLocator.getInstance().getUserSettings().getShowHighlightFullScreen() ||
                        activity.getSupportActionBar().isShowing() ||
                        (!(activeRegion instanceof CommentsBubble) &&
                                    (!(activeRegion instanceof HighlightItem) ||
                                                ((HighlightItem) activeRegion).getType() != 0));
        } catch (NullPointerException e) {
            // A null anywhere in the lookup, such as an activity without a support action bar, is
            // logged and hides the item.
            Timber.e(e);
            return false;
        }
    }

    /**
     * Shared by the bubble and highlight paths: filters regions to those visible on the canvas,
     * picks an opacity for each from the animators and records the drawn rects when a result list
     * is given.
     */
    private void drawPageDisplayActiveRegion(Collection<? extends PageDisplayActiveRegion> regionList, Canvas c, float dx, float dy, float scale, float cornerRadius, List<RectF> rectResultList) {
        if (rectResultList != null) {
            // Cleared before the early returns, so callers never see rects from a previous frame
            // when nothing is drawn now.
            rectResultList.clear();
        }

        if (regionList == null || regionList.isEmpty()) {
            return;
        }

        if (mPage == null) {
            return;
        }

        int i = 0;
        // Adds the page's own origin, scaled, so dx and dy point at the page's top-left corner on
        // the canvas.
        dx += mPage.getRect().x * scale;
        dy += mPage.getRect().y * scale;

        Rect cr = new Rect(0, 0, c.getWidth(), c.getHeight());
        RectF  _r = new RectF(cr);
        // Shifting the canvas bounds by the negated offset puts the visible area in the same
        // scaled page coordinates the regions use for the intersection test.
        _r.offset(-dx, -dy);

        for (PageDisplayActiveRegion activeRegion : regionList) {
            if (canDrawItem(getActivity(), activeRegion)
                        && activeRegion.intersects(_r, scale)) {
                int animatorIndex = 0;
                if (HIGHLIGHTS_ANIMATION_BY_GROUPS) {
                    if (activeRegion instanceof HighlightItem) {
                        HighlightItem highlightItem = (HighlightItem) activeRegion;
                        if (highlightItem.getType() != 1 &&
                                    highlightItem.getType() != 3) {
                            // Consecutive highlights share an animator, so groups fade in one after another
                            animatorIndex = i / mHighlightsAnimators.length;
                            animatorIndex %= mHighlightsAnimators.length;
                            i++;
                        }
                    }
                }

                // Links, media (types 1 and 3) and comment bubbles stay on animator 0 and fade in
                // with the first group.
                float opacity = ((Integer) mHighlightsAnimators[animatorIndex].getAnimatedValue()) * (1.0f) / HIGHLIGHTS_ANIMATOR_VALUES_RANGE;


                // Selection is decided with equals against the region chosen by key navigation.
                boolean selected = activeRegion.equals(mSelectedActiveRegion);
                RectF rect = activeRegion.draw(c, dx, dy, scale, cornerRadius, selected, opacity);
                if (rectResultList != null && rect != null) {
                    rectResultList.add(rect);
                }
            }
        }
    }

    public void addCommentBubbles() {
        // Replaced on every call, so a page with comments disabled or no qualifying articles ends
        // with an empty queue rather than null.
        mCommentsBubbles = new ConcurrentLinkedQueue<>();
        if (mPage != null && !isCommentsDisabledOnIssue() && ServiceLocator.getInstance().getAppConfiguration().getFeatures().isCommentsEnabled() && mPage.getArticles() != null && mPage.getArticles().size() > 0) {
            for (Article article : mPage.getArticles()) {
                TextBlock title = article.getTitle(false);
                // Only articles with comments and a title whose first rect exists get a bubble,
                // since the bubble is placed from that title.
                if (article.getCommentsCount() > 0 && title != null && title.getRects() != null && !title.getRects().isEmpty() && title.getRects().get(0) != null) {
                    mCommentsBubbles.add(new CommentsBubbleView(article));
                }
            }
        }

    }

    public void addHighlights() {
        // Runs once per page; recycle sets the list back to null so a new page can build its own.
        if (mHighlightItems != null || mPage == null) {
            return;
        }

        boolean offlineAvailable = ServiceLocator.getInstance().getServiceReachability().isOfflineAvailable();
        boolean externalLinksAllowed = ServiceLocator.getInstance().getAppConfiguration().getFeatures().isReaderExternalLinksEnable();
        // When offline use is available or external links are disabled, Phone, Email and Url links
        // are left out below.
        boolean onlyInternalLinksAllowed = offlineAvailable || !externalLinksAllowed;
        mHighlightItems = new ArrayList<>();
        if ((mPage.getArticles() != null && mPage.getArticles().size() > 0)
                    || (mPage.getLinks() != null && mPage.getLinks().size() > 0) || (mPage.getMediaContent() != null && mPage.getMediaContent().size() > 0)) {
            List<Link> linkList = mPage.getLinks();
            if (linkList != null && linkList.size() > 0) {
                for (Link link : linkList) {
                    if (onlyInternalLinksAllowed && (link.getType().equalsIgnoreCase("Phone")
                            || link.getType().equalsIgnoreCase("Email")
                            || link.getType().equalsIgnoreCase("Url"))) {
                        continue;
                    } else if (link.getType().equalsIgnoreCase("Phone") &&
                            !PermissionHelper.INSTANCE.hasTelephonyFeature(ServiceLocator.getInstance().getContext())) {
                        continue;
                    }

                    List<LayoutRect> rectList = link.getRects();
                    if (rectList != null && rectList.size() > 0) {
                        // Rects sharing a bottom line are merged into one highlight per line
                        Rect rect = null;
                        for (LayoutRect orect : rectList) {
                            if (rect == null) {
                                rect = orect.getRect();
                                continue;
                            }

                            // Rects from one link ending at the same bottom merge: (10,0,30,10)
                            // and (40,0,55,10) become (10,0,55,10), and a rect ending at 22 starts
                            // a new item.
                            if (rect.bottom == orect.y + orect.height) {
                                rect.right = Math.max(rect.right, orect.x + orect.width);
                                rect.left = Math.min(rect.left, orect.x);
                            } else {
                                mHighlightItems.add(new HighlightItem(new RectF(rect), 1, link));
                                rect = orect.getRect();
                            }
                        }
                        if (rect != null) {
                            // Flushes the last merged rect, which the loop only emits when the
                            // next bottom differs.
                            mHighlightItems.add(new HighlightItem(new RectF(rect), 1, link));
                        }
                    }
                }
            }

            if (mPage.getArticles() != null) {
                for (Article article : mPage.getArticles()) {
                    if (article.getPageLinkTo() != null && article.getPageLinkTo().getRect() != null) {
                        // Article navigation links use type 1 like ordinary links, so they are not
                        // grouped for the animation.
                        mHighlightItems.add(new HighlightItem(article.getPageLinkTo().getRect().getRectF(1), 1, article.getPageLinkTo()));
                    }
                    if (article.getArticleLinkFrom() != null && article.getArticleLinkFrom().getRect() != null) {
                        mHighlightItems.add(new HighlightItem(article.getArticleLinkFrom().getRect().getRectF(1), 1, article.getArticleLinkFrom()));
                    }
                    if (article.getArticleLinkTo() != null && article.getArticleLinkTo().getRect() != null) {
                        mHighlightItems.add(new HighlightItem(article.getArticleLinkTo().getRect().getRectF(1), 1, article.getArticleLinkTo()));
                    }

                    TextBlock title = article.getTitle(false);
                    if (title != null) {
                        List<LayoutRect> rectList = title.getRects();
                        if (rectList != null && rectList.size() > 0) {
                            for (LayoutRect rect : rectList) {
                                // Each line of an article title becomes its own type 0 highlight,
                                // the kind canDrawItem hides unless the action bar shows or full
                                // screen highlights are on.
                                mHighlightItems.add(new HighlightItem(new RectF(rect.getRect()), 0, article));
                            }
                        }
                    }
                }
            }

            // Network state is checked only here, so media highlights (type 3) depend on
            // connectivity at build time, not at draw time.
            if (NetworkConnectionManager.isNetworkAvailable()) {
                List<MediaContent> contentList = mPage.getMediaContent();
                if (contentList != null) {
                    for (MediaContent content : contentList) {
                        mHighlightItems.add(new HighlightItem(new RectF(content.getLayout().getRect()), 3, content));
                    }
                }
            }
        }
    }

    public void drawCommentBubbles(Canvas canvas, float dx, float dy, float scale, float cornerRadius) {
        // No result list is passed, so bubble rects are not recorded in mArticleRectList.
        drawPageDisplayActiveRegion(mCommentsBubbles, canvas, dx, dy, scale, cornerRadius, null);
    }


    public void drawHighlights(Canvas canvas, float dx, float dy, float scale) {
        // A corner radius of 1 is used for every highlight, and the drawn rects are collected for
        // getArticleRectList.
        drawPageDisplayActiveRegion(mHighlightItems, canvas, dx, dy, scale, 1, mArticleRectList);
    }


    public void drawPageDots(Canvas canvas, float x, float y, int width, int height, boolean onRight) {
        if (!mAddCornerPageMenu) {
            return;
        }

        int xicond = (int) x;
        if (onRight) {
            // On the right side the icon is pushed in from x by the given height less the icon
            // size and margin.
            xicond += height - DOTS_ICON_SIZE - DOTS_MARGIN;
        } else {
            xicond += DOTS_MARGIN;
        }

        Drawable drawable = getMenuIcon();
        int iconY = (int) y;
        drawable.setBounds(xicond, iconY + DOTS_MARGIN, xicond + DOTS_ICON_SIZE, iconY + DOTS_MARGIN + DOTS_ICON_SIZE);
        drawable.draw(canvas);

        Bitmap triangle = getTriangle(onRight);
        if (triangle != null) {
            float dstLeft = onRight ? (x + height - triangle.getWidth()) : x;

            canvas.drawBitmap(triangle, dstLeft, y, null);
            int mdMenuRectRifhtE = (int) (onRight ? (width + x - triangle.getWidth()) : x);
            // Records the triangle's area as the menu's tap target; it only changes when the dots
            // are drawn, and getDotsMenuRect hands out this same object.
            mDotsMenuRect.set(mdMenuRectRifhtE, y, mdMenuRectRifhtE + triangle.getWidth(), y + triangle.getHeight());
        }
    }

    public List<RectF> getArticleRectList() {
        return mArticleRectList;
    }

    public RectF getDotsMenuRect() {
        return mDotsMenuRect;
    }

    public int getPageWith(float scale) {
        // Returns 0 when no page is set instead of failing.
        return mPage == null ? 0 : (int) mPage.getRect().getRectF(scale).width();
    }

    public Bitmap getPreviewBitmap(int pageNum) {
        // Expects a page with a layout and library item; the loader may return up to two bitmaps,
        // which are merged into one below.
        Bitmap[] ret = PageBitmapLoader.loadPurgeableBitmap(mPage.getLayout().getMyLibraryItem().getPagesFile(), pageNum);

        if (ret == null || ret.length == 0) {
            return null;
        }

        try {
            if (ret[0] != null && ret[0].getConfig() != Bitmap.Config.RGB_565) {
                // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving the preview's
                // memory; the source is recycled once copied.
                Bitmap flat = Bitmap.createBitmap(ret[0].getWidth(), ret[0].getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(flat);
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                canvas.drawBitmap(ret[0], 0, 0, paint);
                ret[0].recycle();
                ret[0] = flat;
            }


            if (ret[0] != null && ret[1] != null) {
                // Draw the second bitmap over the first one, scaled to its width
                Bitmap center = ret[0] == null ? ret[1] : ret[0];
                Bitmap spread = null;
                Canvas canvas = new Canvas(center);
                Matrix matrix = new Matrix();

                // Widths that differ are matched by scaling: a first bitmap 800 wide and a second
                // 400 wide give a factor of 2.0 for the second.
                if (ret[0].getWidth() != ret[1].getWidth()) {
                    float spreadSourceRatio = (float) ret[0].getWidth() / ret[1].getWidth();
                    matrix.postScale(spreadSourceRatio, spreadSourceRatio);
                }
                canvas.drawBitmap(ret[1], matrix, new Paint());

                ret[1].recycle();
                // The second bitmap is recycled and its slot emptied, so the return below picks
                // the merged first bitmap.
                ret[1] = spread;
            } else if (ret[1] != null && ret[1].getConfig() != Bitmap.Config.RGB_565) {
                Bitmap flat = Bitmap.createBitmap(ret[1].getWidth(), ret[1].getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(flat);
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                canvas.drawBitmap(ret[1], 0, 0, paint);

                ret[1].recycle();
                ret[1] = flat;
            }
        } catch (OutOfMemoryError e) {
            // On running out of memory the error is logged and whatever bitmap is left in the
            // array is returned.
            Timber.e(e);
        }

        // Prefers the first slot and falls back to the second, or null when both are empty.
        return ret[0] != null ? ret[0] : ret[1];
    }

    public abstract BaseActivity getActivity();

    public abstract boolean hasAnythingToDraw();

    public abstract void draw(Canvas canvas, float offsetX, float offsetY, float scale, boolean noPreview);

    public abstract void preloadBitmap(BaseRenderView.TileState tileState);

    public PageDisplayActiveRegion getSelectedActiveRegion() {
        return mSelectedActiveRegion;
    }

    public boolean isPageDownloaded(PdfDocumentController pdfDocumentController) {
        // Needs mPage set; a null controller counts as not downloaded.
        return pdfDocumentController != null && pdfDocumentController.isPageLoaded(mPage.getNumber());
    }

    public boolean needDrawProgressBar(PdfDocumentController pdfDocumentController) {
        // With no page or nothing drawable yet, the progress bar is always wanted.
        if (mPage == null || !hasAnythingToDraw()) {
            return true;
        }

        // Otherwise only pages from an offline service whose PDF page is not loaded show progress.
        return mIsOfflineServer && (pdfDocumentController != null && !pdfDocumentController.isPageLoaded(mPage.getNumber()));
    }

    /**
     * Frees the old page's resources and drops every reference to it; setPage calls this before
     * taking a new page.
     */
    public void recycle() {
        if (mPageIndex != null) {
            mPageIndex.recycle();
        }

        mPageIndex = null;

        mSelectedActiveRegion = null;

        if (mPreview != null) {
            mPreview.recycle();
            mPreview = null;
        }

        // Nulling the list rather than only clearing it lets addHighlights run again.
        if (mHighlightItems != null) {
            mHighlightItems.clear();
            mHighlightItems = null;
        }

        if (mCommentsBubbles != null) {
            mCommentsBubbles.clear();
            mCommentsBubbles = null;
        }

        mPage = null;
    }

    /**
     * Returns true when the key changed or cleared the selection, and false when it did nothing,
     * so the caller can handle the key itself.
     */
    public boolean selectNextActiveRegion(View view, KeyEvent event, PointF touchPoint, float scale) {
        if (mPage == null || mHighlightItems == null || mHighlightItems.isEmpty()) {
            return false;
        }

        int code = KeyCodes.getKeyCode(event);

        // Enter or DPAD center toggles: with no selection it picks a highlight, otherwise it
        // clears the selection.
        if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
            HighlightNavigator highlightNavigator = new HighlightNavigator(mHighlightItems);

            if (mSelectedActiveRegion == null) {
                List<LayoutRect> layoutRectList = new ArrayList<>();
                for (PageDisplayActiveRegion activeRegion : mHighlightItems) {
                    layoutRectList.add(new LayoutRect(activeRegion.getRect()));
                }

                LayoutRect layoutRect;
                // A touch point of (0,0) means no touch position, so the navigator's first
                // highlight is chosen.
                if (touchPoint.x == 0 && touchPoint.y == 0) {
                    layoutRect = new LayoutRect(highlightNavigator.getFirstHighlight().getRect());
                } else {
                    layoutRect = mPage.getNearLayout(view, layoutRectList, scale, touchPoint.x, touchPoint.y);
                }

                if (layoutRect == null) {
                    return false;
                }

                for (PageDisplayActiveRegion region : mHighlightItems) {
                    Rect r0 = layoutRect.getRect();
                    RectF r = region.getRect();
                    // Matches the nearest layout rect back to its region by comparing edges after
                    // truncating the region's float edges to int.
                    if (r0.left == (int) r.left && r0.top == (int) r.top && r0.right == (int) r.right && r0.bottom == (int) r.bottom) {
                        mSelectedActiveRegion = region;
                        break;
                    }
                }

                // If no region matched exactly, the first highlight is selected so the key still
                // has an effect.
                if (mSelectedActiveRegion == null) {
                    mSelectedActiveRegion = highlightNavigator.getFirstHighlight();
                }

                setSelectedActiveRegion(mSelectedActiveRegion);
                return true;
            } else {
                mSelectedActiveRegion = null;
                return true;
            }
        } else if (code == KeyEvent.KEYCODE_ESCAPE) {
            // Escape is consumed only when it actually clears a selection.
            if (mSelectedActiveRegion != null) {
                mSelectedActiveRegion = null;
                return true;
            }

            return false;
        }

        // Arrow keys only move an existing selection; they never start one.
        if (mSelectedActiveRegion == null) {
            return false;
        }

        PageDisplayActiveRegion item = null;
        switch (KeyCodes.getKeyCode(event)) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The four flags of searchNext are passed in the order left, right, up, down, one
                // set per arrow key.
                item = new HighlightNavigator(mHighlightItems).searchNext(mSelectedActiveRegion, false, false, true, false);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                item = new HighlightNavigator(mHighlightItems).searchNext(mSelectedActiveRegion, false, false, false, true);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                item = new HighlightNavigator(mHighlightItems).searchNext(mSelectedActiveRegion, true, false, false, false);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                item = new HighlightNavigator(mHighlightItems).searchNext(mSelectedActiveRegion, false, true, false, false);
                break;
            default:
                return false;

        }
        if (item != null) {
            setSelectedActiveRegion(item);
            return true;
        }

        // No neighbour in that direction leaves the selection unchanged and reports the key as not
        // handled.
        return false;
    }


    public void setPage(Page page) {
        // Setting the same page again keeps its state when a preview is already loaded, skipping
        // the recycle and the service lookup.
        if (mPage == page && mPreview != null) {
            return;
        }

        recycle();
        mPage = page;

        if (mPage != null && mPage.getLayout() != null && mPage.getLayout().getMyLibraryItem() != null) {
            // The offline flag comes from the service named by the library item and feeds
            // needDrawProgressBar.
            Service service = ServiceLocator.getInstance().getServiceManager().getByName(mPage.getLayout().getMyLibraryItem().getServiceName());
            mIsOfflineServer = service != null && service.isOffline();
        } else {
            mIsOfflineServer = false;
        }
    }

    public void setSelectedActiveRegion(PageDisplayActiveRegion activeRegion) {
        mSelectedActiveRegion = activeRegion;
    }

    // Polls until the page has something to draw (or the view is gone), then starts the highlights animation
    public Disposable startHighlightsAnimationOnDraw(WeakReference<View> viewRef) {
        // Polls every 100 ms from time zero on the main thread; takeUntil also emits the element
        // that met the condition, lastElement passes it on and the returned Disposable lets the
        // caller stop polling early.
        return Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil((io.reactivex.functions.Predicate<Long>) aLong -> shouldStopHighlightsAnimation(viewRef, aLong))
                .lastElement()
                .subscribe(aLong -> postHighlightsAnimationStart(viewRef, aLong), Functions.ERROR_CONSUMER);
    }
}
