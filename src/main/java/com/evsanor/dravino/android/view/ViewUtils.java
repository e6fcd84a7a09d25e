/*
 * Static helpers for views. They cover geometry (a child's frame within an ancestor, a view's
 * position in the window's visible area, screen size and orientation), color filters for drawables
 * and menu icons, a pinch-to-click touch handler, a separator view, and padding values that depend
 * on user settings and device type. Screen size and the padding helpers get the application
 * context and settings through ServiceLocator instead of a passed context.
 */
package com.evsanor.dravino.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;

import android.util.LruCache;
import timber.log.Timber;

public class ViewUtils {
    public interface ScrollListener {
        void onScrollChanged(Object view, int oldl, int oldt);
    }

    /**
     * Public entry used by the touch listener installed in zoomInPerformAsClick.
     */
    public static boolean handleZoomTouch(ScaleGestureDetector mScaleGestureDetector, View view, MotionEvent e) {
        return onZoomTouch(mScaleGestureDetector, view, e);
    }

    public static Rect childFrameInParent(View childView, ViewGroup parent) {
        // Starts with the child's measured size at the origin and adds each view's left and top
        // while walking up. A child at (10,20) inside a group at (5,5) within parent yields a
        // frame starting at (15,25). If parent is not an ancestor, the walk ends at the top of the
        // hierarchy.
        Rect frame = new Rect(0,0, childView.getMeasuredWidth(),childView.getMeasuredHeight());
        while(childView != parent && childView != null){
            frame.offset(childView.getLeft(),  childView.getTop() );
            childView = (ViewGroup) childView.getParent();
        }
        return frame;
    }

