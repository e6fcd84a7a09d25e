/*
 * Extends PopupWindow with an overlay-colour background, a dismiss that logs instead of throwing,
 * and a guarded scroll listener. A static block looks up PopupWindow's private anchor and
 * scroll-listener fields by reflection. wrapOnScrollChangedListener then replaces the window's
 * listener with one that forwards only while the anchor reference still holds a view. If either
 * field lookup failed, wrapping silently does nothing.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;


import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import timber.log.Timber;

public class PopupWindowEx extends PopupWindow {

    private static Field fieldAnchor;
    private static Field fieldListener;

    static{
        // Each lookup has its own catch, so one missing field leaves only that field null.
        try {
            try {
                fieldAnchor = PopupWindow.class.getDeclaredField("mAnchor");
                fieldAnchor.setAccessible(true);
            }
            catch(Exception ignored) {
            }
            try {
                fieldListener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                fieldListener.setAccessible(true);
            }
            catch(Exception e) {
            }
        }
        catch(Throwable e) {
        }
    }

    public PopupWindowEx(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(context.getColor(R.color.colorOverlays)));
        // The listener is replaced on the window itself, so any later wrap wraps the
        // already-wrapped listener.
        wrapOnScrollChangedListener(this);
    }

    public PopupWindowEx(View contentView, int width, int height, boolean focusable) {
        this(contentView.getContext());
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(focusable);
        wrapOnScrollChangedListener(this);
    }

    @Override
    public void dismiss() {
        // Any Throwable from the platform dismiss is logged and swallowed, so callers never see
        // it.
        try {
            super.dismiss();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    public static void wrapOnScrollChangedListener(final PopupWindow wnd) {
        try {
            if ((PopupWindowEx.fieldAnchor != null) && (PopupWindowEx.fieldListener != null)) {
                // Reads the listener the platform installed before replacing it; the lambda below
                // keeps this original and delegates to it.
                final ViewTreeObserver.OnScrollChangedListener listener = (ViewTreeObserver.OnScrollChangedListener) PopupWindowEx.fieldListener.get(wnd);
                // Forward scroll changes only while the popup's anchor view is still alive
                PopupWindowEx.fieldListener.set(wnd, (ViewTreeObserver.OnScrollChangedListener) () -> {
                    try {
                        WeakReference reference = (WeakReference) PopupWindowEx.fieldAnchor.get(wnd);
                        if ((reference == null) || (reference.get() == null)) {
                            return;
                        }
                        listener.onScrollChanged();
                    } catch (Throwable e) {
                        // Failures inside the scroll callback are logged only when the app is
                        // built debuggable, and are otherwise dropped.
                        if ((ServiceLocator.getInstance().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            Timber.e(e);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            Timber.tag("PopupWindowEx").e(e, "Exception while installing workaround OnScrollChangedListener");
        }
    }
}
