/*
 * Renders newspaper pages in an abstract Android view and turns touch, fling, pinch and
 * hardware-key input into changes of three shared values: the horizontal offset mX, the vertical
 * offset mY and the scale mCurrentScale. Gesture callbacks and key handling call scroll(),
 * adjustPosition() and handleDoubleTap(), which move those values directly or through Animation
 * subclasses, and every change ends in invalidate(). Pages are drawn by one of two page displays:
 * PageDisplayPDF renders a preview and then tiles for the visible viewport through a debounced
 * RxJava queue, and PageDisplayImage draws a preview, a 3x3 split background and zoom cells. Slow
 * renders are written to PNG cache files in the background and are read back before rendering
 * again. Subclasses supply the display boxes, sibling pages, horizontal clamping (updateX) and
 * gesture setup (initGestures), and the animation hooks switch tile updates off while any
 * animation runs.
 */
package com.evsanor.dravino.android.newspaperview;

import timber.log.Timber;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import timber.log.Timber;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.graphics.PageCellsManager;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.BannerPage;
import com.evsanor.dravino.android.core.layout.CrossArticleLink;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.layout.expunges.ExpungeRenderer;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.misc.KeyCodes;
import com.evsanor.dravino.android.view.ComponentCallbacks2Ex;
import com.evsanor.dravino.android.view.ViewUtils;

import ep.odyssey.PdfDocument;
import app.log.AppUtils;
import pdfdownload.PdfDocumentController;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Leaves the display boxes, the sibling boxes, horizontal clamping, gesture setup and page
 * selection to subclasses; the code here only reads and writes mX, mY and mCurrentScale and asks
 * getDisplayBox() for page sizes and default scales.
 */
public abstract class BaseRenderView extends View {
    /**
     * Serves as the margin above a region that is scrolled to by key navigation, as the slack when
     * checking for the bottom of the page, and as the height of the bound line drawn in drawEdge.
     */
    protected static final int VERTICAL_MAX_MARGIN = 10;
    /**
     * Zoom factor to be considered as fit width zoom
     */
    protected static final float ZOOM_FIT_WIDTH_THRESHOLD = .1f;
    /**
     * Minimal horizontal shift needed to switch to the neighbour page
     */
    protected static final int SCROLL_NEXT_MIN_SHIFT = GlobalConfiguration.getDimensionSize(200);
    /**
     * Maximum zoom scale available for zooming
     */
    protected static final float MAX_AVAILABLE_ZOOM = GlobalConfiguration.getDimensionSize(10);
    /**
     * Delimeter between two pages
     */
    public static final int DELIMETER_WIDTH = GlobalConfiguration.getDimensionSize(12);
    /**
     * Tile size for PDF rendering
     */
    private static final int TILE_SIZE = 256;
    /**
     * Number of parts per side of the zoomed page background
     */
    private static final int ZOOM_BG_PARTS = 3;
    /**
     * Base duration in milliseconds for ScrollAnimation and FastScrollAnimation;
     * FastScrollAnimation multiplies it by 1.5 for two pages and by 2 for more than three.
     */
    public static final int SCROLL_ANIMATION_DURATION = 500;
    /**
     * Milliseconds a viewport slice must take to render before renderViewPortBitmap writes it to a
     * tile cache file, so that fast slices are re-rendered instead of read from disk.
     */
    private static final long FILE_CACHE_THRESHOLD = 1000l;
    // Threshold for showing background bitmap instead of tile
    private static final float ZOOM_TRANSITION_THRESHOLD = 0.5f;
    /**
     * Duration in milliseconds of every ZoomAnimation started from this class: double tap,
     * fit-width snapping, restore and setScale.
     */
    protected static final int ZOOM_ANIMATION_DURATION = 500;
    /**
     * Time after scaling or scrolling during which a long tap on the article is ignored
     */
    private static final long ARTICLE_LONG_TAP_TIMEOUT = 600l;
    /**
     * FastScrollAnimation moves exactly one page when the absolute velocity is below this value;
     * at or above it, the page count is derived from the velocity.
     */
    public static final int FAST_SCROLL_VELOCITY_THRESHOLD = 8000;
    /**
     * TouchEventTrigger ignores a disable deadline that lies more than this many milliseconds in
     * the future, so disable(6000) leaves touches enabled at once while disable(600) blocks them
     * for 600 ms.
     */
    private static final long MAX_TIME_DISABLE_TOUCH = 5000;
    protected static final int SCROLL_NEXT_PART_OF_SCREEN = 4;
    /**
     * Duration in milliseconds of the FlingAnimation started by handleFling; the whole clamped
     * velocity is covered during this time.
     */
    protected static final int FLING_ANIMATION_DURATION = 1500;
    /**
     * Minimum number of milliseconds between two ReadingMapListener.onScroll calls;
     * onScrollPositionChanged drops the calls that come in between.
     */
    protected static final int READINGMAP_SCROLL_REPORT_DURATION = 2000;
    /**
     * Duration in milliseconds of the EdgeAnimation that makes the overscroll glow fade.
     */
    protected static final int EDGE_ANIMATION_DURATION = 1000;

    /**
     * Central rendering loop
     */
    private static Scheduler scheduler;

    static {
        // Static, so every instance shares this one thread. PageDisplayPDF subscribes its render
        // queue on it, which means the emitter that feeds the queue is created and stored here.
        // The rendering itself runs later on the computation scheduler.
        ExecutorService service = Executors.newSingleThreadExecutor();
        scheduler = Schedulers.from(service);
    }

    /**
     * Paint for drawing anything onto canvas
     */
    protected final Paint mPaint = new Paint();

    /**
     * Paint for drawing filtered bitmaps onto canvas
     */
    protected final Paint mPaintFilter = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Black 50-pixel text paint for the watermark strings drawn on the rendered PDF bitmaps.
     */
    protected final Paint mPaintWaterMark = new Paint();
    /**
     * Alpha 3 out of 255, so the watermark layer drawn with this paint is barely visible on top of
     * the page.
     */
    protected final Paint mPaintWaterMarkBitmap = new Paint();

    /**
     * Fill paint for the rectangles of the highlighted article; its color comes from a resource in
     * the constructor.
     */
    private final Paint mPaintHighlightArticle = new Paint();
    /**
     * Fill for PDF pages whose document is found but that have no preview yet; setBackgroundColor
     * changes it together with mBackgroundColor.
     */
    private final Paint mBackgroundPaint = new Paint();
    /**
     * This paint is used as whitespace color for pages
     */
    private final Paint whitespace = new Paint();
    /**
     * Helper for counting and limiting cache files creation
     */
    private final List<CacheSubscription> mCacheSubscriptionList = new ArrayList<>();
    /**
     * Drawable for overscrolled edge glowing
     */
    protected final Drawable mOverscrollGlow;
    /**
     * Drawable for overscrolled path
     */
    protected final Drawable mBoundLine;

    /**
     * Time of the last scroll position change
     */
    protected long mLastTimeScrollPositionChanged;
    /**
     * Time when the last scaling operation started
     */
    protected long lastScalingTime;

    /**
     * Current vertical scrolling
     */
    protected float mY;
    /**
     * Current horizontal scrolling
     */
    protected float mX;

    /**
     * Information about current scroll
     */
    protected float mScrollX;
    /**
     * Information about current scroll
     */
    protected float mScrollY;

    /**
     * Dimension parameters for edge animation
     */
    protected float mEdgeAnimationX;
    protected float mEdgeAnimationY;

    /**
     * Scale factor in zoom
     */
    protected float mCurrentScale;

    /**
     * Flag indicated current zoom mode
     */
    protected boolean mIsFitWidth;
    /**
     * Current selected page
     */
    protected Page mCurrentPage;
    /**
     * Current selected article
     */
    protected Article mCurrentArticle;
    /**
     * Current pdf document controller
     */
    protected PdfDocumentController mDocumentController;

    /**
     * Set by the start listener of drawLeftEdge and cleared by its end listener; while the flag is
     * set, onDraw paints the glow on the left side.
     */
    protected boolean mDrawLeftBound;
    /**
     * Same role as the left flag, set and cleared by drawRightEdge.
     */
    protected boolean mDrawRightBound;
    /**
     * Set and cleared by drawBottomEdge; onDraw uses it only when the top flag is not set.
     */
    protected boolean mDrawBottomBound;
    /**
     * Set and cleared by drawTopEdge; it takes priority over the bottom flag in onDraw.
     */
    protected boolean mDrawTopBound;

    /**
     * Cleared by recycle, by onTrimMemory and on detach, so any pending highlight-animation start
     * is dropped.
     */
    protected CompositeDisposable mHighlightsAnimationStartDisposable;

    /**
     * Fed in TouchEventListener after the scale detector; it stays null until a subclass creates
     * it, and the listener checks for null.
     */
    protected GestureDetector mGestureDetector;
    protected ScaleGestureDetector mScaleGestureDetector;

    /**
     * Chooses which page display createPageDisplay builds and makes canZoom true even when the
     * library item has no zooms.
     */
    protected boolean mIsPdf;
    /**
     * Is right-to-left orientation
     */
    protected boolean mIsRightToLeftOrientation;
    /**
     * Flag indicates active scaling operation
     */
    protected boolean mScaling;
    protected boolean mNewPageSelected;
    /**
     * Flag indicated whether there is a need to highlight current article or not
     */
    protected boolean mHighlightCurrentArticle;

    /**
     * Turned off by startAnimation and onAnimationStart and back on by clearAnimation and
     * onAnimationEnd; PageDisplayPDF.draw submits new tiles only while it is true, so no rendering
     * is queued during an animation.
     */
    private boolean mCanUpdateTiles = true;
    /**
     * May be null; every callback site checks it except deliverLinkClick, whose caller checks it
     * before posting.
     */
    private Listener mListener;
    /**
     * Text whose matches drawWordHiglight highlights; it is trimmed there, and fewer than three
     * characters highlight nothing.
     */
    private String mSearchText;
    /**
     * Built in the constructor from the reading settings; the two render methods ask it for the
     * watermark text of the current publication's service.
     */
    private Watermarks watermarks;
    /**
     * Background color of rendered pages
     */
    private int mBackgroundColor = Color.WHITE;
    /**
     * Color of pages which are not loaded yet
     */
    private int mWhitespaceColor = Color.LTGRAY;
    /**
     * Paint for paper backgrounds
     */
    private Paint mWhitespacePaint = new Paint();
    /**
     * Last key-down event passed to onKeyDown; used to detect a double press within 250 ms and to
     * skip a delayed link click when the key turned into a long press.
     */
    private KeyEvent mPrevEvent;
    /**
     * Time of the last ReadingMapListener.onScroll call; starts at zero, so the first scroll
     * always reports.
     */
    private long mLastTimeReadingMapReported;
    private ReadingMapListener mReadingMapListener;
    /**
     * Filled lazily by getPdfCacheDir; it stays null if the lookup throws, and then the next call
     * tries again.
     */
    private File mPDFCacheDir;
    private String TAG = getClass().getSimpleName();

    /**
     * Keeps the subscription of a bitmap being written to the cache file
     */
    public static class CacheSubscription {
        /**
         * Subscription of the writing task
         */
        public Disposable subscription;
        /**
         * File the bitmap is written to
         */
        public File file;

        /**
         * Only cacheFile creates instances; it sets the file and the write subscription right
         * after.
         */
        private CacheSubscription() {
        }

        /**
         * Compares absolute paths without regard to case, so two File objects naming the same
         * cache path count as one pending write.
         */
        public boolean isSameFile(File file) {
            return file.getAbsolutePath().equalsIgnoreCase(this.file.getAbsolutePath());
        }

        /**
         * Disposing makes cacheFileOnSubscribe skip the write if it has not started compressing
         * yet; its finally block still recycles the bitmap copy. Clearing both fields lets the
         * entry be dropped from the list.
         */
        public void clear() {
            if (subscription != null) {
                subscription.dispose();
            }
            subscription = null;
            file = null;
        }
    }

    /**
     * Snapshot taken by getRenderViewState and applied by restoreRenderViewState to bring back the
     * same page, offsets and scale after the display layout changes, for example between single-
     * and double-page mode.
     */
    public static class RenderViewState {
        /**
         * Display box current when the snapshot was taken; getCurrentPage reads its page displays.
         */
        public PageDisplayView displayBox;
        public float mX;
        public float mY;
        public float mCurrentScale;
        public boolean isInZoomMode;
        public boolean isSinglePageMode;
        /**
         * Page view width at snapshot time, used to convert offsets when single-page mode differs
         * on restore.
         */
        public float displayBoxWidth;
        /**
         * View width without horizontal padding; for right-to-left layouts restoreRenderViewState
         * shifts mX by the change in this width.
         */
        public float viewWidth;
        /**
         * Page chosen by getCurrentPage; restoreRenderViewState selects it again if no display
         * shows it.
         */
        public Page mPage;
    }

    /**
     * RenderView base listener for different events of Basic renderview
     */
    public interface Listener {
        public void beforePageChanged();

        public void onPageChanged(Page newPage);

        public void onPageClicked();

        public void onCommentClicked(Article article);

        public void onLinkClicked(Object link);

        public void onArticleLongTap(Article article, PointF selectedPoint, int page);

        public void onScroll();
    }

    /**
     * Notified from onScrollPositionChanged at most once per READINGMAP_SCROLL_REPORT_DURATION.
     */
    public interface ReadingMapListener {
        public void onScroll();
    }

    /**
     * Implements basic gestures, such as fling, scroll and long press
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        /**
         * Set on each finger down and cleared when scroll() returns true, meaning the subclass's
         * updateX reported true during this gesture; a fling that follows then only readjusts the
         * position.
         */
        private boolean mIsHandleFling;

        /**
         * Handle fling event
         *
         * @param e1        motion event when start fling
         * @param e2        motion event when finish fling
         * @param velocityX velocity for X axis
         * @param velocityY velocity for Y axis
         * @return True if fling events is handled, False - otherwise
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // With the flag cleared, the fling does not animate; adjustPosition runs with zoom set
            // to true, which skips its page-switch branch.
            if (mIsHandleFling) {
                return handleFling(velocityX, velocityY);
            } else {
                // With fling set, adjustPosition may snap to a layout region when smart zoom is on
                // in zoom mode.
                adjustPosition(getDisplayBox(), new AdjustPositionParams(true, true));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            handleLongPress(e);
        }

        /**
         * Handle scrolling event
         *
         * @param e1        motion event when start scroll
         * @param e2        motion event when finish scroll
         * @param distanceX distance travelled over X axis
         * @param distanceY distance travelled over Y axis
         * @return True if scrolling events is handled, False - otherwise
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While touches are disabled, for example during a zoom animation, the scroll is not
            // consumed and nothing moves.
            if (!isTouchEventEnabled()) {
                return false;
            }
            // Stops any running animation so the finger takes over; clearAnimation also turns tile
            // updates back on.
            clearAnimation();
            // get the movement direction
            float rapportHorizontal = Math.abs(distanceX / distanceY);
            // Float division: if one distance is zero the other ratio is Infinity, so the zero
            // axis stays zero; if both are zero the ratios are NaN and neither axis is cleared.
            float rapportVertical = Math.abs(distanceY / distanceX);
            // move to proper direction
            if (rapportHorizontal >= 3) {
                distanceY = 0;
            } else if (rapportVertical >= 3) {
                distanceX = 0;
            }
            // GestureDetector reports distances as previous minus current position, so they are
            // negated to move the content with the finger.
            if (BaseRenderView.this.scroll(-distanceX, -distanceY)) {
                mIsHandleFling = false;
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps are not consumed here; they return false to the gesture detector.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Disable scroller deceleration animation
            mIsHandleFling = true;
            // Only a running fling is stopped by touching; zoom and scroll animations continue.
            Animation animation = getAnimation();
            if (animation != null && animation instanceof FlingAnimation) {
                clearAnimation();
            }
            return true;
        }
    }

    /**
     * Class for scale handling
     */
    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Handle the scaling movements
         *
         * @param detector ScaleGestureDetector controlling the mentioned scaling
         * @return
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Get the new scale value
            float nextScale = mCurrentScale * detector.getScaleFactor();
            // Keeps the scale between the display box's minimum and MAX_AVAILABLE_ZOOM.
            if (nextScale <= getDisplayBox().getMinScale()) {
                nextScale = getDisplayBox().getMinScale();
            } else if (nextScale >= MAX_AVAILABLE_ZOOM) {
                nextScale = MAX_AVAILABLE_ZOOM;
            }
            // Calculate focus delta value when scaling went
            float dx = detector.getFocusX() - (detector.getFocusX() - mX) * nextScale / mCurrentScale - mX;
            float dy = detector.getFocusY() - (detector.getFocusY() - mY) * nextScale / mCurrentScale - mY;