    public static void clearCache(LruCache cache) {
        if (cache != null) {
            try {
                // Exceptions from eviction are logged and dropped, and a null cache is ignored.
                cache.evictAll();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public static FrameLayout createItemSeparator(Context context) {
        FrameLayout item = new FrameLayout(context);

        // These are LinearLayout params, so the separator suits a LinearLayout parent. It spans
        // the full width, is one dimension unit high and has 16-unit side margins.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        GlobalConfiguration.getDimensionSize(1)
                );
        params.setMargins(
                GlobalConfiguration.getDimensionSize(16),
                0,
                GlobalConfiguration.getDimensionSize(16),
                0
        );

        item.setLayoutParams(params);
        item.setBackgroundResource(R.color.grey_10);

        return item;
    }

    public static Rect getContentPadding(Drawable drawable) {
        Rect padding = new Rect();
        drawable.getPadding(padding);

        // Left, right and top are at least 8dp
        int minPadding = (int) (GlobalConfiguration.DPI * 8.0f);
        // The bottom keeps the drawable's own value. With DPI 2 the minimum is 16 px, so padding
        // (4,4,4,4) becomes (16,16,16,4).
        padding.left = Math.max(minPadding, padding.left);
        padding.right = Math.max(minPadding, padding.right);
        padding.top = Math.max(minPadding, padding.top);

        return padding;
    }

    private static boolean onZoomTouch(ScaleGestureDetector scaleDetector, View mPager, MotionEvent e) {
        // The detector sees every event, but its result is returned only for multi-pointer events
        // other than cancel. Single-finger touches return false and reach the view's own handling,
        // such as clicks.
        boolean consumed = scaleDetector.onTouchEvent(e);
        if (e.getPointerCount() > 1) {
            mPager.requestFocus();
            if (e.getAction() != MotionEvent.ACTION_CANCEL) {
                return consumed;
            }
        }

        return false;
    }

    public static Drawable multiplyDrawableWithColor(Drawable drawable, int color) {
        if(drawable != null) {
            // mutate keeps the filter from affecting other drawables that share the same state;
            // null passes through unchanged.
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        return drawable;
    }

    public static void multiplyMenuIconWithColor(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                menuItem.setIcon(multiplyDrawableWithColor(drawable, color));
            }
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Does nothing for null views or for params without margins; requestLayout applies the
        // change.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static Rect getViewAbsLocation(View view, Activity activity) {
        Rect absRect = new Rect();
        // The overload overwrites this decor-size rectangle through getWindowVisibleDisplayFrame,
        // so only the returned absRect carries the result.
        Rect visibleRect = new Rect(0, 0,
                activity.getWindow().getDecorView().getWidth(),
                activity.getWindow().getDecorView().getHeight());
        getViewAbsLocation(view, absRect, visibleRect);
        return absRect;
    }

    public static void getViewAbsLocation(View view, Rect absRect, Rect visibleRect) {
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);
        view.getWindowVisibleDisplayFrame(visibleRect);

        // Screen coordinates minus the visible frame's left and top give the position within the
        // visible area. Screen (100,300) with a frame starting at (0,60) gives a top-left of
        // (100,240).
        int screenStatusBarHeight = visibleRect.left;

        absRect.left = viewCoords[0] - screenStatusBarHeight;
        absRect.top = viewCoords[1] - visibleRect.top;
        absRect.right = view.getWidth() + absRect.left;
        absRect.bottom = view.getHeight() + absRect.top;
    }

    public static void zoomInPerformAsClick(View view) {
        // Ending a pinch whose last scale factor is at least 1 counts as a click. Errors inside
        // the detector are logged and the event is treated as unhandled.
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);

                try {
                    if (detector.getScaleFactor() >= 1) {
                        view.performClick();
                    }
                } catch (Throwable t) {
                    Timber.e(t);
                }
            }
        }) {

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                try {
                    return super.onTouchEvent(ev);
                } catch (Throwable t) {
                    Timber.e(t);
                    return false;
                }
            }
        };

        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((v, e) -> handleZoomTouch(scaleGestureDetector, v, e));
    }

    public static int getOrientation() {
        Pair<Integer, Integer> size = getScreenSize();

        // Returns 1 when the screen is wider than tall, and 0 otherwise, including square screens.
        if (size.first > size.second) {
            return 1;
        } else {
            return 0;
        }
    }

    public static Pair<Integer, Integer> getScreenSize() {
        Context context = ServiceLocator.getInstance().getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        try {
            // Falls back to the older width and height getters when getSize is missing at run
            // time.
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            Timber.e(e);
            //noinspection deprecation
            size.x = display.getWidth();
            //noinspection deprecation
            size.y = display.getHeight();
        }

        return new Pair<>(size.x, size.y);
    }

    public static int getPaddingBottom() {
        // Padding is reserved only when single-tap zoom toggling is off. On tablets it is
        // dimension size 44 plus 2; on other devices it is the navigation bottom height plus
        // dimension size 8 plus 2.
        if (!(ServiceLocator.getInstance().getUserSettings().isSingleTapToggleZoom())) {
            if (GlobalConfiguration.isTablet()) {
                return GlobalConfiguration.getDimensionSize(44) + 2;
            }
            else {
                return 2 + ServiceLocator.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.newspaper_view_navigation_bottom_height) + GlobalConfiguration.getDimensionSize(8);
            }
        } else {
            return 0;
        }
    }

    public static int getPaddingTop() {
        if (!(ServiceLocator.getInstance().getUserSettings().isSingleTapToggleZoom())) {
            // Unlike getDimensionPixelSize in getPaddingBottom, getDimensionPixelOffset truncates
            // the dimension instead of rounding it.
            return 2 + ServiceLocator.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_top_height);
        } else {
            return 0;
        }
    }

    public static ColorFilter grayScaleColorFilter() {
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        0,0,0,0,0,
                        0,0,0,0,0,
                        0,0,1,0,0,
                        0,0,0,1,0
                });
        // Saturation 0 turns each pixel into its luminance gray while keeping alpha.
        cm.setSaturation(0);
        ColorFilter cf = new ColorMatrixColorFilter(cm);
        return cf;
    }
}