            // The scale is stored before scroll() so that updateX and updateY clamp against the
            // new page size.
            mCurrentScale = nextScale;
            scroll(dx, dy);
            return true;
        }

        /**
         * Defines begin of scaling with a ScaleGestureDetector attached
         *
         * @param detector ScaleGestureDetector which controls scaling
         * @return
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // A pinch whose focus the display box reports as outside the view is refused;
            // returning false makes the detector ignore the rest of the gesture.
            if (getDisplayBox().checkGestureInsideView(detector.getFocusX())) {
                setIsScaling(true);
            } else {
                return false;
            }
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The end order matters: the scaling flag is cleared first so that adjustPosition,
            // touch blocking and saving see the final scale.
            super.onScaleEnd(detector);
            setIsScaling(false);
            // Recheck scroller position and correct if necessary
            adjustPosition(getDisplayBox(), new AdjustPositionParams(false, true).setCancelable(false));
            // Disable onTouch action for delay when scaling is finished
            disableOnTouchEvents(128);
            // saveZoom ignores scales below the fit-width scale, so a zoom-out is not remembered.
            saveZoom(mCurrentScale);
            // If the user zoom out close enough to the fit zoom, set it to fit zoom
            if (mCurrentScale < getDisplayBox().getFitWidthScale() * 1.1f) {
                boolean isFitZoom = false;
                // Fit zoom is recognised only when the fit-width scale differs from the minimum
                // scale by at least 10 percent and the current scale is within 10 percent of it:
                // fit 2.0, minimum 1.5 and current 2.1 give 0.25 and 0.05, so isFitZoom is true.
                if (!(Math.abs(getDisplayBox().getFitWidthScale() - getDisplayBox().getMinScale()) / getDisplayBox().getFitWidthScale() < ZOOM_FIT_WIDTH_THRESHOLD)
                        && Math.abs(getDisplayBox().getFitWidthScale() - mCurrentScale) / getDisplayBox().getFitWidthScale() < ZOOM_FIT_WIDTH_THRESHOLD) {
                    isFitZoom = true;
                }
                // The fit-width flag is stored only when it actually changes.
                if (isFitZoom != mIsFitWidth) {
                    mIsFitWidth = isFitZoom;
                    saveFitWidth(isFitZoom);
                }
                // This second test uses an absolute difference: with fit 2.0 and current 2.15 the
                // relative test passes (0.075) but 0.15 is not below 0.1, so the flag is stored
                // yet no snap animation runs.
                if (isFitZoom && Math.abs(mCurrentScale - getDisplayBox().getFitWidthScale()) < ZOOM_FIT_WIDTH_THRESHOLD) {
                    // Scaling is flagged and touches are blocked for 600 ms so that gestures
                    // cannot interfere with the snap.
                    setIsScaling(true);
                    // Disable onTouch action for delay when scaling is finished
                    mTouchEvent.disable(600);
                    clearAnimation();
                    // Zero removes the saved zoom key, so the next double tap from the default
                    // view uses the page's default zoom.
                    saveZoom(0);
                    // Snaps to the fit-width scale with x at 0, keeping the current vertical
                    // offset.
                    ZoomAnimation animation = new ZoomAnimation(0, mY, getDisplayBox().getFitWidthScale());
                    animation.setDuration(ZOOM_ANIMATION_DURATION);
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.setAnimationListener(new AnimationListener() {
                        public void onAnimationEnd(Animation animation) {
                            setIsScaling(false);
                            // Enable onTouch action delayed from onScaleEnd
                            mTouchEvent.enable();
                            // Subclass hook that sets the gesture handling up again once the
                            // animation is over.
                            initGestures();
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }
                    });
                    startAnimation(animation);
                }
            }
            // Exact float comparison: the highlights animation starts only when the final scale
            // equals the display box's default scale.
            if (mCurrentScale == getDisplayBox().getDefaultScale(mIsFitWidth)) {
                getDisplayBox().startHighlightsAnimation();
            }
        }
    }

    /**
     * Passes touch events to the scale and gesture detectors
     */
    public class TouchEventListener implements View.OnTouchListener {
        /**
         * Creating the listener resets the scaling flag.
         */
        public TouchEventListener() {
            setIsScaling(false);
        }

        /**
         * @param v     View on which touch-event done
         * @param event MotionEvent sent by a user
         * @return True if touch is handled by the gesture detector or by position adjustment,
         * False - otherwise
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touch events can be disabled for a period of time
            if (!isTouchEventEnabled()) {
                return false;
            }
            // The scale detector always sees the event, but its result does not decide whether the
            // event is consumed.
            if (mScaleGestureDetector != null) {
                mScaleGestureDetector.onTouchEvent(event);
            }
            if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
                return true;
            }
            // A finger lift that the gesture detector did not consume, such as a slow drag without
            // a fling, settles the position; in zoom mode zoom is true, so no page switch happens.
            if (event.getAction() == MotionEvent.ACTION_UP && adjustPosition(getDisplayBox(), new AdjustPositionParams(false, isInZoomMode()))) {
                return true;
            }
            return false;
        }
    }

    /**
     * Class for scrolling animation. It moves the renderview by the given offset.
     */
    public class ScrollAnimation extends Animation {
        private final float dx;
        private final float dy;
        private float lastInterpolatedTime;

        /**
         * The duration set here is a default; adjustPosition overrides it.
         */
        public ScrollAnimation(float dx, float dy) {
            this.dx = dx;
            this.dy = dy;
            lastInterpolatedTime = 0;
            setDuration(SCROLL_ANIMATION_DURATION);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Moving by the time delta makes the per-frame steps add up to the total: with dx 100
            // and frames at 0.3, 0.7 and 1.0 the steps are 30, 40 and 30.
            float delta_interpolatedTime = interpolatedTime - lastInterpolatedTime;
            lastInterpolatedTime = interpolatedTime;
            BaseRenderView.this.scroll(dx * delta_interpolatedTime, dy * delta_interpolatedTime);
        }
    }

    /**
     * Control class for zooming-in/zooming-out animation
     */
    public class ZoomAnimation extends Animation {
        private final float mNewMx;
        private final float mNewMy;
        private final float mNewScale;
        private final float mOldMx;
        private final float mOldMy;
        private final float mOldScale;
        private float extraTopPaddingDiff;
        private boolean mApplyPaddingTop;

        /**
         * The starting offsets and scale are read when the object is built, so it has to be built
         * right before startAnimation; otherwise it starts from stale values.
         */
        public ZoomAnimation(float newMx, float newMy, float newScale) {
            mNewMx = newMx;
            mNewMy = newMy;
            mNewScale = newScale;

            mOldMx = mX;
            mOldMy = mY;
            mOldScale = mCurrentScale;
            // Difference between the top padding for the new scale and the current one
            float newExtraTopPadding = getExtraPaddingTop(mCurrentPage, newScale);
            float oldExtraTopPadding = getExtraPaddingTop(mCurrentPage, mCurrentScale);
            extraTopPaddingDiff = newExtraTopPadding - oldExtraTopPadding;
            // The padding is applied only if the page fills the view height at the new scale
            mApplyPaddingTop = getDisplayBox().getPageViewHeight(newScale) >= getViewHeight();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // At the end the exact targets are assigned so that no interpolation rounding remains.
            if (interpolatedTime == 1) {
                mX = mNewMx;
                mY = mNewMy;
                mCurrentScale = mNewScale;
            } else {
                // Each value goes from its old to its new value using AppUtils.lerpScaled with the
                // old value as the extra argument.
                mX = AppUtils.lerpScaled(mNewMx, mOldMx, interpolatedTime, mOldMx);
                mY = AppUtils.lerpScaled(mNewMy, mOldMy, interpolatedTime, mOldMy);
                mCurrentScale = AppUtils.lerpScaled(mNewScale, mOldScale, interpolatedTime, mOldScale);
                if (mApplyPaddingTop) {
                    float currentExtraTopPadding = getExtraPaddingTop(mCurrentPage, mCurrentScale);
                    if (mNewScale < mCurrentScale) {
                        // On zoom-out compensate the changing top padding
                        mY += extraTopPaddingDiff * interpolatedTime - currentExtraTopPadding;
                    }
                }
            }
            // No updateX or updateY clamping happens during the zoom; only the scroll report and a
            // redraw.
            onScrollPositionChanged();
            invalidate();
        }
    }

    /**
     * Class for fast scrolling to the new page
     */
    public class FastScrollAnimation extends Animation {
        private float mLastInterpolatedTime = 0;
        /**
         * Indicates if scrolling forward to the next page or backward to the previous one
         */
        private boolean mScrollForward;
        /**
         * Distance covered since the last page boundary; it starts at the absolute value of mX,
         * truncated by the compound int assignment.
         */
        private int mOffset;
        private float mTotalOffset;
        /**
         * Counts how many times the covered distance has reached a full page width.
         */
        private int mPagesChanged;
        /**
         * Width of the page, including DELIMITER
         */
        private int mPageWidth;
        /**
         * How many pages to scroll
         */
        private int mScrollPageCount;
        /**
         * How many pages to scroll (absolute value)
         */
        private int mScrollPageCountAbs;

        /**
         * Constructor for FastScrollAnimation
         *
         * @param velocity Scroll velocity or offset; negative scrolls to the next page
         */
        public FastScrollAnimation(float velocity) {
            // mOffset is zero before this line, so it simply starts at the truncated absolute
            // offset.
            mOffset += Math.abs(mX);
            // A negative value scrolls forward; showNext passes negative offsets and showPrev
            // passes positive ones.
            mScrollForward = velocity < 0;
            // One step is a page view width plus the gap between pages.
            mPageWidth = getDisplayBox().getPageViewWidth() + DELIMETER_WIDTH;
            // Below the threshold the value is taken as an offset and exactly one page is
            // scrolled.
            if (Math.abs(velocity) < FAST_SCROLL_VELOCITY_THRESHOLD) {
                mScrollPageCount = mScrollForward ? -1 : 1;
            } else {
                // Velocity divided by four page widths, rounded away from zero and truncated:
                // -20000 with a step of 1000 gives -5 - 0.5 = -5.5, which becomes -5.
                mScrollPageCount = (int) (velocity / (mPageWidth * 4.0f) + (mScrollForward ? -0.5 : 0.5));
            }
            boolean singlePageMode = isSinglePageMode();
            if (mScrollForward) {
                // Pages left after the current one, halved in double-page mode: 20 pages with
                // current page 5 give 15, or 7 in double-page mode.
                int availablePages = mCurrentPage.getLayout().getPages().size() - mCurrentPage.getNumber();
                if (!singlePageMode) {
                    availablePages /= 2;
                }
                // Check to prevent out of bounds
                if (Math.abs(mScrollPageCount) > availablePages) {
                    // Clamped to the pages that remain; with none left the count becomes 0 and the
                    // one-page offset is used below.
                    mScrollPageCount = -availablePages;
                }
            } else {
                int number = mCurrentPage.getNumber();
                int availablePages;
                if (!singlePageMode) {
                    // Going backward in double-page mode, page 5 leaves 5/2 = 2 spreads; in
                    // single-page mode it leaves 4 pages.
                    availablePages = number / 2;
                } else {
                    availablePages = number - 1;
                }
                // Check to prevent out of bounds
                if (Math.abs(mScrollPageCount) > availablePages) {
                    mScrollPageCount = availablePages;
                }
            }
            mScrollPageCountAbs = Math.abs(mScrollPageCount);
            if (mScrollPageCountAbs < 2) {
                // For zero or one page calculatePageOffset gives the distance, which includes the
                // sibling's centering.
                mTotalOffset = BaseRenderView.this.calculatePageOffset(mScrollForward);
            } else {
                // For several pages the target is count times step minus mX: with count -3, step
                // 1012 and mX -50 it is -3036 + 50 = -2986, plus the current centering offset.
                float newPageX = mScrollPageCount * mPageWidth - mX;
                mTotalOffset = getDisplayBox().getCenterDx() + newPageX;
            }
            // One page takes 500 ms, two take 750 ms, three stay at 500 ms because neither branch
            // matches, and four or more take 1000 ms.
            int duration = SCROLL_ANIMATION_DURATION;
            if (mScrollPageCountAbs == 2) {
                duration *= 1.5;
            } else if (mScrollPageCountAbs > 3) {
                duration *= 2;
            }
            setDuration(duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float deltaInterpolatedTime = interpolatedTime - mLastInterpolatedTime;
            mLastInterpolatedTime = interpolatedTime;
            // The same delta scheme as ScrollAnimation, so the frames add up to mTotalOffset.
            float total_deltaDx = (mTotalOffset * deltaInterpolatedTime);
            mOffset += Math.abs(total_deltaDx);
            // When a full page width has been covered, the counter restarts at zero and one more
            // page is counted.
            if (mOffset >= mPageWidth) {
                mOffset = 0;
                ++mPagesChanged;
            }
            scroll(total_deltaDx, 0);
        }
    }

    /**
     * Carries one key press through onKeyDown, selectNextArticle and handleKeyEvent; handled is
     * set once handleKeyEvent claims the key, and pageDisplay may be replaced during selection.
     */
    public static class KeyDownParams {
        public int keyCode;
        public int keyCodeOriginal;
        public boolean handled;
        public boolean doubleTap;
        public KeyEvent event;
        public BaseRenderView view;
        public BasePageDisplay pageDisplay;
        public final int diff = 240;
    }

    /**
     * Special object to drive enable and disable of onTouch events
     */
    public static class TouchEventTrigger {
        // Timestamp until which touch events are disabled
        private long time;

        private TouchEventTrigger() {
        }

        public void disable(long timeToDisable) {
            // Each call replaces the deadline, so a shorter disable can end an earlier longer one.
            this.time = System.currentTimeMillis() + timeToDisable;
        }

        public void enable() {
            // Clears the block at once, as the zoom-animation end listeners do.
            time = 0;
        }

        public boolean isEnabled() {
            // disable(600) at time t gives false until t+600 and true from then on.
            if (System.currentTimeMillis() >= time) {
                return true;
            } else if (Math.abs(System.currentTimeMillis() - time) > MAX_TIME_DISABLE_TOUCH) {
                // Too long wait time
                return true;
            }
            return false;
        }
    }

    /**
     * Target of setScale: x and y become mX and mY at the end of the zoom animation.
     */
    public static class ScaleParams {
        /**
         * New scroll_x value
         */
        public float x;
        /**
         * New scroll_y value
         */
        public float y;
        /**
         * New scale factor
         */
        public float scale;
    }

    /**
     * Class of parameters for controlling the scrolling
     */
    public static class AdjustPositionParams {
        /**
         * fling allows smart-zoom snapping to a layout region; zoom set to true skips the
         * page-switch test; scrollX and scrollY carry the fling velocity whose sign decides which
         * regions count; cancelable false blocks touches for the whole correcting animation.
         */
        public boolean fling;
        public boolean zoom;
        public Float scrollX;
        public Float scrollY;
        public boolean cancelable;

        public AdjustPositionParams(boolean fling, boolean zoom) {
            this.fling = fling;
            this.zoom = zoom;
            // By default the correcting animation can be interrupted by touch.
            cancelable = true;
        }

        public AdjustPositionParams setCancelable(boolean c) {
            cancelable = c;
            return this;
        }
    }

    /**
     * Entity used to represent the whole page or part of the PDF page
     */
    public static class Tile {
        /**
         * Null until the tile is cut from a rendered bitmap; draw code checks it for null and for
         * recycling.
         */
        public Bitmap mBitmap;

        /**
         * Part of the page covered by this tile
         */
        private final Rect mRect;

        public Tile(Rect rect) {
            mRect = rect;
        }

        public Rect getRect() {
            return mRect;
        }
    }

    /**
     * State of the rendered tiles of a page for a viewport and a scale
     */
    public static class TileState {
        /**
         * Equality covers only page number, scale and viewport, not the tiles, so updateTiles and
         * renderTileState use it to skip work already done, in progress or queued.
         */
        public final int mPageNumber;
        public final Rect mViewport;
        public final List<Tile> mTiles = new ArrayList<>();
        /**
         * Not final because setBitmap overwrites it with the scale the preview bitmap actually
         * has.
         */
        public float mScale;

        public TileState(int pageNumber, Rect viewport, float scale) {
            mPageNumber = pageNumber;
            mViewport = viewport;
            mScale = scale;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof TileState)) {
                return false;
            }
            TileState otherTileState = (TileState) o;
            // Scales are compared with ==, so states differ even for tiny scale differences, and
            // such a request is rendered anew.
            return mPageNumber == otherTileState.mPageNumber && mScale == otherTileState.mScale
                    && mViewport.equals(otherTileState.mViewport);
        }

        @Override
        public String toString() {
            return String.format("Page %d %s", mPageNumber, mViewport);
        }

        /**
         * Checks the emptiness of the tileState
         *
         * @return True if any tile has no bitmap. False - otherwise
         */
        public boolean isEmpty() {
            // A state with no tiles at all counts as not empty, since the loop finds nothing
            // missing.
            for (Tile t : mTiles) {
                if (t.mBitmap == null || t.mBitmap.isRecycled()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Util method to recycle all bitmaps before disposing the class instance
         */
        public void recycle() {
            // Recycles every bitmap and empties the list; the tiles cannot be drawn afterwards.
            for (Tile t : mTiles) {
                if (t.mBitmap != null) {
                    t.mBitmap.recycle();
                }
            }
            mTiles.clear();
        }
    }

    /**
     * Animation for drawing animated edges
     */
    public class EdgeAnimation extends Animation {
        /**
         * Starting size of the glow offset in pixels; its sign follows the scroll direction.
         */
        private static final int MAX_OFFSET = 100;

        /**
         * Writes straight into the view's mEdgeAnimationX and mEdgeAnimationY; a zero or negative
         * distance gives -100.
         */
        public EdgeAnimation(float distanceX, float distanceY) {
            mEdgeAnimationX = distanceX > 0 ? MAX_OFFSET : -MAX_OFFSET;
            mEdgeAnimationY = distanceY > 0 ? MAX_OFFSET : -MAX_OFFSET;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Multiplies by one minus the progress each frame, so the value decays in steps:
            // frames at 0.5 and 0.8 leave 100 * 0.5 * 0.2 = 10.
            interpolatedTime = 1 - interpolatedTime;
            mEdgeAnimationX *= interpolatedTime;
            mEdgeAnimationY *= interpolatedTime;
            invalidate();
        }
    }

    /**
     * Decelerated fling (swipe) animation
     */
    public class FlingAnimation extends Animation {
        /**
         * Velocity already reduced by handleFling to at most 2000 each way; the whole animation
         * moves by it.
         */
        private final float vx;
        private final float vy;
        private float lastInterpolatedTime;

        public FlingAnimation(float vx, float vy) {
            this.vx = vx;
            this.vy = vy;
            lastInterpolatedTime = 0;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Without a current page the page height is unknown, so the frame does nothing.
            if (mCurrentPage == null) {
                return;
            }
            float deltaTime = interpolatedTime - lastInterpolatedTime;
            lastInterpolatedTime = interpolatedTime;
            int viewWidth = getWidth();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float docWidth = getDisplayBoxWidth();
            float pageHeight = mCurrentPage.getRect().height * mCurrentScale;
            float dx = vx * deltaTime;
            // Horizontal motion stops when the document fits the view; otherwise mX stays between
            // viewWidth - docWidth and 0.
            if (docWidth <= viewWidth) {
                dx = 0;
            } else if (mX + dx > 0) {
                dx = -mX;
            } else if (mX + dx < viewWidth - docWidth) {
                dx = viewWidth - docWidth - mX;
            }
            float dy = vy * deltaTime;
            // Vertical motion keeps mY between the view height minus the scaled page height and 0.
            if (mY + dy > 0) {
                dy = -mY;
            } else if (mY + dy < viewHeight - pageHeight) {
                dy = viewHeight - pageHeight - mY;
            }
            // Each step is truncated when tested: dx 0.7 with dy -0.4 is skipped, and the fraction
            // is lost because the time mark has already moved on.
            if ((int) dx != 0 || (int) dy != 0) {
                BaseRenderView.this.scroll(dx, dy);
            }
        }
    }

    /**
     * Page display rendering PDF pages by tiles
     */
    public class PageDisplayPDF extends BasePageDisplay {
        /**
         * Latest fully rendered viewport; draw lays its tiles over the preview in zoom mode.
         * Volatile because the render thread writes it and the UI thread reads it.
         */
        protected volatile TileState mCompletedTileState;
        /**
         * Newest state pushed into the queue; renderTileState renders a state only while it still
         * equals this one, so superseded requests are dropped.
         */
        protected volatile TileState mLastSubmittedTileState;
        private Disposable mPageLoaderTask;
        protected TileState mPreviewTileState;
        /**
         * State being rendered right now; updateTiles compares against it and stops the document's
         * rendering when a new request comes in.
         */
        protected volatile TileState mProcessingTileState;
        private Disposable mSubcription;
        /**
         * Set by the create lambda once the queue is subscribed, which runs on the shared render
         * thread, so it can still be null right after subscribe().
         */
        private FlowableEmitter mSubscriber;
        private Bitmap mViewPortBitmap;
        /**
         * Guards mPreviewTileState and its tile bitmaps between the setBitmap worker and draw.
         */
        protected Object mPreviewTileStateLock = new Object();
        private final Flowable<TileState> renderQueueObservable;

        public PageDisplayPDF() {
            // Path of a request: updateTiles emits through mSubscriber, the item moves to the
            // computation scheduler, is buffered, and debounce lets through only a state that
            // stayed unchanged for 50 ms.
            Flowable source = Flowable.create(emitter -> mSubscriber = emitter, BackpressureStrategy.LATEST)
                    .subscribeOn(BaseRenderView.scheduler);
            Scheduler computation = Schedulers.computation();
            Flowable observed = source.observeOn(computation);
            int bufferSize = Flowable.bufferSize();
            // Fails right away for a capacity that is not positive, the same check
            // onBackpressureBuffer needs.
            ObjectHelper.verifyPositive(bufferSize, "capacity");
            Flowable buffered = observed.onBackpressureBuffer(bufferSize);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Scroll requests every 16 ms for 300 ms reach renderTileState only once, 50 ms after
            // the last one.
            renderQueueObservable = buffered.debounce(50L, unit, computation);
        }

        /**
         * Adds the tiles intersecting the viewport which are not in the list yet
         */
        private void addViewPortTiles(Rect viewport, List<Tile> tiles, int width, int height, int tileSize) {
            // The page is a grid of tileSize squares; candidates are the viewport's cells widened
            // by one tile each way and then limited to intersecting tiles.
            float size = tileSize;
            int rows = (int) Math.ceil(height / size);
            int columns = (int) Math.ceil(width / size);
            // Viewport (300,0,800,600) on a 1000x1500 page with 256-pixel tiles gives columns 0 to
            // 3 and rows 0 to 2; column 0 ends at 256 and misses the viewport, so 9 tiles are
            // added.
            int left = Math.max(viewport.left / tileSize - 1, 0);
            int top = Math.max(viewport.top / tileSize - 1, 0);
            int right = Math.min(viewport.right / tileSize + 1, columns);
            int bottom = Math.min(viewport.bottom / tileSize + 1, rows);
            // Duplicates are checked only against the tiles present before this call.
            List<Tile> existingTiles = new ArrayList<>(tiles);
            for (int row = top; row < rows && row < bottom; row++) {
                for (int column = left; column < columns && column < right; column++) {
                    Rect tileRect = new Rect();
                    tileRect.left = column * tileSize;
                    tileRect.top = row * tileSize;
                    // Edge tiles may reach past the page; createTile shortens them.
                    tileRect.right = tileRect.left + tileSize;
                    tileRect.bottom = tileRect.top + tileSize;
                    if (Rect.intersects(viewport, tileRect)) {
                        boolean exists = false;
                        for (Tile tile : existingTiles) {
                            if (tile.getRect().equals(tileRect)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            tiles.add(new Tile(tileRect));
                        }
                    }
                }
            }
        }

        /**
         * Cuts the part of the rendered viewport bitmap covered by the tile
         */
        private Bitmap createTile(Tile tile, Bitmap bitmap, Rect viewport, int pageWidth, int pageHeight) {
            // Any null argument or a recycled bitmap gives null, and the tile stays without a
            // bitmap.
            if (viewport != null && tile.getRect() != null && bitmap != null) {
                try {
                    if (!bitmap.isRecycled()) {
                        int width;
                        // A tile reaching the page edge is shortened: a tile from 768 to 1024 on a
                        // 1000-pixel page is 232 pixels wide.
                        if (tile.getRect().right < pageWidth) {
                            width = tile.getRect().width();
                        } else {
                            width = pageWidth - tile.getRect().left;
                        }
                        int height;
                        if (tile.getRect().bottom < pageHeight) {
                            height = tile.getRect().height();
                        } else {
                            height = pageHeight - tile.getRect().top;
                        }
                        // The cut is taken relative to the viewport's origin and only when it lies
                        // fully inside the bitmap; otherwise null is returned.
                        if (tile.getRect().left - viewport.left + width <= bitmap.getWidth()
                                && tile.getRect().top - viewport.top + height <= bitmap.getHeight()
                                && tile.getRect().left >= viewport.left && tile.getRect().top >= viewport.top) {
                            return Bitmap.createBitmap(bitmap, tile.getRect().left - viewport.left,
                                    tile.getRect().top - viewport.top, width, height);
                        }
                    }
                } catch (Throwable t) {
                    // Any failure, including out of memory, is logged and the tile gets null.
                    Timber.e(t);
                }
            }
            return null;
        }

        private Flowable<Boolean> createTileStateObservable(TileState state) {
            // LATEST keeps only the newest undelivered item if the consumer falls behind.
            return Flowable.create(emitter -> emitTileState(state, emitter), BackpressureStrategy.LATEST);
        }

        private Flowable<Boolean> createTileStateObservableDelayed(TileState state) {
            // Wraps the state in a one-item stream and flatMaps it, so emitTileState runs only
            // when the outer stream emits after subscription.
            Flowable<TileState> source = Flowable.fromArray(new TileState[]{state});
            int bufferSize = Flowable.bufferSize();
            return source.flatMap(this::createTileStateObservable, false, bufferSize, bufferSize);
        }

        private Bitmap createViewPortBitmap(int width, int height) {
            if (width > 0 && height > 0) {
                // Rounds each side up to whole tiles and adds one spare tile, which covers a
                // viewport rounded outward to the grid: 1080x1920 gives 6x256 = 1536 by 9x256 =
                // 2304.
                int bitmapHeight = (int) (Math.ceil(height / 256.0F) + 1.0) * TILE_SIZE;
                int bitmapWidth = (int) (Math.ceil(width / 256.0F) + 1.0) * TILE_SIZE;
                // The cached bitmap is reused only if it is live and the same size;
                // renderTileState recycles it after each use, so in practice a new one is
                // allocated each time.
                if (mViewPortBitmap == null || mViewPortBitmap.isRecycled()
                        || mViewPortBitmap.getWidth() != bitmapWidth || mViewPortBitmap.getHeight() != bitmapHeight) {
                    try {
                        mViewPortBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        // Cleared to white so that areas the renderer leaves untouched do not show
                        // old pixels.
                        new Canvas(mViewPortBitmap).drawColor(Color.WHITE);
                    } catch (OutOfMemoryError e) {
                        // Running out of memory gives null, and renderTileState then skips the
                        // request.
                        Timber.e(e);
                        return null;
                    } catch (Exception e) {
                        Timber.e(e);
                        return null;
                    }
                }
                return mViewPortBitmap;
            }
            return null;
        }

        private void drawExpunges(Canvas canvas, float dx, float dy, float scale) {
            if (mPage.getExpunges() != null) {
                for (Expunge expunge : mPage.getExpunges()) {
                    // Expunges are positioned from the page rectangle's origin scaled to the
                    // current scale plus the draw offset.
                    ExpungeRenderer.draw(expunge, canvas, mPage.getRect().x * scale + dx, mPage.getRect().y * scale + dy, scale);
                }
            }
        }

        private boolean isValidTileState(TileState state, FlowableEmitter emitter) {
            // A null emitter is allowed; then only the page number is checked.
            if (emitter != null && emitter.isCancelled()) {
                return false;
            }
            // mPage is read once because the UI thread may replace it while this runs on a worker.
            Page page = this.mPage;
            return page != null && state.mPageNumber == page.getNumber();
        }

        /**
         * Emits the page bitmap from the cache file, or the preview followed by the rendered page
         */
        private void emitTileState(TileState state, FlowableEmitter emitter) {
            if (mPage.getNumber() == state.mPageNumber) {
                File cacheDir = getPdfCacheDir();
                File pageDir = new File(cacheDir, String.valueOf(state.mPageNumber));
                // The file name holds the scale in percent with no decimals: scale 0.5 gives
                // page-50, 1.25 gives page-125.
                File pageFile = new File(pageDir, String.format(Locale.US, "page-%.0f", state.mScale * 100.0F));
                if (pageFile.exists() && pageFile.length() > 0L) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Cached pages are decoded as RGB_565, half the memory of ARGB_8888.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeFile(pageFile.getAbsolutePath(), options);
                        if (bitmap != null) {
                            if (!isValidTileState(state, emitter)) {
                                bitmap.recycle();
                                return;
                            }
                            // setBitmap returns whether the state is still valid, and that Boolean
                            // is what subscribers receive.
                            emitter.onNext(setBitmap(emitter, state, bitmap));
                            emitter.onComplete();
                            return;
                        }
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
                // A missing or undecodable cache file leads to the preview and render path.
                if (isValidTileState(state, emitter)) {
                    Bitmap previewBitmap = getPreviewBitmap(state.mPageNumber);
                    if (!isValidTileState(state, emitter)) {
                        if (previewBitmap != null) {
                            previewBitmap.recycle();
                        }
                    } else {
                        if (previewBitmap != null) {
                            // A copy of the state is passed because setBitmap overwrites mScale
                            // with the preview's scale, and the original must keep the requested
                            // scale for rendering.
                            emitter.onNext(setBitmap(emitter, new TileState(state.mPageNumber, state.mViewport, state.mScale),
                                    previewBitmap));
                            // Kept only when setBitmap made it the current preview; otherwise it
                            // was split into tiles or replaced and is recycled here.
                            if (previewBitmap != mPreview) {
                                previewBitmap.recycle();
                            }
                        }
                        if (isValidTileState(state, emitter)) {
                            PdfDocument document = mDocumentController.findDocument(state.mPageNumber, true);
                            if (document != null) {
                                TileState pageState = new TileState(state.mPageNumber, state.mViewport, state.mScale);
                                // Full page size at the requested scale: a 600x800 page at scale
                                // 2.0 needs a 1200x1600 ARGB_8888 bitmap.
                                int width = (int) (document.getWidth(pageState.mPageNumber) * pageState.mScale);
                                int height = (int) (document.getHeight(pageState.mPageNumber) * pageState.mScale);
                                try {
                                    Bitmap bitmap;
                                    if (width > 0 && height > 0) {
                                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                    } else {
                                        bitmap = null;
                                    }
                                    if (!emitter.isCancelled()
                                            && bitmap != null) {
                                        // renderPageBitmap also writes the result to pageFile, so
                                        // the next request at this scale takes the decode path.
                                        if (renderPageBitmap(emitter, pageState, bitmap, pageFile)) {
                                            if (isValidTileState(pageState, emitter)) {
                                                emitter.onNext(setBitmap(emitter, pageState, bitmap));
                                            } else {
                                                bitmap.recycle();
                                            }
                                        }
                                    } else if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                } catch (Throwable t) {
                                    Timber.e(t);
                                }
                                // Completes after the render attempt, successful or not; with no
                                // document found the stream emits no completion.
                                if (!emitter.isCancelled()) {
                                    emitter.onComplete();
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Renders the submitted viewport of the page and splits it into tiles
         */
        private void renderTileState(TileState state) {
            // A request is rendered only if it is for the page still shown, its document is found,
            // it is neither completed nor in progress, and no newer request has replaced it.
            if (state != null && isValidTileState(state, mSubscriber)) {
                PdfDocumentController documentController = mDocumentController;
                if (documentController != null && documentController.findDocument(state.mPageNumber, true) != null
                        && !state.equals(mCompletedTileState)
                        && !state.equals(mProcessingTileState)
                        && state.equals(mLastSubmittedTileState)) {
                    // The render runs at minimum thread priority so that the UI stays responsive;
                    // the old priority is restored at the end.
                    int oldPriority = Thread.currentThread().getPriority();
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    mProcessingTileState = state;
                    PdfDocument document = mDocumentController.findDocument(state.mPageNumber, true);
                    int pageWidth = (int) (document.getWidth(state.mPageNumber) * state.mScale);
                    int pageHeight = (int) (document.getHeight(state.mPageNumber) * state.mScale);
                    // Sized from the view, not the viewport, which the spare tile of
                    // createViewPortBitmap covers.
                    Bitmap bitmap = createViewPortBitmap(getWidth(), getHeight());
                    if (bitmap != null) {
                        // Checked again after allocation because a newer request may have arrived
                        // in the meantime.
                        if (state.equals(mLastSubmittedTileState)) {
                            if (renderViewPortBitmap(state, bitmap)) {
                                boolean tilesCreated = false;
                                // Each tile that meets the viewport is cut out at its page
                                // position, so tiles line up however the viewport was rounded.
                                for (Tile tile : state.mTiles) {
                                    if (tile.getRect() != null && Rect.intersects(state.mViewport, tile.getRect())) {
                                        tile.mBitmap = createTile(tile, bitmap, state.mViewport, pageWidth, pageHeight);
                                        tilesCreated |= tile.mBitmap != null;
                                    }
                                }
                                // The tiles are cut before this, so the viewport bitmap can be
                                // recycled here.
                                bitmap.recycle();
                                // Published only when at least one tile was made, the page is
                                // still current and no tile lacks a bitmap; otherwise draw keeps
                                // the older completed state.
                                if (tilesCreated && mPage != null && isValidTileState(state, mSubscriber)
                                        && !state.isEmpty()) {
                                    mCompletedTileState = state;
                                }
                            }
                        } else {
                            bitmap.recycle();
                        }
                    }
                    // Cleared whether or not rendering worked, so updateTiles accepts new
                    // requests; postInvalidate because this runs off the UI thread.
                    mProcessingTileState = null;
                    postInvalidate();
                    Thread.currentThread().setPriority(oldPriority);
                }
            }
        }

        /**
         * Synchronized on the page display together with renderViewPortBitmap, so only one render
         * per display runs at a time.
         */
        private synchronized boolean renderPageBitmap(FlowableEmitter emitter, TileState state, Bitmap bitmap, File file) {
            boolean disposed = emitter.isCancelled();
            boolean rendered = false;
            if (!disposed && isValidTileState(state, mSubscriber)) {
                PdfDocument document = mDocumentController.findDocument(state.mPageNumber, true);
                if (document != null && !document.isReleased()) {
                    // The copy is taken before the white fill, so the watermark is drawn on a
                    // separate layer and then blended with the faint bitmap paint.
                    Bitmap watermarkBitmap = bitmap.copy(bitmap.getConfig(), true);
                    Canvas watermarkCanvas = new Canvas(watermarkBitmap);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    try {
                        int pageNumber = state.mPageNumber;
                        float scale = state.mScale;
                        rendered = document.renderPageToBitmapWithBackground(bitmap, pageNumber, scale, scale,
                                mBackgroundColor);
                        // A request that became stale during rendering returns false, and nothing
                        // is watermarked or cached.
                        if (emitter.isCancelled()
                                || !isValidTileState(state, mSubscriber)) {
                            return false;
                        }
                        if (rendered) {
                            if (ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isAddWatermark()) {
                                Service service = ServiceLocator.getInstance().getServiceManager()
                                        .getByNameOrDefault(mCurrentPage.getLayout().getMyLibraryItem().getServiceName());
                                String watermark = watermarks.getAsString(service);
                                // Six strings, two columns by three rows. Column 0 starts at x 0
                                // to 49 and column 1 at width/2 minus 50 to plus 49. Rows sit at
                                // the text size, at half the height and at the full height,
                                // shifted 0 to 49 down in column 0 and -50 to 49 in column 1.
                                for (int column = 0; column < 2; column++) {
                                    for (int row = 0; row < 3; row++) {
                                        int columnX = bitmap.getWidth() * column / 2;
                                        Random random = new Random();
                                        int yShift = 50;
                                        float x = random.nextInt((column == 0 ? 0 : 50) + 50) - (column == 0 ? 0 : 50) + columnX;
                                        float y = (row == 0 ? mPaintWaterMark.getTextSize() : 0.0F)
                                                + bitmap.getHeight() * row / 2;
                                        int randomY = new Random().nextInt(50 + (column == 0 ? 0 : 50));
                                        if (column == 0) {
                                            yShift = 0;
                                        }
                                        watermarkCanvas.drawText(watermark, x, y + (randomY - yShift), mPaintWaterMark);
                                    }
                                }
                                // Blends the watermark layer at alpha 3 onto the page.
                                canvas.drawBitmap(watermarkBitmap, 0.0F, 0.0F, mPaintWaterMarkBitmap);
                            }
                            try {
                                // Caching happens only after a successful render; cacheFile skips
                                // a file that already has content.
                                cacheFile(bitmap, file);
                            } catch (Throwable t) {
                                Timber.e(t);
                            }
                        }
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                    return rendered;
                }
                return false;
            }
            return false;
        }

        private synchronized boolean renderViewPortBitmap(TileState state, Bitmap bitmap) {
            PdfDocument document = mDocumentController.findDocument(state.mPageNumber, true);
            if (document != null && !document.isReleased()) {
                Bitmap watermarkBitmap = bitmap.copy(bitmap.getConfig(), true);
                Canvas watermarkCanvas = new Canvas(watermarkBitmap);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                // The viewport is in pixels of the page rendered at state.mScale.
                Rect viewport = state.mViewport;
                File cacheDir = getPdfCacheDir();
                File pageDir = new File(cacheDir, String.valueOf(state.mPageNumber));
                // The name holds the scale in percent and the viewport's text form, so each
                // grid-aligned viewport at each scale has its own file.
                File tileFile = new File(pageDir,
                        String.format(Locale.US, "tile-%.0f-%s", state.mScale * 100.0F, state.mViewport));
                if (tileFile.exists() && tileFile.length() > 0L) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap cachedBitmap = BitmapFactory.decodeFile(tileFile.getAbsolutePath(), options);
                        if (cachedBitmap != null) {
                            // A cache hit is drawn at the bitmap's origin and returned as
                            // rendered, without watermarking or rendering.
                            canvas.drawBitmap(cachedBitmap, 0.0F, 0.0F, null);
                            return true;
                        }
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
                boolean rendered;
                boolean slowRendering;
                try {
                    long startTime = System.currentTimeMillis();
                    float scale = state.mScale;
                    // Renders only the viewport's part of the page into the bitmap starting at its
                    // top-left corner.
                    rendered = document.renderPageSliceToBitmapWithBackground(bitmap, state.mPageNumber,
                            viewport.left, viewport.top, viewport.width(), viewport.height(), scale, scale,
                            mBackgroundColor);
                    // Only slowly rendered slices are cached
                    slowRendering = System.currentTimeMillis() - startTime > FILE_CACHE_THRESHOLD;
                    if (rendered
                            && ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isAddWatermark()) {
                        Service service = ServiceLocator.getInstance().getServiceManager()
                                .getByNameOrDefault(mCurrentPage.getLayout().getMyLibraryItem().getServiceName());
                        String watermark = watermarks.getAsString(service);
                        // A string every 512 pixels: a 1536x2304 bitmap gets 4 columns by 5 rows.
                        // Row 0 is shifted 0 to 49 down, the other rows -50 to 49, and columns
                        // after the first are shifted -50 to 49 sideways.
                        for (int column = 0; column < bitmap.getWidth() / 512 + 1; column++) {
                            for (int row = 0; row < bitmap.getHeight() / 512 + 1; row++) {
                                Random random = new Random();
                                int yShift = 50;
                                float x = random.nextInt((column == 0 ? 0 : 50) + 50) - (column == 0 ? 0 : 50) + column * 512;
                                float y = mPaintWaterMark.getTextSize() + row * 512;
                                int randomY = new Random().nextInt((row == 0 ? 0 : 50) + 50);
                                if (row == 0) {
                                    yShift = 0;
                                }
                                watermarkCanvas.drawText(watermark, x, y + (randomY - yShift), mPaintWaterMark);
                            }
                        }
                        canvas.drawBitmap(watermarkBitmap, 0.0F, 0.0F, mPaintWaterMarkBitmap);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                    return false;
                }
                // Only successful renders that took longer than FILE_CACHE_THRESHOLD are written
                // to disk.
                if (rendered && slowRendering) {
                    try {
                        cacheFile(bitmap, tileFile);
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
                return rendered;
            }
            return false;
        }

        /**
         * Sets the bitmap as the page preview, split into tiles if it is big enough
         */
        private boolean setBitmap(FlowableEmitter emitter, TileState state, Bitmap bitmap) {
            // For a stale state the bitmap is recycled and nothing changes.
            if (isValidTileState(state, emitter)) {
                if (bitmap != null) {
                    // The scales follow from the bitmap width: a 600-unit page with a 1200-pixel
                    // bitmap gives mPreviewScale 0.5 and a state scale of 2.0.
                    mPreviewScale = (float) mPage.getRect().width / bitmap.getWidth();
                    state.mScale = 1.0F / mPreviewScale;
                } else {
                    mPreviewScale = 1.0F;
                }
                Bitmap preview;
                try {
                    // Bitmaps larger than one tile on either side are split into 256-pixel tiles;
                    // smaller ones become mPreview as they are.
                    if (isValidTileState(state, emitter) && bitmap != null && !bitmap.isRecycled()
                            && (bitmap.getWidth() > TILE_SIZE || bitmap.getHeight() > TILE_SIZE)) {
                        TileState previewState = new TileState(state.mPageNumber,
                                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), state.mScale);
                        addViewPortTiles(previewState.mViewport, previewState.mTiles, bitmap.getWidth(), bitmap.getHeight(), TILE_SIZE);
                        for (Tile tile : previewState.mTiles) {
                            if (!isValidTileState(state, emitter)) {
                                break;
                            }
                            tile.mBitmap = createTile(tile, bitmap, previewState.mViewport, bitmap.getWidth(),
                                    bitmap.getHeight());
                        }
                        if (isValidTileState(state, emitter) && !previewState.isEmpty()) {
                            synchronized (mPreviewTileStateLock) {
                                mPreviewTileState = previewState;
                                for (Tile tile : previewState.mTiles) {
                                    // Each tile bitmap is replaced by an immutable ARGB_8888 copy
                                    // while holding the lock that draw also takes.
                                    tile.mBitmap = tile.mBitmap.copy(Bitmap.Config.ARGB_8888, false);
                                }
                            }
                            // After a successful split the source is recycled and mPreview becomes
                            // null, so draw uses the tile state.
                            bitmap.recycle();
                            preview = null;
                        } else {
                            // If the split was interrupted or left a tile without a bitmap, the
                            // tiles are recycled and the whole bitmap is used as preview.
                            previewState.recycle();
                            preview = bitmap;
                        }
                    } else {
                        preview = bitmap;
                    }
                } catch (Error e) {
                    Timber.e(e);
                    preview = bitmap;
                }
                if (isValidTileState(state, emitter)) {
                    Bitmap oldPreview = mPreview;
                    mPreview = preview;
                    if (oldPreview != null) {
                        try {
                            // The old preview is recycled later on the UI thread, where draw runs,
                            // so it is not recycled in the middle of a draw.
                            BaseRenderView.this.post(() -> { if (!oldPreview.isRecycled()) oldPreview.recycle(); });
                        } catch (Throwable t) {
                            Timber.e(t);
                        }
                    }
                }
            } else if (bitmap != null) {
                bitmap.recycle();
            }
            return isValidTileState(state, emitter);
        }

        private void subscribe() {
            // Subscribing runs the create lambda on the render thread, which stores the emitter;
            // requests sent before that are not queued.
            mSubcription = renderQueueObservable.subscribe(this::renderTileState,
                    Timber::e);
        }

        @Override
        public void draw(Canvas canvas, float scale, float dx, float dy, boolean updateTiles) {
            // The page is read once because a worker may replace it.
            Page page = this.mPage;
            if (page != null) {
                RectF rectF = page.getRect().getRectF(scale);
                // Nothing is drawn when the page lies fully left of the canvas or starts past its
                // right edge.
                if (!(rectF.width() + dx < 0.0F) && !(dx > canvas.getWidth())) {
                    boolean hasAnythingToDraw = hasAnythingToDraw();
                    try {
                        boolean previewTilesDrawn = false;
                        if (!hasAnythingToDraw) {
                            rectF.offset(dx, dy);
                            // With no preview yet, the page area is filled: mBackgroundPaint if
                            // the document is found, the light-grey whitespace paint otherwise.
                            canvas.drawRect(rectF, mDocumentController.findDocument(mPage.getNumber(), false) != null
                                    ? mBackgroundPaint : mWhitespacePaint);
                        } else {
                            synchronized (mPreviewTileStateLock) {
                                if (mPreviewTileState != null && !mPreviewTileState.isEmpty()) {
                                    TileState previewState = mPreviewTileState;
                                    // Preview tiles are at the preview's scale: with tiles at 2.0
                                    // and drawing at 1.0, each tile is halved, and a tile at left
                                    // 256 lands at 128 plus dx.
                                    float tileScale = scale / previewState.mScale;
                                    for (Tile tile : previewState.mTiles) {
                                        Bitmap tileBitmap = tile.mBitmap;
                                        if (tileBitmap != null && !tileBitmap.isRecycled()) {
                                            Matrix matrix = new Matrix();
                                            matrix.postScale(tileScale, tileScale);
                                            matrix.postTranslate(tile.getRect().left * tileScale + dx,
                                                    tile.getRect().top * tileScale + dy);
                                            canvas.drawBitmap(tileBitmap, matrix, mPaint);
                                            hasAnythingToDraw = true;
                                        }
                                    }
                                    previewTilesDrawn = true;
                                }
                            }
                            if (!previewTilesDrawn) {
                                Matrix matrix = new Matrix();
                                // The single preview bitmap is scaled from its pixels to page
                                // units and then to the current scale.
                                float previewScale = mPreviewScale * scale;
                                matrix.postScale(previewScale, previewScale);
                                matrix.postTranslate(dx, dy);
                                if (mPreview != null && !mPreview.isRecycled()) {
                                    canvas.drawBitmap(mPreview, matrix, mPaintFilter);
                                }
                            }
                        }
                        // In zoom mode the sharp tiles of the last completed viewport are drawn
                        // over the preview, but only for this page.
                        if (isInZoomMode() && mCompletedTileState != null
                                && mCompletedTileState.mPageNumber == mPage.getNumber()) {
                            float tileScale = scale / mCompletedTileState.mScale;
                            for (Tile tile : mCompletedTileState.mTiles) {
                                Bitmap tileBitmap = tile.mBitmap;
                                if (tileBitmap != null && !tileBitmap.isRecycled()) {
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(tileScale, tileScale);
                                    matrix.postTranslate(tile.getRect().left * tileScale + dx, tile.getRect().top * tileScale + dy);
                                    canvas.drawBitmap(tileBitmap, matrix, mPaint);
                                    hasAnythingToDraw = true;
                                }
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        Timber.e(e);
                    }
                    // New tiles are requested only when no pinch or animation runs, the caller
                    // allows it and the view is zoomed; the visible area starts at -dx, -dy in
                    // page pixels.
                    if (!mScaling && updateTiles && mCanUpdateTiles && isInZoomMode()) {
                        updateTiles(mPage.getNumber(), scale, (int) -dx, (int) -dy);
                    }
                    // Highlights, bubbles, search matches and expunges are drawn only over
                    // something visible.
                    if (hasAnythingToDraw) {
                        drawHighlights(canvas, dx, dy, scale);
                        drawCommentBubbles(canvas, dx, dy, scale, getDisplayBox().getMinScale());
                        drawWordHiglight(this, canvas, mPage, dx, dy, scale);
                        drawExpunges(canvas, dx, dy, scale);
                    }
                }
            }
        }

        @Override
        public BaseActivity getActivity() {
            return (BaseActivity) NavigationController.getActivity(BaseRenderView.this.getContext());
        }

        @Override
        public boolean hasAnythingToDraw() {
            // Read under the lock because setBitmap replaces the preview tile state on a worker
            // thread.
            boolean result;
            synchronized (mPreviewTileStateLock) {
                if (mPreview == null) {
                    result = mPreviewTileState != null && !mPreviewTileState.isEmpty();
                } else {
                    result = true;
                }
            }
            return result;
        }

        @Override
        public void preloadBitmap(TileState state) {
            if (mPage == null) {
                return;
            }
            // A load still running for an older request is disposed before the new one starts.
            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
            }
            // The emit chain runs on a new thread and results arrive on the main thread, where a
            // true value triggers a redraw.
            mPageLoaderTask = createTileStateObservableDelayed(state).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loaded -> {
                        if (loaded) {
                            BaseRenderView.this.postInvalidate();
                        }
                    }, Timber::e);
        }

        @Override
        public void recycle() {
            super.recycle();
            // The emitter is cleared so that the next setPage subscribes again.
            if (mSubcription != null) {
                mSubcription.dispose();
                mSubscriber = null;
            }
            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
                mPageLoaderTask = null;
            }
            if (mCompletedTileState != null) {
                mCompletedTileState.recycle();
                mCompletedTileState = null;
            }
            // Taken under the lock so that draw does not use tiles that are being recycled.
            synchronized (mPreviewTileStateLock) {
                if (mPreviewTileState != null) {
                    mPreviewTileState.recycle();
                    mPreviewTileState = null;
                }
            }
        }

        @Override
        public void setPage(Page page) {
            super.setPage(page);
            // The queue is subscribed once per display, or again after recycle.
            if (mSubscriber == null) {
                subscribe();
            }
        }

        /**
         * Submits the visible part of the page for rendering if it is not rendered yet
         */
        public void updateTiles(int pageNumber, float scale, int x, int y) {
            // Nothing is requested while scaling or without a document.
            PdfDocument document = mDocumentController.findDocument(pageNumber, true);
            if (document != null && !mScaling) {
                int pageWidth = (int) (document.getWidth(pageNumber) * scale);
                int pageHeight = (int) (document.getHeight(pageNumber) * scale);
                // The visible rectangle is clipped to the page size at this scale.
                Rect screenRect = new Rect(x, y, Math.min(getWidth() + x, pageWidth),
                        Math.min(getHeight() + y, pageHeight));
                // The viewport is the visible rectangle rounded outward to the tile grid: visible
                // (300,0,1200,1600) becomes (256,0,1280,1792).
                Rect viewport = createRenderViewPort(screenRect);
                TileState state = new TileState(pageNumber, viewport, scale);
                // Requests equal to the completed, in-progress or last queued state are skipped,
                // so redraws with an unchanged position queue nothing.
                if (!state.equals(mCompletedTileState) && !state.equals(mProcessingTileState)
                        && !state.equals(mLastSubmittedTileState)) {
                    // Tiles are made for the visible rectangle, not the rounded viewport, so only
                    // cells that show are cut.
                    addViewPortTiles(screenRect, state.mTiles, pageWidth, pageHeight, TILE_SIZE);
                    if (state.mTiles.size() != 0) {
                        // A render already running is asked to stop so the new request starts
                        // sooner.
                        if (mProcessingTileState != null) {
                            mDocumentController.findDocument(state.mPageNumber, false).stopRenderBitmap();
                        }
                        FlowableEmitter subscriber = mSubscriber;
                        if (subscriber != null
                                && !subscriber.isCancelled()) {
                            try {
                                // Recorded before emitting because renderTileState renders only
                                // the state equal to the last submitted one.
                                mLastSubmittedTileState = state;
                                mSubscriber.onNext(state);
                            } catch (IllegalStateException e) {
                                Timber.e(e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Page display rendering pages from zoom images split into cells
     */
    public class PageDisplayImage extends BasePageDisplay {
        /**
         * Created lazily on the first draw at a cell-worthy scale; recycle releases it.
         */
        private PageCellsManager mPageCells;
        private Disposable mPageLoaderTask;
        /**
         * Background split into ZOOM_BG_PARTS by ZOOM_BG_PARTS pieces by a computation-thread
         * task; null until that finishes.
         */
        private volatile Bitmap[][] mZoomBgParts;
        private volatile int mZoomBgPartsHeight;
        private volatile int mZoomBgPartsWidth;
        private Disposable mZoomBgThread;
        /**
         * Scale of the zoom images relative to the page, from the first zoom scale percentage in
         * setPage.
         */
        private float mZoomScale;
        /**
         * Redraws whenever the cell manager reports a loaded bitmap.
         */
        final PageCellsManager.OnBitmapLoadedListener mBitmapLoadedListener = () -> BaseRenderView.this.postInvalidate();

        private void drawBackground(Canvas canvas, float scale, float left, float top, Paint paint) {
            // Background parts are in zoom-image pixels: zoom scale 2.0 drawn at 3.0 gives a
            // factor of 1.5.
            float bgScale = scale / mZoomScale;
            // The split task starts on the first background draw and only once, until recycle
            // clears it.
            if (mZoomBgThread == null) {
                startZoomBgThread();
            }
            // Until the parts exist, the preview stands in for the background.
            if (mZoomBgParts == null && mPreview != null) {
                Matrix matrix = new Matrix();
                float previewScale = mPreviewScale * scale;
                matrix.postScale(previewScale, previewScale);
                matrix.postTranslate(left, top);
                canvas.drawBitmap(mPreview, matrix, paint);
            }
            if (mZoomBgParts != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(bgScale, bgScale);
                matrix.postTranslate(left, top);
                // The matrix moves right by one part width per column, then back by three widths
                // and down one part height per row.
                for (int row = 0; row < ZOOM_BG_PARTS; row++) {
                    for (int column = 0; column < ZOOM_BG_PARTS; column++) {
                        if (mZoomBgParts[row][column] != null) {
                            canvas.drawBitmap(mZoomBgParts[row][column], matrix, paint);
                        } else if (mPreview != null) {
                            // Missing part is drawn from the preview
                            Rect src = new Rect();
                            src.left = 0;
                            src.right = mPreview.getWidth();
                            // Turns zoom-image rows into preview rows by dividing by both scales:
                            // part height 600 with zoom scale 2 and preview scale 2 gives rows 150
                            // to 300 for row 1.
                            src.top = Math.round((float) mZoomBgPartsHeight * row / (mZoomScale * mPreviewScale));
                            float partHeight = mZoomBgPartsHeight;
                            int nextRow = row + 1;
                            src.bottom = Math.round(partHeight * nextRow / (mZoomScale * mPreviewScale));
                            RectF dst = new RectF();
                            dst.left = left;
                            dst.right = mPage.getRect().width * scale + left;
                            dst.top = mZoomBgPartsHeight * row * bgScale + top;
                            dst.bottom = mZoomBgPartsHeight * nextRow * bgScale + top;
                            // The strip is cut at the page's bottom edge.
                            if (dst.bottom > mPage.getRect().height * scale + top) {
                                dst.bottom = mPage.getRect().height * scale + top;
                            }
                            canvas.drawBitmap(mPreview, src, dst, null);
                        }
                        matrix.postTranslate(mZoomBgPartsWidth * bgScale, 0.0F);
                    }
                    matrix.postTranslate(-(float) mZoomBgPartsWidth * 3.0F * bgScale, mZoomBgPartsHeight * bgScale);
                }
            }
        }

        private void initCellManager() {
            // Only one cell manager per page display.
            if (mPageCells != null) {
                return;
            }
            (mPageCells = new PageCellsManager(mPage)).setOnBitmapLoadedListener(mBitmapLoadedListener);
        }

        private Bitmap loadPreviewBitmap(TileState state) {
            Bitmap previewBitmap = getPreviewBitmap(state.mPageNumber);
            // Throws when the page changed during loading, so onPreviewLoaded is never called with
            // a stale bitmap.
            if (mPage.getNumber() != state.mPageNumber) {
                throw new RuntimeException();
            }
            return previewBitmap;
        }

        private void onPreviewLoaded(TileState state, Bitmap preview) {
            if (state != null) {
                Page page = this.mPage;
                // A stale or null result is ignored and the current preview stays.
                if (page != null && state.mPageNumber == page.getNumber() && preview != null) {
                    Bitmap oldPreview = mPreview;
                    mPreview = preview;
                    if (mPreview != null) {
                        mPreviewScale = (float) mPage.getRect().width / mPreview.getWidth();
                    } else {
                        mPreviewScale = 1.0F;
                    }
                    BaseRenderView.this.postInvalidate();
                    // The old preview is recycled right after the swap.
                    if (oldPreview != null) {
                        oldPreview.recycle();
                    }
                }
            }
        }

        /**
         * Loads the page background and splits it into parts
         */
        private void splitZoomBackground(CompletableEmitter emitter) {
            // Reads the background image for this page from the zooms file, e.g. p3_bg.jpg for
            // page 3.
            Bitmap bitmap = PageBitmapLoader.loadBitmap(mPage.getLayout().getMyLibraryItem().getZoomsFile(),
                    "p" + mPage.getNumber() + "_bg.jpg");
            if (bitmap != null) {
                if (!emitter.isDisposed()) {
                    Bitmap[][] parts = new Bitmap[ZOOM_BG_PARTS][ZOOM_BG_PARTS];
                    // Integer division drops the remainder: 1000 pixels give three 333-pixel
                    // parts.
                    int partHeight = bitmap.getHeight() / ZOOM_BG_PARTS;
                    int partWidth = bitmap.getWidth() / ZOOM_BG_PARTS;
                    Rect rect = new Rect(0, 0, partWidth, partHeight);
                    for (int row = 0; row < ZOOM_BG_PARTS; row++) {
                        for (int column = 0; column < ZOOM_BG_PARTS; column++) {
                            // Disposal stops the split between parts, and then the task does not
                            // complete.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            try {
                                parts[row][column] = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(),
                                        rect.height());
                            } catch (OutOfMemoryError e) {
                                Timber.e(e);
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                            rect.left += partWidth;
                            rect.right += partWidth;
                        }
                        rect.left = 0;
                        rect.right = partWidth;
                        rect.top += partHeight;
                        rect.bottom += partHeight;
                    }
                    bitmap.recycle();
                    // The parts are published through volatile fields after all are cut; the
                    // completion then triggers a redraw.
                    mZoomBgParts = parts;
                    mZoomBgPartsHeight = partHeight;
                    mZoomBgPartsWidth = partWidth;
                    emitter.onComplete();
                }
            }
        }

        private void startZoomBgThread() {
            // Runs on the computation scheduler and redraws the view when the split completes.
            Completable task = Completable.create(this::splitZoomBackground).subscribeOn(Schedulers.computation());
            BaseRenderView view = BaseRenderView.this;
            mZoomBgThread = task.subscribe(view::postInvalidate, Timber::e);
        }

        @Override
        public void draw(Canvas canvas, float scale, float dx, float dy, boolean updateTiles) {
            if (mPage != null) {
                // Only the preview is drawn when the caller forbids updates, or when scaling while
                // an animation is still running.
                boolean previewOnly = !(updateTiles && (!isScaling() || getAnimation() == null
                        || getAnimation().hasEnded()));
                RectF rectF = mPage.getRect().getRectF(scale);
                rectF.offset(dx, dy);
                // A white page rectangle goes first, so gaps between loaded parts show white.
                canvas.drawRect(rectF, whitespace);
                boolean hasAnythingToDraw = hasAnythingToDraw();
                // The background and cells are used from half the zoom scale upward: with zoom
                // scale 2 they start at scale 1.0.
                if (!(scale < mZoomScale * ZOOM_TRANSITION_THRESHOLD) && !previewOnly) {
                    drawBackground(canvas, scale, dx, dy, mPaint);
                    initCellManager();
                    PageCellsManager pageCells = this.mPageCells;
                    if (pageCells != null) {
                        // Cell rectangles are in page units and their bitmaps in zoom-image
                        // pixels, so the bitmap is scaled by scale over the zoom scale and placed
                        // at the rectangle times scale.
                        float cellScale = scale / mZoomScale;
                        // The visible area in page-view pixels runs from -dx, -dy to width - dx,
                        // height - dy.
                        for (PageCellsManager.PageCell cell : pageCells.getVisiblePageCells(new RectF(-dx, -dy,
                                getWidth() - dx, getHeight() - dy), scale)) {
                            Bitmap bitmap = cell.getBitmap();
                            if (bitmap != null) {
                                Matrix matrix = new Matrix();
                                matrix.postScale(cellScale, cellScale);
                                matrix.postTranslate(cell.getRect().left * scale + dx, cell.getRect().top * scale + dy);
                                canvas.drawBitmap(bitmap, matrix, mPaint);
                                hasAnythingToDraw = true;
                                continue;
                            }
                            if (mPreview != null) {
                                // Cell is not loaded yet, draw it from the preview
                                Rect src = new Rect();
                                // A missing cell is cut from the preview by dividing its page
                                // rectangle by the preview scale, and is clipped at the page's
                                // right and bottom edges.
                                src.left = (int) (cell.getRect().left / mPreviewScale);
                                src.right = (int) (cell.getRect().right / mPreviewScale);
                                src.top = (int) (cell.getRect().top / mPreviewScale);
                                src.bottom = (int) (cell.getRect().bottom / mPreviewScale);
                                RectF dst = new RectF();
                                dst.left = cell.getRect().left * scale + dx;
                                dst.right = cell.getRect().right * scale + dx;
                                if (dst.right > mPage.getRect().width * scale + dx) {
                                    dst.right = mPage.getRect().width * scale + dx;
                                }
                                dst.top = cell.getRect().top * scale + dy;
                                dst.bottom = cell.getRect().bottom * scale + dy;
                                if (dst.bottom > mPage.getRect().height * scale + dy) {
                                    dst.bottom = mPage.getRect().height * scale + dy;
                                }
                                canvas.drawBitmap(mPreview, src, dst, mPaintFilter);
                            }
                        }
                    }
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postScale(mPreviewScale * scale, mPreviewScale * scale);
                    matrix.postTranslate(dx, dy);
                    if (mPreview != null) {
                        canvas.drawBitmap(mPreview, matrix, mPaint);
                    }
                }
                if (hasAnythingToDraw) {
                    drawHighlights(canvas, dx, dy, scale);
                    // Comment bubbles are left out while scaling.
                    if (!isScaling()) {
                        drawCommentBubbles(canvas, dx, dy, scale, getDisplayBox().getMinScale());
                    }
                    drawWordHiglight(this, canvas, mPage, dx, dy, scale);
                }
            }
        }

        @Override
        public BaseActivity getActivity() {
            return (BaseActivity) NavigationController.getActivity(BaseRenderView.this.getContext());
        }

        @Override
        public boolean hasAnythingToDraw() {
            // True as soon as either the preview or the split background exists, even if no cell
            // has loaded.
            return mPreview != null || mZoomBgParts != null;
        }

        @Override
        public void preloadBitmap(TileState state) {
            if (mPage == null) {
                return;
            }
            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
            }
            // The preview is loaded on a computation thread and handed over on the main thread;
            // errors from a stale page go to the default error consumer.
            Single<Bitmap> task = Single.fromCallable(() -> loadPreviewBitmap(state));
            Scheduler computation = Schedulers.computation();
            mPageLoaderTask = task.subscribeOn(computation).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(preview -> onPreviewLoaded(state, preview), Functions.ERROR_CONSUMER);
        }

        @Override
        public void recycle() {
            // Stops pending loads and the split task before recycling the cells and background
            // parts.
            super.recycle();
            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
                mPageLoaderTask = null;
            }
            if (mZoomBgThread != null) {
                mZoomBgThread.dispose();
                mZoomBgThread = null;
            }
            if (mPageCells != null) {
                mPageCells.recycle();
                mPageCells = null;
            }
            if (mZoomBgParts != null) {
                Bitmap[][] parts = mZoomBgParts;
                for (Bitmap[] row : parts) {
                    for (Bitmap bitmap : row) {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                }
                mZoomBgParts = null;
            }
        }

        @Override
        public void setPage(Page page) {
            super.setPage(page);
            if (mPage != null) {
                // Percent to factor: a first zoom scale of 200 gives 2.0.
                mZoomScale = mPage.getZoomScales()[0] / 100.0F;
            }
        }
    }

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable, also in touch mode, so hardware keys reach onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);
        mHighlightsAnimationStartDisposable = new CompositeDisposable();

        mBoundLine = getResources().getDrawable(R.drawable.overscroll_edge);
        mOverscrollGlow = getResources().getDrawable(R.drawable.overscroll_glow);

        mPaintHighlightArticle.setColor(ServiceLocator.getInstance().getContext().getResources().getColor(R.color.highlight_article));
        mBackgroundPaint.setColor(mBackgroundColor);
        mWhitespacePaint.setColor(mWhitespaceColor);
        whitespace.setColor(Color.WHITE);
        mPaintWaterMark.setColor(Color.BLACK);
        mPaintWaterMark.setTextSize(50);
        // Alpha 3 makes the watermark layer almost transparent when blended.
        mPaintWaterMarkBitmap.setAlpha(3);
        watermarks = new Watermarks(ServiceLocator.getInstance().getAppConfiguration().getReadingSettings());
        // Tile and cell bitmaps are drawn without anti-aliasing.
        mPaint.setAntiAlias(false);
    }

    /**
     * Writes a copy of the bitmap to the cache file in background
     *
     * @param bitmap
     * @param file
     */
    private void cacheFile(final Bitmap bitmap, final File file) {
        // File.length() is 0 for a missing file, so only a missing or empty file is written.
        if (bitmap == null || file.length() > 0L) {
            // Avoid caching null bitmap and already existing file
            return;
        }
        synchronized (mCacheSubscriptionList) {
            // A write already pending or finished for the same path is not started again.
            for (CacheSubscription cacheSub : mCacheSubscriptionList) {
                if (cacheSub.isSameFile(file)) {
                    return;
                }
            }
            // Clean cache list before adding
            while (mCacheSubscriptionList.size() > 5) {
                CacheSubscription cacheSub = mCacheSubscriptionList.remove(0);
                try {
                    cacheSub.clear();
                } catch (Throwable t) {
                    Timber.e(t);
                }
            }

            // The original bitmap may be recycled before it is written, so write a copy
            Bitmap diskBitmap;
            try {
                // The copy is written instead of the caller's bitmap; RGB_565 drops alpha and
                // halves the memory.
                diskBitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
            } catch (Throwable t) {
                Timber.e(t);
                return;
            }
            if (diskBitmap != null) {
                CacheSubscription cacheSub = new CacheSubscription();
                cacheSub.file = file;
                // Written on the io scheduler; onTerminateDetach drops references to the task once
                // it ends.
                Completable op = Completable.create(emitter -> BaseRenderView.cacheFileOnSubscribe(file, diskBitmap, emitter))
                        .subscribeOn(Schedulers.io());
                Completable task = op.onTerminateDetach();
                cacheSub.subscription = task.subscribe(Functions.EMPTY_ACTION, Timber::e);
                // Finished entries stay in the list until evicted or cleared, so a path just
                // written is still skipped by the duplicate check.
                mCacheSubscriptionList.add(cacheSub);
            }
        }
    }

    private void clearCacheList() {
        // Disposes every pending write; called on memory trim and when the view leaves the window.
        synchronized (mCacheSubscriptionList) {
            for (CacheSubscription cacheSub : mCacheSubscriptionList) {
                cacheSub.clear();
            }
            mCacheSubscriptionList.clear();
        }
    }

    private void clearHighlightsAnimationStarts() {
        mHighlightsAnimationStartDisposable.clear();
    }

    private final TouchEventTrigger mTouchEvent = new TouchEventTrigger();

    private static void cacheFileOnSubscribe(File file, Bitmap bitmap, CompletableEmitter emitter) {
        try {
            // Creates the page's directory under the cache dir before writing.
            file.getParentFile().mkdirs();
            if (!emitter.isDisposed()) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    if (!emitter.isDisposed()) {
                        // Disposal is checked before opening and again before compressing; the
                        // quality argument has no effect for PNG.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                } finally {
                    FileUtil.closeStream(fos);
                }
            }
        } catch (Throwable t0) {
            Timber.e(t0);
        } finally {
            try {
                // The copy made by cacheFile is always recycled, whether the write ran, failed or
                // was skipped.
                bitmap.recycle();
            } catch (Throwable t1) {
                Timber.e(t1);
            }
        }
    }

    /**
     * Draws edges for renderview
     */
    private void drawEdge(AnimationListener animationListener) {
        // The glow animation runs on the parent view; the EdgeAnimation constructor sets the
        // offsets from the last scroll deltas.
        View parent = (View) getParent();
        parent.clearAnimation();
        EdgeAnimation animation = new EdgeAnimation(mScrollX, mScrollY);
        animation.setDuration(EDGE_ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(animationListener);
        parent.startAnimation(animation);
    }

    private File getPdfCacheDir() {
        if (mPDFCacheDir == null) {
            try {
                // The cache directory comes from the controller's item and is kept after the first
                // success.
                mPDFCacheDir = mDocumentController.item.getCacheDir("/pdfcache/");
            } catch (Throwable t) {
                Timber.e(t);
            }
        }
        return mPDFCacheDir;
    }

    /**
     * Checks if the display box shows the first page of the newspaper
     *
     * @return true for the first page (the last one for right-to-left orientation)
     */
    private boolean isFirstPageInNewspaper(PageDisplayView displayBox) {
        // In right-to-left publications the newspaper starts with the display box's last page.
        if (mIsRightToLeftOrientation) {
            return displayBox.isLastPage();
        } else {
            return displayBox.isFirstPage();
        }
    }

    /**
     * Shows if the panel beside the first page is visible
     *
     * @param displayBox
     * @return
     */
    private boolean isPanelVisible(PageDisplayView displayBox) {
        // The panel shows only in double-page mode, on the first page of the newspaper, and when
        // not zoomed.
        return !isSinglePageMode() && isFirstPageInNewspaper(displayBox) && !isInZoomMode();
    }

    private Page getCurrentPage(RenderViewState state) {
        BasePageDisplay[] pd = state.displayBox.getPageDisplay();
        BasePageDisplay mPageDisplay0 = pd[0];
        BasePageDisplay mPageDisplay1 = pd.length > 1 ? pd[1] : null;
        Page mCurrentPage = null;
        // In single-page mode the only display's page is the current one.
        if (isSinglePageMode()) {
            mCurrentPage = mPageDisplay0.mPage;
        } else {
            // An empty left slot means the right page is the current one.
            if (mPageDisplay0.mPage == null && mPageDisplay1 != null) {
                mCurrentPage = mPageDisplay1.mPage;
            } else {
                if (mPageDisplay1 == null || mPageDisplay1.mPage != null) {
                    Page leftPage = mPageDisplay0.mPage;
                    boolean isRightToLeft = leftPage.getLayout().isRightToLeft();
                    if (isInZoomMode()) {
                        // When zoomed, the left page's scaled width decides: scrolled past it, the
                        // right page is current.
                        if (Math.abs(mX) >= mPageDisplay0.mPage.getRect().width * mCurrentScale) {
                            // Area is in right-side page
                            mCurrentPage = mPageDisplay1.mPage;
                        } else if (Math.abs(mX) >= mPageDisplay0.mPage.getRect().width * mCurrentScale - getMeasuredWidth() / 4.0f) {
                            // Within the last quarter of the view width before the boundary the
                            // right page is chosen, and within the last sixth the snapshot offset
                            // snaps to its start: width 600 at scale 2 gives 1200, and with a
                            // 1080-pixel view mX -1050 snaps to -1200.
                            if (Math.abs(mX) >= mPageDisplay0.mPage.getRect().width * mCurrentScale - getMeasuredWidth() / 6.0f) {
                                state.mX = -1 * (mPageDisplay0.mPage.getRect().width * mCurrentScale);
                            }
                            mCurrentPage = mPageDisplay1.mPage;
                        } else {
                            mCurrentPage = mPageDisplay0.mPage;
                        }
                    } else {
                        // Not zoomed, right-to-left layouts count the right slot as current.
                        mCurrentPage = isRightToLeft ? mPageDisplay1.mPage : mPageDisplay0.mPage;
                    }
                } else {
                    mCurrentPage = mPageDisplay0.mPage;
                }
            }
        }
        return mCurrentPage;
    }

    public void setController(PdfDocumentController mDocumentController) {
        this.mDocumentController = mDocumentController;
    }

    public void setReadingMapListener(ReadingMapListener listener) {
        mReadingMapListener = listener;
    }

    public void setPdf(boolean isPdf) {
        this.mIsPdf = isPdf;
    }

    /**
     * Getter for the is-PDF state
     *
     * @return IsPdf state
     */
    public boolean isPdf() {
        return mIsPdf;
    }

    /**
     * Getter for the Right-To-Left orientation of current publication
     *
     * @return Peculiarity of the orientation
     */
    public boolean isRightToLeftOrientation() {
        return mIsRightToLeftOrientation;
    }

    /**
     * Setter for the RTL orientation of current publication
     *
     * @param rtlOrientation Peculiarity of the orientation ("is this RTL?")
     */
    public void setRightToLeftOrientation(boolean rtlOrientation) {
        this.mIsRightToLeftOrientation = rtlOrientation;
    }

    /**
     * Getter for the scaling state
     *
     * @return The scaling state
     */
    public boolean isScaling() {
        return mScaling;
    }

    /**
     * Setter for the scaling state
     *
     * @param isScaling new state
     */
    public void setIsScaling(boolean isScaling) {
        // The start time of scaling blocks article long taps for ARTICLE_LONG_TAP_TIMEOUT.
        this.mScaling = isScaling;
        if (isScaling) {
            lastScalingTime = System.currentTimeMillis();
        }
    }

    /**
     * Set a listener to RenderView
     *
     * @param listener RenderView listener
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public Listener getListener() {
        return mListener;
    }

    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
    }

    public NewspaperRenderView getNewspaperRenderView() {
        // Assumes the parent is a NewspaperRenderView; any other parent makes the cast throw.
        return (NewspaperRenderView) getParent();
    }

    /**
     * Perform a double tap event
     *
     * @param fitWidth Is this double tap performed with fit-width zoom scale applied
     * @param article  Article to zoom to, may be null
     * @param x        X coordinate on the screen where the Double tap was performed
     * @param y        Y coordinate on the screen where the Double tap was performed
     * @param href     "in", "out" or empty to toggle the zoom
     */
    public boolean handleDoubleTap(PageDisplayView displayBox, boolean fitWidth, Article article, float x, float y, String href) {
        // True is returned without action when there is no current page.
        if (mCurrentPage == null) {
            return true;
        }
        // Touched point in page coordinates
        float dx = (x - mX) / mCurrentScale;
        float dy = (y - mY - getPaddingTop()) / mCurrentScale;

        if (this.isInZoomMode()) {
            getDisplayBox().startHighlightsAnimation();
            float fitWidthScale = displayBox.getDefaultScale(fitWidth);
            // Leaving zoom remembers the scale only when it is over 1.7 times the default: default
            // 1.0 and current 2.0 is saved.
            if (mCurrentScale / fitWidthScale > 1.7f) {
                saveZoom(mCurrentScale);
            }
        }
        float alignedX = 0;
        float scale;
        // An empty href toggles between the saved zoom and the default scale.
        if (TextUtils.isEmpty(href)) {
            if (!isInZoomMode()) {
                // From zoom-out mode -> to zooming mode with saved last scale
                scale = getSavedZoom();
            } else {
                // From zoom-in mode -> to maximum zooming-out
                scale = displayBox.getDefaultScale(fitWidth);
            }
        } else if ("in".equals(href)) {
            // "in" goes to fit width first, then doubles up to the maximum: fit 1.2 and current
            // 2.0 give 4.0.
            if (mCurrentScale < displayBox.getDefaultScale(true)) {
                scale = displayBox.getDefaultScale(true);
            } else {
                scale = Math.min(MAX_AVAILABLE_ZOOM, mCurrentScale * 2);
            }
        } else if ("out".equals(href)) {
            // "out" goes to the minimum scale from fit width or below, otherwise halves but not
            // below fit width: current 2.0 with fit 1.2 gives 1.2.
            if (mCurrentScale < displayBox.getDefaultScale(true) + 0.001f) {
                scale = displayBox.getMinScale();
            } else {
                scale = Math.max(displayBox.getDefaultScale(true), mCurrentScale / 2);
            }
        } else {
            scale = 0f;
        }
        boolean keepY = false;
        // Any other href gives zero and the method returns false without moving.
        if (scale == 0) {
            return false;
        }
        // New position keeping the touched point in the center of the view
        float el_x = getViewWidth() / 2 - dx * scale;
        float el_y = getViewHeight() / 2 - dy * scale;
        boolean centerX;
        // The title alignment runs for an article, or when entering zoom with smart zoom on.
        if (article != null || !isInZoomMode() && ServiceLocator.getInstance().getUserSettings().isSmartZoomEnabled()) {
            BasePageDisplay[] pd = displayBox.getPageDisplay();
            BasePageDisplay mPageDisplay0 = pd[0];
            BasePageDisplay mPageDisplay1 = pd.length > 1 ? pd[1] : null;
            Page page;
            if (article != null) {
                page = article.getPage();
            } else if (isSinglePageMode()) {
                page = mPageDisplay0.mPage;
            } else if (mPageDisplay0.mPage != null && dx <= mPageDisplay0.mPage.getRect().width) {
                page = mPageDisplay0.mPage;
            } else {
                page = mPageDisplay1.mPage;
            }
            if (page != null) {
                float offset = 0;
                // A right page that is not the first is shifted by the left page's width, so the
                // point is in that page's own units.
                if (!isSinglePageMode() && page.isRightPage() && !page.isFirstPage()) {
                    offset = (mPageDisplay0.mPage == null ? mCurrentPage : mPageDisplay0.mPage).getRect().width;
                }
                float pageDx = dx - offset;
                PointF titlePoint = page.moveToArticleTitle(article, new PointF(pageDx, dy));
                // moveToArticleTitle gave a different x, so the title is aligned; otherwise the
                // view centers horizontally.
                if (Math.abs(pageDx - titlePoint.x) > 1e-07) {
                    if (!isSinglePageMode() && page.isRightPage()) {
                        titlePoint.x += offset;
                    }
                    float titleX = titlePoint.x;
                    // Right-to-left pages put the title's x at the right edge of the view:
                    // -(titleX - width/scale) * scale equals width minus titleX * scale.
                    el_x = -(page.getLayout().isRightToLeft() ? titleX - getWidth() / scale : titleX) * scale;
                    centerX = false;
                } else {
                    centerX = true;
                }
                if (Math.abs(dy - titlePoint.y) > 1e-07) {
                    el_y = -titlePoint.y * scale;
                } else {
                    keepY = true;
                }
            } else {
                centerX = true;
                keepY = true;
            }
        } else {
            centerX = true;
            keepY = true;
        }
        int pageViewWidth = displayBox.getPageViewWidth(scale);
        int pageViewHeight = displayBox.getPageViewHeight(scale);
        // For a page taller than the view, a non-positive offset is limited so no space shows
        // below the page; a positive offset is reset to 0 only when keepY is set.
        if (getViewHeight() < pageViewHeight) {
            if (!(el_y > 0)) {
                if (getViewHeight() - el_y > pageViewHeight) {
                    el_y = -(pageViewHeight - getViewHeight());
                }
            } else if (keepY) {
                el_y = 0;
            }
        } else {
            // A page that fits vertically always starts at the top.
            el_y = 0;
        }
        // Applies when zooming in from the default view to a page wider than the view.
        if (getViewWidth() < pageViewWidth && !isInZoomMode()) {
            int viewWidth = getViewWidth();
            int halfPageWidth = displayBox.getPageViewWidth(scale) / 2;
            // An offset at or right of the current centering centers the page at the new scale.
            if (el_x >= displayBox.getCenterDx(mCurrentScale)) {
                alignedX = displayBox.getCenterDx(scale);
            } else {
                float rest = viewWidth - el_x;
                // When the space to the right of the offset exceeds the page width, the page's
                // right edge is aligned with the view's.
                if (!(rest > pageViewWidth)) {
                    if (!isSinglePageMode()) {
                        // alignedX stays 0 when a right-to-left last page would pass left of the
                        // panel offset, or a first page would pass left of its centering or of the
                        // panel width.
                        if ((!isRightToLeftOrientation() || !mCurrentPage.isLastPage()
                                || !(el_x - calculatePanelOffset(displayBox) < 0))
                                && (!mCurrentPage.isFirstPage() || !(el_x - displayBox.getCenterDx(mCurrentScale) < 0))
                                && (!mCurrentPage.isFirstPage()
                                || !(el_x - DoublePageNewspaperView.FIRST_PAGE_PANEL_WIDTH < 0))) {
                            // On the last page, more than half a page of space on the right aligns
                            // half a page from the right edge.
                            if (mCurrentPage.isLastPage() && rest > halfPageWidth) {
                                alignedX = viewWidth - halfPageWidth;
                            } else {
                                alignedX = el_x;
                            }
                        }
                    } else {
                        alignedX = el_x;
                    }
                } else {
                    alignedX = -(pageViewWidth - viewWidth);
                }
            }
            el_x = alignedX;
        } else if (centerX) {
            // A centered double-page view leaves room for the panel beside the first page, or the
            // last in right-to-left, and otherwise centers.
            el_x = !isSinglePageMode() && (mIsRightToLeftOrientation ? mCurrentPage.isLastPage() : mCurrentPage.isFirstPage()) ?
                    calculatePanelOffset(displayBox)
                    : displayBox.getCenterDx(scale);
        }
        // Set scaling state to disable gesture listeners
        setIsScaling(true);
        // Disable onTouch action for delay when double tap is finished
        mTouchEvent.disable(600);
        clearAnimation();
        // ZoomAnimation reads the starting values now, after clearAnimation has stopped any other
        // motion.
        ZoomAnimation zoomAnimation = new ZoomAnimation(el_x, el_y, scale);
        zoomAnimation.setDuration(ZOOM_ANIMATION_DURATION);
        zoomAnimation.setInterpolator(new DecelerateInterpolator());
        zoomAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                setIsScaling(false);
                // Enable onTouch action delayed from onScaleEnd
                mTouchEvent.enable();
                initGestures();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        startAnimation(zoomAnimation);
        return true;
    }

    /**
     * Offset of the page related to the panel shown beside the first page
     *
     * @param displayBox
     * @return
     */
    private float calculatePanelOffset(PageDisplayView displayBox) {
        // Left-to-right publications offset the page by the panel width; right-to-left ones put
        // the panel on the right.
        return mIsRightToLeftOrientation ? calculatePanelRightOffset(displayBox) : DoublePageNewspaperView.FIRST_PAGE_PANEL_WIDTH;
    }

    /**
     * Offset of the page when the panel is shown at the right side
     *
     * @param displayBox
     * @return
     */
    private float calculatePanelRightOffset(PageDisplayView displayBox) {
        // The view width minus the panel and the page width at the default scale is where the page
        // starts.
        return getViewWidth() - DoublePageNewspaperView.FIRST_PAGE_PANEL_WIDTH - displayBox.getPageViewWidth(displayBox.getDefaultScale(mIsFitWidth));
    }

    /**
     * Current horizontal position relative to the default position of the page
     *
     * @param displayBox
     * @return
     */
    private float calculateScrollXAdjustment(PageDisplayView displayBox) {
        // Zero at the default position; positive means the page has moved right of it.
        return mX - (isPanelVisible(displayBox) ? calculatePanelOffset(displayBox) : displayBox.getCenterDx());
    }

    public boolean adjustPosition(PageDisplayView displayBox, AdjustPositionParams params) {
        boolean zoom = params.zoom;
        // Truncated to whole pixels for the page-switch test.
        int scrollView = (int) calculateScrollXAdjustment(displayBox);
        if (!zoom) {
            // The shift needed to change pages is SCROLL_NEXT_MIN_SHIFT or a quarter of the view
            // width, whichever is smaller.
            int threshold = Math.min(SCROLL_NEXT_MIN_SHIFT, getViewWidth() / 4);
            // When panel is visible, the shift amount is corrected by the panel offset
            if (isPanelVisible(displayBox)) {
                // With the panel shown the shift is counted from the panel offset.
                scrollView += calculatePanelOffset(displayBox);
            }
            // mScrollX is the last scroll delta; moving right past the threshold turns back a
            // page.
            if (mScrollX > 0 && scrollView > threshold) {
                if (showPrev()) {
                    return true;
                }
            } else if (mScrollX < 0) {
                // The empty space right of the page, view width minus offset, page width and both
                // centering margins, must pass the threshold to go forward.
                if (getViewWidth() - (scrollView + displayBox.getPageViewWidth() + 2 * displayBox.getCenterDx()) > threshold) {
                    if (showNext()) {
                        return true;
                    }
                }
            }
        }

        Page visiblePage = null;
        LayoutRect pageRegion = null;
        // Region snapping happens only after a fling in zoom mode with smart zoom on.
        if (mCurrentPage != null && params.fling && ServiceLocator.getInstance().getUserSettings().isSmartZoomEnabled() && isInZoomMode()) {
            visiblePage = getVisiblePage(displayBox);
            PointF location = getPageLocation(visiblePage);
            pageRegion = visiblePage != null ? visiblePage.getNearLayout(this, mCurrentScale, location.x, location.y) : null;
            // A region lying behind the fling direction is dropped: moving left with velocity
            // below 0 ignores regions left of the visible point.
            if (pageRegion != null && ((params.scrollX != null) && ((params.scrollX < 0 && pageRegion.getRect().left < location.x) ||
                    (params.scrollX > 0 && pageRegion.getRect().left > location.x)))) {
                pageRegion = null;
            }
        }

        float restoreX = getAdjustmentX(displayBox, visiblePage, pageRegion);
        float restoreY = getAdjustmentY();
        // Truncation ignores corrections under one pixel; when both are, only a redraw happens.
        if ((int) restoreX != 0 || (int) restoreY != 0) {
            clearAnimation();
            ScrollAnimation animation = new ScrollAnimation(restoreX, restoreY);
            // Snapping to a region takes 150 ms longer than a plain correction.
            animation.setDuration(SCROLL_ANIMATION_DURATION + (pageRegion != null ? 150 : 0));
            animation.setInterpolator(new DecelerateInterpolator());
            if (!params.cancelable) {
                disableOnTouchEvents(animation.getDuration());
            }
            startAnimation(animation);
            return true;
        }
        invalidate();
        return false;
    }

    public boolean handleFling(float velocityX, float velocityY) {
        return handleFling(velocityX, velocityY, true);
    }

    public boolean handleFling(float velocityX, float velocityY, final boolean isSwipe) {
        float originalVelocityX = velocityX;
        // The velocity is divided by the display density; the raw value is kept for page flips.
        float density = getContext().getResources().getDisplayMetrics().density;
        velocityX /= density;
        velocityY /= density;
        if (velocityY != 0 && velocityX != 0 && isInZoomMode()) {
            float rapportHorizontal = Math.abs(velocityX / velocityY);
            float rapportVertical = Math.abs(velocityY / velocityX);
            // In zoom mode a velocity three times larger on one axis drops the other.
            if (rapportHorizontal >= 3) {
                velocityY = 0;
            } else if (rapportVertical >= 3) {
                velocityX = 0;
            }
        }

        // Below 200 on both axes the fling is ignored and the gesture is not consumed.
        if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) < 200) {
            return false;
        }
        clearAnimation();
        // Each axis is limited to 2000, which is also the most a FlingAnimation moves.
        if (velocityX > 2000) {
            velocityX = 2000;
        } else if (velocityX < -2000) {
            velocityX = -2000;
        }
        if (velocityY > 2000) {
            velocityY = 2000;
        } else if (velocityY < -2000) {
            velocityY = -2000;
        }
        boolean horizontalBias = Math.abs(velocityX) >= Math.abs(velocityY);
        if (isInZoomMode() && horizontalBias) {
            // In zoom mode, flinging further toward an edge already showing space corrects the
            // position, which may switch pages.
            if (mX > 0 && velocityX > 0) {
                // Left side of newspaper is visible
                adjustPosition(getDisplayBox(), new AdjustPositionParams(false, false));
                return true;
            }

            if (mX + getDisplayBox().getPageViewWidth() < getViewWidth() && velocityX < 0) {
                // Right side of newspaper is visible
                adjustPosition(getDisplayBox(), new AdjustPositionParams(false, false));
                return true;
            }
        }
        if (!isInZoomMode() && horizontalBias) {
            // Not zoomed, a horizontal fling turns the page, passing the raw velocity for fast
            // multi-page jumps.
            if (velocityX > 0 && showPrev((int) originalVelocityX)) {
                return true;
            }
            if (velocityX < 0 && showNext((int) originalVelocityX)) {
                return true;
            }
        }

        int viewWidth = getWidth();
        // In double-page mode a display box no wider than the view only gets its position
        // corrected.
        boolean emptySpaceIsVisibleAtLeft = !isSinglePageMode() && getDisplayBoxWidth() <= viewWidth;
        if (emptySpaceIsVisibleAtLeft) {
            adjustPosition(getDisplayBox(), new AdjustPositionParams(true, false));
            return true;
        }

        // Keyboard flings pass false, so they never snap to a layout region; the velocity sign
        // decides which regions count.
        final AdjustPositionParams adjustPositionParams = new AdjustPositionParams(isSwipe, false);
        adjustPositionParams.scrollX = velocityX;
        adjustPositionParams.scrollY = velocityY;

        FlingAnimation animation = new FlingAnimation(velocityX, velocityY);
        animation.setDuration(FLING_ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fling ends, adjustPosition settles or snaps the position, and may
                // switch pages since zoom is false.
                adjustPosition(getDisplayBox(), adjustPositionParams);
            }
        });
        startAnimation(animation);
        return true;
    }

    /**
     * Handle long-click event
     *
     * @param event Motion event with which this long-click was made
     */
    public abstract void handleLongPress(MotionEvent event);

    /**
     * Fires article selected event if given point intersects with some article.
     */
    public void handleLongTap(MotionEvent event, Page currentPage, float dx, float dy) {
        // Without a listener there is nothing to deliver.
        if (mListener == null) {
            // Nobody to deliver event
            return;
        }
        // Hit order: for each article its title, annotation and body rectangles; then images of
        // all articles; then each article's outgoing link, or its incoming one; edges count as
        // inside.
        List<Article> articles = currentPage.getArticles();
        if (articles != null && articles.size() > 0) {
            for (Article article : articles) {
                TextBlock textBlock = article.getTitle(false);
                if (textBlock != null && textBlock.getRects() != null) {
                    for (LayoutRect itemRect : textBlock.getRects()) {
                        if (dx >= itemRect.x && dx <= itemRect.x + itemRect.width && dy >= itemRect.y && dy <= itemRect.y + itemRect.height) {
                            // Deliver LongTap event
                            mListener.onArticleLongTap(article, new PointF(event.getX(), event.getY()), currentPage.getNumber());
                            return;
                        }
                    }
                }
                if (article.getAnnotation() != null && article.getAnnotation().getRects() != null) {
                    for (LayoutRect itemRect : article.getAnnotation().getRects()) {
                        if (dx >= itemRect.x && dx <= itemRect.x + itemRect.width && dy >= itemRect.y && dy <= itemRect.y + itemRect.height) {
                            // Deliver LongTap event
                            mListener.onArticleLongTap(article, new PointF(event.getX(), event.getY()), currentPage.getNumber());
                            return;
                        }
                    }
                }
                for (LayoutRect itemRect : article.getRects()) {
                    if (dx >= itemRect.x && dx <= itemRect.x + itemRect.width && dy >= itemRect.y && dy <= itemRect.y + itemRect.height) {
                        // Deliver LongTap event to the given article
                        mListener.onArticleLongTap(article, new PointF(event.getX(), event.getY()), currentPage.getNumber());
                        return;
                    }
                }
            }

            for (Article article : articles) {
                if (article.mImages != null) {
                    for (Image item : article.mImages) {
                        if (item.getRect() != null) {
                            LayoutRect itemRect = item.getRect();
                            if (dx >= itemRect.x && dx <= itemRect.x + itemRect.width && dy >= itemRect.y && dy <= itemRect.y + itemRect.height) {
                                // Deliver LongTap event to the given article
                                mListener.onArticleLongTap(article, new PointF(event.getX(), event.getY()), currentPage.getNumber());
                                return;
                            }
                        }
                    }
                }
            }

            for (Article article : articles) {
                CrossArticleLink link = article.getArticleLinkTo();
                if (link == null) {
                    link = article.getArticleLinkFrom();
                }
                if (link == null) {
                    continue;
                }
                LayoutRect itemRect = link.getRect();
                if (itemRect != null) {
                    if (dx >= itemRect.x && dx <= itemRect.x + itemRect.width && dy >= itemRect.y && dy <= itemRect.y + itemRect.height) {
                        // Deliver LongTap event.
                        mListener.onArticleLongTap(article, new PointF(event.getX(), event.getY()), currentPage.getNumber());
                        return;
                    }
                }
            }
        }

        // Deliver LongTap event without article.
        mListener.onArticleLongTap(null, new PointF(event.getX(), event.getY()), currentPage.getNumber());
    }

    /**
     * Fired when touch event is up and should be treated as a tap.
     * Returns true if event is consumed.
     */
    public boolean handleSingleTap(BasePageDisplay pageDisplay, float pageDx, float pageDy, boolean singleTap, boolean checkOverlays) {
        // Check overlays
        if (checkOverlays && pageDisplay.hasAnythingToDraw()) {
            // Notify listener if user clicked on comment
            if (mListener != null && pageDisplay.mCommentsBubbles != null) {
                for (CommentsBubbleView bubble : pageDisplay.mCommentsBubbles) {
                    if (BasePageDisplay.canDrawItem((BaseActivity) NavigationController.getActivity(getContext()), bubble) && bubble.intersects(pageDx, pageDy, mCurrentScale)) {
                        // Notify listener that comment was clicked
                        mListener.onCommentClicked((Article) bubble.getActiveObject());
                        return true;
                    }
                }
            }
            // Notify listener if user clicked on the word
            if (mListener != null && pageDisplay.mHighlightItems != null) {
                for (HighlightItem highlight : pageDisplay.mHighlightItems) {
                    if (BasePageDisplay.canDrawItem((BaseActivity) NavigationController.getActivity(getContext()), highlight) && highlight.intersects(pageDx, pageDy, mCurrentScale)) {
                        // Notify listener that word was clicked
                        mListener.onLinkClicked(highlight.getActiveObject());
                        return true;
                    }
                }
            }
        }
        // Create a point on canvas where user touched
        float dx = pageDx + mX;
        // The tap point goes back to view coordinates, adding mX, the vertical centering padding
        // and the top padding.
        float dy = getExtraPaddingTop(mCurrentPage, mCurrentScale) + pageDy + getPaddingTop();
        // Check menu
        if (mListener != null && pageDisplay.getDotsMenuRect().contains(dx, dy)) {
            // Notify listener that menu was called
            mListener.onArticleLongTap(null, new PointF(dx, dy), pageDisplay.mPage.getNumber());
            return true;
        } else if (mListener != null && singleTap) {
            mListener.onPageClicked();
            return true;
        }
        return false;
    }

    /**
     * Aligns the screen viewport to the tile grid
     */
    public Rect createRenderViewPort(Rect screenViewPort) {
        Rect viewPort = new Rect();
        // Edges are rounded outward to multiples of TILE_SIZE; left and top never go below 0,
        // while right and bottom may pass the page.
        viewPort.left = Math.max(0, (screenViewPort.left / TILE_SIZE) * TILE_SIZE);
        viewPort.right = (screenViewPort.right / TILE_SIZE) * TILE_SIZE + ((screenViewPort.right % TILE_SIZE == 0) ? 0 : TILE_SIZE);
        viewPort.top = Math.max(0, (screenViewPort.top / TILE_SIZE) * TILE_SIZE);
        // A value already on the grid is kept: 1536 stays 1536, 1600 becomes 1792.
        viewPort.bottom = (screenViewPort.bottom / TILE_SIZE) * TILE_SIZE + ((screenViewPort.bottom % TILE_SIZE == 0) ? 0 : TILE_SIZE);
        return viewPort;
    }

    public boolean showNext() {
        return showNext(0);
    }

    public boolean showPrev() {
        return showPrev(0);
    }

    /**
     * Performs page navigation.
     * Note:
     * It may happen that dx > rendered page width, if next or prev page has not been rendered yet.
     *
     * @param velocity Scroll velocity
     * @return False if can`t jump to another page in any reason (current page is last or animation
     * is running)
     */
    public boolean showNext(final int velocity) {
        // Refused with no page, or at the last page (last pair in double-page mode), unless banner
        // pages are shown.
        if (mCurrentPage == null || (!showBanner() && (isSinglePageMode() ? mCurrentPage.isLastPage() : mCurrentPage.isLastPages()))) {
            return false;
        }

        if (mListener != null) {
            // The listener is notified before the animation check, so it is also called when a
            // running animation refuses the switch.
            mListener.beforePageChanged();
        }
        Animation animation = getAnimation();
        if (animation != null && !animation.hasEnded()) {
            return false;
        }
        // Subclass hook that prepares the next sibling box before the offset is measured.
        initSiblingNext();
        float dx = mX;
        if (isInZoomMode()) {
            // In zoom mode the distance is the page view width from the current offset, plus the
            // gap in fit-width mode.
            dx += getDisplayBox().getPageViewWidth();
            if (getDisplayBox().isFitWidth()) {
                dx += DELIMETER_WIDTH;
            }
        } else {
            // Not zoomed, it also removes the current centering and adds the view width and the
            // target's default centering.
            dx += DELIMETER_WIDTH + getViewWidth() - getDisplayBox().getCenterDx() - getDisplayBox().getCenterDx(getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth()));
        }
        // A velocity above 10000 goes through as a velocity for multi-page jumps; otherwise the
        // negated distance moves one page.
        setCurrentPageAnimated(Math.abs(velocity) > 10000 ? velocity : -dx);
        return true;
    }

    /**
     * Performs page navigation.
     * Note:
     * It may happen that dx > rendered page width, if next or prev page has not been rendered yet.
     *
     * @param velocity Scroll velocity
     * @return False if can`t jump to another page in any reason (current page is first or animation
     * is running)
     */
    public boolean showPrev(final int velocity) {
        // Refused with no page or at the first page, unless banner pages are shown.
        if (mCurrentPage == null || (!showBanner() && mCurrentPage.isFirstPage())) {
            return false;
        }

        if (mListener != null) {
            mListener.beforePageChanged();
        }
        Animation animation = getAnimation();
        if (animation != null && !animation.hasEnded()) {
            return false;
        }
        initSiblingPrev();
        float dx = -mX;
        if (isInZoomMode()) {
            dx += getViewWidth();
            if (getDisplayBox().isFitWidth()) {
                dx += DELIMETER_WIDTH;
            }
        } else {
            dx += getDisplayBox().getPageViewWidth() + getDisplayBox().getCenterDx() + DELIMETER_WIDTH +
                    getDisplayBox().getCenterDx(getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth()));
        }
        // The velocity is used when half of it divided by the scale exceeds the distance: 12000 at
        // scale 1 gives 6000, more than a distance of 1500.
        setCurrentPageAnimated(Math.abs(velocity) / mCurrentScale / 2 > dx ? velocity : dx);
        return true;
    }

    /**
     * Calculates the next page offset from the current one
     *
     * @param onNextPage True if we want to move to next page, False - to the prev
     * @return
     */
    public float calculatePageOffset(boolean onNextPage) {
        // Going forward, page width 1000, mX 40, gap 12 and sibling centering 40 give -1000 - 40 -
        // 12 + 40 = -1012; going back, the view width minus mX plus the gap minus the previous
        // sibling's centering.
        return (onNextPage ? (-getDisplayBox().getPageViewWidth() - mX - DELIMETER_WIDTH + calculateSiblingOffset(true)) :
                (getViewWidth() - mX + DELIMETER_WIDTH - calculateSiblingOffset(false)));
    }

    /**
     * Centering of the sibling at its default scale for the current fit-width mode; the sibling
     * must exist.
     */
    public int calculateSiblingOffset(boolean next) {
        if (next) {
            return getSiblingBoxNext().getCenterDx(getSiblingBoxNext().getDefaultScale(mIsFitWidth));
        } else {
            return getSiblingBoxPrev().getCenterDx(getSiblingBoxPrev().getDefaultScale(mIsFitWidth));
        }
    }

    /**
     * Zero when there is no next sibling or it has no width.
     */
    public float getSiblingNextX() {
        if (getSiblingBoxNext() == null || getSiblingBoxNext().getPageViewWidth() <= 0) {
            return 0;
        }
        return mX + DELIMETER_WIDTH + getDisplayBox().getPageViewWidth(mCurrentScale);
    }

    /**
     * Right edge of the display box including the delimeter
     *
     * @return X of the right edge
     */
    public float getDisplayBoxXRight() {
        return mX + DELIMETER_WIDTH + getDisplayBox().getPageViewWidth(mCurrentScale);
    }

    public float getSiblingNextWidth() {
        if (getSiblingBoxNext() == null || getSiblingBoxNext().getPageViewWidth() <= 0) {
            return 0;
        }
        // Width of the next sibling at its default scale.
        return getSiblingBoxNext().getPageViewWidth(getSiblingBoxNext().getDefaultScale(mIsFitWidth));
    }

    public float getSiblingPrevX() {
        if (getSiblingBoxPrev() == null || getSiblingBoxPrev().getPageViewWidth() <= 0) {
            return 0;
        }
        // The previous sibling sits left of the current one, a gap and its default width away.
        return mX - DELIMETER_WIDTH - getSiblingBoxPrev().getPageViewWidth(getSiblingBoxPrev().getDefaultScale(mIsFitWidth));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only positive ints pass, that is colors with alpha below 0x80, since opaque colors are
        // negative in Java; subtracting 1<<24 lowers the alpha byte by one, so 0x7FFFFFFF becomes
        // 0x7EFFFFFF.
        if (color > 0) {
            mBackgroundColor = color - (1 << 24);
            mBackgroundPaint.setColor(mBackgroundColor);
        }
    }

    /**
     * Applies highlight to current article
     *
     * @param highlight      Flag, indicated whether there is a need to highlight the current article
     *                       or not (True to highlight, False - no)
     * @param currentArticle Current selected article on UI
     */
    public void setHighlightCurrentArticle(boolean highlight, Article currentArticle) {
        mHighlightCurrentArticle = highlight;
        mCurrentArticle = currentArticle;
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startAnimation(Animation animation) {
        // Tile updates stop for any animation started through this view.
        mCanUpdateTiles = false;
        super.startAnimation(animation);
    }

    /**
     * Draw highlight current article
     *
     * @param canvas
     * @param dx
     * @param dy
     * @param scale
     */
    public void drawHighlightCurrentArticle(Canvas canvas, float dx, float dy, float scale) {
        // Article and annotation rectangles are filled with the translucent highlight paint at the
        // given scale and offset.
        if (mHighlightCurrentArticle && mCurrentArticle != null) {
            // Draw rects for this article
            if (mCurrentArticle.getRects() != null && mCurrentArticle.getRects().size() > 0) {
                List<LayoutRect> rects = mCurrentArticle.getRects();
                for (LayoutRect rect2 : rects) {
                    RectF r = rect2.getRectF(scale);
                    r.offset(dx, dy);
                    canvas.drawRect(r, mPaintHighlightArticle);
                }
            }
            // If this article has an annotation - draw rects for it
            if (mCurrentArticle.getAnnotation() != null && mCurrentArticle.getAnnotation().getRects() != null) {
                for (LayoutRect itemRect : mCurrentArticle.getAnnotation().getRects()) {
                    RectF r2 = itemRect.getRectF(scale);
                    r2.offset(dx, dy);
                    canvas.drawRect(r2, mPaintHighlightArticle);
                }
            }
        }
    }

    /**
     * Draw word highlight on the screen
     *
     * @param pageDisplay Displayed page in a given Page display instance
     * @param canvas      Canvas on which highlight should be drawn
     * @param dx          Coordinate from which the highlight should be drawn
     * @param dy          Coordinate from which the highlight should be drawn
     * @param scale       Page scale
     */
    public void drawWordHiglight(BasePageDisplay pageDisplay, Canvas canvas, Page page, float dx, float dy, float scale) {
        // Nothing is drawn while scaling, without a page, or with no search text.
        if (isScaling() || page == null || TextUtils.isEmpty(mSearchText)) {
            return;
        }
        String searchText = mSearchText.trim();
        if (searchText.length() < 3) {
            return;
        }
        // The page's text index is built on first use and kept on the display.
        if (pageDisplay.mPageIndex == null) {
            // page index is created on demand
            pageDisplay.mPageIndex = new PageIndex();
        }
        // filter returns the line rectangles matching the text in page units.
        List<RectF> lines = pageDisplay.mPageIndex.filter(this, page, searchText);
        if (lines == null || lines.isEmpty()) {
            return;
        }
        // reuse highlight helpers code from the highlight item class
        HighlightItem highlightDrawer = new HighlightItem(2);
        // each line is drawn separately
        for (RectF line : lines) {
            // Each line is scaled and offset into view coordinates.
            highlightDrawer.draw(canvas, new RectF(line.left * scale + dx,
                    line.top * scale + dy,
                    line.right * scale + dx,
                    line.bottom * scale + dy), scale, 1);
        }
    }

    /**
     * Initializing and drawing bottom-edge effect on draw-canvas
     */
    public void drawBottomEdge() {
        // No edge effect during a pinch.
        if (mScaling) {
            return;
        }
        // The vertical edges glow only in zoom mode and only when the last scroll was mostly
        // vertical.
        if (Math.abs(mScrollY) > Math.abs(mScrollX) && isInZoomMode()) {
            drawEdge(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mDrawBottomBound = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mDrawBottomBound = false;
                }
            });
        }
    }

    /**
     * Initializing and drawing top-edge effect on draw-canvas
     */
    public void drawTopEdge() {
        if (mScaling) {
            return;
        }
        if (Math.abs(mScrollY) > Math.abs(mScrollX) && isInZoomMode()) {
            drawEdge(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mDrawTopBound = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mDrawTopBound = false;
                }
            });
        }
    }

    /**
     * Initializing and drawing right-edge effect on draw-canvas
     */
    public void drawRightEdge() {
        if (mScaling) {
            return;
        }
        // The side edges glow when the last scroll was mostly horizontal, in any zoom state.
        if (Math.abs(mScrollX) > Math.abs(mScrollY)) {
            drawEdge(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mDrawRightBound = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mDrawRightBound = false;
                }
            });
        }
    }

    /**
     * Initializing and drawing left-edge effect on draw-canvas
     */
    public void drawLeftEdge() {
        if (mScaling) {
            return;
        }
        if (Math.abs(mScrollX) > Math.abs(mScrollY)) {

            drawEdge(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mDrawLeftBound = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mDrawLeftBound = false;
                }
            });
        }
    }

    /**
     * Reset highlight on clicked with hardware keyboard
     *
     * @param displayBox BasicPageDisplay with which highlights are currently connected
     */
    public void resetHighlight(BasePageDisplay displayBox) {
        // Only acts on a display that has a selection, clearing it together with the article
        // highlight.
        if (displayBox.getSelectedActiveRegion() != null) {
            displayBox.setSelectedActiveRegion(null);
            mHighlightCurrentArticle = false;
            mCurrentArticle = null;
            invalidate();
        }
    }

    /**
     * Restore renderview to the default scale
     */
    public void restore() {
        // Returns to the default scale at x 0 and y 0; the end listener also clears scaling and
        // touch blocking, though this method set neither.
        ZoomAnimation zoomAnimation = new ZoomAnimation(0, 0, getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth()));
        zoomAnimation.setDuration(ZOOM_ANIMATION_DURATION);
        zoomAnimation.setInterpolator(new DecelerateInterpolator());
        zoomAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                setIsScaling(false);
                // Enable onTouch action delayed from onScaleEnd
                mTouchEvent.enable();
                initGestures();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        startAnimation(zoomAnimation);
    }

    public void setScale(ScaleParams params) {
        // Scaling is flagged and touches are blocked for 600 ms, then freed when the zoom ends.
        setIsScaling(true);
        mTouchEvent.disable(600);
        clearAnimation();
        ZoomAnimation zoomAnimation = new ZoomAnimation(params.x, params.y, params.scale);
        zoomAnimation.setDuration(ZOOM_ANIMATION_DURATION);
        zoomAnimation.setInterpolator(new DecelerateInterpolator());
        zoomAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                setIsScaling(false);
                mTouchEvent.enable();
                initGestures();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        startAnimation(zoomAnimation);
    }

    /**
     * Horizontal offset needed to bring the page (or the given region) back into a valid position
     *
     * @param displayBox
     * @param visiblePage
     * @param pageRegion  region to be shown, may be null
     * @return scroll offset
     */
    public float getAdjustmentX(PageDisplayView displayBox, Page visiblePage, LayoutRect pageRegion) {
        // Without a current page no correction is made.
        if (mCurrentPage == null) {
            return 0;
        }
        int viewWidth = getViewWidth();
        float scrollingX = calculateScrollXAdjustment(displayBox);
        // Region snapping is tried only away from the default position and from the rightmost
        // position.
        if (visiblePage != null && pageRegion != null && scrollingX != 0 &&
                Math.abs(scrollingX) != Math.abs(displayBox.getPageViewWidth(mCurrentScale) - getWidth())) {
            // Try to align the region to the left edge of the screen
            float regionX = pageRegion.x;
            float articleOffsetX = 0;
            if (visiblePage.getLayout().isRightToLeft()) {
                // Right-to-left pages align the region's right side, 15 units from the view's
                // right edge.
                articleOffsetX = getWidth() / mCurrentScale - pageRegion.width - 15;
            }
            float offsetX;
            // A region on the right page of a spread also counts the left page's width, with a
            // 10-unit inset instead of 5.
            if (!visiblePage.isLeftPage() && !isSinglePageMode() && !isFirstPageInNewspaper(displayBox)) {
                float x = mCurrentPage.getRect().width + regionX - 10;
                offsetX = articleOffsetX * mCurrentScale + (x * mCurrentScale + scrollingX + 10) * -1;
            } else {
                float x = regionX - 5;
                offsetX = articleOffsetX * mCurrentScale + (x * mCurrentScale + scrollingX) * -1;
            }
            float shiftedX = offsetX + scrollingX;
            // The snap is accepted only if the page stays left of its default position and at
            // least 10 units of page remain beyond the view's right edge.
            boolean letterPadded = 10 * mCurrentScale + (Math.abs(shiftedX) + getWidth()) <=
                    displayBox.getPageViewWidth(mCurrentScale);
            if (offsetX != 0 && shiftedX <= 0 && letterPadded) {
                return offsetX;
            }
        }
        int pageViewWidth = displayBox.getPageViewWidth();
        boolean isInZoomMode = isInZoomMode();
        int centerDx = displayBox.getCenterDx();
        float panelOffset = calculatePanelOffset(displayBox);
        // On the first page in double-page mode the panel changes the bounds.
        if (!isSinglePageMode() && isFirstPageInNewspaper(displayBox)) {
            if (mIsRightToLeftOrientation) {
                if (!isInZoomMode) {
                    // Right-to-left and not zoomed: a page right of 0 is pulled back, and
                    // otherwise it is centered unless the panel and page together are wider than
                    // the view.
                    if (mX > 0) {
                        return -mX;
                    }
                    if (panelOffset + pageViewWidth > viewWidth) {
                        return 0;
                    }
                    return -centerDx;
                }
                if (mX > 0) {
                    return -mX;
                }
                return 0;
            }
            if (!isInZoomMode) {
                // Left-to-right and not zoomed, only a gap on the right is closed: view width
                // minus page, panel and offset, if positive.
                float dx = viewWidth - pageViewWidth - panelOffset - scrollingX;
                return dx > 0 ? dx : 0;
            }
            float rightBound = viewWidth - pageViewWidth;
            if (scrollingX < rightBound) {
                return rightBound - scrollingX;
            }
            return 0;
        }
        // Zoomed at or left of the default position: a page past its right bound is aligned to it,
        // otherwise the centering offset is returned.
        if (!(scrollingX > 0) && isInZoomMode) {
            float rightBound = viewWidth - pageViewWidth;
            if (scrollingX < rightBound) {
                // Align the page to the right border
                return rightBound - scrollingX;
            }
            return centerDx;
        }
        // In every other case the page goes back to its default position.
        return -scrollingX;
    }

    /**
     * Adjust the Y value of the scroll in the page
     *
     * @return Adjustment Y
     */
    public float getAdjustmentY() {
        int viewHeight;
        if (mCurrentPage == null) {
            return 0;
        }
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Above the top, the page moves back to 0.
        if (mY > 0) {
            return -mY;
        }
        // With view height 1800 and a page 2000 pixels tall the lowest offset is -200, so mY -300
        // is corrected by +100.
        if (mY < viewHeight - mCurrentPage.getRect().height * mCurrentScale) {
            // Scrolled below the end of the page
            return viewHeight - mCurrentPage.getRect().height * mCurrentScale - mY;
        }
        return 0;
    }

    @Override
    public void clearAnimation() {
        // Stopping an animation allows tile updates again.
        mCanUpdateTiles = true;
        super.clearAnimation();
    }

    /**
     * Return page padding according to the scale
     */
    public float getExtraPaddingTop(Page page, float scale) {
        if (page != null) {
            // A view 1800 tall with a page 1200 tall leaves 600, so the padding is 300; pages
            // taller than the view get 0.
            final float pageHeight = page.getRect().height * scale;
            final float viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // Avoid negative padding when the page is higher than the view
            float extraPadding = Math.max(0, viewHeight - pageHeight);
            return extraPadding / 2;
        }
        return 0;
    }

    /**
     * Returns the saved zoom scale, otherwise the default zoom scale of the page
     */
    public float getSavedZoom() {
        // The default is the display density times the first zoom percentage.
        float defaultScale = GlobalConfiguration.DPI * mCurrentPage.getZoomScales()[0] / 100;

        if (mCurrentPage != null) {
            // Here we get zoom saved previously
            float savedScale = ServiceLocator.getInstance().getUserSettings().getCustom().getFloat(
                    "Zoom" + getClass().getName() + mCurrentPage.getLayout().getMyLibraryItem().getCid(), defaultScale);
            if (savedScale > 0) {
                defaultScale = savedScale;
            }
        }
        // The zoom has to be bigger than the current scale
        if (defaultScale < mCurrentScale * 1.1) {
            return mCurrentScale * 1.1f;
        }
        return defaultScale;
    }

    /**
     * Saves zoom scale for the publication, to return to it later, if needed
     *
     * @param scale Zoom scale to be remembered
     */
    public void saveZoom(float scale) {
        if (mCurrentPage != null) {
            // Positive scales below fit width are not saved.
            if (scale > 0 && scale < getDisplayBox().getFitWidthScale()) {
                return;
            }
            SharedPreferences prefs = ServiceLocator.getInstance().getUserSettings().getCustom();
            String key = "Zoom" + getClass().getName() + mCurrentPage.getLayout().getMyLibraryItem().getCid();
            // Zero or negative removes the key, so getSavedZoom falls back to the default.
            if (scale <= 0) {
                prefs.edit().remove(key).apply();
            } else {
                prefs.edit().putFloat(key, scale).apply();
            }
        }
    }

    /**
     * Check to maximums of the layout by x-axis
     *
     * @return result of the horizontal bounds check
     */
    public abstract boolean updateX();

    public boolean scroll(float scrollX, float scrollY) {
        // The deltas are kept in mScrollX and mScrollY for the edge effects and adjustPosition's
        // direction test.
        mX += scrollX;
        mY += scrollY;
        this.mScrollX = scrollX;
        this.mScrollY = scrollY;
        // updateX, from the subclass, clamps mX; its result is returned to callers such as
        // GestureListener.
        boolean updateX = updateX();
        updateY();
        onScrollPositionChanged();
        invalidate();
        return updateX;
    }

    /**
     * Scrolls to the neighbour page with FastScrollAnimation
     *
     * @param offset px to scroll or scroll velocity
     */
    public void setCurrentPageAnimated(float offset) {
        // Any running animation is stopped first, which also moves showNext's and showPrev's
        // offset onto a fresh start.
        clearAnimation();
        FastScrollAnimation swapAnimation = new FastScrollAnimation(offset);
        swapAnimation.setInterpolator(new DecelerateInterpolator());
        swapAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the jump ends, the position is settled; zoom is false, so a further page
                // switch is possible.
                adjustPosition(getDisplayBox(), new AdjustPositionParams(false, false));
            }
        });
        startAnimation(swapAnimation);
    }

    /**
     * Update the Y of the current page
     */
    public void updateY() {
        // The usable height excludes the centering padding.
        float viewHeight = getViewHeight() - getExtraPaddingTop(mCurrentPage, mCurrentScale);
        int mPageViewHeight = getDisplayBox().getPageViewHeight(mCurrentScale);
        // A page shorter than the view or scrolled above the top is pinned at 0.
        if (mY > 0 || mPageViewHeight < viewHeight) {
            drawTopEdge();
            mY = 0;
        } else if (mY < viewHeight - getDisplayBox().getPageViewHeight(mCurrentScale)) {
            drawBottomEdge();
            mY = viewHeight - getDisplayBox().getPageViewHeight(mCurrentScale);
        }
    }

    public void setPaddingTop(int top, int bottom) {
        // A negative difference means the padding grew.
        int paddingDiff = getPaddingTop() - top;
        setPadding(0, top, 0, bottom);
        // The offset follows the padding change only once the content is scrolled beyond the
        // padding.
        if (Math.abs(mY) > Math.abs(getPaddingTop())) {
            mY += (float) paddingDiff;
        }
        getDisplayBox().recalculateScale();
        // Not zoomed, the default scale and centering are applied again for the new height.
        if (!isInZoomMode()) {
            mCurrentScale = getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth());
            mX = getDisplayBox().getCenterDx();
            updateY();
        }
        invalidate();
    }

    /**
     * Draws the overscroll edges
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The left glow is drawn rotated -90 degrees from the bottom-left corner, so the top-edge
        // drawing ends up along the left side.
        if (mDrawLeftBound) {
            canvas.save();
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
            drawEdge(canvas, getPaddingTop(), 0, getHeight() - getPaddingTop() - getPaddingBottom(), (int) mEdgeAnimationX / 2);
            canvas.restore();
        } else if (mDrawRightBound) {
            canvas.save();
            // The right glow is moved by half the horizontal animation offset and rotated 90
            // degrees.
            canvas.translate(getWidth() + (int) mEdgeAnimationX / 2, 0);
            canvas.rotate(90);
            drawEdge(canvas, getPaddingTop(), (int) mEdgeAnimationX / 2, getHeight() - getPaddingTop() - getPaddingBottom(), 0);
            canvas.restore();
        }
        if (mDrawTopBound) {
            // The top glow grows downward from the top padding by the vertical offset.
            drawEdge(canvas, 0, getPaddingTop(), getWidth(), getPaddingTop() + (int) mEdgeAnimationY);
        } else if (mDrawBottomBound) {
            // The bottom edge is drawn as a rotated top edge
            canvas.save();
            canvas.translate(getWidth(), getHeight() + (int) mEdgeAnimationY);
            canvas.rotate(-180);
            drawEdge(canvas, 0, getPaddingBottom() + (int) mEdgeAnimationY, getWidth(), getPaddingBottom());
            canvas.restore();
        }
    }

    /**
     * Selects the next active region by the key event, scrolling to it if needed
     *
     * @param params
     * @return true if a region is selected
     */
    public boolean selectNextArticle(KeyDownParams params) {
        // The previous selection is kept to see whether the region changed and to deliver a click
        // for it.
        PageDisplayActiveRegion latestRegion = params.pageDisplay.getSelectedActiveRegion();
        boolean hasNext = params.pageDisplay.selectNextActiveRegion(this, params.event, getPageLocation(params.pageDisplay.mPage), mCurrentScale);

        // Reset the selection when the top or the bottom of the page is reached
        if (!hasNext && mListener != null) {
            switch (KeyCodes.getKeyCode(params.event)) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Pressing up at the very top with nothing further to select clears the
                    // selection.
                    if (mY == 0) {
                        resetHighlight(params.pageDisplay);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The bottom counts as reached when the scaled page height fits within the
                    // offset, view height and margin.
                    if (params.pageDisplay.mPage != null && params.pageDisplay.mPage.getRect().height * mCurrentScale <= Math.abs(mY) + getViewHeight() + VERTICAL_MAX_MARGIN) {
                        resetHighlight(params.pageDisplay);
                        return true;
                    }
                    break;
            }
        }

        if (!hasNext && latestRegion != null) {
            // Move the selection to the other page of the spread
            switch (KeyCodes.getKeyCode(params.event)) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // With nothing left on this page, the first highlight item of the other page
                    // display is selected.
                    for (BasePageDisplay pd : getDisplayBox().getPageDisplay()) {
                        if (params.pageDisplay != pd && pd.mPage != null) {
                            params.pageDisplay = pd;
                            pd.setSelectedActiveRegion(pd.mHighlightItems != null && !pd.mHighlightItems.isEmpty() ? params.pageDisplay.mHighlightItems.get(0) : null);
                            hasNext = params.pageDisplay.getSelectedActiveRegion() != null;
                            break;
                        }
                    }

                    // Every other display loses its selection.
                    for (BasePageDisplay pd : getDisplayBox().getPageDisplay()) {
                        if (params.pageDisplay != pd && pd.getSelectedActiveRegion() != null) {
                            pd.setSelectedActiveRegion(null);
                            mHighlightCurrentArticle = false;
                            mCurrentArticle = null;
                            invalidate();
                        }
                    }
                    break;
            }
        }

        // Check if new region is out of screen area, so we have to scroll
        if (hasNext) {
            // The article highlight follows the new selection only when it is an article.
            mHighlightCurrentArticle = false;
            mCurrentArticle = null;
            PageDisplayActiveRegion region = params.pageDisplay.getSelectedActiveRegion();
            if (region != null && region.getRect() != null) {
                if (region.getActiveObject() instanceof Article) {
                    mHighlightCurrentArticle = true;
                    mCurrentArticle = (Article) region.getActiveObject();
                }
                // Scroll smoothly to the newly selected region
                if (latestRegion == null || !region.getRect().equals(latestRegion.getRect())) {
                    LayoutRect regionRect = new LayoutRect(region.getRect());
                    float rectDx = getAdjustmentX(getDisplayBox(), params.pageDisplay.mPage, regionRect);
                    // Scrolls so the region's top, less the margin, meets the view's top.
                    float rectDy = (Math.max(0, regionRect.getRect().top - VERTICAL_MAX_MARGIN) * mCurrentScale + mY) * -1;
                    if ((int) rectDx != 0 || (int) rectDy != 0) {
                        clearAnimation();
                        ScrollAnimation animation = new ScrollAnimation(rectDx, rectDy) {
                            @Override
                            public void applyTransformation(float interpolatedTime, Transformation transform) {
                                super.applyTransformation(interpolatedTime, transform);

                                // Edge glows are cleared every frame, so no overscroll effect
                                // shows during key scrolling.
                                mDrawBottomBound = mDrawTopBound = mDrawRightBound = mDrawLeftBound = false;
                            }
                        };
                        animation.setDuration(650);
                        animation.setInterpolator(new DecelerateInterpolator());
                        startAnimation(animation);
                    }
                }
            }

            // Enter or center clicks the previous selection after 300 ms; a long press in between
            // turns into the full-screen toggle.
            if (mListener != null && (KeyCodes.getKeyCode(params.event) == KeyEvent.KEYCODE_ENTER || KeyCodes.getKeyCode(params.event) == KeyEvent.KEYCODE_DPAD_CENTER)
                    && latestRegion != null) {
                Object activeObject = latestRegion.getActiveObject();
                postDelayed(() -> deliverLinkClick(activeObject), 300);
            }

            invalidate();
            return true;
        }

        return false;
    }

    /**
     * Delivers the click on the selected link unless the key is still pressed long
     */
    private void deliverLinkClick(Object link) {
        KeyEvent prevEvent = this.mPrevEvent;
        // If the key is still held as a long press, the click is dropped.
        if (prevEvent != null && prevEvent.isLongPress()) {
            return;
        }
        mListener.onLinkClicked(link);
    }

    public boolean handleKeyEvent(KeyDownParams params) {
        if (params.pageDisplay.getSelectedActiveRegion() != null) {
            // With a selection, a double press and page or zoom keys are left to the system.
            if (params.doubleTap) {
                return false;
            }
            int keyCode = KeyCodes.getKeyCode(params.event);
            if (keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_PAGE_DOWN
                    || keyCode == KeyEvent.KEYCODE_ZOOM_IN || keyCode == KeyEvent.KEYCODE_ZOOM_OUT) {
                return false;
            }
        }
        switch (KeyCodes.getKeyCode(params.event)) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter and center are consumed; selectNextArticle has already acted on them.
                params.handled = true;
                return true;
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_ZOOM_IN:
                params.handled = true;
                return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "in");
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_ZOOM_OUT:
                params.handled = true;
                return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "out");
            case KeyEvent.KEYCODE_DPAD_UP:
                params.handled = true;
                if (params.doubleTap) {
                    return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "in");
                }
                // Arrow keys fling by 240 in the key's direction, without smart-zoom snapping; a
                // double press of up or down zooms instead.
                return handleFling(0, 240, false);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                params.handled = true;
                if (params.doubleTap) {
                    return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "out");
                }
                return handleFling(0, -240, false);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                params.handled = true;
                return handleFling(240, 0, false);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                params.handled = true;
                return handleFling(-240, 0, false);
            default:
                return false;
        }
    }

    public final boolean onKeyDownSuper(int keyCode, KeyEvent event) {
        // Lets subclasses reach the default View key handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles hardware keys: article selection, zooming and scrolling
     *
     * @param keyCodeOriginal key code
     * @param event           originating event
     * @return true in case of handled event
     */
    @Override
    public boolean onKeyDown(int keyCodeOriginal, KeyEvent event) {
        // While touches are blocked, keys go to the default handling and double-press tracking is
        // reset.
        if (!isTouchEventEnabled()) {
            mPrevEvent = null;
            return onKeyDownSuper(keyCodeOriginal, event);
        }
        KeyDownParams params = new KeyDownParams();
        params.view = this;
        params.event = event;
        params.keyCode = KeyCodes.getKeyCode(event);
        params.keyCodeOriginal = keyCodeOriginal;
        long time = 250;
        // Two presses of the same up or down key within 250 ms, with no repeats, make a double
        // press.
        if (mPrevEvent != null && (Math.abs(mPrevEvent.getEventTime() - event.getEventTime()) <= time)) {
            switch (KeyCodes.getKeyCode(event)) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Double click
                    params.doubleTap = event.getKeyCode() == mPrevEvent.getKeyCode() && event.getRepeatCount() == 0 && mPrevEvent.getRepeatCount() == event.getRepeatCount();
                    break;
            }
        }
        mPrevEvent = event;
        // If here is active region then we edit highlight
        BasePageDisplay[] pd = getDisplayBox().getPageDisplay();
        params.pageDisplay = null;
        for (BasePageDisplay p : pd) {
            if (p.getSelectedActiveRegion() != null) {
                params.pageDisplay = p;
                break;
            }
        }
        // The left display is the default; the right one is used when it holds the page that is
        // visible.
        if (params.pageDisplay == null) {
            // Select the left page, or the right one when it is visible
            params.pageDisplay = getDisplayBox().getPageDisplay()[0];
            BasePageDisplay right = getDisplayBox().getPageDisplay().length > 1 ? getDisplayBox().getPageDisplay()[1] : null;
            if (right != null && right.mPage != null &&
                    right.mPage == getVisiblePage(getDisplayBox())) {
                params.pageDisplay = right;
            }
        }

        // Reset selection highlight for any non-active pages
        for (BasePageDisplay pd2 : getDisplayBox().getPageDisplay()) {
            if (params.pageDisplay != pd2) {
                if (pd2.getSelectedActiveRegion() != null) {
                    pd2.setSelectedActiveRegion(null);
                    mHighlightCurrentArticle = false;
                    mCurrentArticle = null;
                    invalidate();
                }
            }
        }
        if (params.handled) {
            return false;
        }

        // A long press of center or enter toggles full screen.
        if (params.event.isLongPress()) {
            switch (KeyCodes.getKeyCode(params.event)) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    fullScreenChangeMode(params);
                    return true;
            }
        }

        // Selection navigation comes first unless the press is a double press.
        if (!params.doubleTap && selectNextArticle(params)) {
            return true;
        }
        boolean result = handleKeyEvent(params);
        if (params.handled) {
            return result;
        }
        // Unhandled keys go to the default handling with the mapped key code.
        return onKeyDownSuper(params.keyCode, params.event);
    }

    /**
     * Resets the selection and toggles the full screen mode with a page click
     *
     * @param params
     */
    public void fullScreenChangeMode(KeyDownParams params) {
        for (BasePageDisplay pd : getDisplayBox().getPageDisplay()) {
            if (pd.getSelectedActiveRegion() != null) {
                pd.setSelectedActiveRegion(null);
                mHighlightCurrentArticle = false;
                mCurrentArticle = null;
                invalidate();
            }
        }

        // Touches are blocked for 1.5 s, and the page is clicked with -1, -1.
        disableOnTouchEvents(1500);
        handleSingleTap(params.pageDisplay, -1, -1, true, true);
    }

    /**
     * Returns the page currently shown in this view
     *
     * @return this view current page
     */
    public Page getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Banner pages get number 0 and the page count plus one, and reuse the current page's layout
     * and rectangle.
     */
    public BannerPage getPage0() {
        if (showBanner()) {
            return new BannerPage(0, mCurrentPage.getLayout(), mCurrentPage.getRect());
        }
        return null;
    }

    public BannerPage getPageNPlus1() {
        if (showBanner()) {
            return new BannerPage(mCurrentPage.getLayout().getPages().size() + 1, mCurrentPage.getLayout(), mCurrentPage.getRect());
        }
        return null;
    }

    /**
     * Getter for the X position of the current page
     *
     * @return X position of the current page
     */
    @Override
    public float getX() {
        // Overrides View.getX, so callers get the scroll offset instead of the view's position on
        // screen.
        return mX;
    }

    public boolean isInZoomMode() {
        return getDisplayBox().isInZoomMode(mCurrentScale);
    }

    public boolean canZoom() {
        boolean canZoom = false;
        // Zoom is possible when the library item has zooms, or for PDF.
        if (mCurrentPage != null && mCurrentPage.getLayout() != null && mCurrentPage.getLayout().getMyLibraryItem() != null) {
            canZoom = mCurrentPage.getLayout().getMyLibraryItem().hasZooms();
        }
        canZoom = canZoom || isPdf();
        return canZoom;
    }

    public abstract void initSiblingNext(boolean checkBooleanLogic);

    public abstract void initSiblingPrev(boolean checkBooleanLogic);

    public final void initSiblingNext() {
        initSiblingNext(false);
    }

    public final void initSiblingPrev() {
        initSiblingPrev(false);
    }

    public abstract void initGestures();

    public final void setCurrentPage(Page mCurrentPage) {
        setCurrentPage(mCurrentPage, false);
    }

    public abstract void setCurrentPage(Page mCurrentPage, boolean clear);

    public abstract void initPageDisplay();

    /**
     * Get the display box which is currently shown on the screen
     *
     * @return
     */
    public abstract PageDisplayView getDisplayBox();

    public abstract PageDisplayView getSiblingBoxNext();

    public abstract PageDisplayView getSiblingBoxPrev();

    public abstract boolean isSinglePageMode();

    public abstract boolean restoreFitWidth();

    public abstract void saveFitWidth(boolean fitWidth);

    public float getDisplayBoxWidth() {
        return getDisplayBox().getPageViewWidth();
    }

    public float getDisplayBoxHeight() {
        return getDisplayBox().getPageViewHeight();
    }

    /**
     * Position of the visible area in the coordinates of the given page
     */
    public PointF getPageLocation(Page page) {
        // At or right of 0 the visible area starts at the page's left edge.
        BasePageDisplay[] pageDisplay = getDisplayBox().getPageDisplay();
        if (mX >= 0) {
            return new PointF(0, Math.abs(mY / mCurrentScale));
        }
        BasePageDisplay secondDisplay;
        if (pageDisplay.length > 1 && pageDisplay[0].mPage != null) {
            secondDisplay = pageDisplay[1];
        } else {
            secondDisplay = null;
        }
        // On the right page, x counts from the left page's end: width 600 at scale 2 with mX -1500
        // gives |(1200 - 1500) / 2| = 150.
        if (page != null && secondDisplay != null && secondDisplay.mPage == page) {
            float x = Math.abs((mCurrentPage.getRect().width * mCurrentScale + mX) / mCurrentScale);
            return new PointF(x, Math.abs(mY / mCurrentScale));
        }
        return new PointF(Math.abs(mX / mCurrentScale), Math.abs(mY / mCurrentScale));
    }

    /**
     * Page which takes the most of the screen in zoom mode
     */
    public Page getVisiblePage(PageDisplayView displayBox) {
        // Outside zoom mode the current page is returned.
        if (mCurrentPage != null && isInZoomMode()) {
            int offset = (int) (mX - displayBox.getCenterDx());
            BasePageDisplay[] pd = displayBox.getPageDisplay();
            BasePageDisplay mPageDisplay0 = pd[0];
            BasePageDisplay mPageDisplay1 = pd.length > 1 ? pd[1] : null;
            if (isSinglePageMode()) {
                return mPageDisplay0.mPage;
            }
            // The left page wins while its remaining scaled width is more than max(100, 40 percent
            // of the view width): width 600 at scale 2 in a 1000-pixel view gives 400, so an
            // offset of -700 (1100 < 1200) keeps the left page and -900 (1300) gives the right.
            boolean withinFirstPage = mPageDisplay0.mPage != null
                    && Math.abs(offset) <= mPageDisplay0.mPage.getRect().width * mCurrentScale;
            boolean nearFirstPageEnd;
            if (mPageDisplay0.mPage != null && withinFirstPage) {
                nearFirstPageEnd = Math.max(100.0F, getWidth() * 0.4F) + Math.abs(offset)
                        >= mPageDisplay0.mPage.getRect().width * mCurrentScale;
            } else {
                nearFirstPageEnd = true;
            }
            if (mPageDisplay0.mPage != null && !nearFirstPageEnd && (withinFirstPage
                    || Math.abs(Math.abs(mX) - mPageDisplay0.mPage.getRect().width * mCurrentScale) < mCurrentScale * 75.0F)) {
                return mPageDisplay0.mPage;
            }
            // Otherwise the right page is returned.
            return mPageDisplay1.mPage;
        }
        return mCurrentPage;
    }

    public RenderViewState getRenderViewState() {
        // Null when no display box exists.
        RenderViewState state = new RenderViewState();
        state.mX = mX;
        state.mY = mY;
        state.mCurrentScale = mCurrentScale;
        state.isInZoomMode = isInZoomMode();
        state.isSinglePageMode = isSinglePageMode();
        state.displayBoxWidth = getDisplayBoxWidth();
        state.displayBox = getDisplayBox();
        state.viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (state.displayBox == null) {
            return null;
        }
        state.mPage = getCurrentPage(state);
        return state;
    }

    public void restoreRenderViewState(RenderViewState state) {
        // The geometry is brought back only when the snapshot was zoomed; otherwise only the page
        // is selected again.
        if (state != null && state.mPage != null) {
            boolean pageShown = false;
            for (BasePageDisplay display : getDisplayBox().getPageDisplay()) {
                if (display.mPage != null && state.mPage.getNumber() == display.mPage.getNumber()) {
                    pageShown = true;
                    break;
                }
            }
            if (!pageShown) {
                setCurrentPage(state.mPage);
            }
            if (state.isInZoomMode && state.mPage != null && state.displayBox != null) {
                ScaleParams params = new ScaleParams();
                params.x = state.mX;
                params.y = state.mY;
                params.scale = state.mCurrentScale;
                if (state.mPage.getLayout().isRightToLeft()) {
                    // Right-to-left layouts shift x by the change in view width.
                    params.x -= state.viewWidth - getViewWidth();
                    if (Math.abs(mX) + getViewWidth() > getDisplayBoxWidth()) {
                        mX = (getDisplayBoxWidth() - getViewWidth()) * -1.0F;
                    }
                }
                if (state.mPage.isRightPage()) {
                    boolean singlePageMode = isSinglePageMode();
                    // When single-page mode changed, a right page's offset is recounted from the
                    // page's start in the other layout.
                    if (singlePageMode != state.isSinglePageMode) {
                        if (state.isSinglePageMode) {
                            params.x = Math.abs(state.mX - state.displayBoxWidth) * -1.0F;
                        } else {
                            BasePageDisplay display = state.displayBox.getPageDisplay()[0];
                            if (display != null && display.mPage != null) {
                                params.x = Math.abs(display.mPage.getRect().width * state.mCurrentScale + state.mX) * -1.0F;
                            } else {
                                params.x = Math.abs(state.displayBoxWidth / 2.0F + state.mX) * -1.0F;
                            }
                        }
                    }
                }
                mX = params.x;
                mY = params.y;
                mCurrentScale = params.scale;
                // The offsets are then kept within the display box so no empty space shows right
                // or below.
                if (Math.abs(mX) + getViewWidth() > getDisplayBoxWidth()) {
                    mX = (getDisplayBoxWidth() - getViewWidth()) * -1.0F;
                }
                if (Math.abs(mY) + getViewHeight() > getDisplayBoxHeight()) {
                    mY = (getDisplayBoxHeight() - getViewHeight()) * -1.0F;
                }
                invalidate();
            }
        }
    }

    public void recycle() {
        // Pending highlight-animation starts are dropped, as is the highlighted article.
        clearHighlightsAnimationStarts();
        mCurrentArticle = null;
    }

    /**
     * Get stats for the current reading map
     *
     * @return reading map data of the shown pages
     */
    public abstract NewspaperFrame.Page[] getRenderViewReadingMapData();

    @Override
    public void onAnimationStart() {
        // Also covers animations started without this class's startAnimation.
        mCanUpdateTiles = false;
        super.onAnimationStart();
    }

    @Override
    public void onAnimationEnd() {
        mCanUpdateTiles = true;
        super.onAnimationEnd();
        // A redraw lets the idle frame request tiles again.
        invalidate();
    }

    private final ComponentCallbacks2Ex mComponentCallbacks = new ComponentCallbacks2Ex() {
        @Override
        public void onTrimMemory(int level) {
            // On any trim level, pending highlight starts and cache writes are dropped.
            clearHighlightsAnimationStarts();
            clearCacheList();
        }
    };

    public void onScrollPositionChanged() {
        // Recorded for canHandleArticleLongTap.
        mLastTimeScrollPositionChanged = System.currentTimeMillis();
        if (System.currentTimeMillis() - mLastTimeReadingMapReported > READINGMAP_SCROLL_REPORT_DURATION) {
            if (mReadingMapListener != null) {
                mReadingMapListener.onScroll();
            }
            mLastTimeReadingMapReported = System.currentTimeMillis();
        }
        if (mListener != null) {
            mListener.onScroll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent may not intercept the touch stream while this view handles it.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int verticalPadding = ViewUtils.getPaddingTop();
        int bottomPaddingWithoutInset = ViewUtils.getPaddingBottom();
        WindowInsets result = super.onApplyWindowInsets(insets);
        // Padding is ViewUtils' base padding plus the system window insets on each side.
        setPadding(insets.getSystemWindowInsetLeft(), verticalPadding + insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                bottomPaddingWithoutInset + insets.getSystemWindowInsetBottom());
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerComponentCallbacks(mComponentCallbacks);
    }

    @Override
    public void onDetachedFromWindow() {
        clearCacheList();
        clearHighlightsAnimationStarts();
        getContext().unregisterComponentCallbacks(mComponentCallbacks);
        super.onDetachedFromWindow();
    }

    /**
     * Function for drawing animated edges
     */
    private void drawEdge(Canvas canvas, int start, int top, int right, int bottom) {
        // Moved up by the top margin; the layout params must be MarginLayoutParams or the cast
        // throws.
        int shiftedTop = top - ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
        mOverscrollGlow.setBounds(start, shiftedTop, right, bottom);
        // The bound line is VERTICAL_MAX_MARGIN pixels tall at the top of the glow.
        mBoundLine.setBounds(start, shiftedTop, right, shiftedTop + VERTICAL_MAX_MARGIN);
        mOverscrollGlow.draw(canvas);
        mBoundLine.draw(canvas);
    }

    public int getViewHeight() {
        int screenWidth;
        int screenHeight;
        int screenOrientation = getResources().getConfiguration().orientation;
        // On phones the measured size stands in before the first layout.
        if (!GlobalConfiguration.isTablet()) {
            // Take view measure because view width not yet ready on first time
            screenWidth = getWidth() == 0 ? getMeasuredWidth() : getWidth();
        } else {
            screenWidth = getWidth();
        }
        if (!GlobalConfiguration.isTablet()) {
            screenHeight = getHeight() == 0 ? getMeasuredHeight() : getHeight();
        } else {
            screenHeight = getHeight();
        }
        // The measured size does not match the orientation yet
        if ((screenOrientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth < screenHeight)
                || (screenOrientation == Configuration.ORIENTATION_PORTRAIT && screenWidth > screenHeight)) {
            screenHeight = 0;
        }
        // Fall back to the display size
        if (screenHeight == 0) {
            // Stale or empty sizes fall back to the default display size, then to getRawWidth and
            // getRawHeight by reflection.
            WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            screenWidth = d.getWidth();
            screenHeight = d.getHeight();
        }
        if (screenHeight == 0) {
            WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                final int realWidth = (Integer) mGetRawW.invoke(d);
                final int realHeight = (Integer) mGetRawH.invoke(d);
                screenWidth = realWidth;
                screenHeight = realHeight;
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        // The longer side in portrait and the shorter in landscape, minus vertical padding:
        // 1080x1920 in portrait gives 1920 minus the padding.
        int availableHeight = Math.max(screenWidth, screenHeight);
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            availableHeight = Math.min(screenWidth, screenHeight);
        }
        return availableHeight - getPaddingTop() - getPaddingBottom();
    }

    public int getViewWidth() {
        int screenWidth;
        int screenHeight;
        int screenOrientation = getResources().getConfiguration().orientation;
        if (!GlobalConfiguration.isTablet()) {
            // Take view measure because view width not yet ready on first time
            screenWidth = getWidth() == 0 ? getMeasuredWidth() : getWidth();
        } else {
            screenWidth = getWidth();
        }
        if (!GlobalConfiguration.isTablet()) {
            screenHeight = getHeight() == 0 ? getMeasuredHeight() : getHeight();
        } else {
            screenHeight = getHeight();
        }
        // The measured size does not match the orientation yet
        if ((screenOrientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth < screenHeight)) {
            // Phones in landscape with a stale shape use the height as width; tablets fall back to
            // the display.
            if (!GlobalConfiguration.isTablet()) {
                screenWidth = screenHeight;
            } else {
                screenWidth = 0;
            }

        } else if ((screenOrientation == Configuration.ORIENTATION_PORTRAIT && screenWidth > screenHeight)) {
            screenWidth = 0;
        }
        // Fall back to the display size
        if (screenWidth == 0) {
            WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            screenWidth = d.getWidth();
            screenHeight = d.getHeight();
        }
        if (screenWidth == 0) {
            WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                final int realWidth = (Integer) mGetRawW.invoke(d);
                final int realHeight = (Integer) mGetRawH.invoke(d);
                screenWidth = realWidth;
                screenHeight = realHeight;
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // The shorter side in portrait and the longer in landscape, minus horizontal padding.
        int availableWidth = Math.min(screenWidth, screenHeight);
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            availableWidth = Math.max(screenWidth, screenHeight);
        }
        return availableWidth - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Disables touch events for a period of time
     *
     * @param timeToDisable Period to disable touch events
     */
    public void disableOnTouchEvents(long timeToDisable) {
        mTouchEvent.disable(timeToDisable);
    }

    /**
     * Is current touch-event enabled
     *
     * @return True is touch events are enabled at this call moment. False - otherwise
     */
    public boolean isTouchEventEnabled() {
        return mTouchEvent.isEnabled();
    }

    public boolean canHandleArticleLongTap() {
        // Long taps are refused during scaling, within 600 ms of its start or of the last scroll,
        // and while an animation runs.
        if (isScaling() || Math.abs(lastScalingTime - System.currentTimeMillis()) <= ARTICLE_LONG_TAP_TIMEOUT) {
            return false;
        }
        if (Math.abs(mLastTimeScrollPositionChanged - System.currentTimeMillis()) <= ARTICLE_LONG_TAP_TIMEOUT) {
            return false;
        }
        Animation animation = getAnimation();
        return animation == null || animation.hasEnded();
    }

    public BasePageDisplay createPageDisplay() {
        // PDF documents get tile rendering, others the image-based display.
        if (isPdf()) {
            return new PageDisplayPDF();
        }
        return new PageDisplayImage();
    }

    private static void onNoZoomsTipClicked(final NDWrapper<Boolean> hasShown, final Activity activity, DialogInterface dialog, int which) {
        // The wrapper makes a second click do nothing.
        if (!hasShown.value) {
            hasShown.value = Boolean.TRUE;
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    public void showNoZoomsTip() {
        final Activity activity = NavigationController.getActivity(getContext());
        // Nothing is shown without an activity or while it finishes.
        if (activity != null && !activity.isFinishing()) {
            final NDWrapper<Boolean> hasShownNoZoomsTip = new NDWrapper<>(Boolean.FALSE);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.dlg_title_tip);
            builder.setMessage(R.string.dlg_no_zooms_available_yet);
            builder.setPositiveButton(R.string.btn_ok, (dialog, id) -> onNoZoomsTipClicked(hasShownNoZoomsTip, activity, dialog, id));
            builder.show();
        }
    }

    /**
     * Zooms to the article, or shows a tip when the paper has no zooms
     *
     * @param article Article to zoom to
     */
    public void zoomArticle(Article article) {
        if (!canZoom()) {
            showNoZoomsTip();
        } else if (article != null) {
            // With a zero point and no href this runs the toggle path aligned to the article's
            // title.
            handleDoubleTap(getDisplayBox(), getDisplayBox().isFitWidth(), article, 0, 0, null);
        }
    }

    /**
     * Shows if banner pages are added before and after the pages
     *
     * @return True if banner pages are shown. False - otherwise
     */
    public boolean showBanner() {
        // Banner pages depend only on the app build configuration.
        return ServiceLocator.getInstance().getAppConfiguration().getAppBuild().isKyoskoymas();
    }
}
